/*
 * Receives push messages and token changes from Firebase Cloud Messaging and hands the work on to
 * WorkManager jobs, so nothing heavy runs inside the service callbacks.
 */
package org.peltalia.one.fcm

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's push receiver: a new-episode message (one with a "deeplink") is handed to
 * NewEpisodeWorker with all of its data; a new token re-subscribes the topics.
 */
class NPRFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A message without a deeplink key is dropped, and no work is queued.
        if (data["deeplink"] == null) return
        // Every data pair goes into the job's input with its key unchanged, for NewEpisodeWorker
        // to read.
        val request = OneTimeWorkRequestBuilder<NewEpisodeWorker>()
            .setInputData(workDataOf(*data.map { it.key to it.value }.toTypedArray()))
            .build()
        WorkManager.getInstance(applicationContext).enqueue(request)
    }

    override fun onNewToken(token: String) {
        // The new token itself is not passed on; each change queues one more
        // FcmTopicSubRefreshWorker run.
        WorkManager.getInstance(applicationContext).enqueue(OneTimeWorkRequestBuilder<FcmTopicSubRefreshWorker>().build())
    }
}
