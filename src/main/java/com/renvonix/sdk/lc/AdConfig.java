/*
 * Holds the channel flag and fetches the remote ad switch. getConfig reads the URL on the caller's
 * thread, makes a blocking GET on a new thread and posts the boolean through a main-looper
 * Handler. The callback therefore runs on the main thread once per call, even when the request
 * fails.
 */
package com.renvonix.sdk.lc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvonix.sdk.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Channel settings and the remote switch that decides whether the Huawei channel shows ads.
 */
public class AdConfig {

    /**
     * Set in a Huawei channel build only; this build's channel_name is not HUAWEI.
     */
    public static boolean isHuawei = false;

    /**
     * Asks the ad-config service at R.string.ad_config_url, off the main thread, whether ads are
     * on. Its body is true or false; a failed or unreadable reply counts as off. The answer goes to
     * the callback on the main thread.
     */
    public static void getConfig(Context context, final AdConfigInterface adConfigInterface) {
        final String url = context.getString(R.string.ad_config_url);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting at false means a timeout, a refused connection, an error status that
                // makes getInputStream throw, or an empty body (next throws) all leave ads off.
                boolean isAd = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter makes next return the whole body as one token; after
                        // trim only the exact text true turns ads on, so TRUE or 1 do not.
                        isAd = "true".equals(new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim());
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean answer = isAd;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adConfigInterface.isAdConfig(answer);
                    }
                });
            }
        }).start();
    }
}
