/*
 * Checks the secondary activities one at a time with Robolectric: WebActivity loading a page,
 * UserPrivacyActivity, ReconnectActivity clearing notifications, and UpdateActivity's buttons in
 * normal and forced modes. ItemAppSetting is a shared singleton, so it is reset before each test
 * and no test's update settings reach the next. A click that finishes an activity may post work,
 * so those tests idle the main looper before checking isFinishing.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fast.vpn.activity.home.ReconnectActivity;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.activity.user.privacy.UserPrivacyActivity;
import com.fast.vpn.activity.web.WebActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.util.NotificationReconnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** The secondary screens: web page, privacy acceptance, reconnect target and update prompt. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the shared settings a previous test may have changed.
        ItemAppSetting.resetValues();
    }

    @Test
    public void webActivityLoadsUrlAndHidesBarWhenPageFinishes() {
        UserPrivacyActivity caller = Robolectric.buildActivity(UserPrivacyActivity.class).setup().get();
        // The intent is built by WebActivity.start and captured from the caller, so the screen
        // gets the same extras the app would send.
        WebActivity.start(caller, "FAQ", "https://example.org/faq.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("FAQ", web.tvTitle.getText().toString());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.org/faq.html", shadowOf(web.webView).getLastLoadedUrl());
        // The loading bar stays visible until onPageFinished runs; calling it directly on the
        // registered client hides the bar.
        assertEquals(View.VISIBLE, web.loading.getVisibility());
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "https://example.org/faq.html");
        assertEquals(View.GONE, web.loading.getVisibility());

        web.imgBack.performClick();
        // The finish from the back click shows only after the posted work runs.
        HomeFixture.idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void privacyScreenSwallowsBackAndClosesOnAccept() {
        UserPrivacyActivity privacy = Robolectric.buildActivity(UserPrivacyActivity.class).setup().get();
        // Back does nothing on this screen; only the accept button finishes it.
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());
        privacy.findViewById(R.id.tvAccept).performClick();
        HomeFixture.idle();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void reconnectScreenClearsNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification.Builder(app, "fast_Vpn").setSmallIcon(R.drawable.ic_status_bar).build();
        // One notification uses the reconnect id and one uses another id. Opening the screen
        // clears both, not just its own.
        manager.notify(NotificationReconnect.NOTIFICATION_ID, n);
        manager.notify(7, n);
        Robolectric.buildActivity(ReconnectActivity.class).setup();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void updateScreenButtons() {
        ItemAppSetting.getInstance().androidMarket = "org.example.vpn";
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        update.tvUpdate.performClick();
        assertEquals("market://details?id=org.example.vpn", shadowOf(update).getNextStartedActivity().getDataString());
        update.tvContact.performClick();
        // The contact button starts a chooser. The email intent sits inside EXTRA_INTENT, typed
        // message/rfc822 and addressed to email_contact.
        Intent email = shadowOf(update).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(app.getString(R.string.email_contact), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Without a forced update, the ask-me-later button is shown and finishes the screen.
        assertEquals(View.VISIBLE, update.tvAskMeLater.getVisibility());
        update.tvAskMeLater.performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateOpensFromAnyScreenAndCannotBeLeft() {
        // With androidForceUpdate at 29, opening any screen, here the privacy one, starts
        // UpdateActivity. That screen then hides the later button and ignores back.
        ItemAppSetting.getInstance().androidForceUpdate = 29;
        UserPrivacyActivity any = Robolectric.buildActivity(UserPrivacyActivity.class).setup().get();
        assertEquals(UpdateActivity.class.getName(), shadowOf(any).getNextStartedActivity().getComponent().getClassName());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals(View.GONE, update.tvAskMeLater.getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());
    }
}
