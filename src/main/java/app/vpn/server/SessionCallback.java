/*
 * Retrofit callback for a session upload: on failure it reads the presenter tag and the error
 * text, and on response, only while the view is added, it reads the HTTP status code; nothing
 * reaches the view.
 */
package app.vpn.server;

import com.fast.vpn.data.server.ItemBaseResponse;
import com.fast.vpn.model.SessionModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionCallback implements Callback<ItemBaseResponse<SessionModel>> {
	public final ServerPresenter presenter;

	public SessionCallback(ServerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(Call<ItemBaseResponse<SessionModel>> call, Throwable t) {
            String tag = presenter.tag;
            t.toString();
	}

	@Override
	public void onResponse(Call<ItemBaseResponse<SessionModel>> call, Response<ItemBaseResponse<SessionModel>> response) {
		if (!presenter.isViewAdded()) return;
		int code = response.raw().code();
	}
}
