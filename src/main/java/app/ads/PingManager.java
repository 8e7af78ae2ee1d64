/*
 * Measures pings to the address from ItemAppSetting before and after a VPN connection, then sends
 * both results as one record through ServerPresenter. startBeforePing fills the shared PingModel
 * with the connect type, user IP and location from PREF_IP_LOCAL, and baseline stats.
 * startAfterPing adds session data and running stats, and either its finish or stopPing calls
 * sendPingRecord. Sending clears pingModel, so later callbacks of that run return early, and the
 * next run begins by creating a model again. Every entry point does nothing unless the ping
 * setting is 1.
 */
package app.ads;

import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.PingModel;
import com.fast.vpn.model.PingStateModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.WireGuardModel;
import com.google.gson.Gson;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;

import java.util.List;

/**
 * Manages pinging functionality for the VPN.
 * It captures network metrics before and after a VPN connection is established.
 */
public class PingManager {

    /**
     * Created lazily by getInstance without locking; the listeners write this object's fields, so
     * all callers share one model.
     */
    public static PingManager instance;
    /**
     * Kept so stopPing can cancel a run that is still in progress.
     */
    public Ping beforePing;
    public Ping afterPing;

    /**
     * Shared by both ping runs. It is null after a record is sent until startBeforePing creates a
     * new one.
     */
    public PingModel pingModel;
    public ServerPresenter serverPresenter;

    /**
     * Summed across the after-ping results of the current run. It is the numerator of the running
     * average.
     */
    public long totalPingTime = 0;

    /**
     * Returns the shared instance of the PingManager.
     * The instance is created with a new ping model on first use.
     *
     * @return The shared instance of PingManager.
     */
    public static PingManager getInstance() {
        if (instance == null) {
            instance = new PingManager();
            instance.pingModel = new PingModel();
        }
        return instance;
    }

