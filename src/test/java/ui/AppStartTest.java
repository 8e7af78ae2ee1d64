/*
 * Robolectric tests on the application object the runner has already created, so its onCreate has
 * run before each test. The tests check the ids and prefs that start-up writes, the foreground
 * flag driven by activity lifecycle, and the events and exceptions CrashlyticsHelper hands on.
 * They read these from static lists on FirebaseAnalytics, FirebaseCrashlytics and
 * FirebaseMessaging. setUp empties the analytics and crash lists before each test.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.activity.user.privacy.UserPrivacyActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.DeviceUtils;
import app.ads.PrefsHelper;
import app.diagnostics.CrashlyticsHelper;

/** FastVpnApplication's start steps, and the analytics and exception records the app reports. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Prefs key the device id is read back from; used as it stands.
     */
    private static final String DEVICE_ID_KEY = "4D6561737572656D656E7420576F72";
    private FastVpnApplication app;

    @Before
    public void setUp() {
        app = (FastVpnApplication) RuntimeEnvironment.getApplication();
        // The lists are static and would keep entries across tests, so clearing them makes index 0
        // the first record of the current test.
        FirebaseAnalytics.events.clear();
        FirebaseCrashlytics.recorded.clear();
    }

    @Test
    public void startMakesIdsOnceAndSubscribesToAll() {
        String deviceId = PrefsHelper.getString(DEVICE_ID_KEY, "");
        // Expects 40 lowercase hex characters followed by one or more digits.
        assertTrue(deviceId.matches("[0-9a-f]{40}[0-9]+"));
        // The zone pref must equal the number in the first two characters of the device id, e.g.
        // an id starting "42" gives 42. parseInt throws if those two characters are not digits.
        assertEquals(Integer.parseInt(DeviceUtils.getDeviceId(app).substring(0, 2)), PrefsHelper.getInt("PREF_ZONE_ID_INT", 0));
        assertTrue(FirebaseMessaging.topics.contains("all"));

        // Zone is forced to 7 and start-up is run again. The checks below prove a second onCreate
        // neither makes a new device id nor recomputes the zone.
        PrefsHelper.putInt("PREF_ZONE_ID_INT", 7);
        app.onCreate();
        assertEquals(deviceId, PrefsHelper.getString(DEVICE_ID_KEY, ""));
        assertEquals(7, PrefsHelper.getInt("PREF_ZONE_ID_INT", 0));
    }

    @Test
    public void foregroundFlagFollowsStartedActivities() {
        assertFalse(app.inForeground);
        // setup() drives the activity through create, start and resume.
        ActivityController<?> screen = Robolectric.buildActivity(UserPrivacyActivity.class).setup();
        assertTrue(app.inForeground);
        // The flag must be false again once the only started activity is stopped.
        screen.pause().stop();
        assertFalse(app.inForeground);
    }

    @Test
    public void eventKeysAndApiResultsReachAnalytics() {
        CrashlyticsHelper.logEventKey(app, "main-menu.share");
        CrashlyticsHelper.logApiResult(app, "getAppSetting", true, null);
        CrashlyticsHelper.logApiResult(app, "getAppSetting", false, "timeout");

        Pair<String, Bundle> key = FirebaseAnalytics.events.get(0);
        // "main-menu.share" becomes "Emain_menu_share": an E prefix, with '-' and '.' turned into
        // '_'.
        assertEquals("Emain_menu_share", key.first);
        // The bundle stores the event name under a key equal to that same name.
        assertEquals("Emain_menu_share", key.second.getString("Emain_menu_share"));
        assertEquals("API_SUCCESS", FirebaseAnalytics.events.get(1).first);
        Pair<String, Bundle> fail = FirebaseAnalytics.events.get(2);
        assertEquals("API_FAIL", fail.first);
        // A failure carries the action name and the error text; the success event at index 1 is
        // checked by name only.
        assertEquals("getAppSetting", fail.second.getString("ACTION"));
        assertEquals("timeout", fail.second.getString("ERROR"));
    }

    @Test
    public void recordExceptionReachesCrashlytics() {
        IllegalStateException e = new IllegalStateException("boom");
        CrashlyticsHelper.recordException(e);
        assertEquals(1, FirebaseCrashlytics.recorded.size());
        // Compares by Exception.equals, which is identity, so the very object passed in must be
        // the one recorded.
        assertEquals(e, FirebaseCrashlytics.recorded.get(0));
    }
}
