package app.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.my.target.w8;
import com.my.target.y8;
import com.my.tracker.obfuscated.m0_2;
import com.my.tracker.obfuscated.s0_2;
import com.my.tracker.obfuscated.w0_2;
import com.my.tracker.obfuscated.w_2;
import com.my.tracker.personalize.PersonalizeApiClient;
import com.my.tracker.personalize.PersonalizeRequest;
import com.my.tracker.personalize.PersonalizeResponse;
import com.my.tracker.recsys.OfferRequest;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.yandex.div.histogram.DivParsingHistogramReporterImpl;
import com.yandex.div.state.DivStateCacheImpl;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Four-argument counterpart of CallbackRunnable. Kind chooses the call and how first to fourth are
 * cast.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Stores the String in second although it is passed last. This overload is chosen whenever the
     * fourth argument is statically a String, so its slot order differs from the general
     * constructor.
     */
    public TaskRunnable(Object first, Object third, Object fourth, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    /**
     * Fixed to kind 13. The name goes to second and the reporter to third, matching case 13.
     */
    public TaskRunnable(JSONObject json, DivParsingHistogramReporterImpl reporter, String name, String extra) {
        this.kind = 13;
        this.first = json;
        this.third = reporter;
        this.second = name;
        this.fourth = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Runs on the background executor created in checkUrlAsync, so the blocking
                // network call stays off the main thread.
                VoucherHelper voucherHelper = (VoucherHelper) this.first;
                String url = (String) this.second;
                Handler handler = (Handler) this.third;
                VoucherHelper.Callback callback = (VoucherHelper.Callback) this.fourth;
                Objects.requireNonNull(voucherHelper);
                String result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The 8 s connect limit is under the 10 s timer in checkUrlAsync. A connect
                    // failure therefore normally comes back as an empty result before the timer
                    // fires.
                    connection.setConnectTimeout(8000);
                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 counts as success, giving for example "code:200 --- OK". Any
                    // other code or exception yields an empty string, which the callback treats as
                    // a timeout.
                    if (responseCode == 200) {
                        result = "code:" + responseCode + " --- " + connection.getResponseMessage();
                    } else {
                        result = "";
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    result = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }
                // Posts the result to the main-thread handler, so the finished flag is read and
                // written on the same thread as the timer.
                handler.post(new CallbackRunnable(voucherHelper, result, callback, 0));
                return;
            case 1:
                DefaultScheduler.a((DefaultScheduler) this.first, (TransportContext) this.second, (TransportScheduleCallback) this.third, (EventInternal) this.fourth);
                return;
            case 2:
                MediaSourceEventListener.EventDispatcher.a((MediaSourceEventListener.EventDispatcher) this.first, (MediaSourceEventListener) this.second, (MediaSource.MediaPeriodId) this.third, (MediaLoadData) this.fourth);
                return;
            case 3:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) this.first, (JSONObject) this.third, (NativeAdSmashListener) this.fourth, (String) this.second);
                return;
            case 4:
                LevelPlayNativeAd levelPlayNativeAd = (LevelPlayNativeAd) this.first;
                AdapterNativeAdData adapterNativeAdData = (AdapterNativeAdData) this.second;
                AdapterNativeAdViewBinder adapterNativeAdViewBinder = (AdapterNativeAdViewBinder) this.third;
                AdInfo adInfo = (AdInfo) this.fourth;
                levelPlayNativeAd.e = adapterNativeAdData;
                levelPlayNativeAd.f = adapterNativeAdViewBinder;
                LevelPlayNativeAdListener levelPlayNativeAdListener = levelPlayNativeAd.c;
                // The data and binder are stored before the listener runs. Without a listener
                // nothing is notified, but the data stays set.
                if (levelPlayNativeAdListener != null) {
                    levelPlayNativeAdListener.onAdLoaded(levelPlayNativeAd, adInfo);
                    return;
                }
                return;
            case 5:
                y8.b((y8) this.first, (List) this.second, (Map) this.third, (Context) this.fourth);
                return;
            case 6:
                y8.c((y8) this.first, (w8) this.second, (Map) this.third, (Context) this.fourth);
                return;
            case 7:
                m0_2.b((List) this.first, (String) this.second, (m0_2.b_2) this.third, (Context) this.fourth);
                return;
            case 8:
                w_2.b((Context) this.first, (w0_2) this.second, (com.my.tracker.obfuscated.m_2) this.third, (s0_2) this.fourth);
                return;
            case 9:
                PersonalizeApiClient.b((PersonalizeApiClient) this.first, (PersonalizeApiClient.OnCompleteListener) this.third, (PersonalizeRequest) this.fourth, (String) this.second);
                return;
            case 10:
                PersonalizeApiClient.c((PersonalizeApiClient) this.first, (PersonalizeApiClient.OnCompleteListener) this.second, (PersonalizeRequest) this.third, (PersonalizeResponse) this.fourth);
                return;
            case 11:
                OfferRequest.b((OfferRequest.OnCompleteListener) this.first, (OfferRequest) this.third, (List) this.fourth, (String) this.second);
                return;
            case 12:
                BaseAdLoader$assetDownloadListener$1.b((File) this.first, (BaseAdLoader$assetDownloadListener$1) this.second, (DownloadRequest) this.third, (BaseAdLoader) this.fourth);
                return;
            case 13:
                DivParsingHistogramReporterImpl.a((JSONObject) this.first, (DivParsingHistogramReporterImpl) this.third, (String) this.second, (String) this.fourth);
                return;
            // Kind 14 and any unmatched kind end up here.
            default:
                DivStateCacheImpl.b((DivStateCacheImpl) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
        }
    }
}
