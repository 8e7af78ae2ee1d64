/*
 * Launches the app under Robolectric and follows it to its home screen. start() brings up the stub
 * backend, optionally overrides protocolType, and resolves the launch intent. It then polls the
 * main looper, building each activity the current one starts through launch(). The loop ends once
 * MainActivity or MainActivityFree has been current for more than five seconds, or after sixty
 * seconds in all. Whatever activity is current at that point is the one printed by printTexts and
 * drawn into the PNG.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import testutil.StubBackend;

/**
 * Starts the app as its host would: the stub backend on loopback, the manifest's Application and
 * launcher activity, every activity the app starts in turn, until the home screen shows. Then it
 * prints the screen's visible texts and saves target/start-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.protocolType=1|2]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = StubBackend.start();
        String protocol = System.getProperty("start.protocolType", "");
        // A value that is not an integer makes parseInt throw, so the test fails before anything
        // launches; an empty property keeps the value from the settings file.
        if (!protocol.isEmpty()) server.setSetting("protocolType", Integer.parseInt(protocol));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = launch(intent);
        long end = System.currentTimeMillis() + 60_000;
        // Zero means a home activity has not been seen yet; it is set only once, so leaving home
        // and coming back does not restart the five seconds.
        long homeShown = 0;
        while (System.currentTimeMillis() < end) {
            // Moves the paused main looper's clock 100 ms ahead, running the callbacks posted in
            // that span, including the stub SDKs' answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Takes only the oldest recorded start per pass. A start without a component (an
            // implicit intent) is skipped, and the current activity stays.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = launch(next);
            boolean home = current instanceof MainActivity || current instanceof MainActivityFree;
            if (home && homeShown == 0) homeShown = System.currentTimeMillis();
            // If home first shows at 12 s, the first pass after 17 s breaks out.
            if (home && System.currentTimeMillis() - homeShown > 5_000) break;
            // Gives the backend's own threads real time to answer between passes.
            Thread.sleep(20);
        }
        View root = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getName());
        printTexts(root);
        // Needs a laid-out decor view, because Bitmap.createBitmap throws on a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        StubBackend.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getSimpleName());
        // setup() drives the new activity through create, start, postCreate, resume and visible.
        // The activity before it is left in whatever state it had.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews too, so their labels print as well.
        if (view instanceof TextView text && text.getText().length() > 0) {
            System.out.println("  " + text.getText());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
