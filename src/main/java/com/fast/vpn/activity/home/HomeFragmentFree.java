/*
 * Runs the home screen of the free app flavor, which drives a WireGuard tunnel. It loads the
 * server list, fetches WireGuard detail for the chosen server, decrypts the private key, builds a
 * config and brings the tunnel up through the backend. The ServerPresenter reports back through
 * the ServerView methods, and the tunnel reports UP and DOWN through onStateChange. After UP, a
 * delayed connectFastest call asks the presenter to confirm the link, and its answer arrives in
 * onFastestServer. The fields selectedServer, serverList, connected, connecting and
 * lastConnectedTime are shared by these callbacks and the click handler. onViewCreated must run
 * first, because it creates the presenter and resolves the backend and tunnel.
 */
package com.fast.vpn.activity.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.AsyncTask;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.CrashlyticsHelper;

import app.dialog.DisconnectDialog;
import app.dialog.FeedbackDialog;

import com.fast.vpn.activity.analytic.UserConnectedActivity;
import com.fast.vpn.data.BaseService;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.data.server.ItemBaseRequest;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.RetrierModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.TimeoutModel;
import com.fast.vpn.model.WireGuardModel;
import com.fast.vpn.util.PromoVoucher1Encrypt;
import com.fast.vpn.view.SwitchViewConnect;
import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import de.blinkt.openvpn.core.CertificateHelper;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import okhttp3.OkHttpClient;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import callbacks.AfterDisconnectRunnable;
import callbacks.BannerLoadCallback;
import callbacks.ConnectHintRunnable;
import callbacks.NoServerDialogCallback;
import callbacks.NotificationClickListener;
import callbacks.ReconnectRunnable;

import app.vpn.server.ServerListCallback;
import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;
import app.vpn.server.WireGuardCallback;

import app.ads.BannerAdHelper;
import app.ads.DeviceUtils;
import app.ads.DialogHelper;
import app.ads.InterstitialAdManager;
import app.ads.PrefsHelper;
import app.ads.WireGuardSessionManager;
import app.ads.VoucherHelper;

import vpntunnel.AppTunnel;
import vpntunnel.TunnelManager;

import home.RefreshRunnable;

/**
 * Takes three listener roles: ServerView for presenter results, TimerListener for periodic
 * refresh, and the tunnel StateChangeListener that is added in onViewCreated and removed in
 * onDestroy.
 */
public class HomeFragmentFree extends TimerFragment implements ServerView, TimerFragment.TimerListener, AppTunnel.StateChangeListener {

