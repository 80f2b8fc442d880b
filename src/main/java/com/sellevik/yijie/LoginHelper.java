/*
 * Process-wide holder of login state: the signed-in SFOnlineUser, a flag set by the SDK server's
 * login check, and the user's ids kept in SharedPreferences. It also offers HTTP GET and MD5
 * helpers.
 */
package com.sellevik.yijie;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class LoginHelper {
    private static LoginHelper mInstance = null;
    private SFOnlineUser mOnlineUser;
    /**
     * volatile, so a value written on another thread, such as the server check's answer, is seen
     * by readers without locking.
     */
    private volatile boolean mLogin = false;

    /**
     * Lazy singleton, synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized LoginHelper instance() {
        if (mInstance == null) {
            mInstance = new LoginHelper();
        }
        return mInstance;
    }

    /** The body of an HTTP GET of url. */
    public static String executeHttpGet(String url) throws IOException {
        // Blocks the calling thread for the whole request and read. When the response names no
        // charset, EntityUtils decodes the body as ISO-8859-1.
        return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
    }

    public String getMd5Low(String str) {
        // Delegates to SDKUtils, which returns lowercase hex: "abc" gives
        // 900150983cd24fb0d6963f7d28e17f72.
        return SDKUtils.getMd5Low(str);
    }

    public SFOnlineUser getOnlineUser() {
        return mOnlineUser;
    }

    public void setOnlineUser(SFOnlineUser user) {
        mOnlineUser = user;
    }

    /** Set by the SDK server's login check. */
    public void setLogin(boolean login) {
        mLogin = login;
    }

    /** Keeps the signed-in user's SDK id and game uid. */
    public void setData(Context context, String id, String uid) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after, as in the login test, already sees both values.
        context.getSharedPreferences("yijie_login", Context.MODE_PRIVATE).edit()
                .putString("id", id).putString("uid", uid).apply();
    }
}
