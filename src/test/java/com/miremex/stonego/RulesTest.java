/*
 * Checks the rules behind the app's jobs: IMSI prefixes to SIM type and operator, MD5 and uid
 * length, price truncation, the order JSON and its fallback without a server, the server login
 * check, init failure, the tt_guopan kill rule, and file and resource fallbacks. Tests that change
 * shared singletons restore them in finally blocks, so later tests start clean.
 */
package com.miremex.stonego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.belsanex.cn.ganga.guopan.config.GuopanConfig;
import com.belsanex.cn.ganga.guopan.stub.GuopanActivityStub;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.flamingo.sdk.access.GPApiFactory;
import com.sellevik.yijie.CreateOrder;
import com.sellevik.yijie.LoginHelper;
import com.sellevik.yijie.PayParams;
import com.sellevik.yijie.SDKUtils;
import com.sellevik.yijie.YijieSdk;

import host.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {
    @Test
    public void simTypeAndOperatorFromImsiPrefix() throws Exception {
        // 46003 and 46005 give SIM_TYPE_CTCC, and 46001 and 46006 give SIM_TYPE_UNICOM. Any other
        // prefix, an empty string or null gives SIM_TYPE_CMCC.
        assertEquals(SDKUtils.SIM_TYPE_CTCC, SDKUtils.getSimType("460030000000000"));
        assertEquals(SDKUtils.SIM_TYPE_CTCC, SDKUtils.getSimType("460050000000000"));
        assertEquals(SDKUtils.SIM_TYPE_UNICOM, SDKUtils.getSimType("460010000000000"));
        assertEquals(SDKUtils.SIM_TYPE_UNICOM, SDKUtils.getSimType("460060000000000"));
        assertEquals(SDKUtils.SIM_TYPE_CMCC, SDKUtils.getSimType("460000000000000"));
        assertEquals(SDKUtils.SIM_TYPE_CMCC, SDKUtils.getSimType(""));
        assertEquals(SDKUtils.SIM_TYPE_CMCC, SDKUtils.getSimType(null));
        startMain();
        // Each pair is an IMSI and the GetOperators value it must give: 46006 gives 1 and 46000
        // gives 0. The cache is cleared each time, so the new IMSI is read.
        for (String[] imsiOperator : new String[][] {{"460060000000000", "1"}, {"460000000000000", "0"}}) {
            forgetDeviceInfo();
            shadowOf(main.getSystemService(TelephonyManager.class)).setSubscriberId(imsiOperator[0]);
            assertEquals(Integer.parseInt(imsiOperator[1]), main.GetOperators());
        }
    }

    @Test
    public void longUserIdsBecomeTheirMd5AndEmptyOnesKeepThePrevious() throws Exception {
        // The well-known MD5 of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SDKUtils.getMd5Low("abc"));
        String forty = "u".repeat(40);
        GPApiFactory.getGPApi().setAccount(1, forty);
        // A 40-character uid is kept as the sid.
        startMain().Login();
        assertEquals(forty, main.GetSid());
        GPApiFactory.getGPApi().setAccount(1, forty + "x");
        main.Login();
        // At 41 characters, the sid becomes the uid's MD5.
        assertEquals(SDKUtils.getMd5Low(forty + "x"), main.GetSid());
        GPApiFactory.getGPApi().setAccount(1, "");
        main.Login();
        // An empty uid leaves the previous sid in place.
        assertEquals(SDKUtils.getMd5Low(forty + "x"), main.GetSid());
    }

    @Test
    public void pricesAreWholeHundredths() {
        PayParams params = new PayParams();
        // PayParams keeps only the integer part of the price text, without rounding: 600.0 gives
        // 600 and 6.99 gives 6.
        params.setPrice("600.0");
        assertEquals("600", params.getPrice());
        params.setPrice("6.99");
        assertEquals("6", params.getPrice());
        params.setPrice("600");
        assertEquals("600", params.getPrice());
    }

    @Test
    public void orderJsonCarriesDeviceInfoAndFallsBackWithoutServer() throws Exception {
        forgetDeviceInfo();
        android.app.Application context = RuntimeEnvironment.getApplication();
        // The permission is granted so that the phone identifiers can be read.
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        // Spaces are stripped from the device id in the imei field.
        shadowOf(phone).setDeviceId("35 1234 5678");
        shadowOf(phone).setSubscriberId("460011234567890");
        shadowOf(phone).setSimSerialNumber("8986001");
        PayParams params = new PayParams();
        // appid comes from the zmappid meta-data, which is 1001 in the test manifest.
        params.setAppId(SDKUtils.getMeta(context, "zmappid", true));
        params.setPrice("600.0");
        // makePostContent is private, so it is called by reflection.
        Method content = CreateOrder.class.getDeclaredMethod("makePostContent", Context.class, PayParams.class);
        content.setAccessible(true);
        JSONObject order = new JSONObject((String) content.invoke(new CreateOrder(), context, params));
        assertEquals("3512345678", order.getString("imei"));
        assertEquals("460011234567890", order.getString("imsi"));
        assertEquals("8986001", order.getString("iccid"));
        assertEquals("1001", order.getString("appid"));
        // The price text 600.0 goes into the JSON as the number 600.
        assertEquals(600, order.getInt("price"));
        assertTrue(order.has(""));

        // With the server down, getOrderNo falls back to a fixed order id. The finally block
        // restarts the server so later tests have it, and the next call gets an SO order again.
        SdkServer.stop();
        try {
            assertEquals("default__orderid", new CreateOrder().getOrderNo(context, params));
        } finally {
            SdkServer.start();
        }
        assertTrue(new CreateOrder().getOrderNo(context, params).startsWith("SO"));
    }

    @Test
    public void loginCheckSetsTheLoginState() throws Exception {
        LoginHelper helper = YijieSdk.getInstance().getLoginHelper();
        SFOnlineUser good = new SFOnlineUser(1, "guopan", "u1", "gp_app_1001", "token");
        helper.setOnlineUser(good);
        helper.setLogin(false);
        // A user with a token passes the check and sets the login flag. The flag is polled because
        // the answer may come after the call returns.
        YijieSdk.getInstance().LoginCheck(good);
        for (int i = 0; i < 100 && !loggedIn(); i++) {
            Thread.sleep(50);
        }
        assertTrue(loggedIn());
        SFOnlineUser noToken = new SFOnlineUser(1, "guopan", "u1", "gp_app_1001", "");
        helper.setOnlineUser(noToken);
        // With an empty token, the same check clears the flag.
        YijieSdk.getInstance().LoginCheck(noToken);
        for (int i = 0; i < 100 && loggedIn(); i++) {
            Thread.sleep(50);
        }
        assertFalse(loggedIn());
    }

    @Test
    public void initErrorMakesLoginFail() throws Exception {
        startMain();
        // Blanking the shared app id and running onCreate again makes the init fail, after which
        // Login answers 1.
        GuopanConfig.getInstance().appId = "";
        try {
            new GuopanActivityStub().onCreate(main);
            assertFalse(GuopanActivityStub.isInitialized());
            main.Login();
            assertTrue(sent("OnLoginHandler", "1"));
        } finally {
            // Reloads the config and initialises again, so the shared SDK state is back for later
            // tests.
            GuopanConfig.getInstance().load(main);
            new GuopanActivityStub().onCreate(main);
        }
    }

    @Test
    public void ttSdkcodeKillsOnExitAndOnDestroy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Setting sdkcode to tt_guopan in the application's meta-data makes exit and destroy kill
        // the process.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("sdkcode", "tt_guopan");
        // Exit still answers 0 to the game before the process is killed.
        startMain().Exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("OnExitHandler", "0"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the kill record, so the next assertion proves that onDestroy kills the process
        // too, not the earlier exit.
        ShadowProcess.reset();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fileAndResourceHelpers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = File.createTempFile("sdk", ".txt");
        Files.writeString(file.toPath(), "a\nb\n");
        // readFile drops line breaks, so a\nb\n reads as ab, and a missing file reads as an empty
        // string.
        assertEquals("ab", SDKUtils.readFile(context, file.getPath()));
        file.delete();
        assertEquals("", SDKUtils.readFile(context, file.getPath()));
        // Missing resources and meta-data give an empty string, 0 and null rather than throwing.
        assertEquals("", SDKUtils.getResString(context, "no_such_string"));
        assertEquals(0, SDKUtils.getResInteger(context, "no_such_integer"));
        assertNull(SDKUtils.getMeta(context, "no_such_meta", false));
    }
}
