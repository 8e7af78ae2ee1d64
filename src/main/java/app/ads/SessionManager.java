/*
 * Lazily created singleton that holds the current SessionModel, a shared Gson and a
 * ServerPresenter used to save sessions. getInstance creates the instance and, separately, the
 * presenter whenever it is missing. A manager built with the constructor therefore has no
 * presenter until getInstance runs.
 */
package app.ads;

import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.WireGuardModel;
import com.google.gson.Gson;

import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;

import java.util.List;

public class SessionManager {

    public static SessionManager instance;

    public ServerPresenter serverRepository;
    /**
     * Shared serializer; PingSessionListener uses it to store the session as JSON.
     */
    public Gson gson;
    /**
     * May be null, so readers such as PingSessionListener check it first.
     */
    public SessionModel session;
    public boolean isReady = false;
    public boolean isSyncing = false;

    public SessionManager() {
        gson = new Gson();
    }

    public static SessionManager getInstance() {
        if (instance == null) instance = new SessionManager();
        if (instance.serverRepository == null) {
            // Created with a view that reports itself as added and ignores every callback, so
            // presenter responses are not observed here.
            instance.serverRepository = new ServerPresenter(new ServerView() {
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
                public void onWireGuardLoaded(WireGuardModel data) {
                }

                @Override
                public void onAppSetting(ItemAppSetting data) {
                }
            });
        }
        return instance;
    }

}
