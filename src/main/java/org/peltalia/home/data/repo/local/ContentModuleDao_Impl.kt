/*
 * Stores module audio recs as flat rows: putRec spreads a rec and its rating over columns and
 * toRec rebuilds it, so both must use the same column names and prefix. replaceAudioRecs swaps one
 * list's rows as a unit, and moduleAudioRec reads one row back by uid.
 */
package org.peltalia.home.data.repo.local

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.Date
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rating
import org.peltalia.listening.data.model.Rec

/**
 * The DAO on `content_module_audio_rec_table` (written by hand: no annotation processor runs in
 * this build). Values are bound as parameters.
 */
class ContentModuleDao_Impl(private val db: RoomDatabase) : ContentModuleDao() {

    override fun replaceAudioRecs(moduleListId: String, recs: List<ModuleAudioRec>) {
        // The delete and the inserts commit together; if an insert throws, the delete rolls back
        // too and the list keeps its old rows.
        db.runInTransaction {
            val w = db.openHelper.writableDatabase
            // Only this list's rows go, and other module lists keep theirs; an empty recs list
            // simply empties this one.
            w.delete(TABLE, "moduleListId = ?", arrayOf(moduleListId))
            // With CONFLICT_REPLACE, a row that clashes on a unique constraint replaces the
            // existing row instead of aborting the transaction.
            recs.forEach { w.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, it.toValues()) }
        }
        // Tells Room's invalidation tracker to look for changed tables after the transaction, so
        // queries observing this table get fresh results.
        db.invalidationTracker.refreshVersionsAsync()
    }

    /**
     * With no ORDER BY, when several lists hold the same uid, which row comes back is not fixed.
     * use closes the cursor, and no matching row gives null.
     */
    override fun moduleAudioRec(uid: String): ModuleAudioRec? =
        db.query(SimpleSQLiteQuery("SELECT * FROM $TABLE WHERE uid = ? LIMIT 1", arrayOf(uid))).use { c ->
            if (c.moveToFirst()) c.toModuleAudioRec() else null
        }

    private fun ModuleAudioRec.toValues() = ContentValues().apply {
        put("moduleId", moduleId)
        put("moduleListId", moduleListId)
        putRec(rec, "")
    }

    /**
     * A NULL in moduleId, moduleListId or id makes !! throw. toRec likewise requires uid, type,
     * title, bestAudioUrl and the rating's media id, origin, rating, elapsed, duration, channel
     * and timestamp.
     */
    private fun Cursor.toModuleAudioRec() = ModuleAudioRec(
        moduleId = str("moduleId")!!,
        moduleListId = str("moduleListId")!!,
        id = long("id")!!,
        rec = toRec(""),
    )

    private companion object {
        const val TABLE = "content_module_audio_rec_table"
    }
}

