/*
 * Holds the in-app messages from Firebase in a list flow until a screen shows them.
 * sendFirebaseMessage appends to the list. event fires the screen's Firebase trigger and maps the
 * list to the first message waiting for that key. When shown removes that message, the mapped flow
 * moves on to the next match, or null.
 */
package org.peltalia.one.inappmessaging.repo

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import org.peltalia.one.inappmessaging.model.InAppMessage

/**
 * The in-app messages Firebase handed the app, until a screen with their event key has shown them.
 */
interface IAMRepo {
    fun sendFirebaseMessage(message: InAppMessage)

    /** Tells Firebase the screen [eventKey] is shown; emits the message waiting for it, or null. */
    fun event(eventKey: String?): Flow<InAppMessage?>

    fun shown(message: InAppMessage)
}

class IAMRepoImpl : IAMRepo {
    private val messages = MutableStateFlow<List<InAppMessage>>(emptyList())

    override fun sendFirebaseMessage(message: InAppMessage) {
        messages.update { it + message }
    }

    override fun event(eventKey: String?): Flow<InAppMessage?> {
        eventKey?.let { FirebaseInAppMessaging.getInstance().triggerEvent(it) }
        // With a null key no message can match, so this flow only ever emits null.
        return messages.map { list -> list.firstOrNull { it.eventKey == eventKey } }
    }

    override fun shown(message: InAppMessage) {
        messages.update { it - message }
    }
}
