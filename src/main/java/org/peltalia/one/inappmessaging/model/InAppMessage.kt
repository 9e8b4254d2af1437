package org.peltalia.one.inappmessaging.model

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks

/**
 * An in-app message for the screen whose event key it names; [callbacks] report back to Firebase
 * what the user did with it.
 */
data class InAppMessage(
    val id: Int,
    val title: String,
    val body: String,
    val eventKey: String,
    val primary: IAMButton,
    val secondary: IAMButton?,
    val imageUrl: String?,
    val callbacks: FirebaseInAppMessagingDisplayCallbacks,
)