/** Puts the rec's columns, their names after the prefix (a table that embeds it names them so). */
internal fun ContentValues.putRec(rec: Rec, p: String) {
    // Stored by enum name and read back with CardType.valueOf, so renaming a constant makes older
    // rows throw IllegalArgumentException.
    put(p + "type", rec.type.name)
    put(p + "uid", rec.uid)
    // Booleans are stored as 1 or 0; toRec treats only 1 as true, so a NULL reads as false.
    put(p + "inFlow", rec.inFlow)
    put(p + "title", rec.title)
    put(p + "skippable", rec.skippable)
    put(p + "rationale", "")
    put(p + "buttonText", rec.buttonText)
    put(p + "provider", rec.provider)
    put(p + "description", rec.description)
    put(p + "duration", rec.duration)
    // Stored as epoch milliseconds; toRec rebuilds the Date from them, and null stays null.
    put(p + "date", rec.date?.time)
    put(p + "program", rec.program)
    put(p + "upLinkUrl", rec.upLinkUrl)
    put(p + "audioType", rec.audioType)
    put(p + "bestAudioUrl", rec.bestAudioUrl)
    put(p + "recommendationsUrl", rec.recommendationsUrl)
    put(p + "storyImageUrl", rec.storyImageUrl)
    put(p + "featureCardImageUrl", rec.featureCardImageUrl)
    put(p + "logoUrl", rec.logoUrl)
    put(p + "actionUrl", rec.actionUrl)
    put(p + "sponsorshipImageUrl", rec.sponsorshipImageUrl)
    put(p + "sponsorshipRelatedUrl", rec.sponsorshipRelatedUrl)
    put(p + "sponsorshipClickUrl", rec.sponsorshipClickUrl)
    put(p + "webUrl", rec.webUrl)
    put(p + "programMetaLink", rec.programMetaLink)
    put(p + "pollingInterval", rec.pollingInterval)
    put(p + "stationSquareLogoUrl", rec.stationSquareLogoUrl)
    put(p + "listeningRelation", rec.listeningRelation)
    with(rec.rating) {
        put(p + "rating_mediaId", mediaId)
        put(p + "rating_origin", origin)
        put(p + "rating_rating", rating)
        put(p + "rating_elapsed", elapsed)
        put(p + "rating_duration", duration)
        // Joined with commas and split on commas when read: ["a", "b"] is stored as "a,b" and
        // comes back as ["a", "b"]; null stays null.
        put(p + "rating_affiliations", affiliations?.joinToString(","))
        put(p + "rating_channel", channel)
        put(p + "rating_timestamp", timestamp)
        put(p + "rating_cohort", cohort)
        put(p + "rating_playlist", playlist)
    }
}

/**
 * getColumnIndexOrThrow throws IllegalArgumentException for a missing column. The isNull check
 * turns SQL NULL into null, where getInt and getLong would give 0.
 */
private fun Cursor.str(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
private fun Cursor.int(name: String): Int? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getInt(it) }
private fun Cursor.long(name: String): Long? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getLong(it) }

/** The rec of the row, from the columns named after the prefix. */
internal fun Cursor.toRec(p: String) = Rec(
    uid = str(p + "uid")!!,
    type = CardType.valueOf(str(p + "type")!!),
    title = str(p + "title")!!,
    rating = Rating(
        str(p + "rating_mediaId")!!, str(p + "rating_origin")!!, str(p + "rating_rating")!!,
        int(p + "rating_elapsed")!!, int(p + "rating_duration")!!,
        str(p + "rating_affiliations")?.split(","), str(p + "rating_channel")!!, str(p + "rating_timestamp")!!,
        str(p + "rating_cohort"), str(p + "rating_playlist"),
    ),
    buttonText = str(p + "buttonText"),
    provider = str(p + "provider"),
    description = str(p + "description"),
    duration = int(p + "duration"),
    date = long(p + "date")?.let { Date(it) },
    program = str(p + "program"),
    upLinkUrl = str(p + "upLinkUrl"),
    bestAudioUrl = str(p + "bestAudioUrl")!!,
    logoUrl = str(p + "logoUrl"),
    storyImageUrl = str(p + "storyImageUrl"),
    actionUrl = str(p + "actionUrl"),
    webUrl = str(p + "webUrl"),
    programMetaLink = str(p + "programMetaLink"),
    pollingInterval = int(p + "pollingInterval"),
    listeningRelation = str(p + "listeningRelation"),
    skippable = int(p + "skippable") == 1,
    inFlow = int(p + "inFlow") == 1,
    audioType = str(p + "audioType"),
    stationSquareLogoUrl = str(p + "stationSquareLogoUrl"),
    featureCardImageUrl = str(p + "featureCardImageUrl"),
    sponsorshipImageUrl = str(p + "sponsorshipImageUrl"),
    sponsorshipRelatedUrl = str(p + "sponsorshipRelatedUrl"),
    sponsorshipClickUrl = str(p + "sponsorshipClickUrl"),
    recommendationsUrl = str(p + "recommendationsUrl"),
    )
