/*
 * A Runnable that asks the PaymentHub channel to run its exit flow with the given activity and
 * listener. The exit log line is written only after exit returns normally. Any exception is caught
 * and logged with the same message plus its text instead of escaping run.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.constant.LogMessages;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitTask implements Runnable {
    private final Activity activity;
    private final SFOnlineExitListener listener;
    private PaymentHub manager;

    ExitTask(PaymentHub paymentHub, Activity activity, SFOnlineExitListener listener) {
        this.manager = paymentHub;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            this.manager.channel.exit(this.activity, this.listener);
            Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.exitLog));
        } catch (Exception e) {
            Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.exitLog) + e.toString());
        }
    }
}
