// Stand-in for the Guopan channel SDK: the result of initSdk (0 ok, 1 network, 2 app id or key, 3 update).
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
