package app.ads;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.my.target.e6;
import com.my.target.g2_2;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.o2_2;
import com.my.target.r6;
import com.my.target.v5_2;
import com.my.target.y4_2;
import com.my.target.y8;
import com.my.tracker.campaign.CampaignService;
import com.my.tracker.obfuscated.m0_2;
import com.my.tracker.obfuscated.q0_2;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.util.ImageLoader;
import com.yandex.div.state.DivStateCacheImpl;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import api.ApiCallFactory$ExecutorCall$ForwardingCallback;
import api.ApiCallback;
import api.ApiResponse;
import loader.ImageLoadCallback;
import service.IntentTaskService;

/**
 * Runnable that carries up to three untyped arguments and uses kind to choose the call to make.
 * Each kind expects specific types in first, second and third. A mismatch only shows up as a
 * ClassCastException when the runnable runs.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General form; the arguments are stored in the order given.
     */
    public CallbackRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the String first but stores it in second. When the first argument is statically a
     * String, Java picks this more specific overload over the general one. The slots therefore
     * swap compared with the general constructor.
     */
    public CallbackRunnable(String second, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixed to kind 8. The text goes into second and the target into third, matching how case 8
     * reads them.
     */
    public CallbackRunnable(com.my.target.l_2 source, com.my.target.o_2 target, String text) {
        this.kind = 8;
        this.first = source;
        this.third = target;
        this.second = text;
    }

    private final void notifyPurchases() {
        m0_2.a((m0_2) this.first, (BillingResult) this.second, (List) this.third);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind numbers only mean something to this switch and to the places that build the
        // runnable. Renumbering a case breaks every caller that uses it.
        switch (this.kind) {
            case 0:
                VoucherHelper voucherHelper = (VoucherHelper) this.first;
                String result = (String) this.second;
                VoucherHelper.Callback callback = (VoucherHelper.Callback) this.third;
                // The finished flag is shared with the timer in VoucherHelper.checkUrlAsync.
                // Whichever runs first sets it, so the callback fires at most once between the
                // two. An empty result means the request failed, and it is reported as a timeout.
                if (!voucherHelper.finished) {
                    voucherHelper.finished = true;
                    if (result.isEmpty()) {
                        callback.onTimeout();
                        return;
                    } else {
                        callback.onSuccess(result);
                        return;
                    }
                }
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.first,
                        (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.first,
                        (DrmSessionEventListener) this.second, (Exception) this.third);
                return;
            case 3:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.first,
                        (MediaSourceEventListener) this.second, (MediaLoadData) this.third);
                return;
            case 4:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.first,
                        (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 5:
                IntentTaskService intentService = (IntentTaskService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                // Fails fast on a null service before the intent is handled.
                Objects.requireNonNull(intentService);
                try {
                    intentService.handleIntent(intent);
                } finally {
                    taskCompletionSource.setResult(null);
                }
                return;
            case 6:
                BiConsumer biConsumer = (BiConsumer) this.first;
                String key = (String) this.second;
                com.google.firebase.remoteconfig.internal.a_2 config = (com.google.firebase.remoteconfig.internal.a_2) this.third;
                biConsumer.accept(key, config);
                return;
            case 7:
                g2_2.e((g2_2) this.first, (y4_2) this.second, (Context) this.third);
                return;
            case 8:
                com.my.target.l_2.a((com.my.target.l_2) this.first, (com.my.target.o_2) this.third, (String) this.second);
                return;
            case 9:
                com.my.target.l_2.c((com.my.target.l_2) this.first, (y4_2) this.second, (Context) this.third);
                return;
            case 10:
                o2_2.e((o2_2) this.first, (y4_2) this.second, (Context) this.third);
                return;
            case 11:
                r6.a((r6) this.first, (e6) this.second, (Context) this.third);
                return;
            case 12:
                v5_2.a((String) this.second, (NativeBanner) this.first, (Context) this.third);
                return;
            case 13:
                v5_2.a((String) this.second, (NativePromoBanner) this.first, (Context) this.third);
                return;
            case 14:
                y8.a((y8) this.first, (String) this.second, (Context) this.third);
                return;
            case 15:
                CampaignService.a((CampaignService) this.first, (String) this.second, (Runnable) this.third);
                return;
            case 16:
                com.my.tracker.obfuscated.m_2.o((com.my.tracker.obfuscated.m_2) this.first, (com.my.tracker.obfuscated.m_2.b_2) this.second, (List) this.third);
                return;
            case 17:
                // The casts in notifyPurchases expect a billing result in second and a list in
                // third.
                notifyPurchases();
                return;
            case 18:
                q0_2.b((q0_2) this.first, (String) this.second, (String) this.third);
                return;
            case 19:
                AssetDownloader.a((AssetDownloader) this.first, (DownloadRequest) this.second, (AssetDownloadListener) this.third);
                return;
            case 20:
                BaseAdLoader$assetDownloadListener$1.a((DownloadRequest) this.first, (BaseAdLoader) this.second, (AssetDownloadListener.DownloadError) this.third);
                return;
            case 21:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) this.first, (Throwable) this.second, (Placement) this.third);
                return;
            case 22:
                DefaultAdLoader$fetchAdMetadata$1.a((Response) this.first, (Placement) this.second, (DefaultAdLoader) this.third);
                return;
            case 23:
                ImageLoader.a((String) this.second, (ImageLoader) this.first, (ImageLoadCallback) this.third);
                return;
            case 24:
                DivStateCacheImpl.a((DivStateCacheImpl) this.first, (String) this.second, (String) this.third);
                return;
            case 25:
                com.yandex.mobile.ads.exo.drm.f_2.a_2.c((com.yandex.mobile.ads.exo.drm.f_2.a_2) this.first, (com.yandex.mobile.ads.exo.drm.f_2) this.second, (Exception) this.third);
                return;
            case 26:
                ApiCallFactory$ExecutorCall$ForwardingCallback failedCallback = (ApiCallFactory$ExecutorCall$ForwardingCallback) this.first;
                ApiCallback failureListener = (ApiCallback) this.second;
                Throwable throwable = (Throwable) this.third;
                // Reports the throwable against the outer call that owns the forwarding callback.
                failureListener.onFailure(failedCallback.this$0, throwable);
                return;
            // Every kind not matched above lands here, not just 27, and is treated as a response
            // delivery.
            default:
                ApiCallFactory$ExecutorCall$ForwardingCallback forwardingCallback = (ApiCallFactory$ExecutorCall$ForwardingCallback) this.first;
                ApiCallback apiCallback = (ApiCallback) this.second;
                ApiResponse response = (ApiResponse) this.third;
                // If the call was cancelled, the response is not delivered. The callback instead
                // receives a failure with IOException("Canceled").
                if (forwardingCallback.this$0.delegate.isCanceled()) {
                    apiCallback.onFailure(forwardingCallback.this$0, new IOException("Canceled"));
                    return;
                } else {
                    apiCallback.onResponse(forwardingCallback.this$0, response);
                    return;
                }
        }
    }
}
