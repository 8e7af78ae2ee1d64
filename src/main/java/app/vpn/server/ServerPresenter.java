/*
 * Issues the server-screen requests through two Retrofit clients and hands results to the
 * ServerView, keeping JSON copies in PrefsHelper. Most callbacks first ask isViewAdded and drop
 * the result once the view is gone. Failures are retried by enqueueing a clone of the failed call,
 * or for WireGuard sessions by calling the upload again, until a RetrierModel limit; then the
 * error goes to the view or the data is kept locally. connectFastest runs several probes against
 * one TimeoutModel flag, so whichever answers first decides what the view gets.
 */
package app.vpn.server;

import android.os.Handler;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.data.BaseService;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.data.server.ItemAppSettingRequest;
import com.fast.vpn.data.server.ItemBaseRequest;
import com.fast.vpn.data.server.ItemBaseResponse;
import com.fast.vpn.data.server.ServerService;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ItemDomain;
import com.fast.vpn.model.PingModel;
import com.fast.vpn.model.RetrierModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.TimeoutModel;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.wireguard.android.backend.GoBackend;

import de.blinkt.openvpn.core.VpnStatus;

import app.ads.PrefsHelper;
import app.ads.WireGuardSessionManager;
import app.ads.VoucherHelper;
import app.diagnostics.CrashlyticsHelper;

