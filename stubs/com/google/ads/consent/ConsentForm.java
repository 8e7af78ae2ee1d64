// Stand-in for the Google consent SDK's ConsentForm and its Builder, as the homes build it:
// new ConsentForm.Builder(ctx, privacyUrl).withListener(l).withPersonalizedAdsOption()
// .withNonPersonalizedAdsOption().withAdFreeOption().build(), then load() and show(). The form
// comes from a server that is not reachable, so load() reports onConsentFormError unless a test
// set testLoad; show() of a loaded form reports onConsentFormOpened.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    /** Test hook: while true, load() reports onConsentFormLoaded. */
    public static boolean testLoad = false;

    private final ConsentFormListener listener;
    private boolean loaded;

    ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fill = testLoad;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) {
                listener.onConsentFormLoaded();
            } else {
                listener.onConsentFormError("No consent server is reachable");
            }
        });
    }

    public void show() {
        if (!loaded) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onConsentFormOpened();
        });
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * These three option calls record nothing here, so build() gives the same form whatever
         * the app asks for. In the SDK they set which choices the form offers.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
