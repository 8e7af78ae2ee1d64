// Stand-in for the library start-up call FastVpnApplication.onCreate makes before its first SDK use
// (AppInitializer.initialize(context), right before FirebaseAnalytics.getInstance): by its place and
// package it only starts SDKs (Firebase's app set-up, the androidx.startup initialisers), and the
// app calls nothing else on it. The SDK stand-ins here need no start-up, so it does nothing.
package startup;

import android.content.Context;

public class AppInitializer {
    public static void initialize(Context context) {
    }
}
