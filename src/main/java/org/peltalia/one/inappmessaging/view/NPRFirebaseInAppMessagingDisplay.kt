/*
 * Receives messages from Firebase In-App Messaging as its display component, turns modal and card
 * messages into the app's own message model, and passes them to the app graph's repository. A
 * message is forwarded only when targeted-advertising consent is granted, and consent is read
 * again from the app graph on every call. The Firebase display callbacks are carried inside the
 * converted message. One instance is created through the lazy companion property because the
 * constructor is private, and its activity lifecycle callbacks only log.
 */
package org.peltalia.one.inappmessaging.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.google.firebase.inappmessaging.model.ModalMessage

import org.peltalia.gdpr.ConsentCategory
import org.peltalia.one.di.nprOneAppGraph
import org.peltalia.one.inappmessaging.model.IAMButton
import org.peltalia.one.inappmessaging.model.InAppMessage as IAMMessage

class NPRFirebaseInAppMessagingDisplay private constructor(): FirebaseInAppMessagingDisplay, Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so only one instance is built even if several
         * threads read this property at once.
         */
        val fiam: NPRFirebaseInAppMessagingDisplay by lazy { NPRFirebaseInAppMessagingDisplay() }
    }

    override fun displayMessage(
        inappMessage: InAppMessage,
        inappMessageDisplayCallback: FirebaseInAppMessagingDisplayCallbacks,
    ) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "Displaying message")
        // When the type is not handled or the cast fails, the message is dropped and no display
        // callback is called.
        when (inappMessage.messageType) {
            MessageType.MODAL -> {
                (inappMessage as? ModalMessage)?.let { message ->
                    val targetedAdConsentGranted = nprOneAppGraph().consentProvider.getConsentStatus(ConsentCategory.TargetedAdvertising) ?: false
                    // A null consent status counts as not granted, so an unknown consent state
                    // blocks the message.
                    if (targetedAdConsentGranted) {
                        nprOneAppGraph().iamRepo.sendFirebaseMessage(message.toIAM(inappMessageDisplayCallback))
                    }
                }
            }

            // Cards go through the same consent check as modals before they are converted.
            MessageType.CARD -> {
                (inappMessage as? CardMessage)?.let { message ->
                    val targetedAdConsentGranted = nprOneAppGraph().consentProvider.getConsentStatus(ConsentCategory.TargetedAdvertising) ?: false
                    if (targetedAdConsentGranted) {
                        nprOneAppGraph().iamRepo.sendFirebaseMessage(message.toIAM(inappMessageDisplayCallback))
                    }
                }
            }

            // Other types are not supported
            else -> {}
        }
    }

    // Modal messages get the action as primary button and a fixed "Dismiss" button as secondary.
    private fun ModalMessage.toIAM(inappMessageDisplayCallback: FirebaseInAppMessagingDisplayCallbacks): IAMMessage {
        Log.d("FirebaseInAppMessageExtensions", "Converting a modal message")
        val action = this.action
        // The id is this message object's hashCode, so it is not guaranteed to be unique across
        // messages. A missing title or body text becomes "". A missing "eventKey" data entry
        // becomes "Home". A null action still gives a primary button, with empty text and a null
        // URL.
        return IAMMessage(
            this.hashCode(),
            this.title.text ?: "",
            this.body?.text ?: "",
            this.data?.get("eventKey") ?: "Home",
            IAMButton(action?.button?.text?.text ?: "", action?.actionUrl),
            IAMButton("Dismiss", null),
            this.imageData?.imageUrl,
            inappMessageDisplayCallback,
        )
    }

    private fun CardMessage.toIAM(inappMessageDisplayCallback: FirebaseInAppMessagingDisplayCallbacks): IAMMessage {
        Log.d("FirebaseInAppMessageExtensions", "Converting a card message")
        val primaryAction = this.primaryAction
        // The secondary button is null when the card has no secondary action. Only the portrait
        // image URL is passed on, and the landscape image is ignored.
        return IAMMessage(
            this.hashCode(),
            this.title.text ?: "",
            this.body?.text ?: "",
            this.data?.get("eventKey") ?: "Home",
            IAMButton(primaryAction.button?.text?.text ?: "", primaryAction.actionUrl),
            this.secondaryAction?.let { secondaryAction ->
                IAMButton(secondaryAction.button?.text?.text ?: "", secondaryAction.actionUrl)
            },
            this.portraitImageData?.imageUrl,
            inappMessageDisplayCallback,
        )
    }

    /**
     * None of these lifecycle callbacks keeps state about activities.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "OnActivityCreated")

    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "onActivityDestroyed")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "onActivityPaused")

    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "onActivitySaveInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "onActivityStarted")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d("NPRFirebaseInAppMessagingDisplay", "onActivityStopped")
    }
}
