/*
 * A Runnable that forwards a charge request, with its context and PayInfo, to the channel held by
 * PaymentHub. It logs a warning before the call and, if the call throws, logs again with the
 * exception text, so a failing channel never propagates out of run.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.constant.LogMessages;

final class ChargeTask implements Runnable {
    private final Context context;
    private final PayInfo payInfo;
    private PaymentHub manager;

    ChargeTask(PaymentHub paymentHub, Context context, PayInfo payInfo) {
        this.manager = paymentHub;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.chargeLog));
        try {
            this.manager.channel.charge(this.context, this.payInfo);
        } catch (Exception e) {
            Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.chargeLog) + e.toString());
        }
    }
}
