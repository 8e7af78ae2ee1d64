/*
 * Drives the OpenVPN home screen. It loads the server list, selects the first entry, and connects
 * through a permission check, an optional reward dialog, a server detail request and
 * OpenVPNService.startVpn. Tunnel events from VpnStatus are posted to the UI thread and acted on
 * once per level through lastLevel. A connected level starts a SessionModel and a delayed
 * connectFastest check. The check's answer in onFastestServer either confirms the connection and
 * opens the connected screen behind an interstitial, or drops the failed server and offers the
 * next one. A disconnect stamps and saves the session and stops pinging.
 */
package com.fast.vpn.activity.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.core.activity.ProxyActivity;
import com.fast.vpn.activity.analytic.UserConnectedActivity;
import com.fast.vpn.activity.analytic.UserDisconnectActivity;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.data.server.ItemBaseRequest;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.TimeoutModel;
import com.fast.vpn.model.WireGuardModel;
import com.fast.vpn.view.SwitchViewConnect;
import com.stealthcopter.networktools.Ping;

import de.blinkt.openvpn.core.CertificateHelper;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.BannerAdHelper;
import app.ads.DeviceUtils;
import app.ads.DialogHelper;
import app.ads.InterstitialAdManager;
import app.ads.PingManager;
import app.ads.PingSessionListener;
import app.ads.PrefsHelper;
import app.ads.SessionManager;
import app.ads.VoucherHelper;
import app.diagnostics.CrashlyticsHelper;
import app.dialog.DisconnectDialog;
import app.dialog.FeedbackDialog;
import app.dialog.RewardDialog;
import app.vpn.server.PremiumServerListCallback;
import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;
import listeners.BannerAreaCallback;

/**
 * Home screen for the OpenVPN flow, the twin of HomeFragmentFree. It receives ServerPresenter
 * results as a ServerView and the tunnel's state and byte counts from VpnStatus; it registers for
 * both in onViewCreated and removes itself in onDestroy.
 */
