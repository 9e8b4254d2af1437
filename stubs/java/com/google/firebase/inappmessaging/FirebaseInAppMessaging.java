// Stand-in for Firebase In-App Messaging (campaigns are not served here): holds the display the
// app registers; a run hands it a message with deliver(), and the callbacks it passes on keep what
// the app reports back (impressions, clicks, dismissals) in order.
package com.google.firebase.inappmessaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    private FirebaseInAppMessagingDisplay display;
    public final List<String> reports = new ArrayList<>();

    /**
     * Needs no FirebaseApp here; the real getInstance fails when the default FirebaseApp has not
     * been initialized.
     */
    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) {
        this.display = display;
    }

    /** The app tells which screen event happened; a campaign for it would then be delivered. */
    public void triggerEvent(String eventName) {
        reports.add("trigger " + eventName);
    }

    /** Hands [message] to the registered display, as a fetched campaign would be. */
    public void deliver(InAppMessage message) {
        if (display == null) return;
        display.displayMessage(message, new FirebaseInAppMessagingDisplayCallbacks() {
            @Override
            public Task<Void> impressionDetected() {
                reports.add("impression");
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> messageClicked(Action action) {
                reports.add("click " + action.getActionUrl());
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> messageDismissed(InAppMessagingDismissType type) {
                reports.add("dismiss " + type);
                return Tasks.forResult(null);
            }
        });
    }
}
