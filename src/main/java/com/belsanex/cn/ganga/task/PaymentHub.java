/*
 * Moves pay, charge and exit onto the main thread. Each call wraps its arguments, with a reference
 * to this hub, in a task, posts it to a Handler on the main looper and returns. The tasks reach
 * the channel through the package-visible channel field, so results come back later through the
 * listeners, not from these methods.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IChannel;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/** Runs pay, charge and exit against the channel on the main thread. */
public final class PaymentHub {
    final String tag = "PaymentHub";
    final IChannel channel;
    /**
     * Bound to the main looper, so posts from any thread run there in order. Tests must idle that
     * looper before they check results.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PaymentHub(IChannel channel) {
        this.channel = channel;
    }

    public void pay(Context context, PayInfo payInfo) {
        handler.post(new PayTask(this, context, payInfo));
    }

    public void charge(Context context, PayInfo payInfo) {
        handler.post(new ChargeTask(this, context, payInfo));
    }

    public void exit(Activity activity, SFOnlineExitListener listener) {
        handler.post(new ExitTask(this, activity, listener));
    }
}
