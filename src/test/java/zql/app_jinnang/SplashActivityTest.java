/*
 * Launches SplashActivity from the manifest's launch intent and follows it through consent,
 * permissions, the splash ad and the move to MainActivity. Consent is the isAggrer value in
 * SharedPreferencesHelper, and permissions are granted through the Robolectric application shadow.
 * Ads come from the GDTADManager class on the test classpath, whose noFill flag forces a 5004
 * failure. Time runs on the paused main looper: idle runs what is due now and idleFor moves the
 * clock. tearDown clears both static flags so that no test leaks into the next.
 */
package zql.app_jinnang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.renvonix.sdk.ProblemActivity;
import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.lc.AdConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import zql.app_jinnang.View.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The five permissions the splash requests, in request order; granting all of them lets a
     * launch go straight to the ad.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GDTADManager.noFill = false;
        AdConfig.isHuawei = false;
    }

    /** Finds the view that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // Compares the whole text, so part of a text is not found; children are searched
        // depth-first in order, and the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        // Runs every task due now on the paused main looper; tasks posted with a delay wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    private ActivityController<SplashActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher is not SplashActivity, since every test here
        // relies on it.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Idling here delivers what the activity posted while starting, so tests see the dialog or
        // the loaded ad without idling themselves.
        idle();
        return controller;
    }

    private ActivityController<SplashActivity> launchWithConsent() {
        // Stored consent plus all permissions granted make a launch skip both the dialog and the
        // permission request.
        SharedPreferencesHelper.put(app, "isAggrer", true);
        shadowOf(app).grantPermissions(PERMISSIONS);
        return launch();
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static int adViews(SplashActivity activity) {
        // The splash ad adds its view to splash_container, so the count is 1 while an ad shows and
        // 0 without one.
        return ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount();
    }

    private static void assertStartedMain(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheConsentDialogThatBackCannotClose() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialogView();
        assertNotNull(findText(root, "温馨提示"));
        assertNotNull(findText(root, "同意"));
        assertNotNull(findText(root, "暂不同意"));
        Spanned text = (Spanned) findText(root, app.getString(R.string.agreement)).getText();
        // The test expects two six-character links in the agreement text, starting at offsets 48
        // and 55. Each range needs one ClickableSpan and a red colour span that ends exactly at
        // start + 6.
        for (int start : new int[]{48, 55}) {
            assertEquals(1, text.getSpans(start, start + 6, ClickableSpan.class).length);
            ForegroundColorSpan color = text.getSpans(start, start + 6, ForegroundColorSpan.class)[0];
            assertEquals(Color.RED, color.getForegroundColor());
            assertEquals(start + 6, text.getSpanEnd(color));
        }
        // Back on a cancelable dialog would close it, so staying visible shows that the dialog is
        // not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void eachLinkOpensProblemActivityWithItsOwnText() {
        SplashActivity activity = launch().get();
        TextView message = findText(dialogView(), app.getString(R.string.agreement));
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        // Building ProblemActivity from the intent the click recorded shows, by title and text,
        // which show_type it carried. getNextStartedActivity removes that intent, so the second
        // link's intent is read fresh.
        ProblemActivity user = Robolectric.buildActivity(ProblemActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", user.getTitle().toString());
        assertEquals(ShowUserDialog.getUserXY(user), ((TextView) user.findViewById(com.renvonix.sdk.R.id.tv_content)).getText().toString());
        links[1].onClick(message);
        ProblemActivity privacy = Robolectric.buildActivity(ProblemActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", privacy.getTitle().toString());
        assertEquals(ShowUserDialog.getYinSiXY(privacy), ((TextView) privacy.findViewById(com.renvonix.sdk.R.id.tv_content)).getText().toString());
    }

    @Test
    public void disagreeToastsAndTheDialogStays() {
        launch();
        findText(dialogView(), "暂不同意").performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The stored flag reads as the default false, so consent was not saved.
        assertFalse((Boolean) SharedPreferencesHelper.get(app, "isAggrer", false));
    }

    @Test
    public void agreeStoresConsentAsksPermissionsShowsTheAdThenMain() {
        SplashActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialogView(), "同意").performClick();
        assertFalse(dialog.isShowing());
        assertTrue((Boolean) SharedPreferencesHelper.get(app, "isAggrer", false));
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // Discarded so that the later null check and assertStartedMain see only what the splash
        // itself starts.
        shadowOf(activity).getNextStartedActivity(); // the permission request
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Called by hand, since Robolectric does not deliver permission results; 0 is
        // PERMISSION_GRANTED for all five.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        idle();
        assertEquals(1, adViews(activity));
        // The ad is in place, but MainActivity waits until 5 seconds of looper time have passed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertStartedMain(activity);
    }

    @Test
    public void aDeniedPermissionGoesToMain() {
        SplashActivity activity = launch().get();
        findText(dialogView(), "同意").performClick();
        // One denied result among the five is enough: no ad view is added and MainActivity starts
        // at once, with no idling.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals(0, adViews(activity));
        assertStartedMain(activity);
    }

    @Test
    public void aLaterLaunchShowsNoDialogAndLoadsTheAd() {
        SplashActivity activity = launchWithConsent().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, adViews(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertStartedMain(activity);
    }

    @Test
    public void noAdToastsTheErrorAndGoesToMain() {
        GDTADManager.noFill = true;
        SplashActivity activity = launchWithConsent().get();
        // The failed splash ad toasts its error, and MainActivity starts with no idling, so the
        // splash does not wait after a failure.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AdError, error code: 5004"));
        assertStartedMain(activity);
    }

    @Test
    public void leavingWhileTheAdPlaysWaitsForTheReturnAndBackDoesNothing() {
        ActivityController<SplashActivity> controller = launchWithConsent();
        SplashActivity activity = controller.get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause();
        // Five seconds pass while paused without a start; the move to MainActivity happens on
        // resume itself, with no further idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();
        assertStartedMain(activity);
    }

    /** Idles the main looper until the ad-config answer, from another thread, has arrived. */
    private static void awaitAdConfig(SplashActivity activity) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, about 5 seconds in all. The answer comes from a real
        // worker thread, so the loop idles until an ad view appears or a task is waiting on the
        // looper, such as a delayed fallback.
        for (int i = 0; i < 250 && adViews(activity) == 0
                && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void huaweiChannelShowsTheAdWhenTheServiceSaysOn() throws Exception {
        AdConfig.isHuawei = true;
        // The port comes from ad_config_url so that AdConfig connects to this server; a context on
        // / matches every path, so the URL's path needs no copy.
        int port = URI.create(app.getString(R.string.ad_config_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = "true".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            SplashActivity activity = launchWithConsent().get();
            awaitAdConfig(activity);
            assertEquals(1, adViews(activity));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void huaweiChannelWithoutTheServiceGoesToMainAfterOneSecond() throws Exception {
        AdConfig.isHuawei = true;
        // Nothing listens on the port, so the request fails and AdConfig reports false.
        SplashActivity activity = launchWithConsent().get();
        awaitAdConfig(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 999 ms then 1 ms pins the delay at one second: nothing has started at 999 ms, and
        // MainActivity has started at 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(0, adViews(activity));
        assertStartedMain(activity);
    }
}
