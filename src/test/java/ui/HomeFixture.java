/*
 * Holds one test's stub backend and home screen. The constructor starts the server, records its
 * URL as the last domain, and nulls the app's singletons and setting values so the next use does
 * not carry state from an earlier test. open builds the screen through resume and lets posted work
 * run. close must follow in the same test, destroying the screen and then stopping the server.
 */
package ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fast.vpn.data.BaseService;
import com.fast.vpn.data.server.ItemAppSetting;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.InterstitialAdManager;
import app.ads.PrefsHelper;
import app.ads.SessionManager;
import backend.BackendServer;
import testutil.StubBackend;

/** Points the app at stubs/backend and opens a home screen. */
final class HomeFixture {
    BackendServer server;
    ActivityController<? extends Activity> controller;

    HomeFixture() throws Exception {
        server = StubBackend.start();
        PrefsHelper.putString("PREF_DOMAIN_LAST", server.url());
        // The singletons are nulled so the next use builds fresh ones rather than ones tied to an
        // earlier backend.
        BaseService.instance = null;
        SessionManager.instance = null;
        InterstitialAdManager.instance = null;
        ItemAppSetting.resetValues();
    }

    <T extends Activity> T open(Class<T> home) {
        // setup() runs create, start and resume; idle then lets the screen's posted start-up work
        // run.
        controller = Robolectric.buildActivity(home).setup();
        idle();
        return home.cast(controller.get());
    }

    static void idle() {
        // Moves the main looper clock one second forward, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The first activity the screen started of the given class, or null. */
    static Intent started(Activity from, Class<?> target) {
        // Pops started intents in order, so any that do not match are consumed and no longer seen
        // by later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) return i;
        }
        return null;
    }

    void close() {
        // controller stays null when open was never called, so only the server is stopped.
        if (controller != null) controller.pause().stop().destroy();
        StubBackend.stop();
    }
}
