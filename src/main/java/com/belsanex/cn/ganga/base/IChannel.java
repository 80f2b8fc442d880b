/*
 * Declares what a channel SDK offers the game: login, with a listener that also hears channel-side
 * logouts, pay and charge from a PayInfo, and an exit prompt. Every result arrives later through a
 * listener, not as a return value.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

/** A channel SDK's login, logout notice, pay, charge and exit. */
public interface IChannel {
    /** The listener gets the login results and the channel's logout notices. */
    void setLoginListener(Activity activity, SFOnlineLoginListener listener);

    /**
     * In GuopanChannel, customParams comes back unchanged with the login answer, so a caller can
     * match an answer to its request.
     */
    void login(Activity activity, String customParams);

    void pay(Context context, PayInfo payInfo);

    void charge(Context context, PayInfo payInfo);

    void exit(Activity activity, SFOnlineExitListener listener);
}
