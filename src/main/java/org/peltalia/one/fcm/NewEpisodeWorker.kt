/*
 * Turns a push payload into a shown notification. The constructor reads the deep link, a Bundle of
 * the payload's String entries and the crash reporter once, and doWork then sends the link's whole
 * query to the recommendations endpoint. The first returned item goes to NewEpisodeNotifManager
 * only when its uid equals the link's notifiedMediaId. A missing link ends the work for good,
 * while empty, mismatched or failed fetches are logged, tracked and retried.
 */
package org.peltalia.one.fcm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpException
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.listening.data.repo.remote.ListeningService
import org.peltalia.one.di.CrashReporter
import org.peltalia.one.di.appGraph
import org.peltalia.util.Tracking

// Fetches the notified episode; failed or mismatched fetches return Retry so WorkManager reschedules them
class NewEpisodeWorker(
  appContext: Context,
  workParams: WorkerParameters
) : CoroutineWorker(appContext, workParams) {
  val deepLink: Uri?
  val extras: Bundle
  val cr: CrashReporter

  init {
    // If the "deeplink" key is absent, this stays null, and doWork treats that as a permanent
    // failure rather than a retry.
    deepLink = workParams.inputData.getString("deeplink")?.let { Uri.parse(it) }
    extras = with(workParams.inputData) {
      Bundle().apply {
        // Only String values are copied, so entries of any other type in the input data are left
        // out of the Bundle sent with the notification.
        keyValueMap.map {
          if (it.value is String) {
            putString(it.key, it.value as String)
          }
        }
      }
    }
    cr = appGraph().crashReporter
  }

  override suspend fun doWork(): Result {
    if (deepLink == null) {
      cr.log("No DeepLink found in payload $tags")
      return Result.failure()
    }

    val deeplink = deepLink!!
    // This is null when the link has no notifiedMediaId. The episode below then stays null too, so
    // such a payload is tracked as an empty result and retried even if items came back.
    val notificationUid = deeplink.getQueryParameter("notifiedMediaId")
    cr.log("ListeningService", "NewEpisodeWorker.doWork get $notificationUid")
    val result = ListeningService.recommendations(deeplink.query)
    return when (result) {
      is Success -> {
        cr.log("ListeningService", "NewEpisodeWorker.doWork get $deeplink success")

        val episode = notificationUid?.let {
          // Only the first item is compared, so a matching episode further down the list is never
          // found.
          val newEpisodeModel = (result.data as AudioItemListDocument).items.firstOrNull()
          newEpisodeModel?.toAppModel(standardDateFormatter())
        }

        if (episode != null && episode.uid == notificationUid) {
          val notificationIntent = Intent().apply {
            putExtra("KEY_DataBundle", this@NewEpisodeWorker.extras)
            putExtra("KEY_Recommendation", episode)
          }

          NewEpisodeNotifManager.singletonHolder.getInstance(applicationContext.applicationContext)
            .handleNotification(notificationIntent)
          cr.log("$notificationUid succeeded fetch for $deeplink, attempt: $runAttemptCount")

          return Result.success()
        } else if (notificationUid == null || episode == null) {
          // Code 200 is reported because the request itself succeeded but gave nothing usable.
          deepLink.query?.let { query ->
            Tracking.instance(applicationContext).trackApiError(query, 200)
          }
          cr.log("New episode fetch for $deeplink returned no items attempt: $runAttemptCount")
        } else {
          cr.log("Failed to find $notificationUid, rescheduling new episode fetch for $deeplink, attempt: $runAttemptCount")
        }
        Result.Retry()
      }
      is Failure -> {
        cr.log("ListeningService", "NewEpisodeWorker.doWork get $deepLink failed")
        // Errors that are not an HttpException carry no response code, so they are tracked with
        // code 0.
        val code = result.error.let { (it as? HttpException)?.responseCode } ?: 0

        Log.e("Notif", "getRecommendations failed with Http code $code")

        cr.log("ListeningService", "New episode fetch for $deepLink failed with Http code $code attempt: $runAttemptCount")
        deepLink.query?.let { query ->
          Tracking.instance(applicationContext).trackApiError(query, code)
        }

        Result.Retry()
      }
    }
  }
}
