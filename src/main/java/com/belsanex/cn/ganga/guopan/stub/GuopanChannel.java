/*
 * Adapts the Guopan SDK to IChannel. Each call goes to the shared GPApi from GPApiFactory, with an
 * observer that turns Guopan's result code into calls on the app's listeners. setLoginListener
 * must run before login, because both the login answer and the channel's logout notice go to the
 * stored loginListener. Pay and charge take the same path through buy, and only the order number,
 * price and item name reach the SDK.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IChannel;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.guopan.config.GuopanConfig;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;

/** The Guopan channel: its SDK's answers handed on to the app's listeners. */
public final class GuopanChannel implements IChannel {
    private static final String CHANNEL_ID = "guopan";
    /**
     * Shared by the login and logout observers, which read the field when they fire, so a later
     * setLoginListener replaces it for both.
     */
    private SFOnlineLoginListener loginListener;

    @Override
    public void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
        // Registered on every setLoginListener call. A logout begun in the channel's own UI is
        // reported as onLogout with null params.
        GPApiFactory.getGPApi().setLogoutObsv(new GPApi.LogoutObsv() {
            @Override
            public void onLogout() {
                loginListener.onLogout(null);
            }
        });
    }

    @Override
    public void login(Activity activity, final String customParams) {
        GPApiFactory.getGPApi().login(activity, new GPApi.LoginObsv() {
            @Override
            public void onLoginFinish(int code, long id, String uid, String token) {
                // Code 0 means success: Guopan's numeric id, uid and token become an SFOnlineUser
                // whose product code is the configured app id. Any other code becomes a failure
                // message that carries the code, such as "guopan login failed: 1".
                if (code == 0) {
                    loginListener.onLoginSuccess(new SFOnlineUser(id, CHANNEL_ID, uid,
                            GuopanConfig.getInstance().appId, token), customParams);
                } else {
                    loginListener.onLoginFailed("guopan login failed: " + code, customParams);
                }
            }
        });
    }

    @Override
    public void pay(Context context, PayInfo payInfo) {
        buy(context, payInfo);
    }

    @Override
    public void charge(Context context, PayInfo payInfo) {
        buy(context, payInfo);
    }

    private void buy(Context context, final PayInfo payInfo) {
        GPApiFactory.getGPApi().buy(context, payInfo.orderNo, payInfo.price, payInfo.name,
                new GPApi.PayObsv() {
                    @Override
                    public void onPayFinish(int code, String gpOrderNo) {
                        if (code == 0) {
                            // The channel's order number is delivered before the success call, so
                            // the listener already has it when it handles success.
                            payInfo.listener.onOderNo(gpOrderNo);
                            payInfo.listener.onSuccess("guopan paid: " + gpOrderNo);
                        } else {
                            // A failed purchase never calls onOderNo, so the listener sees only
                            // onFailed.
                            payInfo.listener.onFailed("guopan pay failed: " + code);
                        }
                    }
                });
    }

    @Override
    public void exit(Activity activity, final SFOnlineExitListener listener) {
        GPApiFactory.getGPApi().exit(activity, new GPApi.ExitObsv() {
            @Override
            public void onExit(boolean confirmed) {
                // The player's answer is passed on as it is; onNoExiterProvide is not called here.
                listener.onSDKExit(confirmed);
            }
        });
    }
}
