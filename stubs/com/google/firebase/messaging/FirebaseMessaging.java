// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: getInstance() and
// subscribeToTopic(String) as the app calls them. No messaging server is reachable: a subscription
// is kept in memory (a test reads topics) and its task completes successfully at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseMessaging {
    /** Every topic subscribed to, in order. */
    public static final List<String> topics = new CopyOnWriteArrayList<>();

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Accepts any name and completes at once, where Firebase checks the name and asks its
        // server.
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
