/*
 * Stand-in for the ad SDK (com.qq.e): a native express ad, a placeholder with a close button.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(GDTADManager.placeholder(context, "广告", Color.rgb(46, 125, 50)));
        TextView close = GDTADManager.placeholder(context, "关闭", Color.DKGRAY);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Rendering always succeeds in this stub; the SDK may answer with onRenderFail instead.
     */
    public void render() {
        GDTADManager.post(() -> listener.onRenderSuccess(this), 0);
    }
}
