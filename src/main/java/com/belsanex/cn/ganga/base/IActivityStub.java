/*
 * Declares the lifecycle calls that a channel receives from the game's activity. SFOnlineHelper
 * forwards create, pause, resume, restart, stop and destroy to the Guopan implementation, and
 * loads the config before create.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/** A channel's hooks into the game activity's lifecycle. */
public interface IActivityStub {
    void applicationDestroy(Activity activity);

    void applicationInit(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
