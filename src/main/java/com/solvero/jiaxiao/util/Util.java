/*
 * Static helpers for package info, network state, status bar icons, click throttling, unit
 * conversion, phone numbers and progress dialogs. Only isFastClick keeps state, a timestamp shared
 * by every caller in the process.
 */
package com.solvero.jiaxiao.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import java.util.regex.Pattern;

/**
 * 公共工具方法
 */
public class Util {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts at -500 so the first call always passes: elapsedRealtime is never negative, so now
     * minus this value is at least 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 获取应用包信息，读取失败时返回null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取版本名，读取失败时返回null
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * 检查网络是否已连接
     */
    public static boolean CheckNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 状态栏字体颜色，darkmode为true时为深色
     */
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Below API 23 this does nothing, since the light status bar flag only exists from API 23
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkmode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 防止连续点击：距上次有效点击不足MIN_CLICK_DELAY_TIME毫秒时返回false
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Taps at 1000, 1300 and 1600 ms give true, false and true: a refused tap doesn't move
        // lastClickTime, and one shared field throttles every button.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds positive results: 10 dp at density 2.75 gives 27.5 + 0.5, which casts
        // to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 验证手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // Exactly 11 digits, with 1 first and 3 to 9 second: 13812345678 passes and 12812345678
        // fails.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 拨打电话
     */
    public static void callPhone(String phone, Context context) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission, otherwise startActivity
        // throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 加载中对话框
     */
    public static ProgressDialog getDialog(Context context, String msg) {
        // Returned without being shown; the caller must call show and later dismiss.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Taps outside don't close it, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        return getDialog(context, msg);
    }
}
