/*
 * Room's builder finds this class by its ListeningDb_Impl name. It supplies the open helper,
 * invalidation tracker and table clearing that RoomDatabase leaves abstract. createOpenHelper
 * wires a delegate that creates FlowRec and Room's master table with a fixed identity hash. onOpen
 * hands the database to Room and starts invalidation tracking, so LiveData queries on FlowRec
 * rerun after writes. The DAO is created lazily and shares this database.
 */
package org.peltalia.listening.data.repo.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * ListeningDb's Room implementation (written by hand: no annotation processor runs in this build):
 * the FlowRec table, its rec's columns named after the prefix rec_ (as the 13-14 migration names
 * them).
 */
class ListeningDb_Impl : ListeningDb() {
    override val recDao: RecDao by lazy { RecDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate reports schema version 14. With destructive fallback, an older file that
        // has no migration is rebuilt through dropAllTables and createAllTables.
        val delegate = object : RoomOpenHelper.Delegate(14) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_FLOW_REC)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records HASH so the open helper can compare it with the identity it expects on
                // later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // The master table is left in place; createAllTables replaces its row when the
                // database is rebuilt.
                db.execSQL("DROP TABLE IF EXISTS `FlowRec`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the open database for RoomDatabase, then sets up invalidation tracking on
                // it so that writes to FlowRec are noticed.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        // The same HASH is passed as both the identity hash and the legacy hash. It must match
        // what createAllTables stored, or opening fails.
        val callback = RoomOpenHelper(config, delegate, HASH, HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback, false, false)
        )
    }

    /**
     * Tracks only FlowRec, with no shadow tables or views, so observeFlowRecs reruns after any
     * write to that table.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(), HashMap(), "FlowRec")

    override fun clearAllTables() {
        // Deletes every row inside one transaction; the table and the master row remain.
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `FlowRec`") }
    }

    private companion object {
        const val HASH = "flowrec-14"
        /**
         * id is AUTOINCREMENT, so rows get rising ids in insert order, and observeFlowRecs sorts
         * by that order.
         */
        const val CREATE_FLOW_REC = "CREATE TABLE IF NOT EXISTS `FlowRec` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rec_type` TEXT NOT NULL, `rec_uid` TEXT NOT NULL, `rec_inFlow` INTEGER NOT NULL, `rec_title` TEXT NOT NULL, `rec_skippable` INTEGER NOT NULL, `rec_rationale` TEXT NOT NULL, `rec_buttonText` TEXT, `rec_slug` TEXT, `rec_provider` TEXT, `rec_description` TEXT, `rec_duration` INTEGER, `rec_date` INTEGER, `rec_program` TEXT, `rec_upLinkUrl` TEXT, `rec_audioType` TEXT, `rec_bestAudioUrl` TEXT NOT NULL, `rec_recommendationsUrl` TEXT, `rec_hlsUrl` TEXT, `rec_providerLink` TEXT, `rec_preferredShareLink` TEXT, `rec_storyImageUrl` TEXT, `rec_lockscreenImageUrl` TEXT, `rec_featureCardImageUrl` TEXT, `rec_logoUrl` TEXT, `rec_glyphUrl` TEXT, `rec_actionUrl` TEXT, `rec_sponsorshipImageUrl` TEXT, `rec_sponsorshipRelatedUrl` TEXT, `rec_sponsorshipClickUrl` TEXT, `rec_sponsorshipRelatedImpAudioUrls` TEXT, `rec_sponsorshipRelatedImpPhoneUrls` TEXT, `rec_webUrl` TEXT, `rec_webButtonText` TEXT, `rec_programMetaLink` TEXT, `rec_pollingInterval` INTEGER, `rec_bingeAggId` TEXT, `rec_stationImageUrl` TEXT, `rec_storyImageProducer` TEXT, `rec_storyImageProvider` TEXT, `rec_label` TEXT, `rec_readTranscriptUrl` TEXT, `rec_readTranscriptButtonText` TEXT, `rec_donationUrl` TEXT, `rec_donationText` TEXT, `rec_listeningContext` TEXT, `rec_stationSquareLogoUrl` TEXT, `rec_listeningRelation` TEXT, `rec_rating_mediaId` TEXT NOT NULL, `rec_rating_origin` TEXT NOT NULL, `rec_rating_rating` TEXT NOT NULL, `rec_rating_elapsed` INTEGER NOT NULL, `rec_rating_duration` INTEGER NOT NULL, `rec_rating_affiliations` TEXT, `rec_rating_channel` TEXT NOT NULL, `rec_rating_timestamp` TEXT NOT NULL, `rec_rating_cohort` TEXT, `rec_rating_playlist` TEXT)"
    }
}
