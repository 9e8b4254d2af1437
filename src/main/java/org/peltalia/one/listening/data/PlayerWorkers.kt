/*
 * WorkManager workers for the player's delays. One does no work and only reports success; the
 * other refreshes the listening flow.
 */
package org.peltalia.one.listening.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.peltalia.one.listening.data.repo.ActiveRecRepo

/**
 * Runs once playback has been paused for the worker's delay; its success tells the player
 * service to stop.
 */
class PlayerTimeoutWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = Result.success()
}

/**
 * Runs once the player has been stopped for the worker's delay: the listening flow is stale, so a
 * new one is fetched.
 */
class FlowExpirationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // refresh(null) fetches the user's default recommendations; it is called on Main, the
        // dispatcher the repo's own coroutines run on.
        withContext(Dispatchers.Main) { ActiveRecRepo.getInstance(applicationContext).refresh(null) }
        return Result.success()
    }
}
