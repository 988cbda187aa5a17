/*
 * Holds the ad placement IDs and timeout used by the splash screen, starts the com.qq.e ad manager
 * once per process, and checks runtime permissions. init hands off to doInit, which uses sInit so
 * that repeated calls don't start the manager again. SplashActivity calls
 * checkAndRequestPermission before any ad load and calls init only when it returns true.
 * checkPermission runs the same five checks without prompting, so the permission result callback
 * can decide whether to retry the ad.
 */
package com.renvonix.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdManagerHolder {

    /**
     * Set only after initWith returns, so if initWith throws, the next init call tries again.
     */
    private static boolean sInit;

    /**
     * APP ID
     */
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * 视频广告
     */
    public static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_CODE_ID";

    /**
     * 原生模板广告
     */
    public static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_CODE_ID";

    //开屏广告
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_CODE_ID";



    /**
     * 广告超时时间
     */
    public static final int AD_TIME_OUT = 5000;

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {

            GDTADManager.getInstance().initWith(context, APP_ID);

            sInit = true;
        }
    }

    /**
     * 动态权限申请
     *
     * @return 是否已经完成授权，true，是，false 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermission(Activity activity) {
        // Activity.checkSelfPermission exists only from API 23, so this method must run on M or
        // later; each of the five permissions not yet granted is added to the list.
        List<String> list = new ArrayList<>();

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }

        // An empty list means all five are granted. Otherwise only the missing ones are requested,
        // with request code 1024, which SplashActivity.onRequestPermissionsResult matches. For
        // example, if only CAMERA is denied, the array is {CAMERA}. The method returns false so
        // the caller waits for that callback.
        if (list.size() == 0) {
            return true; //已经全部授权
        } else {
            String[] strings = new String[list.size()];
            list.toArray(strings);
            activity.requestPermissions(strings, 1024);
        }
        return false;
    }

    /**
     * 判断是否全部获得权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermission(Activity activity) {
        // Same five checks as checkAndRequestPermission but never prompts; true only when every
        // one is granted.
        List<String> list = new ArrayList<>();

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }

        return list.size() == 0;
    }


}
