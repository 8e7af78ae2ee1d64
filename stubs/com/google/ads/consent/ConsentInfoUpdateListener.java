// Stand-in for the Google consent SDK's ConsentInfoUpdateListener: the answer to
// ConsentInformation.requestConsentInfoUpdate, implemented by MainActivity and MainActivityFree.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
