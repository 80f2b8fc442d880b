/*
 * A Runnable that passes the context and PayInfo to the pay method of the PaymentHub channel. It
 * logs before the call and, if pay throws, logs the exception text, so the error does not leave
 * run.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.constant.LogMessages;

final class PayTask implements Runnable {
    private final Context context;
    private final PayInfo payInfo;
    private PaymentHub manager;

    PayTask(PaymentHub paymentHub, Context context, PayInfo payInfo) {
        this.manager = paymentHub;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.payLog));
        try {
            this.manager.channel.pay(this.context, this.payInfo);
        } catch (Exception e) {
            Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.payLog) + e.toString());
        }
    }
}
