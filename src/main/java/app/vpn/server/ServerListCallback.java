/*
 * Delivers the free server list for the WireGuard path: a 200 response optionally caches the whole
 * body under LIST_SERVER_WIREGUARD and passes the view only servers whose premium flag is false.
 * Transport failures re-enqueue a clone of the call with this callback until the request's retry
 * limit and then read the cache; a non-200 status reads the cache at once, with no retry. When
 * nothing is cached, the view gets onListError instead.
 */
package app.vpn.server;

import com.fast.vpn.data.server.ItemBaseRequest;
import com.fast.vpn.data.server.ItemResponseServer;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.ServerModel;

import java.util.ArrayList;

import app.ads.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerListCallback implements Callback<ItemResponseServer> {
	public final ServerPresenter presenter;
	public final boolean cacheEnabled;
	public final ItemBaseRequest request;

	public ServerListCallback(ServerPresenter presenter, boolean cacheEnabled, ItemBaseRequest request) {
		this.presenter = presenter;
		this.cacheEnabled = cacheEnabled;
		this.request = request;
	}

	@Override
	public void onFailure(Call<ItemResponseServer> call, Throwable t) {
            String tag = presenter.tag;
            t.toString();
		if (!presenter.isViewAdded()) return;
		// A Call runs only once, so each retry enqueues a clone; the limit and count live on the
		// shared request.
		if (request.getRetryCount() < request.getMaxRetry()) {
			Call<ItemResponseServer> clone = call.clone();
			clone.enqueue(this);
			request.inCrease();
		} else {
			// The cached list keeps only free servers, as the live one does.
			String cached = PrefsHelper.getString("LIST_SERVER_WIREGUARD", "");
			if (!cached.isEmpty()) {
				ItemResponseServer responseServer = presenter.gson.fromJson(cached, ItemResponseServer.class);
				responseServer.getData().removeIf(ServerModel::isPremium);
				presenter.view.onServerListCached(cacheEnabled, responseServer.getData());
			} else {
				presenter.view.onListError(new ErrorModel(t));
			}
			presenter.view.setLoading(false);
		}
	}

	@Override
	public void onResponse(Call<ItemResponseServer> call, Response<ItemResponseServer> response) {
		if (!presenter.isViewAdded()) return;
		// Loading ends before any branch, so both a good and a bad status turn it off and the
		// cache fallback below needs no extra call.
		presenter.view.setLoading(false);
		if (response.raw().code() == 200) {
			if (cacheEnabled) {
				PrefsHelper.putString("LIST_SERVER_WIREGUARD", presenter.gson.toJson(response.body()));
			}
			ArrayList<ServerModel> modelArrayList = new ArrayList<>();
			for (ServerModel model : response.body().getData()) {
				if (!model.isPremium()) {
					modelArrayList.add(model);
				}
			}
			presenter.view.onServerListCached(cacheEnabled, modelArrayList);
		} else {
			String cached = PrefsHelper.getString("LIST_SERVER_WIREGUARD", "");
			if (!cached.isEmpty()) {
				ItemResponseServer itemResponseServer = presenter.gson.fromJson(cached, ItemResponseServer.class);
				itemResponseServer.getData().removeIf(ServerModel::isPremium);
				presenter.view.onServerListCached(cacheEnabled, itemResponseServer.getData());
			} else {
				presenter.view.onListError(new ErrorModel());
			}
		}
	}
}
