/*
 * Stand-in for the ad SDK (com.qq.e): the interstitial ad, a placeholder in a dialog.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private boolean valid;

    /**
     * posId is ignored in this stub; the SDK uses it to choose which ad slot to fill.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.load(listener::onNoAD, () -> {
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        dialog = new Dialog(activity);
        dialog.setContentView(GDTADManager.placeholder(activity, "插屏广告", Color.rgb(106, 27, 154)));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        valid = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
    }
}
