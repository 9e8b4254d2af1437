/*
 * Moves a station id kept in a legacy local SQLite database onto the signed-in user's primary
 * organization, then deletes that database. It reads the first story_id row, waits for
 * authentication to report success, checks a migration flag in shared preferences, and calls
 * IdentityService.updatePrimaryOrg. When that call succeeds, it saves the returned user to the
 * user repository. All work runs on the IO dispatcher, and any exception goes to the crash
 * reporter.
 */
package org.peltalia.android.news.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.peltalia.base.data.StatefulResult
import org.peltalia.identity.data.model.UserDocument
import org.peltalia.identity.data.models.toAppModel
import org.peltalia.identity.data.repo.remote.IdentityService
import org.peltalia.one.di.appGraph

class FavoriteStationMigrationWorker(
    val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            try {
                // run supplies the return@run label, so each early exit leaves only this block and
                // still passes through the finally that deletes the database.
                kotlin.run {
                Log.d("StationMigrationDebug", "doWork() start")
                val db = appContext.getDatabasePath("favorite_stations.db")

                if (!db.exists()) {
                    Log.d("StationMigrationDebug", "db doesn't exist, returning")
                    return@run
                }

                // Only the first row is read; an empty table yields null, which ends the migration
                // through the elvis return. use closes both the cursor and the database.
                val stationId = SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READWRITE)
                    .use { database ->
                        val cursor = database.rawQuery("SELECT story_id FROM items", null)
                        cursor.use {
                            if (cursor.moveToFirst()) {
                                cursor.getString(0)
                            } else {
                                null
                            }
                        }
                    } ?: return@run

                Log.d("StationMigrationDebug", "stationId retrieved $stationId")
                val authRepo = appGraph().identityAuthGraph.newAuthRepo
                // wait until authentication has succeeded before updating the user
                authRepo.data.filter { it is StatefulResult.Success }.first { true }
                // When this flag is already true, no server update is made, but the database is
                // still deleted.
                if (appGraph().appCtx().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).getBoolean("npr_one_migrated", false)) {
                    return@run
                }

                val result = IdentityService.updatePrimaryOrg(stationId)
                // Any other result is dropped without a retry.
                if (result is org.peltalia.base.data.repo.remote.Success) {
                    // The cast expects a UserDocument payload; any other type throws
                    // ClassCastException, which the catch below handles.
                    val appModel = (result.data as UserDocument).toAppModel()
                    appGraph().identityAuthGraph.userRepo.save(appModel)
                    Log.d("StationMigrationDebug", "saved user app model")
                }
            }
            } catch (e: Exception) {
                appGraph().crashReporter.logException(e)
                e.printStackTrace()
            } finally {
                // This runs on every path, including failures, so a later run finds no database
                // and returns early.
                appContext.deleteDatabase("favorite_stations.db")
            }
        }
        Log.d("StationMigrationDebug", "returning success()")
        // Success is returned even after a caught exception, so WorkManager does not reschedule
        // the work.
        return Result.Success()
    }
}
