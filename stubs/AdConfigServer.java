/*
 * Stand-in for the remote ad-config service that AdConfig.getConfig asks (R.string.ad_config_url):
 * answers every GET with the body true or false, as it was started.
 * Start: java stubs/AdConfigServer.java 8089 true
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdConfigServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        byte[] body = String.valueOf(Boolean.parseBoolean(args[1])).getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("ad-config service on port " + port + ": " + new String(body, StandardCharsets.UTF_8));
    }
}
