/*
 * Robolectric tests of the OpenVPN home, MainActivity with its HomeFragment, run against the
 * StubBackend server and the OpenVPNService, VpnStatus and ShadowVpnService hooks. Tests click
 * real views and then poll with waitUntil. Each poll drains the main looper and sleeps, because
 * backend replies come from other threads, and the wait fails after 10 seconds. setUp clears the
 * shared singletons and sets the ping settings so that session and ping reports finish quickly.
 * tearDown destroys the activity and returns VPN status to not connected. The started-activity
 * helpers consume the shadow's intent queue as they read it.
 */
package openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.core.activity.ProxyActivity;
import com.fast.vpn.activity.analytic.UserConnectedActivity;
import com.fast.vpn.activity.analytic.UserDisconnectActivity;
import com.fast.vpn.activity.home.HomeFragment;
import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.profile.ProfileActivity;
import com.fast.vpn.data.BaseService;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.AppInfoModel;
import com.fast.vpn.model.ServerModel;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.InterstitialAdManager;
import app.ads.PingManager;
import app.ads.PrefsHelper;
import app.ads.RewardedAdManager;
import app.ads.SessionManager;
import backend.BackendServer;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;
import testutil.StubBackend;

/** The OpenVPN home (MainActivity + HomeFragment) against stubs/backend and the OpenVPN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenVpnHomeTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // lastConfig holds the config OpenVPNService was last started with; tests read null as
        // meaning no connect happened.
        OpenVPNService.lastConfig = null;
        // The VPN permission is granted unless a test says otherwise.
        ShadowVpnService.setPrepareResult(null);
        PrefsHelper.putString("PREF_DOMAIN_LAST", server.url());
        // The client, session, ping and ad singletons are cleared, so state from another test
        // cannot carry over.
        BaseService.instance = null;
        SessionManager.instance = null;
        PingManager.instance = null;
        RewardedAdManager.instance = null;
        InterstitialAdManager.instance = null;
        ItemAppSetting.resetValues();
        ItemAppSetting settings = ItemAppSetting.getInstance();
        // Ping reports are on, aimed at localhost, with one packet before and one after and no
        // interval, so they post within the polling time.
        settings.ping = 1;
        settings.pingAddress = "127.0.0.1";
        settings.beforePacketTotal = 1;
        settings.afterPacketTotal = 1;
        settings.afterPingInterval = 0;
    }

    @After
    public void tearDown() {
        // Runs the click debounce's pending re-enable, which is static across tests.
        idle();
        // The activity is destroyed, so its fragment and callbacks stop before the next test.
        if (controller != null) controller.pause().stop().destroy();
        // VpnStatus is shared, so it is reset to not connected for the next test.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        OpenVPNService.lastConfig = null;
        ShadowVpnService.setPrepareResult(null);
        AdRequest.testFill = false;
        StubBackend.stop();
    }

    // ---- user flows

    @Test
    public void homeOpensWithTheOpenVpnList() {
        startHome();
        // The list loaded from the server fills the activity's servers.
        assertFalse(activity.servers.isEmpty());
        // Until something is tapped, the first server is the selection.
        assertEquals(home.serverList.get(0), home.selectedServer);
        assertEquals(home.selectedServer.getCountryName(), activity.tvCountry.getText().toString());
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
        // Loading also caches the list under LIST_SERVER, the key ServerClickListener reads back.
        assertFalse(PrefsHelper.getString("LIST_SERVER", "").isEmpty());
        // The OpenVPN tab text is drawn in white on this home.
        assertEquals(activity.getColor(R.color.white), ((android.widget.TextView) home.rootView.findViewById(R.id.tvOpenVPN)).getCurrentTextColor());
    }

    @Test
    public void connectAsksPermissionThenConnectsWithTheDetailAndReportsSessionAndPings() {
        startHome();
        // A non-null prepare result means the VPN permission is still needed, so the click asks
        // for it instead of connecting.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        home.imgState.performClick();
        Intent permission = startedForResult("android.net.vpn.PREPARE");
        // Nothing connects before the permission is answered.
        assertNull(OpenVPNService.lastConfig);
        // Cleared before the answer, so the connect that follows the result sees the permission as
        // granted.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);

        awaitConnected();
        // The detail request names the id of the selected server.
        assertTrue(server.posts("server/getServerDetailV1").get(0).contains("\"id\":" + home.selectedServer.getId()));
        assertNotNull(OpenVPNService.lastConfig);
        // The service is started with the credentials from the detail reply.
        assertEquals("stubuser:stubpass", OpenVPNService.lastUserName + ":" + OpenVPNService.lastPassword);
        assertEquals(text(R.string.connect_state_connected), home.tvConnectState.getText().toString());
        // Session and ping reports are posted after connecting, from other threads.
        waitUntil(() -> !server.posts("server/insertSession").isEmpty() && !server.posts("server/insertPing").isEmpty());
        // The first session post carries connectedTime.
        assertTrue(server.posts("server/insertSession").get(0).contains("\"connectedTime\""));
        // The session is also kept under PREF_LAST_SESSION.
        assertFalse(PrefsHelper.getString("PREF_LAST_SESSION", "").isEmpty());
        // The connected report opens after the reports are sent, so the started queue is polled.
        waitUntil(() -> started(UserConnectedActivity.class) != null);
    }

    @Test
    public void disconnectEndsTheSessionAndOpensTheReportWithTimeAndTraffic() {
        startHome();
        connectNow();
        // Waits for the opening session post, so that the closing post is the second one.
        waitUntil(() -> server.posts("server/insertSession").size() == 1);
        // 2048 bytes down and 1024 up; the download label shows 2048 / 1024 = 2.0 KB.
        VpnStatus.updateByteCount(2048, 1024);
        idle();
        assertEquals("2.0 KB", home.tvDownloadTraffic.getText().toString());

        // Tapping while connected opens a confirmation dialog, and tvDisconnect confirms it.
        home.imgState.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisconnect).performClick();
        waitUntil(() -> server.posts("server/insertSession").size() == 2);
        String ended = server.posts("server/insertSession").get(1);
        // The closing session post has a non-zero endTime and carries the download total.
        assertFalse(ended.contains("\"endTime\":0"));
        assertTrue(ended.contains("\"totalDownload\":2048"));
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
        // The report is started only after the clock advances one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent report = started(UserDisconnectActivity.class);
        assertNotNull(report);
        // Traffic is down plus up: 2048 + 1024 = 3072 bytes, shown as 3.0 KB.
        assertEquals("3.0 KB", report.getStringExtra("Traffic"));
    }

    @Test
    public void afterPingStoppedByTheDisconnectAveragesOnlyItsOwnRun() {
        // Two after-pings a minute apart, so the disconnect arrives while the run is still going.
        ItemAppSetting.getInstance().afterPacketTotal = 2;
        ItemAppSetting.getInstance().afterPingInterval = 60000;
        // What an earlier session's after-ping left on the shared manager.
        PingManager.getInstance().totalPingTime = 60000;
        startHome();
        connectNow();
        // Waits until the after-ping run has begun.
        waitUntil(() -> PingManager.getInstance().pingModel != null && PingManager.getInstance().pingModel.getAfter() != null);
        home.imgState.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisconnect).performClick();
        waitUntil(() -> !server.posts("server/insertPing").isEmpty());
        JsonObject after = JsonParser.parseString(server.posts("server/insertPing").get(0)).getAsJsonObject().getAsJsonObject("after");
        // Under one second, so the 60000 left on the manager was not averaged in; only this run's
        // localhost pings count.
        assertTrue(after.get("avgTime").getAsLong() < 1000);
    }

    @Test
    public void pickedProfileIsConnected() {
        startHome();
        // The profile button starts ProfileActivity for a result; startedForResult(null) picks the
        // intent that has a component.
        activity.tvMyProfile.performClick();
        Intent forProfile = startedForResult(null);
        assertEquals(ProfileActivity.class.getName(), forProfile.getComponent().getClassName());
        // The profile screen is built from that same intent, as the system would build it.
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class, forProfile).setup().get();
        // Row 1 of the profile list.
        clickRow(profiles.findViewById(R.id.recyclerViewProfile), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(profiles).getResultCode());
        Intent result = shadowOf(profiles).getResultIntent();
        // The pick comes back as a ServerModel under CONNECT_PROFILE.
        ServerModel picked = (ServerModel) result.getSerializableExtra("CONNECT_PROFILE");

        // Delivering the result to the home starts the connect to the picked profile.
        shadowOf(activity).receiveResult(forProfile, Activity.RESULT_OK, result);
        awaitConnected();
        // The home selects the picked profile, shows its country and asks for its detail.
        assertEquals(picked.getId(), home.selectedServer.getId());
        assertEquals(picked.getCountryName(), activity.tvCountry.getText().toString());
        assertTrue(server.posts("server/getServerDetailV1").get(0).contains("\"id\":" + picked.getId()));
    }

    @Test
    public void premiumProfileForAFreeUserOpensTheStoreAndConnectsNothing() {
        startHome();
        activity.tvMyProfile.performClick();
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class, startedForResult(null)).setup().get();
        // Index 2 is a premium profile; the assert below guards that assumption.
        ServerModel premium = profiles.profiles.get(2);
        assertTrue(premium.isPremium());
        clickRow(profiles.findViewById(R.id.recyclerViewProfile), 2);
        // The store opens through a market URI.
        assertTrue(shadowOf(profiles).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        // The profile screen stays open and sets no result, so the home receives nothing.
        assertFalse(profiles.isFinishing());
        assertNull(shadowOf(profiles).getResultIntent());
        idle();
        // After the looper drains, still no config and still disconnected.
        assertNull(OpenVPNService.lastConfig);
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
    }

    @Test
    public void perAppModeIsStoredAndTheSelectionKept() {
        // Two packages are registered with the shadow package manager, so the per-app screen lists
        // them.
        installApp("org.example.alpha", "Alpha");
        installApp("org.example.beta", "Beta");
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        AppInfoModel beta = app(proxy.apps, "org.example.beta");
        // Rows follow displayedApps, whose order can differ from apps, so the row index is looked
        // up there.
        clickRow(proxy.findViewById(R.id.recyclerViewApp), proxy.displayedApps.indexOf(beta));
        assertTrue(beta.isSelected());

        // proxyOn stores mode 1 and moves the selected app to the top of the list.
        proxy.findViewById(R.id.proxyOn).performClick();
        assertEquals(1, PrefsHelper.getInt("PREF_APP_VPN_MODE", 0));
        assertEquals(beta, proxy.displayedApps.get(0));
        // proxyOff stores mode 2, and the app shows as unselected.
        proxy.findViewById(R.id.proxyOff).performClick();
        assertEquals(2, PrefsHelper.getInt("PREF_APP_VPN_MODE", 0));
        assertFalse(beta.isSelected());
        // proxyBypass stores mode 3, and the earlier selection comes back, so it was kept across
        // the off mode.
        proxy.findViewById(R.id.proxyBypass).performClick();
        assertEquals(3, PrefsHelper.getInt("PREF_APP_VPN_MODE", 0));
        assertTrue(beta.isSelected());

        // An app is the same app whatever the case of its package name, and equals nothing else.
        AppInfoModel same = new AppInfoModel();
        same.setPackname("ORG.EXAMPLE.BETA");
        // The two compare equal ignoring case and hash alike, so the set keeps one.
        assertEquals(1, new HashSet<>(Arrays.asList(beta, same)).size());
        assertFalse(beta.equals(null));
        // A model without a package name does not equal one that has one.
        assertFalse(new AppInfoModel().equals(beta));
    }

    @Test
    public void rewardAdFailingToLoadLetsTheNextTapConnect() {
        // A value of 1 for HomeFragmentConnect makes the first connect tap offer a reward ad.
        ItemAppSetting.getInstance().mapRewardAds.put("HomeFragmentConnect", 1);
        startHome();
        home.imgState.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Watch with no ad fill: the load fails and the dialog closes.
        dialog.findViewById(R.id.tvWatch).performClick();
        idle();
        // No reward was granted and nothing connected.
        assertFalse(dialog.isShowing());
        assertFalse(home.rewardGranted);
        assertNull(OpenVPNService.lastConfig);
        assertFalse(VpnStatus.isVPNActive());
        // The offer is made once: the next tap connects without it.
        home.imgState.performClick();
        awaitConnected();
    }

    @Test
    public void rewardDeliveredThroughTheListenerGoesOnWithTheConnect() {
        // With ads filling, the reward ad loads.
        AdRequest.testFill = true;
        ItemAppSetting.getInstance().mapRewardAds.put("HomeFragmentConnect", 1);
        startHome();
        // The app's rewarded-ad manager has loaded its ad before the offer.
        RewardedAdManager.instance = new RewardedAdManager(activity);
        idle();
        home.imgState.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWatch).performClick();
        awaitConnected();
        // The reward is granted, rewardCounter is back to 0, and REWARDED_ADS counts one.
        assertTrue(home.rewardGranted);
        assertEquals(0, home.rewardCounter);
        assertEquals(1, PrefsHelper.getInt("REWARDED_ADS", 0));
    }

    // ---- edge cases

    @Test
    public void listCallFailingFallsBackToTheCacheFilteredAsTheLiveList() {
        startHome();
        // Two free servers come from the live list.
        assertEquals(2, home.allServers.size());
        controller.pause().stop().destroy();
        // The list call now fails, so the next start falls back to the cached LIST_SERVER.
        server.drop("server/getListServerV2");
        startHome();
        // Same count, and no premium server: the cache is filtered the same way as the live list.
        assertEquals(2, home.allServers.size());
        for (ServerModel free : home.allServers) assertFalse(free.isPremium());
    }

    @Test
    public void serverRowTapSelectsAndConnectsIt() {
        startHome();
        // Row 1 rather than the default row 0, so the selection visibly changes before the
        // connect.
        clickRow(activity.recyclerViewServer, 1);
        ServerModel tapped = activity.servers.get(1);
        assertTrue(tapped.isSelect());
        assertEquals(tapped, home.selectedServer);
        awaitConnected();
    }

    @Test
    public void wireGuardTabIsRefusedWhileConnectedAndSwitchesOtherwise() {
        startHome();
        connectNow();
        View tab = home.rootView.findViewById(R.id.tvWireGuard);
        tab.performClick();
        // While connected, the tab only shows a toast and the activity stays open.
        assertEquals(text(R.string.warning_disconnect_vpn), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Once the status is set to not connected, the same tab finishes the activity and starts
        // MainActivityFree.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        idle();
        tab.performClick();
        assertTrue(activity.isFinishing());
        assertNotNull(started(MainActivityFree.class));
    }

    @Test
    public void refusedPermissionLeavesTheHomeDisconnected() {
        startHome();
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        home.imgState.performClick();
        // The permission request is answered with cancel.
        shadowOf(activity).receiveResult(startedForResult("android.net.vpn.PREPARE"), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
        // No detail request and no config: the connect stopped at the permission.
        assertTrue(server.posts("server/getServerDetailV1").isEmpty());
        assertNull(OpenVPNService.lastConfig);
    }

    @Test
    public void proxyModeFrameOpensThePerAppScreen() {
        startHome();
        // The proxy mode frame opens the per-app screen.
        home.fmProxyMode.performClick();
        assertNotNull(started(ProxyActivity.class));
    }

    // ---- helpers

    private void startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = activity.homeFragment;
        // The server list loads in the background, so setup returns before a server is selected.
        waitUntil(() -> home.selectedServer != null);
    }

    private void connectNow() {
        home.imgState.performClick();
        awaitConnected();
    }

    private void awaitConnected() {
        // First the service is active while the fragment is still connecting. The clock then
        // advances one second for the delayed state change, and after that the fragment reports
        // connected.
        waitUntil(() -> VpnStatus.isVPNActive() && home.connecting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> home.connected);
    }

    private Intent started(Class<?> type) {
        Intent intent;
        // Consumes intents until one matches, so intents skipped on the way are lost to later
        // calls; returns null once the queue is empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    /** The next intent started for result with this action (null: with a component), skipping the others. */
    private Intent startedForResult(String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // The same consuming walk over activities started for a result; throws once none is left.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            if (action == null ? intent.getComponent() != null : action.equals(intent.getAction())) return intent;
        }
        throw new AssertionError("not started: " + action);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Measured and laid out at 1000 by 2000 so the list binds its rows; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static AppInfoModel app(List<AppInfoModel> apps, String packageName) {
        // An exact, case-sensitive match, unlike AppInfoModel's equals.
        for (AppInfoModel model : apps) if (model.getPackname().equals(packageName)) return model;
        throw new AssertionError(packageName);
    }

    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the app a label without a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Polls about every 20 ms, draining the looper each time, and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