import base.BasePresenter;
import network.RetrofitHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerPresenter extends BasePresenter {

	/**
	 * Read by the failure callbacks here and in the callback classes.
	 */
	public final String tag = ServerPresenter.class.getSimpleName();
	public int offset = 0;
	public int limit = 20;
	/**
	 * Set last in the constructor; isViewAdded calls it directly, so it has to be non-null
	 * whenever a callback runs.
	 */
	public ServerView view;
	/**
	 * Also used by the list callbacks to write and read the cached server lists.
	 */
	public Gson gson;
	public ServerService serverService;
	/**
	 * Same service interface on the RetrofitHolder client; only loadLocalIp uses it.
	 */
	public ServerService ipLookupService;

	public ServerPresenter(ServerView view) {
		gson = new Gson();
		serverService = BaseService.getInstance().retrofit.create(ServerService.class);
		// A nested check under the lock keeps two threads from each creating a RetrofitHolder. The
		// IP lookup service needs that second client.
		if (RetrofitHolder.instance == null) {
			synchronized (RetrofitHolder.class) {
				if (RetrofitHolder.instance == null) {
					RetrofitHolder.instance = new RetrofitHolder();
				}
			}
		}
		ipLookupService = RetrofitHolder.instance.retrofit.create(ServerService.class);
		this.view = view;
	}


	// Several probes run in parallel; the first one to answer marks the timeout model as done.
	public void connectFastest(final TimeoutModel timeoutModel, final boolean callConnect) {
		// Cleared first so a flag left set by an earlier race does not block this one; each probe,
		// the IP-info call and the 15 s timer check it, and once one sets it the later ones
		// return.
		timeoutModel.setGotDataOrTimeout(false);
		new VoucherHelper().checkUrlAsync("https://www.google.com", new VoucherHelper.Callback() {
			@Override
			public void onTimeout() {
				// A timed-out probe reports nothing and leaves the flag clear, so the race goes
				// on.
				timeoutModel.isGotDataOrTimeout();
				if (timeoutModel.isGotDataOrTimeout()) return;
				if (!isViewAdded()) return;
			}

			@Override
			public void onSuccess(String result) {
				timeoutModel.isGotDataOrTimeout();
				if (timeoutModel.isGotDataOrTimeout()) return;
				timeoutModel.setGotDataOrTimeout(true);
				if (!isViewAdded()) return;
				// A probe win reports a new empty ServerModel, not a chosen server.
				view.onFastestServer(new ServerModel(), callConnect);
			}
		});
		// Runs 5 s in, and only if nothing has answered yet. The yandex probe below starts at 3 s.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (timeoutModel.isGotDataOrTimeout()) return;
				new VoucherHelper().checkUrlAsync("https://www.microsoft.com", new VoucherHelper.Callback() {
					@Override
					public void onTimeout() {
						timeoutModel.isGotDataOrTimeout();
						if (timeoutModel.isGotDataOrTimeout()) return;
						if (!isViewAdded()) return;
					}

					@Override
					public void onSuccess(String result) {
						timeoutModel.isGotDataOrTimeout();
						if (timeoutModel.isGotDataOrTimeout()) return;
						timeoutModel.setGotDataOrTimeout(true);
						if (!isViewAdded()) return;
						view.onFastestServer(new ServerModel(), callConnect);
					}
				});
			}
		}, 5000);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (timeoutModel.isGotDataOrTimeout()) return;
				new VoucherHelper().checkUrlAsync("https://yandex.com", new VoucherHelper.Callback() {
					@Override
					public void onTimeout() {
						timeoutModel.isGotDataOrTimeout();
						if (timeoutModel.isGotDataOrTimeout()) return;
						if (!isViewAdded()) return;
					}

					@Override
					public void onSuccess(String result) {
						timeoutModel.isGotDataOrTimeout();
						if (timeoutModel.isGotDataOrTimeout()) return;
						timeoutModel.setGotDataOrTimeout(true);
						if (!isViewAdded()) return;
						view.onFastestServer(new ServerModel(), callConnect);
					}
				});
			}
		}, 3000);
		RetrierModel retrier = new RetrierModel(1);
		ItemBaseRequest baseRequest = new ItemBaseRequest();
		// Runs alongside the probes; a 200 reports the body's server, any other status reports
		// null, and either way it claims the flag.
		serverService.getIpInfo(baseRequest).enqueue(new Callback<ItemBaseResponse<ServerModel>>() {
			@Override
			public void onResponse(Call<ItemBaseResponse<ServerModel>> call, Response<ItemBaseResponse<ServerModel>> response) {
				timeoutModel.isGotDataOrTimeout();
				if (timeoutModel.isGotDataOrTimeout()) return;
				timeoutModel.setGotDataOrTimeout(true);
				if (!isViewAdded()) return;
				if (response.raw().code() == 200) {
					view.onFastestServer(response.body().getData(), callConnect);
				} else {
					view.onFastestServer(null, callConnect);

				}
			}

			@Override
			public void onFailure(Call<ItemBaseResponse<ServerModel>> call, Throwable t) {
                t.toString();
				timeoutModel.isGotDataOrTimeout();
				if (timeoutModel.isGotDataOrTimeout()) return;
				// Failure never claims the flag: it retries a clone up to the retrier's limit,
				// then stops, leaving the 15 s timer to report null.
				if (retrier.getRetryCount() < retrier.getMaxRetry()) {
					Call<ItemBaseResponse<ServerModel>> clone = call.clone();
					clone.enqueue(this);
					retrier.inCrease();
				} else {
					isViewAdded();
				}

			}
		});
		// Final fallback: if nothing claimed the flag by 15 s, the view gets null, so a race in
		// which every probe timed out still ends with a call to the view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				timeoutModel.isGotDataOrTimeout();
				if (timeoutModel.isGotDataOrTimeout()) return;
				timeoutModel.setGotDataOrTimeout(true);
				if (!isViewAdded()) return;
				view.onFastestServer(null, callConnect);
			}
		}, 15000);

	}

	public void loadAppSetting(ItemAppSettingRequest itemAppSettingRequest) {
		RetrierModel retrier = new RetrierModel(0);
		view.setLoading(true);
		Call<ItemBaseResponse<ItemAppSetting>> call = serverService.getAppSetting(itemAppSettingRequest);
		call.enqueue(new Callback<ItemBaseResponse<ItemAppSetting>>() {
			@Override
			public void onResponse(Call<ItemBaseResponse<ItemAppSetting>> call, Response<ItemBaseResponse<ItemAppSetting>> response) {
				// Unlike the other handlers, a detached view still gets an error and has loading
				// cleared.
				if (!isViewAdded()) {
					view.onListError(new ErrorModel());
					view.setLoading(false);
					return;
				}
				if (response.raw().code() == 200) {
					// The new settings JSON is saved before ItemAppSetting.resetValues runs;
					// success is then logged against the last domain.
					PrefsHelper.putString("PREF_APP_SETTING", gson.toJson(response.body().getData()));
					ItemAppSetting.resetValues();
					CrashlyticsHelper.logApiResult(
											  FastVpnApplication.instance, PrefsHelper.getString("PREF_DOMAIN_LAST", ""), true, "");
					view.onAppSetting(response.body().getData());
				} else {
					// A non-200 adds the last domain, or the default when none is saved, to the
					// application's domains list with the status code as its log, then reports and
					// logs the error.
					ItemDomain newDomain = new ItemDomain();
					newDomain.setDomain(PrefsHelper.getString("PREF_DOMAIN_LAST", "https://api.service.example"));
					newDomain.setLog("" + response.raw().code());
					FastVpnApplication.instance.domains.add(newDomain);
					view.onListError(new ErrorModel());
					CrashlyticsHelper.logApiResult(
											  FastVpnApplication.instance, PrefsHelper.getString("PREF_DOMAIN_LAST", ""), false, "code = " + response.raw().code() + "");

				}
				view.setLoading(false);

			}

			@Override
			public void onFailure(Call<ItemBaseResponse<ItemAppSetting>> call, Throwable t) {
                String tag = ServerPresenter.this.tag;
                t.toString();
                if (isViewAdded()) {
                    // Only the last failure records the domain with the exception text and
                    // reports; with a detached view nothing happens and loading stays on.
                    if (retrier.getRetryCount() < retrier.getMaxRetry()) {
                        Call<ItemBaseResponse<ItemAppSetting>> clone = call.clone();
                        clone.enqueue(this);
                        retrier.inCrease();
                    } else {
						ItemDomain newDomain = new ItemDomain();
						newDomain.setDomain(PrefsHelper.getString("PREF_DOMAIN_LAST", "https://api.service.example"));
						newDomain.setLog(t.toString());
						FastVpnApplication.instance.domains.add(newDomain);
                        t.toString();
                        view.setLoading(false);
                        view.onListError(new ErrorModel(t));
						CrashlyticsHelper.logApiResult(
												  FastVpnApplication.instance, PrefsHelper.getString("PREF_DOMAIN_LAST", ""), false, "" + t.toString());
                    }
                }
            }
		});
	}

	public void loadLocalIp() {
		String localIpString = PrefsHelper.getString("PREF_IP_LOCAL", "");
		// A saved IP is reused only when present and the setting's ping is non-zero; an empty
		// value or a ping of 0 forces a lookup through ipLookupService.
		if (localIpString.isEmpty() || ItemAppSetting.getInstance().getPing() == 0) {
			ipLookupService.getIpLocal(new ItemBaseRequest()).enqueue(new Callback<IpLocalModel>() {
				@Override
				public void onResponse(Call<IpLocalModel> call, Response<IpLocalModel> response) {
					if (!isViewAdded()) return;
					if (response.raw().code() == 200) {
						// Read again at response time: with nothing saved the whole response is
						// stored; otherwise the saved model is kept and only its query is
						// replaced, and only while neither the OpenVPN status nor the WireGuard
						// backend reports a connection.
						String savedLocalIpString = PrefsHelper.getString("PREF_IP_LOCAL", "");
						IpLocalModel ipLocalModel;
						if (savedLocalIpString.isEmpty()) {
							PrefsHelper.putString("PREF_IP_LOCAL", new Gson().toJson(response.body()));
							ipLocalModel = response.body();
						} else {
							ipLocalModel = new Gson().fromJson(savedLocalIpString, IpLocalModel.class);
							if (!VpnStatus.isVPNActive() && !GoBackend.VpnService.isVPNConnected()) {
								ipLocalModel.setQuery(response.body().getQuery());
							}
							PrefsHelper.putString("PREF_IP_LOCAL", new Gson().toJson(ipLocalModel));
						}
						view.onIpLocal(ipLocalModel);
						// BaseService is reinitialized only after the first save.
						if (savedLocalIpString.isEmpty()) BaseService.reinitialize();
						try {
							// The topic comes from the lower-cased country code; if that throws,
							// for example on a null code, the saved carrier country code is used,
							// defaulting to us.
							FirebaseMessaging.getInstance().subscribeToTopic(VoucherHelper.sanitize(ipLocalModel.getCountryCode().toLowerCase()));
						} catch (Exception e) {
							FirebaseMessaging.getInstance().subscribeToTopic(PrefsHelper.getString("PREF_CARRIER_COUNTRY_CODE", "us"));
						}
					}

				}

				@Override
				public void onFailure(Call<IpLocalModel> call, Throwable t) {
                    String tag = ServerPresenter.this.tag;
                    t.toString();

                }
			});
		} else {
			// A saved value that fails to parse is ignored, and the view gets no IP.
			try {
				IpLocalModel ipLocalModel = new Gson().fromJson(localIpString, IpLocalModel.class);
				view.onIpLocal(ipLocalModel);
			} catch (Exception e) {
				// No action needed
			}
		}
	}

	public void loadServerDetail(ServerModel model) {
		view.setLoading(true);
		RetrierModel retrier = new RetrierModel();
		// Failures re-enqueue clones until the count reaches this limit of 2.
		retrier.setMaxRetry(2);
		Call<ItemBaseResponse<ServerModel>> listServerDetail = serverService.getServerDetail(model);
		listServerDetail.enqueue(new Callback<ItemBaseResponse<ServerModel>>() {
			@Override
			public void onResponse(Call<ItemBaseResponse<ServerModel>> call, Response<ItemBaseResponse<ServerModel>> response) {
				if (!isViewAdded()) return;
				view.setLoading(false);
				if (response.raw().code() == 200) {
					view.onServerDetail(response.body().getData());
				} else {
					view.onDetailError(new ErrorModel());
				}
			}

			@Override
			public void onFailure(Call<ItemBaseResponse<ServerModel>> call, Throwable t) {

				String tag = ServerPresenter.this.tag;
				t.toString();
				if (isViewAdded()) {
					if (retrier.getRetryCount() < retrier.getMaxRetry()) {
						Call<ItemBaseResponse<ServerModel>> clone = call.clone();
						clone.enqueue(this);
						retrier.inCrease();
						// Returning here keeps loading on while a retry is pending.
						return;
					}
					view.onDetailError(new ErrorModel(t));
					view.setLoading(false);
				}
				// Runs after the final failure and also when the view is detached, but not after a
				// retry is enqueued.
				BaseService.restartIfPingEnabled();
			}
		});
	}

	public void saveSession(SessionModel model) {
		// The inline callback only reads the status code while the view is added; nothing goes
		// back to the view.
		Call<ItemBaseResponse<SessionModel>> call = serverService.insertSession(model);
		call.enqueue(new Callback<ItemBaseResponse<SessionModel>>() {
			@Override
			public void onResponse(Call<ItemBaseResponse<SessionModel>> call, Response<ItemBaseResponse<SessionModel>> response) {
				if (!isViewAdded()) return;
				int code = response.raw().code();
			}

			@Override
			public void onFailure(Call<ItemBaseResponse<SessionModel>> call, Throwable t) {
                String tag = ServerPresenter.this.tag;
                t.toString();

			}
		});
	}

	public void saveSessionWireGuard(final SessionModel model, final RetrierModel retrier) {
		// The session is removed from WireGuardSessionManager before the upload and again on a
		// 200; only the final failure adds a copy back.
		WireGuardSessionManager.getInstance().removeSession(model);
		Call<ItemBaseResponse<SessionModel>> call = serverService.insertSessionWireGuard(model);
		call.enqueue(new Callback<ItemBaseResponse<SessionModel>>() {
			@Override
			public void onResponse(Call<ItemBaseResponse<SessionModel>> call, Response<ItemBaseResponse<SessionModel>> response) {
				if (!isViewAdded()) return;
				if (response.raw().code() == 200) {
					WireGuardSessionManager.getInstance().removeSession(model);
				}
			}

			@Override
			public void onFailure(Call<ItemBaseResponse<SessionModel>> call, Throwable t) {
                String tag = ServerPresenter.this.tag;
                t.toString();
				// Retries call this method again, which builds a new call, without checking the
				// view. Once retries are exhausted, a Gson round-trip copy goes back to
				// WireGuardSessionManager.
				if (retrier.getRetryCount() < retrier.getMaxRetry()) {
					saveSessionWireGuard(model, retrier);
					retrier.inCrease();
				} else {
					WireGuardSessionManager.getInstance().add(gson.fromJson(gson.toJson(model), SessionModel.class));
				}
			}
		});
	}

	/**
	 * The name the WireGuard home uses to upload a session.
	 */
	public void sendSession(SessionModel model, RetrierModel retrier) {
		saveSessionWireGuard(model, retrier);
	}

	/**
	 * Fire-and-forget: PingCallback only reads the status code.
	 */
	public void insertPing(PingModel model) {
		serverService.insertPing(model).enqueue(new PingCallback(this));
	}

	public boolean isViewAdded() {
        // Reads view.isAdded at each call, so callbacks see whether the view is attached when the
        // response arrives.
        return view.isAdded();
    }

}
