// Stand-in for the Guopan channel SDK's API, not the SDK: no UI and no server. Init checks that
// an app id and key are given; login signs in the account set here, after a successful init only;
// logout() plays the user logging out in the channel's UI; buy answers unpaid unless a test has
// called setPaid(true); exit answers confirmed.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApi {
    public interface LoginObsv {
        /** code 0 with the account, else 1 with nulls. */
        void onLoginFinish(int code, long id, String uid, String token);
    }

    public interface LogoutObsv {
        void onLogout();
    }

    public interface PayObsv {
        /** code 0 with Guopan's order number when paid, else 1 with null. */
        void onPayFinish(int code, String gpOrderNo);
    }

    public interface ExitObsv {
        void onExit(boolean confirmed);
    }

    private boolean logOpen = true;
    private boolean initialized;
    private boolean paid;
    private long accountId = 10001;
    private String accountUid = "gp10001";
    private LogoutObsv logoutObsv;
    private int orders;

    public void setLogOpen(boolean open) {
        logOpen = open;
    }

    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        initialized = result.mInitErrCode == 0;
        log("initSdk " + appId + " -> " + result.mInitErrCode);
        obsv.onInitFinish(result);
    }

    /** Chooses the account that the next logins sign in. */
    public void setAccount(long id, String uid) {
        accountId = id;
        accountUid = uid;
    }

    public void login(Activity activity, LoginObsv obsv) {
        log("login initialized=" + initialized);
        if (initialized) {
            obsv.onLoginFinish(0, accountId, accountUid, UUID.randomUUID().toString());
        } else {
            obsv.onLoginFinish(1, 0, null, null);
        }
    }

    public void setLogoutObsv(LogoutObsv obsv) {
        logoutObsv = obsv;
    }

    public void logout() {
        log("logout");
        if (logoutObsv != null) {
            logoutObsv.onLogout();
        }
    }

    /** For tests only: whether the next purchases are paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void buy(Context context, String orderNo, int price, String itemName, PayObsv obsv) {
        log("buy " + orderNo + " " + price + " " + itemName + " paid=" + paid);
        if (paid) {
            obsv.onPayFinish(0, "GP" + System.currentTimeMillis() + "_" + (++orders));
        } else {
            obsv.onPayFinish(1, null);
        }
    }

    public void exit(Activity activity, ExitObsv obsv) {
        log("exit");
        obsv.onExit(true);
    }

    private void log(String msg) {
        if (logOpen) {
            Log.i("gpsdk", msg);
        }
    }
}
