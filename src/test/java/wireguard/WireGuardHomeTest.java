/*
 * Runs the WireGuard home end to end under Robolectric against a local stub backend. The splash
 * loads the settings and opens MainActivityFree. Each test then opens the home and drives clicks.
 * It checks the server list, the tunnel state GoBackend reports, the session posts the backend
 * records, and the dialogs, toasts and started screens. The app works on background threads and
 * wall time, so most checks go through await, which idles the main looper and polls until a value
 * appears. The helpers share the controller, activity and home fields that openHome sets.
 */
package wireguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.SplashActivity;
import com.fast.vpn.activity.analytic.UserConnectedActivity;
import com.fast.vpn.activity.analytic.UserDisconnectActivity;
import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.data.BaseService;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.WireGuardModel;
import com.google.gson.Gson;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import app.ads.InterstitialAdManager;
import app.ads.PrefsHelper;
import app.ads.WireGuardSessionManager;
import backend.BackendServer;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;
import testutil.StubBackend;
import vpntunnel.TunnelManager;

/** The WireGuard home (MainActivityFree + HomeFragmentFree) against stubs/backend and the GoBackend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WireGuardHomeTest {
    /**
     * The backend path where sessions are posted. The number of posts counts sessions started and
     * ended: one after connecting, a second after disconnecting.
     */
    private static final String WG_SESSION = "server/insertSessionWireGuard";
    private BackendServer server;
    /**
     * Kept so tearDown and openHomeFromCache can pause, stop and destroy the opened activity.
     */
    private ActivityController<MainActivityFree> controller;
    private MainActivityFree activity;
    private HomeFragmentFree home;

    @Before
    public void setUp() throws Exception {
        // Also sends outside hosts (the race's probes) to a closed loopback port.
        server = StubBackend.start();
        // These singletons outlive a test, so they are nulled to make each test build new ones
        // against its own backend.
        BaseService.instance = null;
        WireGuardSessionManager.instance = null;
        TunnelManager.instance = null;
        InterstitialAdManager.instance = null;
        // A null prepare result means the VPN permission is already granted, so connecting starts
        // no permission screen.
        ShadowVpnService.setPrepareResult(null);
        // The splash fetches the settings (voucher code included) and opens the WireGuard home.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> {
            // Advances 200 ms of main-looper time per poll until the splash has started
            // MainActivityFree.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return started(splash, MainActivityFree.class);
        });
        assertNotNull(next);
    }

    @After
    public void tearDown() {
        // Runs ButterKnife's posted re-enable of clicks, which is static and would drop the next test's first tap.
        idle();
        // Closed only if a test opened one.
        if (controller != null) controller.pause().stop().destroy();
        // Resets the GoBackend service state the tunnel tests change.
        GoBackend.VpnService.reset();
        StubBackend.stop();
    }

    // ---- user flows

    @Test
    public void homeOpensWithTheDeduplicatedListAndTheFirstServerSelected() {
        openHome();
        // The first list request asks for offset 0, limit 120 and type 0.
        String request = server.posts("server/getListServerWireGuardV4").get(0);
        assertTrue(request.contains("\"limit\":120") && request.contains("\"offset\":0") && request.contains("\"type\":0"));
        // 101 us, 102 us, 103 de free (104/105 premium are filtered): one row per group.
        assertEquals(2, activity.servers.size());
        assertEquals("us", activity.servers.get(0).getGroup());
        assertEquals("de", activity.servers.get(1).getGroup());
        // serverList keeps all three free servers, while the panel shows one row per group.
        assertEquals(3, home.serverList.size());
        // The first server in the list is selected by default.
        assertEquals(home.serverList.get(0), home.selectedServer);
        assertEquals("United States", activity.tvCountry.getText().toString());
        // Quality 8 is below 9: the fourth icon.
        assertEquals(R.drawable.ic_quality_4, shadowOf(activity.imgQuality.getDrawable()).getCreatedFromResId());
        await(() -> home.adView.getVisibility() == View.GONE ? "" : null);
        assertEquals("Your network is not secure", home.tvTime.getText().toString());
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
    }

    @Test
    public void connectAsksPermissionBringsTheTunnelUpAndReportsTheSession() throws Exception {
        openHome();
        // A non-null prepare result makes the connect click start the permission activity for a
        // result instead of connecting.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        home.imgState.performClick();
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(home.isVpnConnected());
        // Cleared before the result arrives, so the next prepare reports the permission granted
        // and the tunnel can come up.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);

        awaitConnected();
        assertEquals(Tunnel.State.UP, home.backend.getState(TunnelManager.getInstance().getTunnel()));
        // The session post names the selected server's group and carries a nonzero connectedTime.
        String session = await(() -> last(WG_SESSION));
        assertTrue(session.contains("\"group\":\"us\""));
        assertFalse(session.contains("\"connectedTime\":0"));
        assertEquals(text(R.string.connect_state_connected), home.tvConnectState.getText().toString());
        assertNotNull(await(() -> started(activity, UserConnectedActivity.class)));
    }

    @Test
    public void whileConnectedTimeAndTrafficRefreshAndTheOpenVpnTabIsRefused() throws Exception {
        openHome();
        connectNow();
        ((GoBackend) home.backend).addTraffic(3 * 1024, 1024);
        // The timer runs on wall time, as does the app's clock.
        Thread.sleep(1200);
        // After the real sleep, the timer must read between 1 and 9 seconds.
        await(() -> home.tvTime.getText().toString().matches("00:00:0[1-9]") ? "" : null);
        assertEquals("3.0 KB", home.tvDownloadTraffic.getText().toString());
        assertEquals("1.0 KB", home.tvUploadTraffic.getText().toString());

        // While connected, switching to the OpenVPN tab only shows a warning toast and keeps the
        // activity open.
        home.tvOpenVPN.performClick();
        assertEquals(text(R.string.warning_disconnect_vpn), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disconnectSendsTheEndedSessionAndOpensTheReport() throws Exception {
        openHome();
        connectNow();
        ((GoBackend) home.backend).addTraffic(2048, 1024);
        Thread.sleep(1200);
        await(() -> WireGuardSessionManager.getInstance().getTotalTraffic() == 3072 ? "" : null);

        // Tapping the state button while connected opens a confirmation dialog, and its disconnect
        // button ends the session.
        home.imgState.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisconnect).performClick();
        // The ended session is the second post, after the one sent on connect, and its endTime is
        // set.
        String ended = await(() -> server.posts(WG_SESSION).size() == 2 ? last(WG_SESSION) : null);
        assertFalse(ended.contains("\"endTime\":0"));
        assertFalse(home.isVpnConnected());
        // The report screen starts only after main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent report = started(activity, UserDisconnectActivity.class);
        assertNotNull(report);
        UserDisconnectActivity screen = Robolectric.buildActivity(UserDisconnectActivity.class, report).setup().get();
        assertEquals("United States", textOf(screen, R.id.tvCountry));
        assertEquals("127.0.0.1", textOf(screen, R.id.tvIPAddress));
        assertTrue(textOf(screen, R.id.tvDuration).matches("00:00:0[1-9]"));
        assertEquals("3.0 KB", textOf(screen, R.id.tvTraffic));
    }

    @Test
    public void pickingAFreeServerInThePanelSelectsAndConnectsIt() {
        openHome();
        // Row 1 is the de group. Tapping a free row selects it, changes the country shown and
        // connects to it.
        clickRow(1);
        assertTrue(activity.servers.get(1).isSelect());
        assertEquals("de", home.selectedServer.getGroup());
        assertEquals("Germany", activity.tvCountry.getText().toString());
        awaitConnected();
        assertTrue(await(() -> last(WG_SESSION)).contains("\"group\":\"de\""));
    }

    @Test
    public void raceWithoutAnswerDropsTheServerAndOffersTheNext() {
        openHome();
        // A 500 from ipInfo leaves the race with no answer. The first server is dropped, the list
        // goes from 3 to 2, and server 102 is selected next.
        server.respond("appsetting/ipInfo", 500, null);
        home.imgState.performClick();
        awaitRaceEnd();
        assertEquals(2, home.serverList.size());
        assertEquals(102, home.selectedServer.getId());
        assertEquals(text(R.string.connect_error_dialog_msg), messageOf(awaitDialog()));
    }

    @Test
    public void lastServerFailingShowsTheNoServerDialog() {
        openHome();
        // Only the first server remains, so its failure empties the list and the no-server dialog
        // names its country.
        home.serverList.subList(1, home.serverList.size()).clear();
        server.respond("appsetting/ipInfo", 500, null);
        home.imgState.performClick();
        awaitRaceEnd();
        assertTrue(home.serverList.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_msg_dialog, "United States"), messageOf(awaitDialog()));
    }

    @Test
    public void keyThatDoesNotDecryptShowsSessionExpired() {
        openHome();
        // The backend's voucher code changes after the app read its settings: the key no longer decrypts.
        server.setSetting("voucherCode", "e");
        home.imgState.performClick();
        assertEquals(text(R.string.session_expired_msg), messageOf(awaitDialog()));
        assertFalse(home.isVpnConnected());
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
    }

    // ---- edge cases

    @Test
    public void listAndDetailCallsRetryThenFallBackToTheCacheAndTheRetryDialog() {
        openHomeFromCache();
        // One try plus one retry, then the cached list, filtered as the live one: free servers only.
        assertEquals(3, server.posts("server/getListServerWireGuardV4").size());
        assertEquals(2, activity.servers.size());
        // allServers holds the three free servers taken from the cache.
        assertEquals(3, home.allServers.size());
        for (ServerModel free : home.allServers) assertFalse(free.isPremium());
        // A server with no country code is not premium either.
        assertFalse(new ServerModel().isPremium());

        // With the detail call dropped by the stub, the connect attempt ends in the Retry dialog.
        server.drop("server/getServerWireGuardDetail");
        home.imgState.performClick();
        // One try plus two retries, then the Retry dialog.
        Dialog retry = awaitDialog();
        assertEquals(3, server.posts("server/getServerWireGuardDetail").size());
        assertEquals("Retry?", ((TextView) retry.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The connect button is enabled again so the user can try once more.
        assertTrue(home.imgState.isEnabled());
    }

    @Test
    public void premiumServerForAFreeUserOpensTheStore() {
        openHome();
        // A list that holds a premium server, handed to the home as the presenter does.
        ServerModel premium = new Gson().fromJson(new Gson().toJson(home.allServers.get(0)), ServerModel.class);
        premium.setId(104);
        premium.setGroup("jp");
        premium.setPremium(1);
        premium.setSelect(false);
        List<ServerModel> list = new ArrayList<>(home.allServers);
        list.add(premium);
        // Passed in as a cached list, the premium server becomes the third row.
        home.onServerListCached(true, list);
        assertEquals(premium, activity.servers.get(2));

        // A free user tapping it gets a market link, and the selection stays on server 101.
        clickRow(2);
        Intent store = await(() -> shadowOf(activity).getNextStartedActivity());
        assertTrue(store.getData().toString().startsWith("market://details?id="));
        assertFalse(premium.isSelect());
        assertEquals(101, home.selectedServer.getId());
    }

    @Test
    public void tunnelConfigThatDoesNotParseEndsTheAttemptAndSaysSo() {
        openHome();
        // Puts the home in its connecting state first, so the failure has an attempt to end.
        home.showConnecting();
        WireGuardModel model = new WireGuardModel();
        // This address does not parse, so building the tunnel config fails and the error toast is
        // shown.
        model.setAddress(Collections.singletonList("not an address"));
        model.setDns(Collections.singletonList("10.8.0.1"));
        model.setAllowedIp(Collections.singletonList("0.0.0.0/0"));
        home.connectTunnel(model);
        await(() -> text(R.string.connect_error_dialog_title).equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
        assertEquals(text(R.string.connect_state_disconnected), home.tvConnectState.getText().toString());
        assertFalse(home.isVpnConnected());
    }

    @Test
    public void raceTakesOnlyTheFirstAnswer() {
        openHome();
        connectNow();
        await(() -> last(WG_SESSION));
        // Twenty seconds of main-looper time pass; later race answers must not post another
        // session or shrink the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, server.posts(WG_SESSION).size());
        assertTrue(home.isVpnConnected());
        assertEquals(3, home.serverList.size());
    }

    // ---- helpers

    private void openHome() {
        // setup creates, starts and resumes the activity; the test then waits until the home has
        // selected a server.
        controller = Robolectric.buildActivity(MainActivityFree.class).setup();
        activity = controller.get();
        home = activity.homeFragment;
        await(() -> home.selectedServer);
    }

    /** The list is fetched and cached once; the home opened again finds the list call failing. */
    private void openHomeFromCache() {
        openHome();
        // The first opening cached the full list, premium servers included, under
        // LIST_SERVER_WIREGUARD.
        assertTrue(PrefsHelper.getString("LIST_SERVER_WIREGUARD", "").contains("\"premium\":1"));
        // The first activity is destroyed before the second one opens.
        controller.pause().stop().destroy();
        server.drop("server/getListServerWireGuardV4");
        openHome();
    }

    private void connectNow() {
        home.imgState.performClick();
        awaitConnected();
    }

    private void awaitConnected() {
        // Waits for connecting, lets one second of main-looper time pass for the race to answer,
        // then waits for connected.
        await(() -> home.connecting ? "" : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> home.connected ? "" : null);
    }

    /** The tunnel comes up, the race answers null, and the tunnel goes down again. */
    private void awaitRaceEnd() {
        await(() -> home.connecting ? "" : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !home.connecting && !home.isVpnConnected() ? "" : null);
    }

    private void clickRow(int position) {
        RecyclerView list = activity.recyclerViewServer;
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lnlServer).performClick();
        // Runs the posted click handling before the test checks the selection.
        idle();
    }

    private String last(String path) {
        // Returns the last body posted to the path, or null so that await keeps polling.
        int size = server.posts(path).size();
        return size == 0 ? null : server.posts(path).get(size - 1);
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Pops started intents until one targets the given class. Intents popped before it are
        // discarded, so each call uses up the started queue.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    /** The latest app dialog (not the list's loading indicator) once it shows. */
    private static Dialog awaitDialog() {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing AppCompat AlertDialog counts, which passes over the list's loading
            // dialog.
            return dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing() ? dialog : null;
        });
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(Supplier<T> value) {
        // Up to 500 tries 20 ms apart, about ten seconds plus idling time, before failing. A null
        // result means not yet, so callers return an empty string once a condition holds.
        for (int i = 0; i < 500; i++) {
            idle();
            T result = value.get();
            if (result != null) return result;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        // Never reached, because fail throws; it only satisfies the compiler.
        return null;
    }
}
