/*
 * Each test starts the stub backend through HomeFixture, sets PREF_RATEME to true and clears
 * recorded analytics before any home screen is opened. Tests then open MainActivityFree or
 * MainActivity and fire drawer items through the NavigationView menu. They read the results from
 * Robolectric shadows: started intents, the latest dialog and the latest toast. Because
 * Robolectric draws no frames, drawer and panel slides are advanced by hand before their state is
 * read. tearDown closes the fixture, which destroys the screen and stops the backend.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.profile.ProfileActivity;
import com.fast.vpn.activity.web.WebActivity;
import com.fast.vpn.model.FirebaseRemoteConfigUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.PrefsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** The drawer menu, share button and back order of both home screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    private HomeFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new HomeFixture();
        PrefsHelper.prefs.edit().putBoolean("PREF_RATEME", true).apply();
        FirebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() {
        // Destroys the opened screen and stops the backend, clearing its proxy properties.
        fixture.close();
    }

    private static DrawerLayout drawer(Activity home) {
        return home.findViewById(R.id.drawer_layout);
    }

    /** Runs slides to their end, as frames would (Robolectric draws none). */
    private static void frames(View view) {
        // 50 steps of 20 ms give one second of looper time. computeScroll advances the view's
        // scroller once per step, as a drawn frame would.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.computeScroll();
        }
    }

    /**
     * Settles the slide first, so the state read is the final one, not a half-way position.
     */
    private static boolean settledOpen(Activity home) {
        frames(drawer(home));
        return drawer(home).isDrawerOpen(GravityCompat.START);
    }

    private static MenuItem select(Activity home, int item) {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Fires the item's handler as a tap would; idle then runs the work it posted.
        menu.performIdentifierAction(item, 0);
        HomeFixture.idle();
        return menu.findItem(item);
    }

    private static String lastEvent() {
        // Name of the most recent event; throws if nothing was recorded.
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).first;
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        MainActivityFree home = fixture.open(MainActivityFree.class);
        home.findViewById(R.id.imgMenu).performClick();
        assertTrue(settledOpen(home));
        select(home, R.id.nav_home);
        // Choosing the home item closes the drawer.
        assertFalse(settledOpen(home));

        // Each page opens WebActivity with the menu item's own title and an https URL. started()
        // discards any other intents in between.
        for (int page : new int[]{R.id.nav_privacy, R.id.nav_termofuse, R.id.nav_license, R.id.nav_FAQ}) {
            String title = select(home, page).getTitle().toString();
            Intent web = HomeFixture.started(home, WebActivity.class);
            assertEquals(title, web.getStringExtra("TITLE"));
            assertTrue(web.getStringExtra("URL").startsWith("https://"));
        }

        select(home, R.id.nav_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The menu share text comes from the remote-config share message and logs ENAV_SHARE.
        assertEquals(FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel().getCommonShareMsg(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("ENAV_SHARE", lastEvent());

        select(home, R.id.nav_rate);
        // The rate and feedback items are told apart by a view only their dialog has.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));
        select(home, R.id.nav_feedback);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup));

        select(home, R.id.nav_contact);
        // The contact item starts an intent that wraps the email in its EXTRA_INTENT extra.
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(home.getString(R.string.email_contact), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        select(home, R.id.nav_import_profile);
        // The free screen imports a profile through a started-for-result request with code 4597.
        assertEquals(4597, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void shareButtonAndItsLongPressCounter() {
        MainActivityFree home = fixture.open(MainActivityFree.class);
        // The share button's text contains this package's store link and logs EHOME_SHARE, unlike
        // the drawer share item.
        home.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));
        assertEquals("EHOME_SHARE", lastEvent());

        // Two long presses show no toast; the third shows DONE and leaves the counter pref at 3.
        home.findViewById(R.id.btnShare).performLongClick();
        home.findViewById(R.id.btnShare).performLongClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btnShare).performLongClick();
        assertEquals("DONE", ShadowToast.getTextOfLatestToast());
        assertEquals(3, PrefsHelper.getInt("PREF_PREMIUM_MANUAL", 0));
    }

    @Test
    public void backClosesDrawerThenPanelThenAsksToExit() {
        MainActivityFree home = fixture.open(MainActivityFree.class);
        drawer(home).openDrawer(GravityCompat.START);
        assertTrue(settledOpen(home));
        // Drawer and panel are both open before the first back press.
        home.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        frames(home.slidingUpPanelLayout);
        // The first back press closes only the drawer; the panel stays expanded.
        home.onBackPressed();
        assertFalse(settledOpen(home));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, home.slidingUpPanelLayout.getPanelState());

        // The second back press collapses the panel and does not finish the screen.
        home.onBackPressed();
        frames(home.slidingUpPanelLayout);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, home.slidingUpPanelLayout.getPanelState());
        assertFalse(home.isFinishing());

        // The third back press shows an exit dialog; its positive button finishes the screen.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeFixture.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void openVpnHomeDrawerOpensPagesAndProfile() {
        MainActivity home = fixture.open(MainActivity.class);
        select(home, R.id.nav_termofuse);
        assertNotNull(HomeFixture.started(home, WebActivity.class));
        select(home, R.id.nav_import_profile);
        // This home screen opens ProfileActivity for a profile import, where MainActivityFree used
        // request code 4597.
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
