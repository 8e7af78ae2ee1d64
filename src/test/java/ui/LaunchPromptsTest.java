/*
 * Checks, under Robolectric, what opening a home activity sets off at launch: the rating dialog
 * and its launch counter, the update screen and its own counter, the notification permission
 * request, and whether a consent form is built. Each test first sets preference counters or the
 * static consent hooks. It then opens a home through the shared fixture and reads back the shown
 * dialogs, started activities and stored counters. The consent hooks are static and shared by
 * every test, so tearDown restores them after each one.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ads.PrefsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** What a home launch prompts: rating, update, notification permission and consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPromptsTest {
    /**
     * Created anew before every test and closed after it in tearDown.
     */
    private HomeFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new HomeFixture();
    }

    @After
    public void tearDown() {
        fixture.close();
        // These consent hooks are static fields, so a value one test sets would reach the next
        // test. They go back to in-or-unknown EEA, no supplied status and no form load.
        ConsentInformation.testInEeaOrUnknown = true;
        ConsentInformation.testStatus = null;
        ConsentForm.testLoad = false;
        // The status on the shared instance also goes back to UNKNOWN, because one test expects it
        // to change to PERSONALIZED.
        ConsentInformation.getInstance(null).consentStatus = ConsentStatus.UNKNOWN;
    }

    /**
     * Scans every dialog Robolectric recorded as shown. It returns true only if one is still
     * showing and holds the rating bar, so a dismissed rating dialog counts as not shown.
     */
    private static boolean ratingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ratingBar) != null) return true;
        }
        return false;
    }

    @Test
    public void homeLaunchPromptsRatingAndNotificationPermission() {
        // Starting from 2, this launch raises the counter to 3 and shows the rating dialog.
        PrefsHelper.putInt("PREF_RATINGBAR_COUNT", 2);
        MainActivityFree home = fixture.open(MainActivityFree.class);
        assertEquals(true, ratingShown());
        assertEquals(3, PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 0));
        // The same launch also requests the notification permission.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(5555, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
    }

    @Test
    public void ratingCounterRules() {
        // From 3 the launch still counts, up to 4, but shows no dialog.
        PrefsHelper.putInt("PREF_RATINGBAR_COUNT", 3);
        fixture.open(MainActivityFree.class);
        assertEquals(false, ratingShown());
        assertEquals(4, PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 0));

        // With PREF_RATEME set, the counter stays at 6 and no dialog shows, so the flag stops both
        // the counting and the prompt.
        PrefsHelper.putInt("PREF_RATINGBAR_COUNT", 6);
        PrefsHelper.prefs.edit().putBoolean("PREF_RATEME", true).apply();
        fixture.open(MainActivity.class);
        assertEquals(false, ratingShown());
        assertEquals(6, PrefsHelper.getInt("PREF_RATINGBAR_COUNT", 0));
    }

    @Test
    public void updateScreenEveryFifthLaunchWhileNewerVersion() {
        // With androidVersion at 29 and the counter at 5, this launch opens UpdateActivity and
        // stores 6. The next launch stores 7 and opens nothing.
        ItemAppSetting.getInstance().androidVersion = 29;
        PrefsHelper.putInt("PREF_NUMBER_SHOW_UPDATE", 5);
        MainActivityFree first = fixture.open(MainActivityFree.class);
        assertNotNull(HomeFixture.started(first, UpdateActivity.class));
        assertEquals(6, PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 0));

        MainActivity second = fixture.open(MainActivity.class);
        assertNull(HomeFixture.started(second, UpdateActivity.class));
        assertEquals(7, PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 0));

        // At androidVersion 28 the counter stays at 7, so it only advances while the version is 29
        // here.
        ItemAppSetting.getInstance().androidVersion = 28;
        fixture.open(MainActivityFree.class);
        assertEquals(7, PrefsHelper.getInt("PREF_NUMBER_SHOW_UPDATE", 0));
    }

    @Test
    public void consentFormOnlyForUnknownStatusInEea() {
        // Outside the EEA even an UNKNOWN status builds no form.
        ConsentInformation.testInEeaOrUnknown = false;
        ConsentInformation.testStatus = ConsentStatus.UNKNOWN;
        assertNull(fixture.open(MainActivityFree.class).consentForm);
        ConsentInformation.testInEeaOrUnknown = true;
        // With no status supplied, no form is built either.
        ConsentInformation.testStatus = null;
        assertNull(fixture.open(MainActivity.class).consentForm);

        // A known PERSONALIZED status builds no form and is stored on the shared
        // ConsentInformation.
        ConsentInformation.testStatus = ConsentStatus.PERSONALIZED;
        MainActivityFree known = fixture.open(MainActivityFree.class);
        assertNull(known.consentForm);
        assertSame(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(known).consentStatus);

        // A form is built only for an UNKNOWN status in the EEA. With testLoad set as well, the
        // stored status stays UNKNOWN.
        ConsentInformation.testStatus = ConsentStatus.UNKNOWN;
        assertNotNull(fixture.open(MainActivity.class).consentForm);
        ConsentForm.testLoad = true;
        MainActivityFree asked = fixture.open(MainActivityFree.class);
        assertNotNull(asked.consentForm);
        assertSame(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(asked).consentStatus);
    }
}
