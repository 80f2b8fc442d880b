/*
 * A static wrapper over android.util.Log that writes debug, error and info messages under one
 * shared tag. It drops null or empty messages, and drops every message while setEnable(false) is
 * in effect. Logging starts enabled.
 */
package com.sellevik.yijie;

import android.text.TextUtils;
import android.util.Log;

public class MLog {
    private static String TAG = "";
    private static boolean isEnabled = true;

    public static void d(String str) {
        if (isEnabled && !TextUtils.isEmpty(str)) {
            Log.d(TAG, str);
        }
    }

    public static void e(String str) {
        if (isEnabled && !TextUtils.isEmpty(str)) {
            Log.e(TAG, str);
        }
    }

    public static void i(String str) {
        if (isEnabled && !TextUtils.isEmpty(str)) {
            Log.i(TAG, str);
        }
    }

    public static void setEnable(boolean flag) {
        isEnabled = flag;
    }
}
