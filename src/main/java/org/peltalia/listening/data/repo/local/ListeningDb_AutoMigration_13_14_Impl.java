/*
 * Moves the listening Room database from schema version 13 to 14. It adds nullable playlist and
 * listening-relation text columns to the recommendation tables and a playlist column to
 * PendedRating, then creates the PlaylistRec and playlist_uids_table tables. Room calls migrate
 * when it opens a version 13 database that must become version 14. The statements run in order on
 * the same database, and the new table definitions must match the entity schema Room expects for
 * version 14.
 */
package org.peltalia.listening.data.repo.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class ListeningDb_AutoMigration_13_14_Impl extends Migration {
   public ListeningDb_AutoMigration_13_14_Impl() {
      // These version numbers are how Room chooses this migration for a 13 to 14 upgrade.
      super(13, 14);
   }

   @Override
   public final void migrate(SupportSQLiteDatabase database) {
      // The cast assumes the database is backed by the framework SQLite implementation; any other
      // SupportSQLiteDatabase implementation would throw a ClassCastException here.
      FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase)database;
      // Each new column is nullable with DEFAULT NULL, so existing rows simply read null and no
      // data has to be copied. The column names, including the rec_ prefix used in FlowRec and
      // ListenLaterRec, must match the entities exactly.
      frameworkDatabase.execSQL("ALTER TABLE `FlowRec` ADD COLUMN `rec_listeningRelation` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `FlowRec` ADD COLUMN `rec_rating_playlist` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `AggregationRecommendation` ADD COLUMN `rating_playlist` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `AggregationRecommendation` ADD COLUMN `listeningRelation` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `ChannelRec` ADD COLUMN `rating_playlist` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `ChannelRec` ADD COLUMN `listeningRelation` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `ActiveRec` ADD COLUMN `rating_playlist` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `ActiveRec` ADD COLUMN `listeningRelation` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `ListenLaterRec` ADD COLUMN `rec_listeningRelation` TEXT DEFAULT NULL");
      frameworkDatabase.execSQL("ALTER TABLE `ListenLaterRec` ADD COLUMN `rec_rating_playlist` TEXT DEFAULT NULL");
      // PendedRating gains only a playlist column, with no listening-relation column.
      frameworkDatabase.execSQL("ALTER TABLE `PendedRating` ADD COLUMN `playlist` TEXT DEFAULT NULL");
      // IF NOT EXISTS keeps this statement from failing if the table is already there. The NOT
      // NULL rating_ columns need no default because the table starts empty, and id is assigned by
      // AUTOINCREMENT.
      frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistRec` (`playlistId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `uid` TEXT NOT NULL, `inFlow` INTEGER NOT NULL, `title` TEXT NOT NULL, `skippable` INTEGER NOT NULL, `rationale` TEXT NOT NULL, `buttonText` TEXT, `slug` TEXT, `provider` TEXT, `description` TEXT, `duration` INTEGER, `date` INTEGER, `program` TEXT, `upLinkUrl` TEXT, `audioType` TEXT, `bestAudioUrl` TEXT NOT NULL, `recommendationsUrl` TEXT, `hlsUrl` TEXT, `providerLink` TEXT, `preferredShareLink` TEXT, `storyImageUrl` TEXT, `lockscreenImageUrl` TEXT, `featureCardImageUrl` TEXT, `logoUrl` TEXT, `glyphUrl` TEXT, `actionUrl` TEXT, `sponsorshipImageUrl` TEXT, `sponsorshipRelatedUrl` TEXT, `sponsorshipClickUrl` TEXT, `sponsorshipRelatedImpAudioUrls` TEXT, `sponsorshipRelatedImpPhoneUrls` TEXT, `webUrl` TEXT, `webButtonText` TEXT, `programMetaLink` TEXT, `pollingInterval` INTEGER, `bingeAggId` TEXT, `stationImageUrl` TEXT, `storyImageProducer` TEXT, `storyImageProvider` TEXT, `label` TEXT, `readTranscriptUrl` TEXT, `readTranscriptButtonText` TEXT, `donationUrl` TEXT, `donationText` TEXT, `listeningContext` TEXT, `stationSquareLogoUrl` TEXT, `listeningRelation` TEXT, `rating_mediaId` TEXT NOT NULL, `rating_origin` TEXT NOT NULL, `rating_rating` TEXT NOT NULL, `rating_elapsed` INTEGER NOT NULL, `rating_duration` INTEGER NOT NULL, `rating_affiliations` TEXT, `rating_channel` TEXT NOT NULL, `rating_timestamp` TEXT NOT NULL, `rating_cohort` TEXT, `rating_playlist` TEXT)");
      // etag is the primary key, so the table holds at most one row per etag, and inserting a
      // duplicate etag conflicts.
      frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `playlist_uids_table` (`etag` TEXT NOT NULL, `uids` TEXT NOT NULL, `uidsUrl` TEXT NOT NULL, `headerText` TEXT NOT NULL, `headerButtonText` TEXT NOT NULL, `playButtonText` TEXT NOT NULL, `maxUids` INTEGER NOT NULL, `listeningRelation` TEXT, PRIMARY KEY(`etag`))");
   }
}
