// Stand-in for the ReYun analytics SDK: records the start it is given and logs it; sends nothing.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import com.reyun.common.CommonUtil;
import com.reyun.common.ReYunConst;

public class ReYun {
    public static String appKey;
    public static boolean debugMode;

    public static void initWithKeyAndChannelId(Context context, String key) {
        appKey = key;
        debugMode = ReYunConst.DebugMode;
        Log.i("reyun", "init key=" + key + " debug=" + debugMode + " sdk="
                + CommonUtil.sdkName + " " + CommonUtil.sdkVersion);
    }
}
