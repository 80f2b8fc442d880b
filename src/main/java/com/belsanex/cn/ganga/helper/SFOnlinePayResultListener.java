/*
 * Receives one purchase's outcome; on success the channel's order number comes first.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String msg);

    void onFailed(String msg);

    /** The channel's own order number for a paid order. */
    void onOderNo(String orderNo);
}
