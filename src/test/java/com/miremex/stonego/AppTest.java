/*
 * Base class for the app's Robolectric tests. The SDK server starts once per test class. Before
 * each test, the Unity message list is cleared and the test GPApi goes back to unpaid with account
 * 10001 and uid gp10001, so no test inherits another's channel state. Its helpers launch the main
 * activity, look for a message sent to Unity, and read or clear private singleton state by
 * reflection.
 */
package com.miremex.stonego;

import com.flamingo.sdk.access.GPApiFactory;
import com.sellevik.yijie.LoginHelper;
import com.sellevik.yijie.SDKUtils;
import com.unity3d.player.UnityPlayer;

import host.SdkServer;
import host.Start;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

/** The server stand-in up, a fresh Unity message list and the Guopan stand-in's default account and answer. */
public abstract class AppTest {
    /**
     * Set by startMain, so a test can keep calling the same activity after its first call.
     */
    static MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        SdkServer.start();
    }

    @Before
    public void reset() {
        UnityPlayer.messages.clear();
        GPApiFactory.getGPApi().setPaid(false);
        GPApiFactory.getGPApi().setAccount(10001, "gp10001");
    }

    static MainActivity startMain() throws Exception {
        return main = Start.handOver(Start.launch());
    }

    static boolean sent(String method, String message) {
        // Unity messages are recorded as object, method and message joined by spaces; this looks
        // for one sent to the Main Camera object.
        return UnityPlayer.messages.contains("Main Camera " + method + " " + message);
    }

    static boolean loggedIn() throws Exception {
        // Read by reflection because LoginHelper has only a setter for this flag.
        Field login = LoginHelper.class.getDeclaredField("mLogin");
        login.setAccessible(true);
        return login.getBoolean(LoginHelper.instance());
    }

    /** SDKUtils keeps the device info that it first read: starts it over. */
    static void forgetDeviceInfo() throws Exception {
        Field instance = SDKUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Call this before changing the phone shadow's values, because a cached instance would
        // keep reporting the old ones.
        instance.set(null, null);
    }
}
