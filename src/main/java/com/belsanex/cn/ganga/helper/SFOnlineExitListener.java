/*
 * Receives the outcome of an exit request, either from the channel's dialog or with no dialog.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
    /** The channel's exit dialog answered; exit is whether the player confirmed. */
    void onSDKExit(boolean exit);

    /** The channel has no exit dialog: the game shows its own. */
    void onNoExiterProvide();
}
