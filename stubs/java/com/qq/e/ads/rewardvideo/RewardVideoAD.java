/*
 * Stand-in for the ad SDK (com.qq.e): the reward video, which plays nothing and grants the reward
 * as soon as it is shown.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private boolean valid;

    /**
     * posId is ignored in this stub; the SDK uses it to choose which ad slot to fill.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.load(listener::onError, () -> {
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        valid = false;
        GDTADManager.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        }, 0);
    }
}
