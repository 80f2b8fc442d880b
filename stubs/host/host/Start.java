// The start: a host example that plays the device and Unity's part under Robolectric. It starts
// the SDK server stand-in, launches the app from its launcher intent, lets the splash hand over
// to MainActivity, calls what the game's scripts call and prints what comes back, then creates
// com.Reyun.Game.MainActivity. Run: mvn -q test -Dtest=Start
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miremex.stonego.MainActivity;
import com.reyun.common.CommonUtil;
import com.reyun.sdk.ReYun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Starts the app's launcher activity as the home screen would. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Lets the splash's second pass and starts the activity that it asked for. */
    public static MainActivity handOver(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main thread's work until done holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void run() throws Exception {
        SdkServer.start();
        Activity splash = launch();
        System.out.println("launched " + splash.getClass().getName());
        MainActivity main = handOver(splash);
        System.out.println("splash handed over to " + main.getClass().getName());
        main.Init();
        main.Login();
        System.out.println("GetSid() = " + main.GetSid());
        System.out.println("GetChannelName() = " + main.GetChannelName());
        System.out.println("GetOperators() = " + main.GetOperators());
        System.out.println("IsOnline() = " + main.IsOnline());
        main.Pay(1, 6.0f, "gems", "gem_60");
        idleUntil(() -> com.unity3d.player.UnityPlayer.messages.toString().contains("OnPayHandler"));
        main.Exit();
        idleUntil(() -> com.unity3d.player.UnityPlayer.messages.toString().contains("OnExitHandler"));
        Robolectric.buildActivity(com.Reyun.Game.MainActivity.class).setup();
        System.out.println("ReYun: debug " + ReYun.debugMode + ", " + CommonUtil.sdkName + " "
                + CommonUtil.sdkVersion + ", key \"" + ReYun.appKey + "\"");
    }
}
