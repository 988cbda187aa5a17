/*
 * Stand-in for the ad SDK (com.qq.e): SDK setup, on GDTADManager.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {

        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }

    public static void start(OnStartListener listener) {
        if (GDTADManager.getInstance().isInitialized()) {
            listener.onStartSuccess();
        } else {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
        }
    }
}
