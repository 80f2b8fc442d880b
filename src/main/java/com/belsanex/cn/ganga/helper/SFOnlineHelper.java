/*
 * The game's static entry point. It loads the Guopan config and forwards lifecycle calls to
 * GuopanActivityStub. Login goes straight to GuopanChannel on the calling thread, while pay,
 * charge and exit are wrapped so that PaymentHub runs them on the main thread. The channel is
 * created once, at class load, and shared by login and PaymentHub, so the listener set here serves
 * every later call. onCreate must come first, because the SDK init reads the config it loads.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IChannel;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.guopan.config.GuopanConfig;
import com.belsanex.cn.ganga.guopan.stub.GuopanActivityStub;
import com.belsanex.cn.ganga.guopan.stub.GuopanChannel;
import com.belsanex.cn.ganga.task.PaymentHub;

/** The SDK's entry for the game: lifecycle, login, pay, charge and exit through the Guopan channel. */
public class SFOnlineHelper {
    private static final IActivityStub activityStub = new GuopanActivityStub();
    private static final IChannel channel = new GuopanChannel();
    private static final PaymentHub paymentHub = new PaymentHub(channel);

    public static void onCreate(Activity activity) {
        // Loading comes before the stub's onCreate because the SDK is initialised there with the
        // app id. With a blank id, init fails and later logins answer failure, as RulesTest shows.
        GuopanConfig.getInstance().load(activity);
        activityStub.onCreate(activity);
    }

    public static void onPause(Activity activity) {
        activityStub.onPause(activity);
    }

    public static void onResume(Activity activity) {
        activityStub.onResume(activity);
    }

    public static void onRestart(Activity activity) {
        activityStub.onRestart(activity);
    }

    public static void onStop(Activity activity) {
        activityStub.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        activityStub.onDestroy(activity);
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        channel.setLoginListener(activity, listener);
    }

    public static void login(Activity activity, String customParams) {
        channel.login(activity, customParams);
    }

    public static void pay(Activity activity, int price, String name, int count, String orderNo,
            String notifyUrl, SFOnlinePayResultListener listener) {
        // Returns as soon as the task is posted. The result reaches the listener later, once the
        // main looper has run the task.
        paymentHub.pay(activity, new PayInfo(price, name, count, orderNo, notifyUrl, listener));
    }

    public static void charge(Activity activity, int price, String name, int count, String orderNo,
            String notifyUrl, SFOnlinePayResultListener listener) {
        paymentHub.charge(activity, new PayInfo(price, name, count, orderNo, notifyUrl, listener));
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        // Exit goes through PaymentHub too, so the channel's dialog is requested from the main
        // thread.
        paymentHub.exit(activity, listener);
    }
}
