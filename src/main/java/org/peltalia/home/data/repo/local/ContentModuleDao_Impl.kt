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
        db.runInTransaction {
            val w = db.openHelper.writableDatabase
            w.delete(TABLE, "moduleListId = ?", arrayOf(moduleListId))
            recs.forEach { w.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, it.toValues()) }
        }
        db.invalidationTracker.refreshVersionsAsync()
    }

    override fun moduleAudioRec(uid: String): ModuleAudioRec? =
        db.query(SimpleSQLiteQuery("SELECT * FROM $TABLE WHERE uid = ? LIMIT 1", arrayOf(uid))).use { c ->
            if (c.moveToFirst()) c.toModuleAudioRec() else null
        }

    private fun ModuleAudioRec.toValues() = ContentValues().apply {
        put("moduleId", moduleId)
        put("moduleListId", moduleListId)
        put("type", rec.type.name)
        put("uid", rec.uid)
        put("inFlow", rec.inFlow)
        put("title", rec.title)
        put("skippable", rec.skippable)
        put("rationale", "")
        put("buttonText", rec.buttonText)
        put("provider", rec.provider)
        put("description", rec.description)
        put("duration", rec.duration)
        put("date", rec.date?.time)
        put("program", rec.program)
        put("upLinkUrl", rec.upLinkUrl)
        put("audioType", rec.audioType)
        put("bestAudioUrl", rec.bestAudioUrl)
        put("recommendationsUrl", rec.recommendationsUrl)
        put("storyImageUrl", rec.storyImageUrl)
        put("featureCardImageUrl", rec.featureCardImageUrl)
        put("logoUrl", rec.logoUrl)
        put("actionUrl", rec.actionUrl)
        put("sponsorshipImageUrl", rec.sponsorshipImageUrl)
        put("sponsorshipRelatedUrl", rec.sponsorshipRelatedUrl)
        put("sponsorshipClickUrl", rec.sponsorshipClickUrl)
        put("webUrl", rec.webUrl)
        put("programMetaLink", rec.programMetaLink)
        put("pollingInterval", rec.pollingInterval)
        put("stationSquareLogoUrl", rec.stationSquareLogoUrl)
        put("listeningRelation", rec.listeningRelation)
        with(rec.rating) {
            put("rating_mediaId", mediaId)
            put("rating_origin", origin)
            put("rating_rating", rating)
            put("rating_elapsed", elapsed)
            put("rating_duration", duration)
            put("rating_affiliations", affiliations?.joinToString(","))
            put("rating_channel", channel)
            put("rating_timestamp", timestamp)
            put("rating_cohort", cohort)
            put("rating_playlist", playlist)
        }
    }

    private fun Cursor.str(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.int(name: String): Int? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getInt(it) }
    private fun Cursor.long(name: String): Long? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getLong(it) }

    private fun Cursor.toModuleAudioRec() = ModuleAudioRec(
        moduleId = str("moduleId")!!,
        moduleListId = str("moduleListId")!!,
        id = long("id")!!,
        rec = Rec(
            uid = str("uid")!!,
            type = CardType.valueOf(str("type")!!),
            title = str("title")!!,
            rating = Rating(
                str("rating_mediaId")!!, str("rating_origin")!!, str("rating_rating")!!,
                int("rating_elapsed")!!, int("rating_duration")!!,
                str("rating_affiliations")?.split(","), str("rating_channel")!!, str("rating_timestamp")!!,
                str("rating_cohort"), str("rating_playlist"),
            ),
            buttonText = str("buttonText"),
            provider = str("provider"),
            description = str("description"),
            duration = int("duration"),
            date = long("date")?.let { Date(it) },
            program = str("program"),
            upLinkUrl = str("upLinkUrl"),
            bestAudioUrl = str("bestAudioUrl")!!,
            logoUrl = str("logoUrl"),
            storyImageUrl = str("storyImageUrl"),
            actionUrl = str("actionUrl"),
            webUrl = str("webUrl"),
            programMetaLink = str("programMetaLink"),
            pollingInterval = int("pollingInterval"),
            listeningRelation = str("listeningRelation"),
            skippable = int("skippable") == 1,
            inFlow = int("inFlow") == 1,
            audioType = str("audioType"),
            stationSquareLogoUrl = str("stationSquareLogoUrl"),
            featureCardImageUrl = str("featureCardImageUrl"),
            sponsorshipImageUrl = str("sponsorshipImageUrl"),
            sponsorshipRelatedUrl = str("sponsorshipRelatedUrl"),
            sponsorshipClickUrl = str("sponsorshipClickUrl"),
            recommendationsUrl = str("recommendationsUrl"),
        ),
    )

    private companion object {
        const val TABLE = "content_module_audio_rec_table"
    }
}
