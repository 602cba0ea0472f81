// Stands in for xUtils' LogUtils: a small replacement written from the app's calls.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void d(String content) {
        Log.d("LogUtils", String.valueOf(content));
    }
}
