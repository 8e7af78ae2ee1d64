// Stand-in for Firebase's FirebaseApp: initializeApp(Context) as FastVpnApplication calls it before
// its first Firebase use. It keeps the application context, which the Remote Config stand-in reads
// its defaults through; nothing else needs setting up here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        // Null before initializeApp here, where Firebase throws IllegalStateException.
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
