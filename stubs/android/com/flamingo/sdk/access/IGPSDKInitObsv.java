// Stand-in for the Guopan channel SDK: the observer that initSdk answers.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
