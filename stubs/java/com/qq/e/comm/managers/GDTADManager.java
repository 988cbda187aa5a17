/*
 * Stand-in for the ad SDK (com.qq.e), which no registry serves. It shows a plain placeholder in
 * place of an ad and answers through the listeners in the SDK's order, posted on the main looper.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * No fill: every ad answers with its no-ad callback. Only a test's own call sets it.
     */
    public static boolean noFill;

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isInitialized() {
        return appId != null;
    }

    /**
     * The error an ad answers with, or null when it can be filled.
     */
    private AdError fillError() {
        if (!isInitialized()) {
            return new AdError(2001, "SDK is not initialized");
        }
        return noFill ? new AdError(5004, "no ad fill") : null;
    }

    public static void post(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Answers a load on the main looper: fill, or noAd with the error where no ad can be had.
     */
    public static void load(Consumer<AdError> noAd, Runnable fill) {
        // Unlike the SDK, no network request is made: the outcome depends only on whether an appId
        // was set and on noFill, and it arrives on a later main-looper turn.
        AdError error = INSTANCE.fillError();
        post(() -> {
            if (error != null) {
                noAd.accept(error);
            } else {
                fill.run();
            }
        }, 0);
    }

    /**
     * The placeholder that shows in place of an ad's creative.
     */
    public static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setBackgroundColor(color);
        return view;
    }
}
