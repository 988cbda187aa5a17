/*
 * Stand-in for the ad SDK (com.qq.e): loads native express ads, each a placeholder view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    /**
     * adSize and posId go unused in this stub; the SDK sizes ads by adSize and fills the slot
     * named by posId.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(int count) {
        GDTADManager.load(listener::onNoAD, () -> {
            List<NativeExpressADView> adList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                adList.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(adList);
        });
    }
}
