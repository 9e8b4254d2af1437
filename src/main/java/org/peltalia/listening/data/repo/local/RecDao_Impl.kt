/*
 * Reads and writes FlowRec rows through the database's open helper, mapping rec fields to
 * rec_-prefixed columns with putRec and toRec. Writes notify the invalidation tracker, which
 * reruns the LiveData query.
 */
package org.peltalia.listening.data.repo.local

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import org.peltalia.home.data.repo.local.putRec
import org.peltalia.home.data.repo.local.toRec
import org.peltalia.listening.data.model.FlowRec
import org.peltalia.listening.data.model.Rec

/**
 * The DAO on `FlowRec` (written by hand: no annotation processor runs in this build). Values are
 * bound as parameters.
 */
class RecDao_Impl(private val db: RoomDatabase) : RecDao() {

    override fun observeFlowRecs(limit: Int): LiveData<List<FlowRec>> =
        db.invalidationTracker.createLiveData(arrayOf("FlowRec"), false) {
            db.query(SimpleSQLiteQuery("SELECT * FROM FlowRec ORDER BY id LIMIT ?", arrayOf(limit))).use { c ->
                buildList { while (c.moveToNext()) add(FlowRec(c.getLong(c.getColumnIndexOrThrow("id")), c.toRec("rec_"))) }
            }
        }

    override fun replaceFlowRecs(recs: List<Rec>) {
        db.runInTransaction {
            val w = db.openHelper.writableDatabase
            // The delete and the inserts share one transaction, so readers never see a
            // half-replaced flow, and the new rows get rising ids in list order.
            w.delete("FlowRec", null, null)
            recs.forEach { w.insert("FlowRec", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply { putRec(it, "rec_") }) }
        }
        // Asks the tracker to check for changes so that open LiveData queries reload.
        db.invalidationTracker.refreshVersionsAsync()
    }
}
