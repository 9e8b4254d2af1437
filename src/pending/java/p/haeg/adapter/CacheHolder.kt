/*
 * Uploads this session's stored abnormal ads in batches, reading rows through a shared SQLite
 * helper under DatabaseLock.lock, handing each batch to DataSender2 and deleting the sent
 * display-time range once sending completes. The loop keeps going while the scope is active and
 * the last read filled the batch. A SUCCESS status sets shouldContinue back to true, and an ERROR
 * status cancels the scope. Each read and each delete opens and closes its own database handle
 * inside the lock.
 */
package p.haeg.adapter

import android.database.sqlite.SQLiteException
import android.util.Pair
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

internal object CacheHolder {

    /**
     * Created on first use and then reused across every loop pass and upload run.
     */
    private val storageHelper by lazy { StorageHelper.create() }

    // Sends the stored abnormal ads of this session in batches until none are left or sending fails
    internal val uploadAbnormalAds: suspend CoroutineScope.() -> Unit = {
        var batchSize = 1000
        var shouldContinue = true

        while (isActive && shouldContinue) {
            val storage = storageHelper
            // Filters abnormal_table on puuid equal to the current session id and passes
            // batchSize, which the full-batch check below also uses.
            val query = QueryParams(
                "abnormal_table",
                arrayOf("puuid"),
                arrayOf(SdkState.sessionUuid.toString()),
                2,
                "dt",
                batchSize
            )
            val openHelper = DatabaseHolder.openHelper
            val rowMapper = storage.rowMapper
            val ads = ArrayList<Any>()
            try {
                // Every access to the shared helper runs under the same lock, and each branch
                // closes the database before leaving it.
                synchronized(DatabaseLock.lock) {
                    val db = openHelper.readableDatabase
                    val cursor = db.query(
                        query.table,
                        null,
                        query.selection(),
                        query.selectionArgs,
                        null,
                        null,
                        query.orderBy(),
                        query.limit
                    )
                    if (cursor == null) {
                        db.close()
                    } else if (cursor.count < 1) {
                        cursor.close()
                        db.close()
                    } else {
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                            // Rows the mapper returns null for are skipped, so 1000 rows with one
                            // unmappable row give 999 ads and end the loop after this batch.
                            rowMapper.map(cursor)?.let { ads.add(it) }
                            cursor.moveToNext()
                        }
                        cursor.close()
                        db.close()
                    }
                }
            } catch (e: SQLiteException) {
                // a failed read leaves the batch empty
            }

            // The flag marks a full batch: with batchSize 1000, a read of 1000 ads asks for
            // another pass, while 300 ads make this the last one.
            val data = Pair(ads.size == batchSize, ads)
            // A failed or empty read stops the loop before anything is sent.
            if (data.second.isEmpty()) {
                break
            }
            shouldContinue = data.first
            DataSender2.chainListener(DataBatch(data.second)) { status, _, _ ->
                when (status) {
                    SendStatus.COMPLETED -> {
                        data.second.takeIf { it.isNotEmpty() }?.let { adsToClear ->
                            // Deletes the rows between the first and last sent display times
                            val firstDisplayTime = (adsToClear[0] as AbNormalAd).display_time
                            val lastDisplayTime = (adsToClear[adsToClear.size - 1] as AbNormalAd).display_time
                            val deleteQuery = QueryParams(
                                arrayOf("dt", "dt"),
                                arrayOf(firstDisplayTime.toString(), lastDisplayTime.toString())
                            )
                            val helper = DatabaseHolder.openHelper
                            try {
                                // The rows are first queried with the same selection, and the
                                // delete runs only when at least one of them matches.
                                synchronized(DatabaseLock.lock) {
                                    val db = helper.writableDatabase
                                    val cursor = db.query(
                                        deleteQuery.table,
                                        null,
                                        deleteQuery.selection(),
                                        deleteQuery.selectionArgs,
                                        null,
                                        null,
                                        null
                                    )
                                    if (cursor != null && cursor.count >= 1) {
                                        db.delete(deleteQuery.table, deleteQuery.selection(), deleteQuery.selectionArgs)
                                    }
                                    cursor?.close()
                                    db.close()
                                }
                            } catch (e: SQLiteException) {
                                // the rows stay stored when the delete fails
                            }
                        }
                    }
                    SendStatus.SUCCESS -> {
                        // Keeps the loop going even when the last read came back short of a full
                        // batch.
                        shouldContinue = true
                    }
                    SendStatus.ERROR -> {
                        // Cancelling the scope makes isActive false, so the while condition ends
                        // the loop.
                        cancel()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
