/*
 * Starts SplashActivity under Robolectric against the StubBackend server and checks where it goes:
 * which home it starts, which domains it tries in which order, which dialogs it shows and what IP
 * lookup it stores. Server replies come from other threads, so await polls until a condition
 * holds. Each poll advances the main looper and sleeps, and the wait gives up after 30 seconds.
 * Domains are steered through native-lib system properties and closedUrl. tearDown clears stored
 * settings, fetched remote config and any running tunnel, so each test starts alike.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.SplashActivity;
import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.FirebaseRemoteConfigUtils;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ItemDomain;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.InterstitialAdManager;
import app.ads.PrefsHelper;
import app.diagnostics.CrashlyticsHelper;
import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;
import backend.BackendServer;
import de.blinkt.openvpn.core.OpenVPNService;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;
import testutil.StubBackend;

/** SplashActivity against stubs/backend: settings, the domain fallback chain, the IP lookup, the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private BackendServer server;
    private SplashActivity splash;
    /**
     * Read by splashDialog before setup, so that the splash starts with no active network.
     */
    private boolean offline;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // Dropped so that an interstitial loaded in an earlier test cannot affect the splash.
        InterstitialAdManager.instance = null;
    }

    @After
    public void tearDown() {
        // Stops any tunnel a test started; a running tunnel would make later splashes skip the
        // settings request.
        OpenVPNService.stopVpn();
        // A zero-length idle runs only the tasks already due, such as the work the stop posted.
        idle(0);
        // Stored settings, fetched remote config values and ItemAppSetting's values are all reset,
        // so one test's settings do not shape the next test.
        PrefsHelper.putString("PREF_APP_SETTING", "");
        FirebaseRemoteConfig.fetchedValues.clear();
        FirebaseRemoteConfigUtils.getInstance().fetchAndActivate();
        ItemAppSetting.resetValues();
        StubBackend.stop();
    }

    @Test
    public void settingsProtocolPicksTheHomeScreen() {
        // With default settings the free home opens. Only protocolType changes before the second
        // run, and protocolType 2 opens MainActivity.
        assertEquals(MainActivityFree.class.getName(), runSplash().getComponent().getClassName());
        server.setSetting("protocolType", 2);
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        // The splash finishes itself after starting the home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void runningTunnelSkipsTheSettingsRequest() {
        // The tunnel is started before the splash exists, so the splash sees it while starting.
        OpenVPNService.startVpn(RuntimeEnvironment.getApplication(), "client", "u", "p");
        idle(0);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No await is needed: with a tunnel up, MainActivity is started during setup.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The settings request never reached the server.
        assertTrue(server.posts("appsetting/getAppSettingVpn").isEmpty());
    }

    @Test
    public void failedDomainsAreTriedInOrderAndSentToTheNextOne() throws Exception {
        // A port that was free a moment ago and is now closed, so connections to it are refused.
        String closed = closedUrl();
        // The first built-in domain now points at the closed port.
        System.setProperty("native-lib.domain1", closed);
        runSplash();
        // The mirror is the first domain CrashlyticsHelper returns for this splash.
        String mirror = CrashlyticsHelper.getDomains(splash).get(0).getDomain();
        List<String> failed = new ArrayList<>();
        for (ItemDomain d : FastVpnApplication.instance.domains) failed.add(d.getDomain());
        // Failures are recorded in the order they were tried: the fixed backend domain, then the
        // mirror, then the closed domain1. The stub server answers after them.
        assertEquals(Arrays.asList("https://backend.example", mirror, closed), failed);
        List<String> bodies = server.posts("appsetting/getAppSettingVpn");
        // The last settings request carries the closed domain in its body, so each request reports
        // the domains that failed before it.
        assertTrue(bodies.get(bodies.size() - 1).contains(closed));
        // The domain that finally answered is stored as the last working one.
        assertEquals(server.url(), PrefsHelper.getString("PREF_DOMAIN_LAST", ""));
    }

    @Test
    public void remoteConfigDomainsReplaceTheBuiltInsAndTheCountryListLeads() throws Exception {
        String closed = closedUrl();
        // Remote config supplies one list domain, the stub server, and a "us" map entry that
        // points at a closed port.
        FirebaseRemoteConfig.fetchedValues.put("ItemSetting", "{\"listDomain\":[{\"domain\":\"" + server.url()
                + "\"}],\"mapDomain\":{\"us\":[{\"domain\":\"" + closed + "\"}]}}");
        // The stored lookup says US, so the "us" map entry is tried.
        PrefsHelper.putString("PREF_IP_LOCAL", "{\"query\":\"127.0.0.1\",\"countryCode\":\"US\"}");
        // domain1 is closed too, yet it does not appear among the failures below: the remote list
        // has replaced the built-ins.
        System.setProperty("native-lib.domain1", closedUrl());
        runSplash();
        String mirror = CrashlyticsHelper.getDomains(splash).get(0).getDomain();
        List<String> failed = new ArrayList<>();
        for (ItemDomain d : FastVpnApplication.instance.domains) failed.add(d.getDomain());
        // The country's domain is tried before the mirror.
        assertEquals(Arrays.asList("https://backend.example", closed, mirror), failed);
    }

    @Test
    public void noDomainLeftShowsTheSettingsErrorDialog() throws Exception {
        String closed = closedUrl();
        // Both built-in domains are closed, so every domain fails and the error dialog appears.
        System.setProperty("native-lib.domain1", closed);
        System.setProperty("native-lib.domain2", closed);
        AlertDialog dialog = splashDialog();
        assertEquals(splash.getString(R.string.error_dialog_title_cannot_setting_appsetting),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button opens UpdateActivity.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(UpdateActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A new splash shows the dialog again. Its positive button restarts the splash, which is
        // seen only after the looper advances 600 ms.
        click(splashDialog(), AlertDialog.BUTTON_POSITIVE);
        idle(600);
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkAsksBeforeRestarting() {
        // The next splashDialog call clears the active network before the splash starts.
        offline = true;
        click(splashDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The negative button finishes the splash, and no settings request was sent while offline.
        assertTrue(splash.isFinishing());
        assertTrue(server.posts("appsetting/getAppSettingVpn").isEmpty());

        click(splashDialog(), AlertDialog.BUTTON_POSITIVE);
        idle(600);
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ipLookupIsStoredOnceThenOnlyItsAddressFollows() {
        // The first run stores both the address and the country.
        server.setIpLookup("198.51.100.1", "US");
        runSplash();
        assertEquals("198.51.100.1 US", storedIp());

        // In the second run only the address follows the lookup; the country stays US from the
        // first stored lookup.
        server.setIpLookup("198.51.100.2", "DE");
        runSplash();
        assertEquals("198.51.100.2 US", storedIp());

        // With a tunnel up the stored address is kept.
        OpenVPNService.startVpn(splash, "client", "u", "p");
        idle(0);
        server.setIpLookup("198.51.100.3", "DE");
        // Lookups are counted first, so the new one can be detected.
        int lookups = server.posts("json").size();
        // A presenter with the proxy view asks the json endpoint for the local IP.
        new ServerPresenter(view()).loadLocalIp();
        // The request does reach the server, but with the tunnel up its answer is not stored.
        await(() -> server.posts("json").size() > lookups);
        // Lets any posted reply handling run before the check.
        idle(200);
        assertEquals("198.51.100.2 US", storedIp());

        // With ping reports on, the stored lookup is reused without a request.
        PrefsHelper.putString("PREF_APP_SETTING", "{\"ping\":1}");
        ItemAppSetting.resetValues();
        new ServerPresenter(view()).loadLocalIp();
        idle(200);
        // The count is still one above the earlier total, so this call sent no request.
        assertEquals(lookups + 1, server.posts("json").size());
    }

    /**
     * Builds a new splash and waits for the activity it starts; returning that intent also removes
     * it from the queue.
     */
    private Intent runSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private AlertDialog splashDialog() {
        // The current dialog is remembered, so a dialog left from an earlier splash is not taken
        // for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        if (offline) {
            // This must happen before setup, because the splash checks the network while starting.
            shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        splash = controller.setup().get();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        // idle(0) runs the work the click posted.
        dialog.getButton(button).performClick();
        idle(0);
    }

    private static String storedIp() {
        IpLocalModel ip = new Gson().fromJson(PrefsHelper.getString("PREF_IP_LOCAL", ""), IpLocalModel.class);
        return ip.getQuery() + " " + ip.getCountryCode();
    }

    private static ServerView view() {
        // A dynamic proxy: isAdded answers true so the presenter treats the view as attached, and
        // every other method returns null.
        return (ServerView) Proxy.newProxyInstance(ServerView.class.getClassLoader(), new Class<?>[]{ServerView.class},
                (proxy, method, args) -> method.getName().equals("isAdded") ? Boolean.TRUE : null);
    }

    private static String closedUrl() throws Exception {
        // Port 0 asks the system for a free port. try-with-resources closes the socket, so the
        // returned URL refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock and runs the tasks due within that span, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void await(BooleanSupplier done) {
        // Each poll advances the looper 100 ms and sleeps 10 ms, so that server threads progress.
        // The test fails once 30 seconds have passed without the condition.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
