/*
 * Keeps one static InitListener, whose onResponse takes a result and a message; getInitListener
 * hands back whatever is stored.
 */
package com.belsanex.cn.ganga.guopan.stub;

/** Holds the listener that hears of the channel's init, where one is given. */
public final class InitListenerFactory {
    public interface InitListener {
        void onResponse(String result, String msg);
    }

    private static InitListener initListener;

    public static InitListener getInitListener() {
        return initListener;
    }
}
