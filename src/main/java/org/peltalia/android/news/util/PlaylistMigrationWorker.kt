/*
 * Migrates entries from a legacy playlist SQLite database into the playlist UID repository, then
 * deletes that database. The work runs on the IO dispatcher. It waits for the auth repository to
 * emit a success, reads every stored url, takes a story id from each, and adds only as many ids as
 * fit under the repository's maximum. Errors are logged and swallowed, so the worker reports
 * success either way.
 */
package org.peltalia.android.news.util

import android.content.Context
import android.net.Uri
import android.database.sqlite.SQLiteDatabase
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import org.peltalia.base.data.StatefulResult
import org.peltalia.one.di.appGraph

class PlaylistMigrationWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            try {
                val path = appContext.getDatabasePath("playlist.db")
                if (!path.exists()) return@withContext
                SQLiteDatabase.openDatabase(
                        path.path, null, SQLiteDatabase.OPEN_READWRITE
                    ).use { db ->
                    db.rawQuery("SELECT url FROM items", null).use {
                        val uids: MutableList<String> = mutableListOf()
                        // Wait until an access token is available
                        appGraph().identityAuthGraph.newAuthRepo.data.filter {
                            it is StatefulResult.Success
                        }.first()
                        while (it.moveToNext()) {
                            // Stored urls are escaped and quoted; the story id is the "story" query parameter of the first entry
                            val story = it.getString(0)
                                .replace("\\", "").run { substring(1, length - 1) }
                                .split(",").firstOrNull()?.let { url -> Uri.parse(url) }?.getQueryParameter("story")
                            if (story != null) {
                                // Each id is stored with a trailing colon, so story 42 becomes
                                // "42:".
                                uids += "$story:"
                            }
                        }
                        // Only the first emitted state is used, because the predicate returns
                        // true. With 5 new ids, 8 existing and a maximum of 10, the excess is 3,
                        // so the first 2 new ids are added. An excess of zero or less adds them
                        // all.
                        appGraph().listeningGraph.playlistUidsRepo.flow.first { items ->
                            val addUids = when (uids.size + items.uids.size - items.maxUids) {
                                in Int.MIN_VALUE..0 -> uids
                                else -> uids.subList(
                                    0, uids.size - (uids.size + items.uids.size - items.maxUids)
                                )
                            }
                            appGraph().listeningGraph.playlistUidsRepo.addUids(addUids)
                            true
                        }
                    }
                }
            } catch (e: Exception) {
                appGraph().crashReporter.logException(e)
                e.printStackTrace()
            } finally {
                // Runs after success, failure or the early return, so the legacy file is removed
                // in every case.
                appContext.deleteDatabase("playlist.db")
            }
        }
        return Result.success()
    }
}
