/*
 * Callbacks through which the server presenter and its Retrofit callbacks report results and
 * errors; isAdded is polled before most deliveries, and both live and cached server lists arrive
 * through onServerListCached.
 */
package app.vpn.server;

import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.WireGuardModel;

import java.util.List;

public interface ServerView {

    void setLoading(boolean loading);
    void onDetailError(ErrorModel errorModel);
    void onListError(ErrorModel model);
    void onServerListCached(boolean cached, List<ServerModel> list);
    void onServerDetail(ServerModel serverModel);
    void onIpLocal(IpLocalModel ipLocalModel);

    void onAppSetting(ItemAppSetting appSetting);

	boolean isAdded();

    void onWireGuardLoaded(WireGuardModel wireGuardModel);

    /**
     * fastestServer may be null, or an empty ServerModel when a URL probe answered first.
     */
    void onFastestServer(ServerModel fastestServer, boolean callConnect);

	void onServerList(boolean b, List<ServerModel> data);
}
