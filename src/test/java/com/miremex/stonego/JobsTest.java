/*
 * End-to-end tests that start at the splash or main activity and check what the game sees:
 * messages to Unity, toasts, logs, stored preferences and whether the process was killed. Each
 * test drives the test GPApi through AppTest's helpers. Where work is posted, it runs the main
 * looper before asserting.
 */
package com.miremex.stonego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.belsanex.cn.ganga.guopan.stub.GuopanActivityStub;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.flamingo.sdk.access.GPApiFactory;
import com.reyun.common.CommonUtil;
import com.reyun.sdk.ReYun;
import com.sellevik.yijie.LoginHelper;
import com.unity3d.player.UnityPlayer;

import host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One test for each thing the app does, from the launcher as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTest {
    @Test
    public void splashOpensMainAfterOneSecondAndFinishesThreeLater() throws Exception {
        Activity splash = Start.launch();
        // The splash shows exactly one view under its content root.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        // onKeyDown answering false means the splash does not consume Back.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Nothing has started at 900 ms, and the main activity is launched by 1000 ms, which pins
        // the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launch must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The splash stays alive after handing over and finishes only within the next three
        // seconds.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainStartsTheSdkAndRunsItsLifecycle() throws Exception {
        startMain();
        // startMain must already have initialised the Guopan SDK.
        assertTrue(GuopanActivityStub.isInitialized());
        // Runs a second MainActivity through a full cycle, restart included, to check that no
        // lifecycle step kills the process without the tt_guopan sdkcode.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().resume().pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void initAnswersZero() throws Exception {
        startMain().Init();
        // Init answers the game with OnInitHandler and code 0.
        assertTrue(sent("OnInitHandler", "0"));
    }

    @Test
    public void loginSignsInChecksAndKeepsTheUser() throws Exception {
        // Clearing the flag first makes the final assertion prove that this login's server check
        // set it.
        LoginHelper.instance().setLogin(false);
        startMain().Login();
        // After AppTest.reset, the test GPApi signs in account 10001 with uid gp10001. The uid
        // becomes the sid, and both ids are stored in yijie_login.
        assertTrue(sent("OnLoginHandler", "0"));
        assertEquals("gp10001", main.GetSid());
        assertEquals("gp10001", main.getSharedPreferences("yijie_login", Context.MODE_PRIVATE).getString("uid", null));
        assertEquals("10001", main.getSharedPreferences("yijie_login", Context.MODE_PRIVATE).getString("id", null));
        // Polls up to 100 times at 50 ms, about five seconds, because the server check may finish
        // after Login returns.
        for (int i = 0; i < 100 && !loggedIn(); i++) {
            Thread.sleep(50);
        }
        assertTrue(loggedIn());
    }

    @Test
    public void channelLogoutAnswersExitZero() throws Exception {
        startMain();
        // A logout from the channel's UI reaches the game as OnExitHandler with 0, through the
        // observer that GuopanChannel registers in setLoginListener.
        GPApiFactory.getGPApi().logout();
        assertTrue(sent("OnExitHandler", "0"));
    }

    @Test
    public void payTakesTheServersOrderAndAnswersUnpaidOrPaid() throws Exception {
        // Pay(1, 6.0f, ...) is logged as price 600, so the amount reaches the channel in
        // hundredths, with an SO order number from the server.
        startMain().Pay(1, 6.0f, "gems", "gem_60");
        // idleUntil is needed because the order request and the posted pay task finish after Pay
        // returns.
        Start.idleUntil(() -> sent("OnPayHandler", "1"));
        assertTrue(sent("OnPayHandler", "1"));
        // An unpaid purchase answers OnPayHandler 1, and a paid one answers 0; each answer has its
        // own toast text, checked as the latest toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("msdk").stream()
                .anyMatch(log -> log.msg.matches("SFOnlineHelper  pay price:600 name:gems orderNo:SO\\d+_\\d+")));

        // Makes the test GPApi's next buy succeed.
        GPApiFactory.getGPApi().setPaid(true);
        main.Pay(1, 6.0f, "gems", "gem_60");
        Start.idleUntil(() -> sent("OnPayHandler", "0"));
        assertTrue(sent("OnPayHandler", "0"));
        assertEquals("支付请求已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeReachesTheChannel() throws Exception {
        final List<String> results = new ArrayList<>();
        // Calls SFOnlineHelper directly, so the price is already in hundredths and no server order
        // is made.
        SFOnlineHelper.charge(startMain(), 600, "gems", 1, "SO1", "https://sdk-server.example:6006/sdkserver/yijieret",
                new SFOnlinePayResultListener() {
                    public void onSuccess(String msg) { results.add("success"); }
                    public void onFailed(String msg) { results.add("failed"); }
                    public void onOderNo(String orderNo) { results.add("order"); }
                });
        // PaymentHub posts the charge, so the looper must run before the listener has answered.
        shadowOf(Looper.getMainLooper()).idle();
        // The test GPApi is unpaid after reset, so only onFailed fires, and no order number is
        // delivered.
        assertEquals(List.of("failed"), results);
    }

    @Test
    public void exitConfirmedAnswersZero() throws Exception {
        startMain().Exit();
        // Exit is posted too, hence the idle. The test GPApi always confirms, and without
        // tt_guopan the process stays alive.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("OnExitHandler", "0"));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void operatorFromImsi() throws Exception {
        // Clears the device info cached by an earlier test, so the new IMSI is read.
        forgetDeviceInfo();
        shadowOf(startMain().getSystemService(TelephonyManager.class)).setSubscriberId("460030123456789");
        // The prefix 46003 maps to operator 3.
        assertEquals(3, main.GetOperators());
    }

    @Test
    public void channelSidAndOnline() throws Exception {
        startMain();
        assertEquals("guopan", main.GetChannelName());
        // This test makes no login of its own; the sid checked is default_uid, and IsOnline
        // answers 1 under Robolectric.
        assertEquals("default_uid", main.GetSid());
        assertEquals(1, main.IsOnline());
    }

    @Test
    public void reYunActivityShowsUnityAndStartsReYun() {
        // Starts the ReYun activity on its own and checks that its content's first child is a
        // UnityPlayer and that ReYun runs in debug mode with the given SDK name and version.
        Activity reyun = Robolectric.buildActivity(com.Reyun.Game.MainActivity.class).setup().get();
        assertTrue(((ViewGroup) reyun.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(ReYun.debugMode);
        assertEquals("android_u3d_game 1.0.0", CommonUtil.sdkName + " " + CommonUtil.sdkVersion);
        assertEquals("", ReYun.appKey);
    }
}
