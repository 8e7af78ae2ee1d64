/*
 * Retrofit callback for the ping upload from ServerPresenter.insertPing: on failure it reads the
 * presenter tag and the error text, and on response, only while the view is added, it reads the
 * HTTP status code; nothing is passed to the view.
 */
package app.vpn.server;

import com.fast.vpn.data.server.ItemBaseResponse;
import com.fast.vpn.model.PingModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PingCallback implements Callback<ItemBaseResponse<PingModel>> {
	public final ServerPresenter presenter;

	public PingCallback(ServerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(Call<ItemBaseResponse<PingModel>> call, Throwable t) {
            String tag = presenter.tag;
            t.toString();
	}

	@Override
	public void onResponse(Call<ItemBaseResponse<PingModel>> call, Response<ItemBaseResponse<PingModel>> response) {
		if (!presenter.isViewAdded()) return;
		int code = response.raw().code();
	}
}
