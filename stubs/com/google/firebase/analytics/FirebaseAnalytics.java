// Stand-in for Firebase Analytics' FirebaseAnalytics: getInstance(Context) and
// logEvent(String, Bundle) as the app calls them. Nothing is sent anywhere: each event is kept in
// memory, in the order logged, so a test can read what the app reported.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    /** Every logged event: its name and its parameters. */
    public static final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Kept in memory, without Firebase's event-name checks or any upload.
        events.add(new Pair<>(name, params));
    }
}
