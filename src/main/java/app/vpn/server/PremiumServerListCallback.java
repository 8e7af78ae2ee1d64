/*
 * Delivers the server list split by premium flag: a 200 response optionally caches the whole body
 * as JSON under LIST_SERVER, then gives the view only servers whose premium flag equals
 * premiumOnly. Transport failures re-enqueue a clone of the call with this same callback until the
 * request's retry limit, then fall back to the cached list; a non-200 status falls back at once,
 * with no retry. The cache is filtered the same way on each read, and every finished path reports
 * through onServerListCached or onListError.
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

public class PremiumServerListCallback implements Callback<ItemResponseServer> {
	public final ServerPresenter presenter;
	public final boolean cacheEnabled;
	public final boolean premiumOnly;
	/**
	 * Shared by every clone this callback enqueues, so its counter sets how many attempts the
	 * whole chain gets.
	 */
	public final ItemBaseRequest request;

	public PremiumServerListCallback(ServerPresenter presenter, boolean cacheEnabled, boolean premiumOnly, ItemBaseRequest request) {
		this.presenter = presenter;
		this.cacheEnabled = cacheEnabled;
		this.premiumOnly = premiumOnly;
		this.request = request;
	}

	@Override
	public void onFailure(Call<ItemResponseServer> call, Throwable t) {
			String tag = presenter.tag;
			t.toString();
		if (!presenter.isViewAdded()) return;


		if (request.getRetryCount() < request.getMaxRetry()) {
			Call<ItemResponseServer> clone = call.clone();
			clone.enqueue(this);
			request.inCrease();
		} else {
			// The cached list is filtered by premiumOnly, as the live one is.
			String cached = PrefsHelper.getString("LIST_SERVER", "");
			if (!cached.isEmpty()) {
				ItemResponseServer itemResponseServer = presenter.gson.fromJson(cached, ItemResponseServer.class);
				itemResponseServer.getData().removeIf(model -> premiumOnly != model.isPremium());
					presenter.view.onServerListCached(cacheEnabled, itemResponseServer.getData());
			} else {
					presenter.view.onListError(new ErrorModel(t));
			}
			// Loading is cleared only after the last attempt, so it stays on while retries run.
			presenter.view.setLoading(false);
		}
	}

	@Override
	public void onResponse(Call<ItemResponseServer> call, Response<ItemResponseServer> response) {
		if (!presenter.isViewAdded()) return;
		presenter.view.setLoading(false);
		if (response.raw().code() == 200) {
			if (cacheEnabled) {
				// Stored unfiltered, so one cache serves both premium and free callers and is
				// filtered when read.
				PrefsHelper.putString("LIST_SERVER", presenter.gson.toJson(response.body()));
			}
			ArrayList<ServerModel> modelArrayList = new ArrayList<>();
			for (ServerModel model : response.body().getData()) {
				if (premiumOnly == model.isPremium()) {
					modelArrayList.add(model);
				}
			}
				presenter.view.onServerListCached(cacheEnabled, modelArrayList);
		} else {
			String cached = PrefsHelper.getString("LIST_SERVER", "");
			if (!cached.isEmpty()) {
				ItemResponseServer itemResponseServer = presenter.gson.fromJson(cached, ItemResponseServer.class);
				itemResponseServer.getData().removeIf(model -> premiumOnly != model.isPremium());
					presenter.view.onServerListCached(cacheEnabled, itemResponseServer.getData());
			} else {
					presenter.view.onListError(new ErrorModel());
			}
		}
	}
}
