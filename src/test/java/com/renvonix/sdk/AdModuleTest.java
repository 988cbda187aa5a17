/*
 * Calls the ad module's static entry points from a MainActivity built by Robolectric and checks
 * what they leave behind: views in containers, dialogs shown or dismissed, toasts, stored values
 * and permission requests. Ads arrive through the GDTADManager class on the test classpath, whose
 * static noFill flag makes loads fail with code 5004. Callbacks arrive only when idle runs the
 * main looper, so an assertion before idle sees the loading state and one after it sees the loaded
 * state.
 */
package com.renvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zql.app_jinnang.SplashActivityTest.findText;
import static zql.app_jinnang.SplashActivityTest.idle;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.renvonix.sdk.backup.MD5Utils;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.view.dialog.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import zql.app_jinnang.View.MainActivity;

/** The module's calls, made from an app's activity. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** An app activity of a build whose channel_name is HUAWEI. */
    public static class HuaweiActivity extends MainActivity {
        /**
         * Created on the first call and reused, so every lookup in the activity sees the same
         * replaced channel_name.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // Shares assets, metrics and configuration with the real resources and changes
                // only getString(int) for channel_name; every other id and every other lookup
                // keeps the real value.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.channel_name ? "HUAWEI" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @After
    public void tearDown() {
        // noFill is static, so a test that sets it would make later tests fail if it were left on.
        GDTADManager.noFill = false;
    }

    @Test
    public void nativeAdHidesTheBackMessageUntilClosedAndClosingRemovesIt() {
        FrameLayout container = new FrameLayout(activity);
        TextView backMsg = new TextView(activity);
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, backMsg.getVisibility());
        // findText searches the ad's own view tree for the exact close label, so the click reaches
        // the ad's close control rather than the container.
        findText(container, "关闭").performClick();
        assertEquals(View.VISIBLE, backMsg.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialNativeAdShowsTheDialogOnceLoadedAndClosingTheAdDismissesIt() {
        AlertDialog dialog = new AlertDialog(activity, R.layout.dialog_native_ad);
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity, dialog);
        // Still loading before idle; the dialog is shown from the load callback that idle
        // delivers.
        assertFalse(dialog.isShowing());
        idle();
        assertTrue(dialog.isShowing());
        FrameLayout container = dialog.getView(R.id.native_container);
        assertEquals(1, container.getChildCount());
        // On this build's channel the close row stays GONE, leaving the ad's own close control as
        // the way out.
        assertEquals(View.GONE, dialog.getView(R.id.ll_native_close).getVisibility());
        findText(container, "关闭").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCloseRowShowsOnlyOnTheHuaweiChannelAndClosesTheDialog() {
        // HuaweiActivity only changes channel_name to HUAWEI; AdConfig.isHuawei stays false, so
        // the row here follows the resource string.
        HuaweiActivity huawei = Robolectric.buildActivity(HuaweiActivity.class).setup().get();
        AlertDialog dialog = new AlertDialog(huawei, R.layout.dialog_native_ad);
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(huawei, dialog);
        idle();
        View closeRow = dialog.getView(R.id.ll_native_close);
        assertEquals(View.VISIBLE, closeRow.getVisibility());
        closeRow.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialShowsOnceRenderedAndASecondLoadReplacesTheFirst() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        // The second load dismisses the first interstitial at once, before its own ad arrives, so
        // the two are not shown together.
        assertFalse(first.isShowing());
        idle();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoWaitsThenStoresTheReward() {
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        // The wait dialog is up straight after the call, before idle delivers the ad.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(findText(wait.getWindow().getDecorView(), "请稍候..."));
        idle();
        assertFalse(wait.isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载成功，即将显示"));
        // RewardTime lives in the preferences file named after the package, not in
        // SharedPreferencesHelper's share_data; any value above 0 passes, since the value follows
        // the clock.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getLong("RewardTime", 0) > 0);
        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoErrorShowsTheTipAndTheToast() {
        GDTADManager.noFill = true;
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请稍后再试..."));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("奖励拉取失败, error code: 5004"));
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).contains("RewardTime"));
    }

    @Test
    public void bannerFillsTheScreenWidthAtOneToSixPointFourAndASecondLoadReplacesTheFirst() {
        FrameLayout container = new FrameLayout(activity);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "banner");
        idle();
        View first = container.getChildAt(0);
        Point size = new Point();
        // The banner takes the whole display width and a height of width / 6.4, rounded, so a
        // 320-pixel-wide display gives 50.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, first.getLayoutParams().width);
        assertEquals(Math.round(size.x / 6.4f), first.getLayoutParams().height);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "banner");
        idle();
        // The second load replaces the first banner instead of stacking, leaving one child that is
        // a new view.
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
        findText(container, "关闭").performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void md5OfTrimmedStringsAndOfFiles() throws Exception {
        // That digest is the standard MD5 of abc, so the string form trims the space and newline
        // first; the file form gives the same digest for a file holding those three bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5FromString(" abc\n"));
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5FromFile(file.getPath()));
        assertTrue(file.delete());
        // A missing file gives null rather than an exception.
        assertNull(MD5Utils.getMD5FromFile(file.getPath()));
    }

    @Test
    public void permissionChecksAskOnlyForWhatIsMissing() {
        // With nothing granted, checkPermission reports false and requests nothing, as the null
        // last request shows.
        assertFalse(TTAdManagerHolder.checkPermission(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // checkAndRequestPermission asks, with request code 1024, for only the three permissions
        // still missing, in this order.
        assertFalse(TTAdManagerHolder.checkAndRequestPermission(activity));
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These five match SplashActivityTest's PERMISSIONS; once all are granted, both methods
        // give true.
        assertTrue(TTAdManagerHolder.checkPermission(activity));
        assertTrue(TTAdManagerHolder.checkAndRequestPermission(activity));
    }
}
