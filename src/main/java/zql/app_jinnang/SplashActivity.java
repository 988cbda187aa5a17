/*
 * Launch screen that holds the app behind a one-time consent dialog, then shows a splash ad before
 * opening MainActivity. The "isAggrer" preference records consent: onCreate loads the ad directly
 * when it is set, and onResume shows the dialog when it is not. The dialog's OK button saves
 * consent and starts the same ad flow. Loading an ad may first trigger a permission request, whose
 * result either retries the load or skips to the main screen. mForceGoMain coordinates leaving:
 * goToMainActivity navigates at once only while the activity is resumed, and otherwise arms the
 * flag so the next onResume navigates.
 */
package zql.app_jinnang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.TTAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import zql.app_jinnang.View.MainActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * False until the first onResume and again after each onPause; true means goToMainActivity may
     * navigate immediately.
     */
    private boolean mForceGoMain; //代表是否可以跳过开屏页，跳至应用内容页


    /**
     * Holds the most recent SplashAD built in loadSplashAd.
     */
    private SplashAD splashAD;

    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //设置开屏容器，广告将会填充该容器
        mSplashContainer = findViewById(R.id.splash_container);
        // Consent defaults to false, so a first launch skips this block and waits for the dialog
        // in onResume.
        Boolean isAggrer = (Boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        if (isAggrer) {
            //华为渠道判断
            if (AdConfig.isHuawei) {
                // With AdConfig.isHuawei set, the ad is shown only if getConfig reports isAd true;
                // otherwise the main screen opens after 1000 ms.
                AdConfig.getConfig(this, new AdConfigInterface() {
                    @Override
                    public void isAdConfig(boolean isAd) {
                        if (isAd) {
                            loadSplashAd(SplashActivity.this, mSplashContainer, TTAdManagerHolder.SPLASH_mCodeId, TTAdManagerHolder.AD_TIME_OUT);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Still gated by mForceGoMain; if the activity is paused at
                                    // this moment, the call only arms the flag.
                                    goToMainActivity();

                                }
                            }, 1000);

                        }
                    }
                });
            } else {
                //对开屏广告进行展示
                loadSplashAd(SplashActivity.this, mSplashContainer, TTAdManagerHolder.SPLASH_mCodeId, TTAdManagerHolder.AD_TIME_OUT);

            }


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果Splash示状态，则这里跳转后进入Main，Main页面Kill后，再回到APP时，
        // 进入Main页面，此处的判断就是为了避免多进入一次MainActivity。
        Boolean isAggrer = (Boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        // Runs after onCreate and on every return to the foreground, so the dialog appears each
        // time the activity resumes without consent.
        if (!isAggrer) {


            //弹窗
            //设置对话框风格
            DialogSettings.init();
            // These DialogSettings fields are static, so the style also applies to later dialogs
            // in the process.
            DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;

            MessageDialog.show(SplashActivity.this, "\u6e29\u99a8\u63d0\u793a", "", "\u540c\u610f").setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                @Override
                public void onBind(MessageDialog dialog, View v) {
                    TextView tvMsg = v.findViewById(R.id.mTvMsg);
                    // LinkMovementMethod is what makes the clickable spans from
                    // ShowUserDialog.getClickableSpan respond to taps.
                    tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    tvMsg.setText(ShowUserDialog.getClickableSpan(SplashActivity.this));
                }
            }).setTitle("\u6e29\u99a8\u63d0\u793a").setCancelable(false).setOkButton("\u540c\u610f", new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {

                    // Saved before the ad flow starts, so later launches take the direct ad path
                    // in onCreate and skip the dialog here.
                    SharedPreferencesHelper.put(SplashActivity.this, "isAggrer", true);


                    //华为渠道判断
                    if (AdConfig.isHuawei) {
                        AdConfig.getConfig(SplashActivity.this, new AdConfigInterface() {
                            @Override
                            public void isAdConfig(boolean isAd) {
                                if (isAd) {
                                    loadSplashAd(SplashActivity.this, mSplashContainer, TTAdManagerHolder.SPLASH_mCodeId, TTAdManagerHolder.AD_TIME_OUT);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            goToMainActivity();

                                        }
                                    }, 1000);
                                }
                            }
                        });
                    } else {
                        //对开屏广告进行展示
                        loadSplashAd(SplashActivity.this, mSplashContainer, TTAdManagerHolder.SPLASH_mCodeId, TTAdManagerHolder.AD_TIME_OUT);
                    }


                    return false;
                }
            }).setCancelButton("\u6682\u4e0d\u540c\u610f").setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    Toast.makeText(SplashActivity.this, "\u8bf7\u5fc5\u987b\u8981\u540c\u610f\u5168\u90e8\u6761\u6b3e\u540e\u624d\u80fd\u4f7f\u7528\u6211\u4eec\u7684\u4ea7\u54c1", Toast.LENGTH_LONG).show();
                    return true;
                }
            });


        } else if (mForceGoMain) {
            // mForceGoMain can only be true at this point if goToMainActivity was called while the
            // activity was paused, so the deferred navigation happens now.
            goToMainActivity();
        }
        // Set after the branch so the check above sees the value from the paused period; from here
        // on, navigation happens immediately.
        mForceGoMain = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a navigation request arriving while in the background, such as after an
        // ad click, waits for the next onResume.
        mForceGoMain = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 matches checkAndRequestPermission. If all five permissions are now granted, the
        // load is retried and passes the check without a second prompt. Any denial, or any other
        // request code, goes straight to the main screen.
        if (requestCode == 1024 && TTAdManagerHolder.checkPermission(this)) {
            loadSplashAd(SplashActivity.this, mSplashContainer, TTAdManagerHolder.SPLASH_mCodeId, TTAdManagerHolder.AD_TIME_OUT);
        } else {
            goToMainActivity();

        }
    }

    /**
     * Empty body swallows back presses, so the user cannot leave the splash by pressing back.
     */
    @Override
    public void onBackPressed() {
        //禁用系统按钮（返回键）
    }

    private SpAdListener mSpAdListener = new SpAdListener();

    private void loadSplashAd(final Activity activity, ViewGroup viewGroup, String placementId, final int fetchDelay) {
        // When permissions are missing, this call prompts and the load stops here;
        // onRequestPermissionsResult resumes the flow. init is repeatable because of sInit, and
        // the ad fills the given container.
        if (TTAdManagerHolder.checkAndRequestPermission(this)) {
            TTAdManagerHolder.init(activity);
            splashAD = new SplashAD(activity, placementId, mSpAdListener, fetchDelay);
            splashAD.fetchAndShowIn(viewGroup);
        }
    }

    private class SpAdListener implements SplashADListener {

        @Override
        public void onADDismissed() {
            // Reached when the ad closes; navigation still depends on mForceGoMain.
            goToMainActivity();
        }

        @Override
        public void onNoAD(AdError adError) {
            // Shows the error code and message in a short toast, then leaves for the main screen,
            // so a failed ad never strands the user on the splash.
            final String msg = String.format(Locale.getDefault(), "AdError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
            Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_SHORT).show();
            goToMainActivity();
        }

        @Override
        public void onADPresent() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLoaded(long expireTimestamp) {

        }

    }

    private void goToMainActivity() {
        // If paused, this only arms the flag, and the next onResume finishes the navigation.
        // Otherwise the container is cleared, MainActivity is started, and finish drops the splash
        // from the back stack. overridePendingTransition, called after startActivity and finish,
        // applies the fade.
        if (mForceGoMain) {
            mSplashContainer.removeAllViews();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            mForceGoMain = true;
        }
    }

}
