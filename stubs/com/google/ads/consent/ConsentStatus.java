// Stand-in for the Google consent SDK's ConsentStatus (com.google.ads.consent): the statuses a
// consent lookup or form can answer; the app tests for UNKNOWN and stores the one it gets.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
