/*
 * Stand-in for the ad SDK (com.qq.e): the SDK's version.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {

    /**
     * This stub always returns a fixed string rather than the integrated SDK's real version.
     */
    public static String getIntegrationSDKVersion() {
        return "stub-1.0";
    }
}
