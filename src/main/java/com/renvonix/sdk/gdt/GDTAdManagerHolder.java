/*
 * Loads and displays several ad formats from an Android ad SDK. Every public loader first calls
 * init, which starts the SDK or, once the static flag is set, calls back at once; only inside
 * onStartSuccess is the ad built and loaded. Native express ads go into containers the caller
 * supplies. The interstitial and the banner are held in static fields, so a new request closes or
 * removes the previous one and destroys it. The reward video stores a timestamp in
 * SharedPreferences when the reward is granted. Start failures are ignored, so no ad is requested.
 */
package com.renvonix.sdk.gdt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.sdk.R;
import com.renvonix.sdk.view.dialog.AlertDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 广点通广告管理类
 */
public class GDTAdManagerHolder {
    /**
     * App identifier passed to initWithoutStart in doInit.
     */
    private static final String APP_ID = "YOUR_GDT_APP_ID";
    public static final int AD_TIME_OUT = 5000;
    /**
     * Placement id used by loadNativeExpressAD.
     */
    private static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_CODE_ID";
    /**
     * Placement id for the native express ad that loadInterstitialNativeExpressAD places in the
     * dialog.
     */
    public static final String NativeExpressAd_mCodeId1 = "YOUR_NATIVE_EXPRESS_CODE_ID_1";
    /**
     * Placement id for the full-screen ad built in loadUnifiedInterstitialAD.
     */
    private static final String NativeExpressAd_mCodeId_P = "YOUR_INTERSTITIAL_CODE_ID";
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_CODE_ID";
    /**
     * Placement id used by loadRewardVideoAD.
     */
    private static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_CODE_ID";
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";
    /**
     * False until some loader's onStartSuccess sets it; while false, every init call runs
     * initWithoutStart and start again.
     */
    public static boolean GDTAdSDKIsInit;

    /**
     * 初始化广点通
     */
    public static void init(Context context, GDTAdSdk.OnStartListener onStartListener) {
        doInit(context, onStartListener);
    }

    private static void doInit(Context context, GDTAdSdk.OnStartListener onStartListener) {
        // When the flag is already true, the listener runs synchronously on the caller's thread,
        // so the ad load happens within this call; otherwise it runs whenever the SDK reports the
        // start result.
        if (!GDTAdSDKIsInit) {
            GDTAdSdk.initWithoutStart(context, APP_ID);
            GDTAdSdk.start(onStartListener);
        } else {
            onStartListener.onStartSuccess();
        }
    }

    /**
     * Loads one full-width, auto-height native express ad into express_container, hiding
     * mTvBackMsg while the ad is shown and showing it again when the ad is closed.
     */
    public static void loadNativeExpressAD(AppCompatActivity appCompatActivity, final FrameLayout express_container, final TextView mTvBackMsg) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // Setting the shared flag here lets later init calls skip the SDK start.
                GDTAdSDKIsInit = true;
                new NativeExpressAD(appCompatActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), NativeExpressAd_mCodeId, new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // The container is made visible and emptied so that only the newest ad is
                        // present.
                        if (express_container.getVisibility() != View.VISIBLE) {
                            express_container.setVisibility(View.VISIBLE);
                        }

                        if (express_container.getChildCount() > 0) {
                            express_container.removeAllViews();
                        }
                        // Only the first entry is used, matching the single ad requested by
                        // loadAD(1).
                        final NativeExpressADView mCurrentAd = adList.get(0);
                        mTvBackMsg.setVisibility(View.GONE);

