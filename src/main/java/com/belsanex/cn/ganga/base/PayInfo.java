/*
 * Immutable bundle for one purchase: SFOnlineHelper builds it, PaymentHub carries it to the
 * channel, and the channel reports back through its listener.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/** What a pay or charge request carries to the channel. */
public final class PayInfo {
    /**
     * The price is in whole hundredths of the currency unit: the app's 6.0 purchase arrives here
     * as 600.
     */
    public final int price;
    public final String name;
    public final int count;
    public final String orderNo;
    public final String notifyUrl;
    public final SFOnlinePayResultListener listener;

    public PayInfo(int price, String name, int count, String orderNo, String notifyUrl,
            SFOnlinePayResultListener listener) {
        this.price = price;
        this.name = name;
        this.count = count;
        this.orderNo = orderNo;
        this.notifyUrl = notifyUrl;
        this.listener = listener;
    }
}
