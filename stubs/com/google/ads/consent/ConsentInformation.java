// Stand-in for the Google consent SDK's ConsentInformation: getInstance(Context),
// isRequestLocationInEeaOrUnknown(), requestConsentInfoUpdate(ids, listener) and
// setConsentStatus(status) as the homes call them. No consent server is reachable: the location
// is unknown (testInEeaOrUnknown, default true; a test may say not in the EEA) and a lookup
// fails through the listener unless a test set testStatus, which it then answers.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    /** Test hook: the answer of isRequestLocationInEeaOrUnknown(). */
    public static boolean testInEeaOrUnknown = true;
    /** Test hook: when set, requestConsentInfoUpdate answers this status instead of failing. */
    public static ConsentStatus testStatus = null;

    private static ConsentInformation instance;

    /** The status the app last stored with setConsentStatus. */
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return testInEeaOrUnknown;
    }

    /**
     * publisherIds are never read: the answer is testStatus or a failure, whatever ids the app
     * passes.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        final ConsentStatus answer = testStatus;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer != null) {
                listener.onConsentInfoUpdated(answer);
            } else {
                listener.onFailedToUpdateConsentInfo("No consent server is reachable");
            }
        });
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