                        express_container.addView(mCurrentAd);
                        // render is called after the view is in the container; the render
                        // callbacks are empty, so a render result changes nothing here.
                        mCurrentAd.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // Only the closed view is removed, and the fallback text becomes visible
                        // again.
                        express_container.removeView(adView);
                        mTvBackMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // A failed load is only logged; the container and the text keep their
                        // current state.
                        Log.e("xxxxxxxAD", "xxxxxxx" + "onNoAD" + ", code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());

                    }
                }).loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    /**
     * Holds the current interstitial so that onRenderSuccess can show it and the next request can
     * close and destroy it.
     */
    private static UnifiedInterstitialAD iad;

    /**
     * Loads a native express ad into the dialog's native_container and shows the dialog only after
     * the ad arrives; it returns without loading if the dialog or the container is null.
     */
    public static void loadInterstitialNativeExpressAD(AppCompatActivity appCompatActivity, final AlertDialog alerTipDialog) {
        if (alerTipDialog == null) return;
        final FrameLayout native_container = alerTipDialog.getView(R.id.native_container);
        if (native_container == null) return;
        // The close row dismisses the dialog. It is shown only when "HUAWEI" contains the
        // channel_name string (a channel named "HUAWEI" shows it, one named "OTHER" hides it).
        LinearLayout closeView = alerTipDialog.getView(R.id.ll_native_close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> alerTipDialog.dismiss());
            if ("HUAWEI".contains(appCompatActivity.getString(R.string.channel_name))) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
        }

        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                new NativeExpressAD(appCompatActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), NativeExpressAd_mCodeId1, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (native_container.getVisibility() != View.VISIBLE) {
                            native_container.setVisibility(View.VISIBLE);
                        }

                        if (native_container.getChildCount() > 0) {
                            native_container.removeAllViews();
                        }
                        final NativeExpressADView mCurrentAd = adList.get(0);
                        native_container.addView(mCurrentAd);
                        mCurrentAd.render();
                        // The ad can arrive after the activity has begun finishing or was
                        // destroyed, so the dialog is shown only while the activity is still
                        // alive.
                        if (!appCompatActivity.isFinishing() && !appCompatActivity.isDestroyed()) {
                            alerTipDialog.show();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // Closing the ad dismisses the whole dialog, not just the ad view.
                        alerTipDialog.dismiss();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // On failure only a log line is written, and the dialog is never shown.
                        Log.e("xxxxxxxAD", "xxxxxxx" + "onNoAD" + ", code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());

                    }
                }).loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });


    }

    /**
     * Loads a full-screen interstitial and shows it as soon as it renders.
     */
    public static void loadUnifiedInterstitialAD(AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The previous instance is closed and destroyed before it is replaced, so only one
                // interstitial is held at a time.
                if (iad != null) {
                    iad.close();
                    iad.destroy();
                    iad = null;
                }

                iad = new UnifiedInterstitialAD(appCompatActivity, NativeExpressAd_mCodeId_P, new UnifiedInterstitialADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e("xxxxxxxAD", "xxxxxxx" + "onNoAD" + ", code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onRenderSuccess() {
                        // The static field is read again because a later call may have replaced
                        // it; the ad is shown only if the SDK still reports it valid.
                        if (iad != null && iad.isValid()) {
                            iad.show();
                        }
                    }

                    @Override
                    public void onRenderFail() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADOpened() {
                    }
                });
                // Loading starts after the field is assigned, so callbacks that read iad see this
                // instance.
                iad.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    /**
     * Latest reward video; onADLoad reads this field to show it.
     */
    private static RewardVideoAD rewardVideoAD;

    /**
     * Shows a wait dialog, loads a reward video and shows it once loaded; when the reward is
     * granted, it records the current time.
     */
    public static void loadRewardVideoAD(AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The wait dialog appears only after the SDK has started, so a failed start shows
                // nothing.
                WaitDialog.show(appCompatActivity, "请稍候...");
                rewardVideoAD = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId, new RewardVideoADListener() {
                    @Override
                    public void onReward(Map<String, Object> map) {
                        // The current time in milliseconds is stored under "RewardTime" in a
                        // private preferences file named after the package; commit writes
                        // synchronously.
                        SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(),
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("RewardTime", System.currentTimeMillis());
                        editor.commit();
                        Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onADExpose() {
                    }

                    @Override
                    public void onADClick() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onADClose() {
                    }

                    @Override
                    public void onADLoad() {
                        TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);
                        // If the loaded ad is no longer valid, a toast is shown instead, and the
                        // user must request again.
                        if (rewardVideoAD != null) {
                            if (rewardVideoAD.isValid()) {
                                rewardVideoAD.showAD(appCompatActivity);
                            } else {
                                Toast.makeText(appCompatActivity, "激励视频广告已失效，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onError(AdError error) {
                        // The error is reported twice, as a tip dialog and as a toast with the
                        // SDK's code and message, formatted with the default locale.
                        TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
                        String str = String.format(Locale.getDefault(), "奖励拉取失败, error code: %d, error msg: %s", error.getErrorCode(),
                                error.getErrorMsg());
                        Toast.makeText(appCompatActivity, str, Toast.LENGTH_SHORT).show();
                    }
                });
                rewardVideoAD.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    /**
     * Current banner view; being public and static, it is shared by every call, whatever container
     * it was given.
     */
    public static UnifiedBannerView bv;

    public static void loadUnifiedBannerView(AppCompatActivity appCompatActivity, final FrameLayout bannerContainer, String Banner_CodeID) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The previous banner is removed from this container and destroyed before a new
                // one is created.
                if (bv != null) {
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                    }

                    @Override
                    public void onADReceive() {
                        // The container is emptied before the banner is added, so it holds only
                        // the banner.
                        bannerContainer.removeAllViews();
                        Point point = new Point();
                        // Width is the screen width and height is width / 6.4, rounded; for
                        // example, 1080 px gives round(168.75) = 169 px.
                        appCompatActivity.getWindowManager().getDefaultDisplay().getSize(point);
                        // 横幅宽高比 6.4:1
                        bannerContainer.addView(bv, new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f)));
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                        // Closing removes the banner from the container without destroying it; bv
                        // keeps the reference until the next load destroys it.
                        if (bannerContainer != null) {
                            bannerContainer.removeView(bv);
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClicked() {
                    }
                });
                // onNoAD is empty, so a failed load leaves the container unchanged.
                bv.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

}
