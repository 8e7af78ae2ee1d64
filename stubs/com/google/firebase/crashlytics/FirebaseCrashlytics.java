// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: getInstance() and
// recordException(Throwable) as the app calls them. No report leaves the process: each recorded
// exception is logged and kept in memory so a test can read it.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseCrashlytics {
    /** Every exception recorded as a non-fatal, in order. */
    public static final List<Throwable> recorded = new CopyOnWriteArrayList<>();

    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
            return;
        }
        // Kept in memory and logged, where Firebase stores it for a report sent later.
        recorded.add(throwable);
        Log.w("FirebaseCrashlytics", "Non-fatal exception recorded", throwable);
    }
}