    /**
     * onFastestServer removes the entry at this index after a failed attempt and then selects the
     * new head of serverList.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.adView)
    public LinearLayout adView;
    @BindView(R.id.fmProxyMode)
    public FrameLayout fmProxyMode;
    @BindView(R.id.tvNotification)
    public TextView tvNotification;
    /**
     * Set only in onAttach and only when the context is an Activity. The host must be a
     * MainActivityFree or the cast throws ClassCastException.
     */
    public MainActivityFree activity;
    @BindView(R.id.rootView)
    public View rootView;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvDownloadTraffic)
    public TextView tvDownloadTraffic;
    @BindView(R.id.tvUploadTraffic)
    public TextView tvUploadTraffic;
    @BindView(R.id.tvIp)
    public TextView tvIp;
    @BindView(R.id.tvCountry)
    public TextView tvCountry;
    @BindView(R.id.tvConnectState)
    public TextView tvConnectState;
    @BindView(R.id.tvLog)
    public TextView tvLog;
    @BindView(R.id.tvOpenVPN)
    public TextView tvOpenVPN;
    @BindView(R.id.tvWireGuard)
    public TextView tvWireGuard;
    @BindView(R.id.progressConnecting)
    public ProgressBar progressConnecting;
    @BindView(R.id.imgState)
    public ImageView imgState;
    /**
     * Created in onViewCreated. fetchServers returns early while it is still null.
     */
    public ServerPresenter presenter;
    @BindView(R.id.switchState)
    public SwitchViewConnect switchState;
    @BindView(R.id.viewState)
    public View viewState;
    @BindView(R.id.tvProxyMode)
    public TextView tvProxyMode;
    @BindView(R.id.imgImage)
    public ImageView imgImage;
    @BindView(R.id.switchProxyMode)
    public SwitchCompat switchProxyMode;
    /**
     * The server used by the connect button and copied into session records. It changes only
     * through selectServer.
     */
    public ServerModel selectedServer;
    /**
     * Supplies the voucher code that onWireGuardLoaded mixes into the decryption key.
     */
    public VoucherHelper helper;
    @BindView(R.id.lnlServer)
    public View lnlServer;
    /**
     * Candidates that are consumed from the head when an attempt fails. allServers keeps the full
     * cached list, and onResume refetches only when allServers is non-empty.
     */
    public List<ServerModel> serverList = new ArrayList<>();
    public List<ServerModel> allServers = new ArrayList<>();
    /**
     * Cleared at the start of connect. Set true when the presenter reports a server, in both the
     * restore and the normal path.
     */
    public boolean connected = false;
    /**
     * True from tunnel UP until the non-restore onFastestServer result arrives. While it is true,
     * the connect button only shows a wait toast.
     */
    public boolean connecting = false;
    /**
     * Mirrors the LAST_WIREGUARD_CONNECTED preference: the time of the last UP, or 0 after DOWN.
     * It is passed to postAfterDisconnect.
     */
    public long lastConnectedTime = 0;
    /**
     * Starts null for each new fragment instance. onViewCreated fills it through the
     * NullPointerException branch.
     */
    public Backend backend;

    @Override
    public void onServerDetail(ServerModel serverModel) {
    }

    @Override
    public void onTimerTick() {
        // Hands each timer tick to a RefreshRunnable built around this fragment, and runs it
        // synchronously.
        new RefreshRunnable(this).run();
    }

    @Override
    public void onDetailError(ErrorModel errorModel) {

        // Resets the UI and re-enables the button that fetchServerDetail disabled. Retry fetches
        // detail for whatever selectedServer holds when the button is pressed.
        showDisconnected();
        imgState.setEnabled(true);
        // When the fragment is not active, the error only resets the UI and no dialog appears.
        if (isFragmentActive()) {

            DialogHelper.showOkCancelDialog(activity, "Retry?",
                    errorModel.getMsg(), new DialogHelper.DialogCallback() {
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


    @Override
    public void onWireGuardLoaded(WireGuardModel wireGuardModel) {
        // Re-enables the button at once, so it is usable again even if decryption fails below.
        imgState.setEnabled(true);
        PromoVoucher1Encrypt encryptionUtil = new PromoVoucher1Encrypt();
        try {

            // Builds the key in steps: "tp", then the ads_id string with every occurrence of the
            // voucher code removed, then the voucher code, then the server endpoint. Finally every
            // 'g' becomes 'q'. Because the endpoint is part of it, each server gets its own key.
            String encryptionKey = "tp" + getString(R.string.ads_id).replace(helper.buildVoucherCode(), "");
            encryptionKey = encryptionKey.concat(helper.buildVoucherCode()).concat(wireGuardModel.getEndPoint());
            encryptionKey = encryptionKey.replace("g", "q");
            String decryptedText = encryptionUtil.decrypt(wireGuardModel.getPrivateKey(), encryptionKey);

            // The decrypted key overwrites the encrypted one in the model, because connectTunnel
            // parses getPrivateKey directly.
            wireGuardModel.setPrivateKey(decryptedText);
            connectTunnel(wireGuardModel);


        } catch (Exception ex) {
            ex.toString();
            // Any failure here shows the session-expired dialog, resets the UI and logs an event
            // without starting the tunnel. That includes a decryption error, a null endpoint or a
            // null helper.
            DialogHelper.showOkCancelDialog(activity, getString(R.string.session_expired_title),
                    getString(R.string.session_expired_msg), new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                        }

                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onNeutralClick() {
                        }
                    });
            showDisconnected();
            CrashlyticsHelper.logEventKey(activity, "ErrorParserDataWireGuard");

        }
    }

    @Override
    public void onFastestServer(ServerModel serverModel, boolean isRestore) {
        // The restore call comes from onViewCreated when the VPN is already up. It only marks
        // connected: no session update, no UI change, and connecting is left as it was.
        if (isRestore) {
            if (serverModel != null) {
                connected = true;
            }

            return;
        }
        // Cleared before either branch, so the connect button works again whatever the outcome.
        connecting = false;
        if (serverModel != null) {

            //update session here
            connected = true;
            // Stamps the connected time on the session created in the UP handler and sends it with
            // a fresh RetrierModel(0). Errors are only recorded, so the UI update below still
            // runs.
            WireGuardSessionManager sessionManager = WireGuardSessionManager.getInstance();
            try {
                SessionModel session = sessionManager.currentSession;
                if (session != null) {
                    session.setConnectedTime(System.currentTimeMillis());
                    ServerPresenter sessionPresenter = sessionManager.presenter;
                    if (sessionPresenter != null) {
                        sessionPresenter.sendSession(sessionManager.currentSession, new RetrierModel(0));
                    }
                }
            } catch (Exception ex) {
                CrashlyticsHelper.recordException(ex);
            }
            // Runs only if the tunnel is still up and the fragment is active. The interstitial
            // mode comes from setting HomeConnected (default 4). If showInterstitialByMode returns
            // false, the connected screen opens directly; otherwise it opens in the ad callback.
            if (isVpnConnected() && isFragmentActive()) {
                showConnected();

                int type = ItemAppSetting.getInstance().getMapFullScreeAds("HomeConnected", 4);
                if (!InterstitialAdManager.getInstance(activity).showInterstitialByMode(type, item -> openConnectedScreen())) {
                    openConnectedScreen();
                }


            }
        } else {

            // Failure path: the tunnel is torn down, the failed head is dropped and the next
            // candidate is selected. For example, [A, B, C] becomes [B, C] with B selected, and
            // the positive button calls connect("CONNECT_FASTEST", B).
            disconnectTunnel();
            if (serverList.size() > 0)
                serverList.remove(DEFAULT_INDEX);
            if (serverList.size() > 0) {


                selectServer(serverList.get(0));
                DialogHelper.showTwoButtonDialog(activity, getString(R.string.connect_error_dialog_title), getString(R.string.connect_error_dialog_msg), getString(R.string.connect_error_dialog_positive), getString(R.string.connect_error_dialog_nagative), new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        // The action is not CONNECT_BUTTON, so if the tunnel still reports up,
                        // connect takes its reconnect path instead of showing the disconnect
                        // dialog.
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
                // No candidate is left, and selectServer was not called, so the dialog names the
                // country of the server that just failed. For example, [A] becomes [] and the
                // message uses A.
                DialogHelper.showTwoButtonDialog(activity, getString(R.string.str_notification), getString(R.string.str_msg_dialog, selectedServer.getCountryName()), "OK", "Cancel", new NoServerDialogCallback(this));

            }


        }
    }

    @Override
    public void setLoading(boolean isLoading) {

    }


    @Override
    public void onServerList(boolean isRestore, List<ServerModel> serverModels) {

        // Ignores results that arrive after the activity started finishing or the fragment was
        // detached. Only serverList is replaced; selection and allServers stay as they were.
        if (activity.isFinishing())
            return;

        if (!isAdded())
            return;

        serverList.clear();
        serverList.addAll(serverModels);

    }

    @Override
    public void onIpLocal(IpLocalModel model) {

    }

    @Override
    public void onServerListCached(boolean isRestore, List<ServerModel> serverModels) {
        // Same lifecycle guard as onServerList, followed by a refill of the activity's views.
        if (activity.isFinishing())
            return;

        if (!isAdded())
            return;
        hideLoading();

        activity.servers.clear();
        activity.ipByGroup.clear();

        // Keeps the first server of each group. For groups g1(ip1), g1(ip2), g2(ip3), servers
        // becomes the first and third entries and ipByGroup becomes {g1: ip1, g2: ip3}. The
        // activity's full serverList still gets all three.
        for (ServerModel server : serverModels) {
            if (!activity.ipByGroup.containsKey(server.getGroup())) {
                activity.servers.add(server);
                activity.ipByGroup.put(server.getGroup(), server.getIp());

            }
        }
        activity.serverList.clear();
        activity.serverList.addAll(serverModels);
        activity.serverAdapter.notifyDataSetChanged();
        activity.progressGetConfigServer.setVisibility(View.GONE);

        // Both local lists are replaced, and the head is selected. An empty result leaves the
        // previous selectedServer in place.
        serverList.clear();
        allServers.clear();
        allServers.addAll(serverModels);
        serverList.addAll(serverModels);
        if (serverList.size() > 0)
            selectServer(serverList.get(0));
    }

    @Override
    public void onListError(ErrorModel error) {
        hideLoading();
    }

    @Override
    public void onAppSetting(ItemAppSetting appSetting) {

    }

    /**
     * Guarded like the list callbacks. It also updates the server shown by the activity.
     */
    public void selectServer(ServerModel serverModel) {
        if (activity.isFinishing())
            return;
        if (!isAdded())
            return;
        selectedServer = serverModel;
        activity.showServer(serverModel);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (MainActivityFree) context;
        }


    }

    /**
     * One handler serves several views, told apart by id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOpenVPN:
                // Switching protocol screens is refused while the VPN is up. Otherwise this
                // activity finishes and MainActivity starts.
                if (isVpnConnected()) {
                    Toast.makeText(activity, getString(R.string.warning_disconnect_vpn), Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.finish();
                startActivity(new Intent(activity, MainActivity.class));
                break;
            case R.id.imgState:
                if (connecting) {
                    Toast.makeText(activity, getString(R.string.wait_action_click), Toast.LENGTH_SHORT).show();
                } else {
                    connect("CONNECT_BUTTON", selectedServer);


                }
                break;
            case R.id.tvShare:
                CrashlyticsHelper.shareApp(activity, "Home_Share");
                break;
            case R.id.tvFeedBack:
                new FeedbackDialog().showFeedbackDialog(activity);
                break;
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Removes this listener under the tunnel lock, the same lock onViewCreated holds when adding
     * it.
     */
    @Override
    public void onDestroy() {
        AppTunnel tunnel = TunnelManager.getInstance().getTunnel();
        synchronized (tunnel) {
            if (tunnel.listeners != null) {
                tunnel.listeners.remove(this);
            }

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when the refresh helper says so and a list was loaded before. It then
        // rereads the connect time, because the tunnel may have changed state while paused.
        if (CrashlyticsHelper.shouldRefreshTtl() && allServers.size() > 0) {
            fetchServers();
        }
        lastConnectedTime = PrefsHelper.getLong("LAST_WIREGUARD_CONNECTED", 0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Runs on every state change, before the UI work, so later API requests open fresh connections
     * instead of reusing ones opened before the change. The UI work is posted to the main thread.
     */
    @Override
    public void onStateChange(Tunnel.State state) {


        // Evict the idle pooled HTTP connections
        OkHttpClient client = BaseService.getInstance().httpClient;
        if (client != null) {
            client.connectionPool().evictAll();
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == Tunnel.State.UP) {
                    //update session here
                    WireGuardSessionManager sessionManager = WireGuardSessionManager.getInstance();
                    ServerModel server = selectedServer;
                    try {
                        sessionManager.currentSession = new SessionModel();
                        sessionManager.currentSession.setType(server.getType());
                        String ipLocalJson = PrefsHelper.getString("PREF_IP_LOCAL", "");
                        if (!ipLocalJson.isEmpty()) {
                            IpLocalModel ipLocal = sessionManager.gson.fromJson(ipLocalJson, IpLocalModel.class);
                            sessionManager.currentSession.setUserIp(ipLocal.getQuery());
                            sessionManager.currentSession.setUserLocation(ipLocal.getCountryCode().toLowerCase());
                            sessionManager.currentSession.setServerIp(server.getIp());
                            sessionManager.currentSession.setDeviceInfo(DeviceUtils.buildDiagnosticInfo(ipLocal.getQuery(), ipLocal.getCountryCode().toLowerCase()));
                            sessionManager.currentSession.setStartTime(System.currentTimeMillis());
                            // The session id is the current millis, an underscore and the user IP,
                            // for example <millis>_0.0.0.0.
                            sessionManager.currentSession.setSessionId(System.currentTimeMillis() + "_" + ipLocal.getQuery());
                            sessionManager.currentSession.setServerLocation(server.getCountryCode());
                            sessionManager.currentSession.setGroup(server.getGroup());
                            sessionManager.currentSession.setPoint(0);
                        } else {
                            IpLocalModel ipLocal = new IpLocalModel();
                            ipLocal.setQuery("0.0.0.0");
                            ipLocal.setCountryCode(PrefsHelper.getString("PREF_CARRIER_COUNTRY_CODE", ""));
                            sessionManager.currentSession.setUserIp(ipLocal.getQuery());
                            sessionManager.currentSession.setUserLocation(ipLocal.getCountryCode().toLowerCase());
                            sessionManager.currentSession.setServerIp(server.getIp());
                            sessionManager.currentSession.setDeviceInfo(DeviceUtils.buildDiagnosticInfo(ipLocal.getQuery(), ipLocal.getCountryCode().toLowerCase()));
                            sessionManager.currentSession.setStartTime(System.currentTimeMillis());
                            sessionManager.currentSession.setSessionId(System.currentTimeMillis() + "_" + ipLocal.getQuery());
                            sessionManager.currentSession.setServerLocation(server.getCountryCode());
                        }
                    } catch (Exception ex) {
                        // An exception here, such as a null selectedServer, leaves the session
                        // partly filled. The steps below still run.
                        ex.toString();
                    }
                    // Blocks the button, then after one second asks the presenter to confirm the
                    // server. Its non-restore answer clears connecting in onFastestServer.
                    connecting = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.connectFastest(new TimeoutModel(), false);
                        }
                    }, 1000);
                    PrefsHelper.putLong("LAST_WIREGUARD_CONNECTED", System.currentTimeMillis());
                    lastConnectedTime = PrefsHelper.getLong("LAST_WIREGUARD_CONNECTED", 0);
                } else if (state == Tunnel.State.DOWN) {
                    showDisconnected();
                    //update session here
                    WireGuardSessionManager sessionManager = WireGuardSessionManager.getInstance();
                    try {
                        SessionModel session = sessionManager.currentSession;
                        if (session != null) {
                            session.setEndTime(System.currentTimeMillis());
                            ServerPresenter sessionPresenter = sessionManager.presenter;
                            if (sessionPresenter != null) {
                                sessionPresenter.sendSession(sessionManager.currentSession, new RetrierModel(0));
                            }
                            sessionManager.currentSession = null;
                        }
                    } catch (Exception ex) {
                        CrashlyticsHelper.recordException(ex);
                    }
                    PrefsHelper.putLong("LAST_WIREGUARD_CONNECTED", 0);
                    lastConnectedTime = PrefsHelper.getLong("LAST_WIREGUARD_CONNECTED", 0);

                    // Two seconds later, every stored session is prepared and sent again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WireGuardSessionManager sessionManager = WireGuardSessionManager.getInstance();
                            try {
                                // The loop iterates over a copy, so sending may change
                                // sessions without ConcurrentModificationException.
                                // Sessions are skipped while no presenter exists.
                                for (SessionModel session : new ArrayList<>(sessionManager.sessions.values())) {
                                    if (sessionManager.presenter != null) {
                                        sessionManager.prepareSession(session);
                                        sessionManager.presenter.sendSession(session, new RetrierModel(0));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.toString();
                                CrashlyticsHelper.recordException(ex);
                            }
                        }
                    }, 2000);
                }

            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper and presenter are created first, because fetchServers and the later presenter
        // callbacks depend on them.
        helper = new VoucherHelper();
        presenter = new ServerPresenter(this);
        fetchServers();

        VoucherHelper.setHtmlText(tvTime, getString(R.string.network_not_secure_msg));

        BannerAdHelper.showBanner(activity, ItemAppSetting.getInstance().getMapBannerAds("HomeFragment", 1),
                adView, new BannerLoadCallback(this));

        if (!DeviceUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.no_network_body), Toast.LENGTH_SHORT).show();
        }

        onVpnTypeChange();

        try {
            // Shows the connect hint one second after the view is built.
            new Handler().postDelayed(new ConnectHintRunnable(this, activity, imgState, rootView), 1000);
        } catch (Exception ex) {
        }
        applyAndroidMsgVisibility();
        // Stores this fragment in the inherited listener field, since it implements TimerListener.
        listener = this;
        try {


            // On the first run backend is null, so this throws and the catch does the setup. On a
            // later view creation, with backend already set, the catch is skipped.
            backend.getRunningTunnelNames();
        } catch (NullPointerException ex) {
            // No backend yet: reuse the service's backend and tunnel, or create new ones
            TunnelManager.getInstance().backend = GoBackend.VpnService.getBackEnd() == null ? new GoBackend(activity) : GoBackend.VpnService.getBackEnd();
            backend = TunnelManager.getInstance().backend;
            TunnelManager.getInstance().tunnel = GoBackend.VpnService.getTunnel() == null ? new AppTunnel() : (AppTunnel) GoBackend.VpnService.getTunnel();
            AppTunnel tunnel = TunnelManager.getInstance().getTunnel();
            // The add runs under the tunnel lock, and the contains check keeps this fragment from
            // being registered twice.
            synchronized (tunnel) {
                if (tunnel.listeners == null)
                    tunnel.listeners = new Vector<>();
                if (!tunnel.listeners.contains(this))
                    tunnel.listeners.add(this);
            }
        }
        // Sets the first UI state. If the VPN is already up, connectFastest with isRestore true
        // only marks connected.
        if (isVpnConnected()){
            showConnected();
            presenter.connectFastest(new TimeoutModel(), true);
        }else {
            showDisconnected();
        }
    }


    public final void connectTunnel(final WireGuardModel model) {
        // No network only produces a toast; the attempt still goes ahead.
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        final Tunnel tunnel = TunnelManager.getInstance().getTunnel();

        // The builders are created here and used once inside the background task.
        com.wireguard.config.Interface.Builder ifaceBuilder = new com.wireguard.config.Interface.Builder();
        com.wireguard.config.Peer.Builder peerBuilder = new com.wireguard.config.Peer.Builder();
        // Backend calls run off the main thread. Nothing happens if the tunnel is already up. A
        // parse or backend error ends the attempt: the screen shows disconnected and says so.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Tunnel.State state = backend.getState(TunnelManager.getInstance().getTunnel());
                    if (state != Tunnel.State.UP) {


                        List<com.wireguard.config.InetNetwork> address = new ArrayList<>();
                        for (String s : model.getAddress()) {
                            address.add(com.wireguard.config.InetNetwork.parse(s));
                        }
                        List<InetAddress> dns = new ArrayList<>();
                        for (String s : model.getDns()) {
                            dns.add(com.wireguard.config.InetAddresses.parse(s));
                        }
                        List<com.wireguard.config.InetNetwork> allowedIps = new ArrayList<>();
                        for (String s : model.getAllowedIp()) {
                            allowedIps.add(com.wireguard.config.InetNetwork.parse(s));
                        }
                        com.wireguard.config.Interface iface = ifaceBuilder.addAddresses(address).parsePrivateKey(model.getPrivateKey()).addDnsServers(dns).build();
                        com.wireguard.config.Peer peer = peerBuilder.addAllowedIps(allowedIps).setEndpoint(com.wireguard.config.InetEndpoint.parse(model.getEndPoint() + ":" + model.getPort())).parsePublicKey(model.getPublicKey()).parsePreSharedKey(model.getPresharedKey()).build();
                        Config config = new Config.Builder().setInterface(iface).addPeer(peer).build();
                        // No UI change is made on success. The tunnel's UP event reaches
                        // onStateChange.
                        backend.setState(tunnel, Tunnel.State.UP, config);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDisconnected();
                            Toast.makeText(activity, activity.getString(R.string.connect_error_dialog_title), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });


    }

    /**
     * Checks the fragment again, because this may run later from an ad callback.
     */
    public final void openConnectedScreen() {
        if (isAdded() && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, UserConnectedActivity.class));
        }
    }

    /**
     * Runs on a background thread and acts only if the tunnel is UP. Errors are only printed, and
     * the UI changes when the DOWN event reaches onStateChange.
     */
    public final void disconnectTunnel() {
        final Tunnel tunnel = TunnelManager.getInstance().getTunnel();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Tunnel.State state = backend.getState(TunnelManager.getInstance().getTunnel());
                    if (state == Tunnel.State.UP) {
                        backend.setState(tunnel, Tunnel.State.DOWN, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * Requests the first page: limit 120, offset 0, type 0 and one retry. It resets the
     * presenter's paging fields first. Nothing is requested until onViewCreated has created the
     * presenter and onAttach has set the activity.
     */
    public void fetchServers() {

        if (presenter == null || activity == null)
            return;
        showLoading();

        ServerPresenter serverPresenter = presenter;
        serverPresenter.limit = 120;
        ItemBaseRequest request = new ItemBaseRequest();
        request.setType(0);
        request.setMaxRetry(1);
        serverPresenter.view.setLoading(true);
        serverPresenter.offset = 0;
        request.setLimit(serverPresenter.limit);
        request.setOffset(serverPresenter.offset);
        serverPresenter.serverService.getListServerWireGuard(request).enqueue(new ServerListCallback(serverPresenter, true, request));

    }


    /**
     * Shows connecting and disables the button until onWireGuardLoaded or onDetailError re-enables
     * it. The server gets the device certificate, and the detail request may retry twice.
     */
    public final void fetchServerDetail(final ServerModel server) {
        showConnecting();
        server.setCertificate(CertificateHelper.getCertificate(activity));

        imgState.setEnabled(false);
        ServerPresenter serverPresenter = presenter;
        serverPresenter.view.setLoading(true);
        RetrierModel retrier = new RetrierModel();
        retrier.setMaxRetry(2);
        serverPresenter.serverService.getServerWireGuardDetail(server).enqueue(new WireGuardCallback(serverPresenter, retrier));
    }

    /**
     * Always highlights the WireGuard tab and clears the OpenVPN tab.
     */
    private void onVpnTypeChange() {
        tvWireGuard.setTextColor(getResources().getColor(R.color.white));
        tvOpenVPN.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvWireGuard.setBackground(getResources().getDrawable(R.drawable.bg_protocol_fill_left));
        tvOpenVPN.setBackground(getResources().getDrawable(R.drawable.bg_clear));
    }


    /**
     * The two checks are independent. If both match, the warning text wins because it is set
     * second. A setting of 29 passes the first check, while 28 does not.
     */
    private void applyAndroidMsgVisibility() {

        if (28 < ItemAppSetting.getInstance().getAndroidVersion()) {
            tvNotification.setText(ItemAppSetting.getInstance().getAndroidMsgUpdate());
            tvNotification.setVisibility(View.VISIBLE);
        }
        if (ItemAppSetting.getInstance().getAndroidMsgWarringEnable() == 1) {
            tvNotification.setText(ItemAppSetting.getInstance().getAndroidMsgWarring());
            tvNotification.setVisibility(View.VISIBLE);
        }

        tvNotification.setOnClickListener(new NotificationClickListener(this));
    }


    /**
     * Every state method is a no-op when the fragment is not active.
     */
    public void showConnected() {
        if (!isFragmentActive()) return;

        tvConnectState.setText(R.string.connect_state_connected);
        progressConnecting.setVisibility(View.GONE);

        viewState.setBackgroundResource(R.drawable.bg_circle_on);
        imgState.setImageResource(R.drawable.ic_turn_on);
        tvConnectState.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        switchState.setChecked(true);
    }

    /**
     * The switch stays checked, as in the connected state, but the off circle and a progress bar
     * mark the pending state.
     */
    public void showConnecting() {
        if (!isFragmentActive()) return;

        tvConnectState.setText(R.string.connect_state_connecting);
        progressConnecting.setVisibility(View.VISIBLE);

        viewState.setBackgroundResource(R.drawable.bg_circle_off);
        imgState.setImageResource(R.drawable.ic_turn_off);
        tvConnectState.setTextColor(ContextCompat.getColor(activity, R.color.color_title));
        switchState.setChecked(true);
    }

    /**
     * Also resets tvTime to the not-secure message.
     */
    public void showDisconnected() {
        if (!isFragmentActive()) return;

        tvConnectState.setText(R.string.connect_state_disconnected);
        progressConnecting.setVisibility(View.GONE);

        viewState.setBackgroundResource(R.drawable.bg_circle_off);
        imgState.setImageResource(R.drawable.ic_turn_off);
        tvConnectState.setTextColor(ContextCompat.getColor(activity, R.color.color_title));
        VoucherHelper.setHtmlText(tvTime, getString(R.string.network_not_secure_msg));
        switchState.setChecked(false);
    }


    /**
     * A null server offers a retry that refetches the list, and the method returns false so the
     * caller stops.
     */
    public final boolean validateServer(ServerModel server) {
        if (server == null) {
            DialogHelper.showTwoButtonDialog(activity,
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


    /**
     * Checks the service flag first, then the backend state. Any exception, including a null
     * backend, counts as not connected.
     */
    public final boolean isVpnConnected() {
        try {
            if (GoBackend.VpnService.isVPNConnected()) {
                return true;
            }
            AppTunnel tunnel = TunnelManager.getInstance().getTunnel();

            Tunnel.State state = backend.getState(tunnel);
            return state == Tunnel.State.UP;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void connect(String action, ServerModel server) {

        connected = false;
        // A non-null intent means VPN permission is not granted yet. The system dialog is started
        // with request code 2111, and this call returns without connecting.
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            try {
                activity.startActivityForResult(intent, 2111);

            } catch (ActivityNotFoundException ex) {
                ex.toString();
            }
            return;
        }

        if (isVpnConnected()) {
            //Disconnect
            if (action.equalsIgnoreCase("CONNECT_BUTTON")) {
                new DisconnectDialog(activity).show(new DisconnectDialog.DisconnectDialogListener() {
                    @Override
                    public void onDisconnect(final AlertDialog dialog) {
                        dialog.dismiss();
                        // The interstitial mode comes from setting HomeFragmentDisconnect (default
                        // 1). postAfterDisconnect reads lastConnectedTime and the total traffic
                        // before disconnectTunnel, because the DOWN handler later resets the
                        // connect time to 0.
                        int type = ItemAppSetting.getInstance().getMapFullScreeAds("HomeFragmentDisconnect", 1);
                        if (!InterstitialAdManager.getInstance(activity).showInterstitialByMode(type, item -> {
                            dialog.dismiss();
                            postAfterDisconnect(HomeFragmentFree.this, selectedServer, lastConnectedTime, WireGuardSessionManager.getInstance().getTotalTraffic());
                            disconnectTunnel();
                        })) {
                            dialog.dismiss();
                            postAfterDisconnect(HomeFragmentFree.this, selectedServer, lastConnectedTime, WireGuardSessionManager.getInstance().getTotalTraffic());
                            disconnectTunnel();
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
                disconnectTunnel();
                if (validateServer(server)) {
                    showConnecting();
                    new Handler().postDelayed(new ReconnectRunnable(this, server), 1000);
                }
            }


        } else {
            if (validateServer(server)) {
                fetchServerDetail(server);
            }
        }
    }

    /**
     * Posts an AfterDisconnectRunnable after one second on a Handler bound to the calling thread's
     * looper.
     */
    public static void postAfterDisconnect(HomeFragmentFree fragment, ServerModel server, long lastConnectedTime, long totalTraffic) {
        new Handler().postDelayed(new AfterDisconnectRunnable(fragment, server, lastConnectedTime, totalTraffic), 1000);
    }


}
