/*
 * Runs as a one-off WorkManager job, queued when the messaging token changes, to put this device
 * back on the breaking-news topic. It checks the saved topic setting and the notification
 * permission first, then blocks its worker thread on the subscribe call.
 */
package org.peltalia.one.fcm

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.peltalia.one.di.appGraph
import org.peltalia.util.PreferenceUtils
import org.peltalia.util.checkNotificationPermission

/**
 * Subscribes the breaking-news topic again for a user who has it on (after a token change, the
 * topic subscriptions are lost); a failed call is retried by WorkManager.
 */
class FcmTopicSubRefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): ListenableWorker.Result {
        // With the topic off or notifications not allowed there is nothing to restore, so the job
        // ends as success and WorkManager won't run it again.
        if (!PreferenceUtils.getBNATopicStatus(applicationContext) || !applicationContext.checkNotificationPermission()) {
            return ListenableWorker.Result.success()
        }
        return try {
            // Tasks.await blocks until the subscribe task ends and throws if it failed; blocking
            // is allowed here because doWork runs off the main thread.
            Tasks.await(FirebaseMessaging.getInstance().subscribeToTopic("prod_android_news_breaking"))
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            appGraph().crashReporter.logException(e)
            // Retry makes WorkManager run the job again later, under its backoff, instead of
            // dropping the subscription.
            ListenableWorker.Result.retry()
        }
    }
}
