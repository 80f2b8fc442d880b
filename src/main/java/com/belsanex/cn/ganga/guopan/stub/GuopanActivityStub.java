/*
 * Adapts the activity lifecycle hooks of IActivityStub to the SDK reached through GPApiFactory.
 * Only onCreate does any work: it starts SDK initialization with the app id and key from
 * GuopanConfig and gives an InitObserver the result. The static initialized flag is shared with
 * InitObserver, which sets it when initialization succeeds. checkSdkPresent is the class-loader
 * probe that the observer runs before it notifies the init listener.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.flamingo.sdk.access.GPApiFactory;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.guopan.config.GuopanConfig;

public final class GuopanActivityStub implements IActivityStub {
    /**
     * onCreate clears this flag and InitObserver sets it on success; other code reads it through
     * isInitialized. It is package-private so the observer can set it directly.
     */
    static boolean initialized = false;
    private static final byte[] probeClassName = {};

    @Override
    public final void applicationDestroy(Activity activity) {
    }

    @Override
    public final void applicationInit(Activity activity) {
    }

    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void onCreate(Activity activity) {
        // The flag is cleared before each initSdk call, so a repeated onCreate reports not
        // initialized until the new success callback arrives.
        initialized = false;
        GPApiFactory.getGPApi().setLogOpen(false);
        String appId = GuopanConfig.getInstance().appId;
        String appKey = GuopanConfig.getInstance().appKey;
        GPApiFactory.getGPApi().initSdk(activity, appId, appKey, new InitObserver(this, activity));
    }

    @Override
    public final void onDestroy(Activity activity) {
    }

    @Override
    public final void onNewIntent(Intent intent) {
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onRestart(Activity activity) {
    }

    // Returns whether the probe class can be loaded by the activity's class loader.
    static boolean checkSdkPresent(Activity activity) {
        try {
            // Any exception here, not only a missing class, is caught, logged as a warning, and
            // turned into false.
            if (activity.getClassLoader().loadClass(IUtils.bytesToString(probeClassName)) != null) {
                return true;
            }
        } catch (Exception e) {
            Log.w("guopan", IUtils.bytesToString(probeClassName) + " not found");
        }
        return false;
    }

    @Override
    public final void onResume(Activity activity) {
    }

    @Override
    public final void onStop(Activity activity) {
    }

    /**
     * Returns false after each onCreate until a result with error code 0 is delivered.
     */
    public static boolean isInitialized() {
        return initialized;
    }
}
