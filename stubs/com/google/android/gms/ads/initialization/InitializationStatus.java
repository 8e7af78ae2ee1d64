// Stand-in for Google Mobile Ads' InitializationStatus: handed to the app's
// OnInitializationCompleteListener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