public class HomeFragment extends TimerFragment implements ServerView, TimerFragment.TimerListener,
        VpnStatus.StateListener, VpnStatus.ByteCountListener {

    /**
     * The position in serverList of the server being tried; a failed connection check removes the
     * entry there.
     */
    public static final int DEFAULT_INDEX = 0;

    public TextView tvConnectState, tvTime, tvUploadTraffic, tvDownloadTraffic, tvCountry, tvLog, tvIp, tvNotification, tvProxyMode;
    public ImageView imgState, imgImage;
    public View viewState, lnlServer, rootView;
    public ProgressBar progressConnecting;
    public LinearLayout adView;
    public FrameLayout fmProxyMode;
    public SwitchCompat switchProxyMode;
    public SwitchViewConnect switchState;

    /**
     * Set in onAttach. updateState and updateByteCount drop their events while it is still null.
     */
    public MainActivity mainActivity;
    public ServerPresenter presenter;
    /**
     * Changed only through selectServer, and read by the connect button, the retries and the
     * failure dialogs.
     */
    public ServerModel selectedServer;
    /**
     * The servers still to try. A failed check removes its head, onServerList replaces it, and
     * onServerListCached refills it.
     */
    public List<ServerModel> serverList = new ArrayList<>();
    /**
     * The full result of the last load; only its size is read here, to allow the refresh in
     * onResume.
     */
    public List<ServerModel> allServers = new ArrayList<>();
    /**
     * True only after a connection check confirmed a server, and false again on disconnect; the
     * timer shows time only while it is set.
     */
    public boolean connected = false;
    /**
     * Set while the tunnel is up but not yet checked; connect taps on imgState show a wait toast
     * instead of acting.
     */
    public boolean connecting = false;
    /**
     * Epoch ms of the last connected level, and 0 while the tunnel is down; the timer and the
     * disconnect report read it.
     */
    public long lastConnectedTime = 0;
    /**
     * Totals for the tunnel from VpnStatus, set to 0 each time a tunnel comes up.
     */
    public long totalDownload = 0;
    public long totalUpload = 0;
    /**
     * The last tunnel level this screen acted on, so each state change is acted on once.
     */
    public ConnectionStatus lastLevel;
    /**
     * Reward dialogs offered since the last reward; HomeRewardCallback resets it.
     */
    public int rewardCounter = 0;
    /**
     * While false, and while rewardCounter is 0, a connect with a configured reward slot opens the
     * reward dialog instead of connecting.
     */
    public boolean rewardGranted = false;

    /**
     * The holder the reward dialog and the reward callback share to reach this screen.
     */
    public static class RewardDialogListener implements RewardDialog.RewardCallback {
        public final HomeFragment fragment;

        public RewardDialogListener(HomeFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other Activity would fail this cast.
        if (context instanceof Activity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter has to exist before fetchServers, which returns early without it.
        presenter = new ServerPresenter(this);
        fetchServers();

        VoucherHelper.setHtmlText(tvTime, getString(R.string.network_not_secure_msg));
        // OpenVPN is the selected tab here: the mirror of HomeFragmentFree.onVpnTypeChange.
        TextView tvOpenVPN = view.findViewById(R.id.tvOpenVPN), tvWireGuard = view.findViewById(R.id.tvWireGuard);
        tvOpenVPN.setTextColor(getResources().getColor(R.color.white));
        tvWireGuard.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvOpenVPN.setBackground(getResources().getDrawable(R.drawable.bg_protocol_fill_right));
        tvWireGuard.setBackground(getResources().getDrawable(R.drawable.bg_clear));

        // The banner type comes from the app settings for this screen, with 1 as the default.
        BannerAdHelper.showBanner(mainActivity, ItemAppSetting.getInstance().getMapBannerAds("HomeFragment", 1),
                adView, new BannerAreaCallback(adView));

        if (!DeviceUtils.isNetworkAvailable(mainActivity)) {
            Toast.makeText(mainActivity, getString(R.string.no_network_body), Toast.LENGTH_SHORT).show();
        }
        applyAndroidMsgVisibility();
        // Registers this fragment for timer ticks, so onTimerTick starts receiving calls.
        listener = this;

        // The level is taken before registering, so a state replayed on registration is not taken
        // for a new connect or disconnect.
        lastLevel = VpnStatus.isVPNActive() ? ConnectionStatus.LEVEL_CONNECTED : ConnectionStatus.LEVEL_NOTCONNECTED;
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
        // Reopening the screen with a tunnel already up shows it as connected and restores the
        // connected flag through a restore-mode check; no new session is started.
        if (isVpnConnected()) {
            showConnected();
            // isRestore=true makes onFastestServer only mark the state as connected.
            presenter.connectFastest(new TimeoutModel(), true);
        } else {
            showDisconnected();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed only after a first load succeeded.
        if (CrashlyticsHelper.shouldRefreshTtl() && allServers.size() > 0) {
            fetchServers();
        }
    }

    @Override
    public void onDestroy() {
        // The removals mirror the registrations in onViewCreated, so VpnStatus stops calling into
        // a fragment that has been destroyed.
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
        super.onDestroy();
    }

    public void onClick(View view) {
        // Ids not listed here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tvWireGuard:
                // Switching to the WireGuard screen is refused while a tunnel is up.
                if (isVpnConnected()) {
                    Toast.makeText(mainActivity, getString(R.string.warning_disconnect_vpn), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This activity finishes before the WireGuard home starts, so back does not return
                // to it.
                mainActivity.finish();
                startActivity(new Intent(mainActivity, MainActivityFree.class));
                break;
            case R.id.imgState:
                if (connecting) {
                    Toast.makeText(mainActivity, getString(R.string.wait_action_click), Toast.LENGTH_SHORT).show();
                } else {
                    connect("CONNECT_BUTTON", selectedServer);
                }
                break;
            case R.id.fmProxyMode:
                startActivity(new Intent(mainActivity, ProxyActivity.class));
                break;
            case R.id.tvNotification:
                startActivity(new Intent(mainActivity, UpdateActivity.class));
                break;
            case R.id.tvShare:
                CrashlyticsHelper.shareApp(mainActivity, "Home_Share");
                break;
            case R.id.tvFeedBack:
                new FeedbackDialog().showFeedbackDialog(mainActivity);
                break;
        }
    }

    /**
     * MainActivity calls this once the VPN permission was granted: the connect that asked for it
     * goes on with the selected server.
     */
    public void startVpn() {
        connect("CONNECT_BUTTON", selectedServer);
    }

    /**
     * MainActivity calls this when the VPN permission was refused.
     */
    public void setDisconnected() {
        showDisconnected();
    }

    /**
     * A profile picked in ProfileActivity becomes the selection and is connected at once; a tunnel
     * already up is taken down first.
     */
    public void connectMyProfile(ServerModel profile) {
        // Selecting the profile first makes it selectedServer, so a retry or a later failure
        // dialog uses it too.
        selectServer(profile);
        connect("CONNECT_PROFILE", profile);
    }

    /**
     * The permission check comes first, and the action then decides the path, compared ignoring
     * case. With a tunnel up, CONNECT_BUTTON asks to disconnect, while any other action restarts
     * the tunnel on the given server. With no tunnel, a valid server connects, possibly through
     * the reward dialog first.
     */
    public void connect(String action, ServerModel server) {
        // A non-null intent means the user must grant VPN permission; MainActivity hands the
        // answer (request 2111) back through startVpn or setDisconnected.
        Intent intent = VpnService.prepare(mainActivity);
        if (intent != null) {
            try {
                mainActivity.startActivityForResult(intent, 2111);
            } catch (ActivityNotFoundException ex) {
                ex.toString();
            }
            return;
        }

        if (isVpnConnected()) {
            if (action.equalsIgnoreCase("CONNECT_BUTTON")) {
                new DisconnectDialog(mainActivity).show(new DisconnectDialog.DisconnectDialogListener() {
                    @Override
                    public void onDisconnect(final AlertDialog dialog) {
                        dialog.dismiss();
                        // The interstitial type for the disconnect spot, with 1 as the default.
                        int type = ItemAppSetting.getInstance().getMapFullScreeAds("HomeFragmentDisconnect", 1);
                        final ServerModel server = selectedServer;
                        final long connectedAt = lastConnectedTime;
                        final long traffic = totalDownload + totalUpload;
                        // A false result means no ad is shown, so the report is scheduled and the
                        // tunnel stopped at once; otherwise both wait for the ad's close callback.
                        // Either way the report is posted before stopVpn runs.
                        if (!InterstitialAdManager.getInstance(mainActivity).showInterstitialByMode(type, new InterstitialAdManager.InterstitialCloseCallback() {
                            @Override
                            public void onResult(int result) {
                                postAfterDisconnect(server, connectedAt, traffic);
                                stopVpn();
                            }
                        })) {
                            postAfterDisconnect(server, connectedAt, traffic);
                            stopVpn();
                        }
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(int param) {
                    }
                });
            } else {
                // stopVpn only asks for the stop, so the new connect waits a second before going
                // on.
                stopVpn();
                if (validateServer(server)) {
                    showConnecting();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped if the screen went away during the delay.
                            if (isFragmentActive()) connectServer(server);
                        }
                    }, 1000);
                }
            }
        } else if (validateServer(server)) {
            // A rewarded-ad slot for this connect is offered once until a reward was granted; the
            // reward then goes on with the connect (applyReward), a later tap connects without it.
            if (!rewardGranted && rewardCounter == 0 && ItemAppSetting.getInstance().getMapRewardAds("HomeFragmentConnect", -1) != -1) {
                showRewardDialog();
            } else {
                connectServer(server);
            }
        }
    }

    /**
     * Takes the baseline ping, then asks for the server's OpenVPN detail (onServerDetail).
     */
    public final void connectServer(ServerModel server) {
        // The baseline ping is started before the tunnel, keyed by server type; its counterpart,
        // startAfterPing, runs in onFastestServer.
        PingManager.getInstance().startBeforePing(server.getType());
        fetchServerDetail(server);
    }

    public final void fetchServerDetail(ServerModel server) {
        showConnecting();
        // The button stays disabled until onServerDetail or onDetailError.
        server.setCertificate(CertificateHelper.getCertificate(mainActivity));
        imgState.setEnabled(false);
        presenter.loadServerDetail(server);
    }

    @Override
    public void onServerDetail(ServerModel serverModel) {
        imgState.setEnabled(true);
        // A null detail is handled like a failed request: the UI resets and a retry is offered.
        if (serverModel == null) {
            onDetailError(new ErrorModel());
            return;
        }
        // No network only triggers a warning. The connection attempt still proceeds.
        if (!DeviceUtils.isNetworkAvailable(mainActivity)) {
            Toast.makeText(mainActivity, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // The outcome comes back later through updateState, not from this call.
        OpenVPNService.startVpn(mainActivity, serverModel.getConfigData(), serverModel.getUserName(), serverModel.getPassword());
    }

    @Override
    public void onDetailError(ErrorModel errorModel) {
        showDisconnected();
        imgState.setEnabled(true);
        if (isFragmentActive()) {
            // The retry uses selectedServer, not the server whose detail failed; the two match
            // unless the selection changed in between.
            DialogHelper.showOkCancelDialog(mainActivity, "Retry?", errorModel.getMsg(), new DialogHelper.DialogCallback() {
                @Override
                public void onPositiveClick() {
                    fetchServerDetail(selectedServer);
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onNeutralClick() {
                }
            });
        }
    }

    /**
     * Returns before the tunnel is down; the result arrives through updateState.
     */
    public final void stopVpn() {
        OpenVPNService.stopVpn();
    }

    public final boolean isVpnConnected() {
        return VpnStatus.isVPNActive();
    }

    /**
     * Called by VpnStatus, possibly off the main thread; the work is posted to the UI thread.
     */
    @Override
    public void updateState(String state, String logmessage, int localizedResId, final ConnectionStatus level) {
        // Events that arrive before attach are dropped.
        if (mainActivity == null) return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw state text is shown on every call, even when the level repeats.
                if (tvLog != null) tvLog.setText(state);
                // For example, two connected updates in a row run onTunnelConnected once. Any
                // level other than connected or not connected shows the connecting state each time
                // it changes.
                if (level == lastLevel) return;
                lastLevel = level;
                if (level == ConnectionStatus.LEVEL_CONNECTED) {
                    onTunnelConnected();
                } else if (level == ConnectionStatus.LEVEL_NOTCONNECTED) {
                    onTunnelDisconnected();
                } else {
                    showConnecting();
                }
            }
        });
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        if (mainActivity == null) return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // in and out are totals for the tunnel, not deltas, so they overwrite the stored
                // values instead of adding to them.
                totalDownload = in;
                totalUpload = out;
                // The session counters update even while the screen is inactive, so the session
                // saved on disconnect holds the final totals.
                SessionModel session = SessionManager.getInstance().session;
                if (session != null) {
                    session.setTotalDownload(in);
                    session.setTotalUpload(out);
                }
                // Views are touched only while the fragment is active.
                if (!isFragmentActive()) return;
                tvDownloadTraffic.setText(OpenVPNService.humanReadableByteCount(in, false));
                tvUploadTraffic.setText(OpenVPNService.humanReadableByteCount(out, false));
            }
        });
    }

    /**
     * Starts the session of the selected server, then checks the connection a second later
     * (onFastestServer).
     */
    public final void onTunnelConnected() {
        SessionManager sessionManager = SessionManager.getInstance();
        // The selection at the moment the tunnel came up is used. A null selection throws inside
        // the try, the exception is recorded, and no new session is set.
        ServerModel server = selectedServer;
        try {
            IpLocalModel ipLocal;
            String ipLocalJson = PrefsHelper.getString("PREF_IP_LOCAL", "");
            if (!ipLocalJson.isEmpty()) {
                ipLocal = sessionManager.gson.fromJson(ipLocalJson, IpLocalModel.class);
            } else {
                ipLocal = new IpLocalModel();
                ipLocal.setQuery("0.0.0.0");
                ipLocal.setCountryCode(PrefsHelper.getString("PREF_CARRIER_COUNTRY_CODE", ""));
            }
            SessionModel session = new SessionModel();
            session.setType(server.getType());
            session.setUserIp(ipLocal.getQuery());
            // An empty country code gives an empty location.
            session.setUserLocation(ipLocal.getCountryCode().toLowerCase());
            session.setServerIp(server.getIp());
            session.setDeviceInfo(DeviceUtils.buildDiagnosticInfo(ipLocal.getQuery(), ipLocal.getCountryCode().toLowerCase()));
            session.setStartTime(System.currentTimeMillis());
            session.setSessionId(System.currentTimeMillis() + "_" + ipLocal.getQuery());
            session.setServerLocation(server.getCountryCode());
            session.setGroup(server.getGroup());
            session.setPoint(0);
            // Replaces any earlier session without saving it.
            sessionManager.session = session;
        } catch (Exception ex) {
            CrashlyticsHelper.recordException(ex);
        }
        // Reset so the counters and the disconnect report start from this tunnel.
        totalDownload = 0;
        totalUpload = 0;
        // Taps are rejected from here until onFastestServer.
        connecting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With isRestore false, the answer either confirms the server or starts the
                // failover in onFastestServer.
                presenter.connectFastest(new TimeoutModel(), false);
            }
        }, 1000);
        // Set right after the check is posted, so the timer and the disconnect report count from
        // the moment the tunnel came up.
        lastConnectedTime = System.currentTimeMillis();
    }

    /**
     * Ends and sends the session, and sends the ping record.
     */
    public final void onTunnelDisconnected() {
        // The UI resets first, then the flags, so a click during the save already sees the
        // disconnected state.
        showDisconnected();
        connected = false;
        connecting = false;
        SessionManager sessionManager = SessionManager.getInstance();
        SessionModel session = sessionManager.session;
        if (session != null) {
            session.setEndTime(System.currentTimeMillis());
            // The end time is set before saving. Clearing the field afterwards stops later byte
            // counts from changing the saved session.
            sessionManager.serverRepository.saveSession(session);
            sessionManager.session = null;
        }
        PingManager.getInstance().stopPing();
        // 0 stops the timer updates until the next connect.
        lastConnectedTime = 0;
    }

    /**
     * With isRestore set, only the connected flag is updated. A null server on a normal call means
     * the connection check failed.
     */
    @Override
    public void onFastestServer(ServerModel serverModel, boolean isRestore) {
        // The restore path leaves connecting, the session and the ping untouched.
        if (isRestore) {
            if (serverModel != null) {
                connected = true;
            }
            return;
        }
        connecting = false;
        if (serverModel != null) {
            connected = true;
            SessionModel session = SessionManager.getInstance().session;
            if (session != null) {
                // Marks the moment the check confirmed the server, which comes after the start
                // time set when the tunnel came up.
                session.setConnectedTime(System.currentTimeMillis());
                // The session is sent, and kept as the last one, once the server answers a ping.
                Ping.onAddress(session.getServerIp()).setTimeOutMillis(1000).setTimes(1)
                        .doPing(new PingSessionListener(SessionManager.getInstance()));
                // The after-connect ping uses the session, which carries the server IP and type.
                PingManager.getInstance().startAfterPing(session);
            }
            // The connected UI and the interstitial appear only if the tunnel is still up and the
            // screen active; the session work above runs either way.
            if (isVpnConnected() && isFragmentActive()) {
                showConnected();
                // The interstitial type for the connected spot, with 4 as the default.
                int type = ItemAppSetting.getInstance().getMapFullScreeAds("HomeConnected", 4);
                if (!InterstitialAdManager.getInstance(mainActivity).showInterstitialByMode(type, new InterstitialAdManager.InterstitialCloseCallback() {
                    @Override
                    public void onResult(int result) {
                        openConnectedScreen();
                    }
                })) {
                    openConnectedScreen();
                }
            }
        } else {
            stopVpn();
            // The server just tried sits at DEFAULT_INDEX, as in the WireGuard home.
            if (serverList.size() > 0)
                serverList.remove(DEFAULT_INDEX);
            if (serverList.size() > 0) {
                selectServer(serverList.get(0));
                DialogHelper.showTwoButtonDialog(mainActivity, getString(R.string.connect_error_dialog_title), getString(R.string.connect_error_dialog_msg), getString(R.string.connect_error_dialog_positive), getString(R.string.connect_error_dialog_nagative), new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        connect("CONNECT_FASTEST", selectedServer);
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onNeutralClick() {
                    }
                });
            } else {
                // selectedServer still names the server that failed last, because nothing was
                // selected after the list emptied.
                DialogHelper.showTwoButtonDialog(mainActivity, getString(R.string.str_notification), getString(R.string.str_msg_dialog, selectedServer.getCountryName()), "OK", "Cancel", new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        if (isFragmentActive()) fetchServers();
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onNeutralClick() {
                    }
                });
            }
        }
    }

    /**
     * Once a second on the UI thread while resumed: the time since the connect.
     */
    @Override
    public void onTimerTick() {
        // Without a confirmed connection or a stored connect time, the timer text is left as it
        // is.
        if (!isFragmentActive() || !connected || lastConnectedTime <= 0) return;
        tvTime.setText(CrashlyticsHelper.formatDuration(System.currentTimeMillis() - lastConnectedTime));
    }

    public final void openConnectedScreen() {
        // Checked again because this can run from an ad's close callback, after the screen may
        // have changed.
        if (isAdded() && !mainActivity.isFinishing()) {
            mainActivity.startActivity(new Intent(mainActivity, UserConnectedActivity.class));
        }
    }

    /**
     * The values are taken when the user chose Disconnect, because the tunnel's disconnect resets
     * them. The report opens a second later.
     */
    public final void postAfterDisconnect(final ServerModel server, final long connectedAt, final long traffic) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFragmentActive()) return;
                // A connect time of 0 gives a duration of 0 seconds.
                long durationSec = connectedAt > 0 ? (System.currentTimeMillis() - connectedAt) / 1000 : 0;
                UserDisconnectActivity.launch(mainActivity, server, durationSec, traffic);
            }
        }, 1000);
    }

    public void showRewardDialog() {
        // Counting the offer makes connect skip the reward path on later taps until the counter is
        // reset.
        rewardCounter++;
        // The new dialog gets a listener that leads back to this fragment.
        new RewardDialog(mainActivity).listener = new RewardDialogListener(this);
    }

    /**
     * A reward granted from the reward dialog goes on with the connect it was offered for.
     */
    public void applyReward() {
        // A null selection opens the list error dialog instead of connecting.
        if (validateServer(selectedServer)) {
            connectServer(selectedServer);
        }
    }

    public void fetchServers() {
        // Before onViewCreated, or without a host, there is nothing to load into.
        if (presenter == null || mainActivity == null)
            return;
        showLoading();
        ServerPresenter serverPresenter = presenter;
        // A single page of up to 120 servers is requested from offset 0, with one retry; free
        // servers only (premiumOnly false), cached under LIST_SERVER.
        serverPresenter.limit = 120;
        ItemBaseRequest request = new ItemBaseRequest();
        request.setType(0);
        request.setMaxRetry(1);
        // The presenter's view is this fragment, whose setLoading does nothing, so showLoading
        // above is what the user sees.
        serverPresenter.view.setLoading(true);
        serverPresenter.offset = 0;
        request.setLimit(serverPresenter.limit);
        request.setOffset(serverPresenter.offset);
        // enqueue returns at once; PremiumServerListCallback receives the presenter and the
        // request to handle the response.
        serverPresenter.serverService.getListServer(request).enqueue(new PremiumServerListCallback(serverPresenter, true, false, request));
    }

    @Override
    public void onServerListCached(boolean isRestore, List<ServerModel> serverModels) {
        if (mainActivity.isFinishing())
            return;
        if (!isAdded())
            return;
        hideLoading();
        // The first server of each group goes into the panel list, with its IP recorded per group.
        mainActivity.servers.clear();
        mainActivity.ipByGroup.clear();
        for (ServerModel server : serverModels) {
            if (!mainActivity.ipByGroup.containsKey(server.getGroup())) {
                mainActivity.servers.add(server);
                mainActivity.ipByGroup.put(server.getGroup(), server.getIp());
            }
        }
        // The activity's full list gets every server in order, and its adapter is refreshed to
        // show it.
        mainActivity.serverList.clear();
        mainActivity.serverList.addAll(serverModels);
        mainActivity.serverAdapter.notifyDataSetChanged();
        mainActivity.progressGetConfigServer.setVisibility(View.GONE);

        // Both lists get the same order. serverList shrinks as servers fail, while allServers
        // keeps the whole load.
        serverList.clear();
        allServers.clear();
        allServers.addAll(serverModels);
        serverList.addAll(serverModels);
        // An empty load leaves the previous selection in place.
        if (serverList.size() > 0)
            selectServer(serverList.get(0));
    }

    @Override
    public void onServerList(boolean isRestore, List<ServerModel> serverModels) {
        if (mainActivity.isFinishing())
            return;
        if (!isAdded())
            return;
        // Only the list of servers to try is replaced; allServers, the selection and the
        // activity's panel stay as they were.
        serverList.clear();
        serverList.addAll(serverModels);
    }

    @Override
    public void onListError(ErrorModel error) {
        // Only the indicator is hidden; the lists and the selection keep their previous contents.
        hideLoading();
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void onIpLocal(IpLocalModel model) {
    }

    @Override
    public void onAppSetting(ItemAppSetting appSetting) {
    }

    @Override
    public void onWireGuardLoaded(WireGuardModel wireGuardModel) {
    }

    public void selectServer(ServerModel serverModel) {
        if (mainActivity.isFinishing())
            return;
        if (!isAdded())
            return;
        selectedServer = serverModel;
        // The activity shows the chosen server in its own views.
        mainActivity.showServer(serverModel);
    }

    public final boolean validateServer(ServerModel server) {
        // A null server means the list is unavailable. Retry in the dialog refetches the list.
        if (server == null) {
            DialogHelper.showTwoButtonDialog(mainActivity,
                    getString(R.string.connect_api_error_dialog_title),
                    getString(R.string.connect_api_error_dialog_msg_listserver),
                    getString(R.string.dialog_button_retry),
                    getString(R.string.dialog_button_cancel),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            fetchServers();
                        }

                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onNeutralClick() {
                        }
                    });
            return false;
        }
        return true;
    }

    private void applyAndroidMsgVisibility() {
        // The update message shows when the configured version is above 28. The warning, when
        // enabled with 1, replaces that text.
        if (28 < ItemAppSetting.getInstance().getAndroidVersion()) {
            tvNotification.setText(ItemAppSetting.getInstance().getAndroidMsgUpdate());
            tvNotification.setVisibility(View.VISIBLE);
        }
        if (ItemAppSetting.getInstance().getAndroidMsgWarringEnable() == 1) {
            tvNotification.setText(ItemAppSetting.getInstance().getAndroidMsgWarring());
            tvNotification.setVisibility(View.VISIBLE);
        }
    }

    public void showConnected() {
        if (!isFragmentActive()) return;
        tvConnectState.setText(R.string.connect_state_connected);
        progressConnecting.setVisibility(View.GONE);
        viewState.setBackgroundResource(R.drawable.bg_circle_on);
        imgState.setImageResource(R.drawable.ic_turn_on);
        tvConnectState.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorPrimary));
        // The switch is checked both here and while connecting; only showDisconnected clears it.
        switchState.setChecked(true);
    }

    public void showConnecting() {
        if (!isFragmentActive()) return;
        tvConnectState.setText(R.string.connect_state_connecting);
        progressConnecting.setVisibility(View.VISIBLE);
        viewState.setBackgroundResource(R.drawable.bg_circle_off);
        imgState.setImageResource(R.drawable.ic_turn_off);
        tvConnectState.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_title));
        // Connecting uses the off circle and icon but keeps the switch checked, so the switch
        // already reads as on during the attempt.
        switchState.setChecked(true);
    }

    public void showDisconnected() {
        if (!isFragmentActive()) return;
        tvConnectState.setText(R.string.connect_state_disconnected);
        progressConnecting.setVisibility(View.GONE);
        viewState.setBackgroundResource(R.drawable.bg_circle_off);
        imgState.setImageResource(R.drawable.ic_turn_off);
        tvConnectState.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_title));
        // Puts the not-secure message back where the timer showed the elapsed time.
        VoucherHelper.setHtmlText(tvTime, getString(R.string.network_not_secure_msg));
        switchState.setChecked(false);
    }
}
