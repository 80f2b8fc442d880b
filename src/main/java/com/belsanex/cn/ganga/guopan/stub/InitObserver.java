/*
 * Receives the SDK initialization result and maps its error code to a call on the listener from
 * InitListenerFactory. Code 0 marks GuopanActivityStub as initialized and reports "success", while
 * codes 1, 2 and 3 report "fail", each with its own log line. Every listener call is made only if
 * checkSdkPresent finds the probe class and a listener is registered. Any other code is ignored:
 * nothing is logged, no listener is called, and the flag is left as it was.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.util.Log;

import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.IGPSDKInitObsv;

final class InitObserver implements IGPSDKInitObsv {
    private final Activity activity;
    private GuopanActivityStub stub;

    InitObserver(GuopanActivityStub guopanActivityStub, Activity activity) {
        this.stub = guopanActivityStub;
        this.activity = activity;
    }

    @Override
    public final void onInitFinish(GPSDKInitResult result) {
        // Code 0 is the only branch that sets the shared flag; the failure branches never touch
        // it.
        if (result.mInitErrCode == 0) {
            GuopanActivityStub.initialized = true;
            Log.e("guopan", "init success");
            if (GuopanActivityStub.checkSdkPresent(this.activity) && InitListenerFactory.getInitListener() != null) {
                Log.e("guopan", "init success1");
                InitListenerFactory.getInitListener().onResponse("success", "");
            }
        } else if (result.mInitErrCode == 1) {
            Log.e("guopan", "network error");
            if (GuopanActivityStub.checkSdkPresent(this.activity) && InitListenerFactory.getInitListener() != null) {
                InitListenerFactory.getInitListener().onResponse("fail", "");
            }
        } else if (result.mInitErrCode == 2) {
            // This uses the same guard as the other failure branches, but here the log line is
            // written after the listener is notified rather than before.
            if (GuopanActivityStub.checkSdkPresent(this.activity) && InitListenerFactory.getInitListener() != null) {
                InitListenerFactory.getInitListener().onResponse("fail", "");
            }
            Log.e("guopan", " appId,secret error");
        } else if (result.mInitErrCode == 3) {
            Log.e("guopan", "game update");
            if (GuopanActivityStub.checkSdkPresent(this.activity) && InitListenerFactory.getInitListener() != null) {
                InitListenerFactory.getInitListener().onResponse("fail", "");
            }
        }
    }
}
