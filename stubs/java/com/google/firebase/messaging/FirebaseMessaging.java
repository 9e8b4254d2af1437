// Stand-in for Firebase Cloud Messaging's topic API (not served here): keeps the topics the app is
// subscribed to and every subscribe/unsubscribe call in order; a run may set it to refuse calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final Set<String> topics = new LinkedHashSet<>();
    public final List<String> calls = new ArrayList<>();
    /** When set, calls fail with this error and the topics stay as they are. */
    public IOException failWith;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Any topic string is accepted here; the real call throws IllegalArgumentException for names
     * outside its allowed characters or length.
     */
    public Task<Void> subscribeToTopic(String topic) {
        calls.add("subscribe " + topic);
        if (failWith != null) return Tasks.forException(failWith);
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        calls.add("unsubscribe " + topic);
        if (failWith != null) return Tasks.forException(failWith);
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
