/*
 * Stand-in for the ad SDK (com.qq.e): the banner, a placeholder view with a close button.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedBannerView extends FrameLayout {

    private UnifiedBannerADListener listener;

    /**
     * posId is ignored in this stub; the SDK uses it to choose which ad slot to fill.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        addView(GDTADManager.placeholder(activity, "横幅广告", Color.rgb(230, 81, 0)),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = GDTADManager.placeholder(activity, "关闭", Color.DKGRAY);
        close.setOnClickListener(v -> listener.onADClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void loadAD() {
        GDTADManager.load(listener::onNoAD, () -> {
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
