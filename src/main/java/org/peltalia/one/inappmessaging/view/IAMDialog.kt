/*
 * Shows an in-app message as an alert dialog and reports what happens to it through the message's
 * Firebase callbacks.
 */
package org.peltalia.one.inappmessaging.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.Text
import org.peltalia.one.inappmessaging.model.IAMButton
import org.peltalia.one.inappmessaging.model.InAppMessage
import org.peltalia.one.inappmessaging.viewmodel.IAMViewModel

/**
 * Shows [message] as a dialog over [activity]: a button with a link opens it and counts as a
 * click, one without closes the message and counts as a dismissal.
 */
fun showIAMDialog(activity: Activity, viewModel: IAMViewModel, message: InAppMessage) {
    // Removing the message first makes the observed flow move on, so the same message is not shown
    // again by the next emission.
    viewModel.repo.shown(message)
    val builder = AlertDialog.Builder(activity)
        .setTitle(message.title)
        .setMessage(message.body)
        .setOnCancelListener { message.callbacks.messageDismissed(InAppMessagingDismissType.CLICK) }
        .setPositiveButton(message.primary.text) { _, _ -> act(activity, message, message.primary) }
    message.secondary?.let { button ->
        builder.setNegativeButton(button.text) { _, _ -> act(activity, message, button) }
    }
    builder.show()
    // The impression is reported right after the dialog appears, before any button is pressed.
    message.callbacks.impressionDetected()
}

private fun act(activity: Activity, message: InAppMessage, button: IAMButton) {
    val url = button.actionUrl
    if (url == null) {
        message.callbacks.messageDismissed(InAppMessagingDismissType.CLICK)
        return
    }
    // The click is reported before the link opens; startActivity throws ActivityNotFoundException
    // if no app takes the link.
    message.callbacks.messageClicked(Action(url, Button(Text(button.text))))
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