    /**
     * Starts the "after connection" ping test.
     * It pings the configured address multiple times and records the metrics.
     *
     * @param session The current VPN session model.
     */
    public void startAfterPing(SessionModel session) {
        // Without a model, for example after a record was already sent, the after run is skipped.
        // So startBeforePing must come first for each connection after the first one.
        if (!isPingEnabled()) return;
        if (pingModel == null) return;

        pingModel.setServerIp(session.getServerIp());
        pingModel.setServerLocation(session.getServerLocation());
        pingModel.setSessionId(session.getSessionId());

        final PingStateModel state = new PingStateModel();
        // Reset per run so the average covers only this run's results.
        totalPingTime = 0;

        // Each probe times out after 1000 ms; the probe count and the delay between probes come
        // from app settings.
        afterPing = Ping.onAddress(ItemAppSetting.getInstance().getPingAddress())
                .setTimeOutMillis(1000)
                .setTimes(ItemAppSetting.getInstance().getAfterPacketTotal())
                .setDelayMillis(ItemAppSetting.getInstance().getAfterPingInterval())
                .doPing(new Ping.PingListener() {
                    @Override
                    public void onResult(PingResult result) {
                        if (pingModel == null) return;
                        state.setPacketTotal(state.getPacketTotal() + 1);
                        // The library's time is multiplied by 1000 and truncated to a long.
                        long ms = (long) (result.getTimeTaken() * 1000);
                        // Unreachable results also add their time, so they count in the running
                        // average.
                        totalPingTime += ms;
                        if (result.isReachable()) {
                            // Zero means not yet set, so the first reachable result seeds min and
                            // max. For example, 20 then 30 leaves min 20 and max 30. A real 0
                            // result would be treated as unset.
                            if (state.getAvgTime() == 0) state.setAvgTime(ms);
                            if (state.getMinTime() == 0) state.setMinTime(ms);
                            if (state.getMaxTime() == 0) state.setMaxTime(ms);
                            if (ms >= state.getMaxTime()) state.setMaxTime(ms);
                            if (ms <= state.getMinTime()) state.setMinTime(ms);
                        } else {
                            state.setPacketLost(state.getPacketLost() + 1);
                        }
                        // Running average. For example, converted values 20 and 30 give 50 / 2 =
                        // 25.
                        state.setAvgTime(totalPingTime / state.getPacketTotal());
                        // The model is updated after every result, so a stopPing in the middle of
                        // a run sends partial stats.
                        pingModel.setAfter(state);
                    }

                    @Override
                    public void onFinished(PingStats pingStats) {
                        if (pingModel == null) return;
                        // The library's final stats replace the running values computed above.
                        state.setAvgTime(pingStats.getAverageTimeTakenMillis());
                        state.setMaxTime(pingStats.getMaxTimeTakenMillis());
                        state.setMinTime(pingStats.getMinTimeTakenMillis());
                        state.setPacketLost(pingStats.getPacketsLost());
                        state.setPacketTotal(pingStats.getNoPings());
                        pingModel.setAfter(state);

                        // If stopPing already sent the record, pingModel is null and this callback
                        // returned above, so a run is sent at most once.
                        sendPingRecord();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Starts the "before connection" ping test.
     * It captures the baseline network metrics.
     *
     * @param connectType The type of connection being initiated.
     */
    public void startBeforePing(int connectType) {
        if (!isPingEnabled()) return;
        // Recreates the model when a previous send cleared it.
        if (instance.pingModel == null) {
            instance.pingModel = new PingModel();
        }
        // The note is reset to empty for each new run.
        pingModel.setType(connectType);
        pingModel.setNote("");

        beforePing = Ping.onAddress(ItemAppSetting.getInstance().getPingAddress())
                .setTimeOutMillis(1000)
                .setTimes(ItemAppSetting.getInstance().getBeforePacketTotal())
                .doPing(new Ping.PingListener() {
                    @Override
                    public void onResult(PingResult pr) {
                    }

                    @Override
                    public void onFinished(PingStats ps) {
                        // The model may have been cleared by a send before this run finished.
                        if (pingModel == null) return;

                        pingModel.setAddress(ItemAppSetting.getInstance().getPingAddress());
                        // PREF_IP_LOCAL holds IpLocalModel JSON, and reading it requires
                        // PrefsHelper.initPrefs to have run. When the entry is missing, device
                        // info, user IP and location are stored as empty strings.
                        String ipLocalJson = PrefsHelper.getString("PREF_IP_LOCAL", "");
                        if (!ipLocalJson.isEmpty()) {
                            if (pingModel == null) return;

                            IpLocalModel ipLocal = new Gson().fromJson(ipLocalJson, IpLocalModel.class);
                            // The query field is used as the user IP and countryCode as the
                            // location.
                            pingModel.setDeviceInfo(DeviceUtils.buildDiagnosticInfo(ipLocal.getQuery(), ipLocal.getCountryCode()));
                            pingModel.setUserIp(ipLocal.getQuery());
                            pingModel.setUserLocation(ipLocal.getCountryCode());
                        } else {
                            if (pingModel == null) return;

                            pingModel.setDeviceInfo("");
                            pingModel.setUserIp("");
                            pingModel.setUserLocation("");
                        }

                        PingStateModel state = new PingStateModel();
                        state.setAvgTime(ps.getAverageTimeTakenMillis());
                        state.setMaxTime(ps.getMaxTimeTakenMillis());
                        state.setMinTime(ps.getMinTimeTakenMillis());
                        state.setPacketLost(ps.getPacketsLost());
                        state.setPacketTotal(ps.getNoPings());
                        if (pingModel == null) return;
                        // Before stats are stored only when this run finishes, so a record sent
                        // earlier carries none.
                        pingModel.setBefore(state);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Stops any ongoing ping tasks and sends the collected record.
     */
    public void stopPing() {
        // Both runs are cancelled before sending, so partial after stats go out.
        if (!isPingEnabled()) return;
        if (beforePing != null) {
            beforePing.cancel();
        }
        if (afterPing != null) {
            afterPing.cancel();
        }
        // Sends only if after stats and a session id exist; otherwise the model is kept.
        sendPingRecord();
    }

    /**
     * Checks if the ping feature is enabled in the app settings.
     *
     * @return True if ping is enabled, false otherwise.
     */
    public boolean isPingEnabled() {
        // Enabled only when the setting equals exactly 1.
        return ItemAppSetting.getInstance().getPing() == 1;
    }

    /**
     * Sends the collected ping data (before and after connection) to the server.
     * After sending, it clears the current ping model to be ready for the next session.
     */
    public void sendPingRecord() {
        if (!isPingEnabled()) return;
        if (pingModel == null) return;
        // Nothing is sent until the after run has reported at least one result and a session is
        // attached.
        if (pingModel.getAfter() == null) return;
        if (pingModel.getSessionId() == null) return;
        if (serverPresenter == null) {
            // The presenter is created once with a view that reports itself as added and ignores
            // every callback, so the insert's outcome is not observed here.
            serverPresenter = new ServerPresenter(new ServerView() {
                @Override
                public boolean isAdded() {
                    return true;
                }

                @Override
                public void setLoading(boolean isLoading) {
                }

                @Override
                public void onServerList(boolean isLoadMore, List listData) {
                }

                @Override
                public void onFastestServer(ServerModel itemData, boolean isShowAd) {
                }

                @Override
                public void onServerDetail(ServerModel itemData) {
                }

                @Override
                public void onDetailError(ErrorModel errorModel) {
                }

                @Override
                public void onServerListCached(boolean isLoadMore, List listData) {
                }

                @Override
                public void onListError(ErrorModel errorModel) {
                }

                @Override
                public void onIpLocal(IpLocalModel ipLocalModel) {
                }

                @Override
                public void onWireGuardLoaded(WireGuardModel wireGuardModel) {
                }

                @Override
                public void onAppSetting(ItemAppSetting data) {
                }
            });
        }
        serverPresenter.insertPing(pingModel);
        // Cleared without waiting for insertPing's result; the next startBeforePing makes a fresh
        // model.
        pingModel = null;
    }
}
