/*
 * Stand-in for the ad SDK (com.qq.e): the splash ad, a placeholder that fills the container and
 * is dismissed after a few seconds.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

public class SplashAD {

    private static final long SHOW_MILLIS = 3000;

    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        GDTADManager.load(listener::onNoAD, () -> {
            container.addView(GDTADManager.placeholder(container.getContext(), "广告", Color.rgb(21, 101, 192)),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            // onADTick is never called in this stub; the SDK reports the countdown through it
            // before onADDismissed.
            GDTADManager.post(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
