// Stand-in for Firebase In-App Messaging's display callbacks (not served here): what a display
// reports back about a message it shows.
package com.google.firebase.inappmessaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.model.Action;

public interface FirebaseInAppMessagingDisplayCallbacks {
    enum InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }

    Task<Void> impressionDetected();

    Task<Void> messageClicked(Action action);

    Task<Void> messageDismissed(InAppMessagingDismissType type);
}
