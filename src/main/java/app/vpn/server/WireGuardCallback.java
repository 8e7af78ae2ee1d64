/*
 * Delivers a WireGuard config request to the view: a 200 passes the body's data to
 * onWireGuardLoaded, and any other status goes to onDetailError. Transport failures re-enqueue a
 * clone with this callback until the shared retrier's limit, then report the error and clear
 * loading; a detached view stops both paths.
 */
package app.vpn.server;

import com.fast.vpn.data.server.ItemBaseResponse;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.RetrierModel;
import com.fast.vpn.model.WireGuardModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WireGuardCallback implements Callback<ItemBaseResponse<WireGuardModel>> {
	public final ServerPresenter presenter;
	public final RetrierModel retrier;

	public WireGuardCallback(ServerPresenter presenter, RetrierModel retrier) {
		this.presenter = presenter;
		this.retrier = retrier;
	}

	@Override
	public void onFailure(Call<ItemBaseResponse<WireGuardModel>> call, Throwable t) {
            String tag = presenter.tag;
            t.toString();
		if (!presenter.isViewAdded()) return;
		if (retrier.getRetryCount() < retrier.getMaxRetry()) {
			Call<ItemBaseResponse<WireGuardModel>> clone = call.clone();
			clone.enqueue(this);
			retrier.inCrease();
		} else {
			presenter.view.onDetailError(new ErrorModel(t));
			presenter.view.setLoading(false);
		}
	}

	@Override
	public void onResponse(Call<ItemBaseResponse<WireGuardModel>> call, Response<ItemBaseResponse<WireGuardModel>> response) {
		if (!presenter.isViewAdded()) return;
		// Loading is cleared before the status check, so it ends on success and error alike.
		presenter.view.setLoading(false);
		if (response.raw().code() == 200) {
			presenter.view.onWireGuardLoaded(response.body().getData());
		} else {
			presenter.view.onDetailError(new ErrorModel());
		}
	}
}
