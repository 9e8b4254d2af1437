/*
 * Implements the HomeDb database on top of Room, declaring five entity tables at schema version
 * 19. Room calls createOpenHelper to build the SQLite open helper. Its delegate creates or drops
 * the tables and checks an existing file's schema against the expected column layout. It also
 * wires the invalidation tracker and any registered callbacks when the database opens. The same
 * five table names appear in the create, drop, validate, clear and invalidation-tracker code, so
 * adding or renaming a table means changing every one of those places. clearAllTables empties all
 * five tables in one transaction, then checkpoints and compacts the file. getModuleDao hands out a
 * single lazily built DAO shared by every caller of this database instance.
 */
package org.peltalia.home.data.repo.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database class behind HomeDb; it holds no table data itself and only describes the
 * schema and creates the DAO on top of the open helper the base class keeps.
 */
public final class HomeDb_Impl extends HomeDb {
  /**
   * Volatile so a thread that reads it without the lock in getModuleDao sees a fully constructed
   * DAO rather than a partly published reference.
   */
  public volatile ContentModuleDao_Impl _contentModuleDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper runs this delegate at schema version 19; the two strings passed after it are
    // the identity hashes it checks against the identity_hash stored in room_master_table, so the
    // first must stay equal to the value inserted in createAllTables or every open reports a
    // schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite primary key on (id, moduleListId): the same id may appear once in each module
        // list, and inserting a second row with both values equal is a conflict. The 37 columns
        // here must match, in name, type and NOT NULL, the 37 entries checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_module_table` (`id` TEXT NOT NULL, `moduleListId` TEXT NOT NULL, `deeplinkId` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `moduleItemType` TEXT NOT NULL, `displayType` TEXT NOT NULL, `ratingUrl` TEXT NOT NULL, `backgroundColor` TEXT, `moreLink` TEXT, `moreText` TEXT, `salutation` TEXT, `primaryText` TEXT, `secondaryText` TEXT, `images` TEXT, `donateButtonText` TEXT, `donateButtonLink` TEXT, `changeStationButtonText` TEXT, `changeStationLink` TEXT, `browseLink` TEXT, `browseText` TEXT, `headerButtonText` TEXT, `listeningRelation` TEXT, `targetModuleId` TEXT, `targetModulePosition` INTEGER, `startingItemOffset` INTEGER, `initialItemDisplayAmount` INTEGER, `mediaId` TEXT NOT NULL, `origin` TEXT NOT NULL, `rating` TEXT NOT NULL, `elapsed` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `affiliations` TEXT, `channel` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `cohort` TEXT, `playlist` TEXT, PRIMARY KEY(`id`, `moduleListId`))");
        // The id is an autoincrementing surrogate key, and moduleId and moduleListId are plain NOT
        // NULL text with no foreign key. Nothing in the schema links these rows to
        // content_module_table, so deleting a module leaves its rows here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_module_text_rec_table` (`moduleId` TEXT NOT NULL, `moduleListId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT, `imageCredit` TEXT, `url` TEXT, `hasAudio` INTEGER NOT NULL, `slug` TEXT, `badge` TEXT, `label` TEXT, `description` TEXT NOT NULL, `renderType` TEXT NOT NULL, `date` INTEGER NOT NULL, `provider` TEXT NOT NULL, `wideImage` TEXT)");
        // The ten rating_ columns hold the same fields that content_module_table stores unprefixed
        // (mediaId through playlist). The prefix keeps them apart from this table's own columns:
        // duration is a nullable INTEGER, while rating_duration is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_module_audio_rec_table` (`moduleId` TEXT NOT NULL, `moduleListId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `uid` TEXT NOT NULL, `inFlow` INTEGER NOT NULL, `title` TEXT NOT NULL, `skippable` INTEGER NOT NULL, `rationale` TEXT NOT NULL, `buttonText` TEXT, `slug` TEXT, `provider` TEXT, `description` TEXT, `duration` INTEGER, `date` INTEGER, `program` TEXT, `upLinkUrl` TEXT, `audioType` TEXT, `bestAudioUrl` TEXT NOT NULL, `recommendationsUrl` TEXT, `hlsUrl` TEXT, `providerLink` TEXT, `preferredShareLink` TEXT, `storyImageUrl` TEXT, `lockscreenImageUrl` TEXT, `featureCardImageUrl` TEXT, `logoUrl` TEXT, `glyphUrl` TEXT, `actionUrl` TEXT, `sponsorshipImageUrl` TEXT, `sponsorshipRelatedUrl` TEXT, `sponsorshipClickUrl` TEXT, `sponsorshipRelatedImpAudioUrls` TEXT, `sponsorshipRelatedImpPhoneUrls` TEXT, `webUrl` TEXT, `webButtonText` TEXT, `programMetaLink` TEXT, `pollingInterval` INTEGER, `bingeAggId` TEXT, `stationImageUrl` TEXT, `storyImageProducer` TEXT, `storyImageProvider` TEXT, `label` TEXT, `readTranscriptUrl` TEXT, `readTranscriptButtonText` TEXT, `donationUrl` TEXT, `donationText` TEXT, `listeningContext` TEXT, `stationSquareLogoUrl` TEXT, `listeningRelation` TEXT, `rating_mediaId` TEXT NOT NULL, `rating_origin` TEXT NOT NULL, `rating_rating` TEXT NOT NULL, `rating_elapsed` INTEGER NOT NULL, `rating_duration` INTEGER NOT NULL, `rating_affiliations` TEXT, `rating_channel` TEXT NOT NULL, `rating_timestamp` TEXT NOT NULL, `rating_cohort` TEXT, `rating_playlist` TEXT)");
        // Unlike content_module_text_rec_table, which has the same column names, every column here
        // except the autoincrement id allows NULL, including hasAudio and date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_widget_headline_rec_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `title` TEXT, `image` TEXT, `imageCredit` TEXT, `url` TEXT, `hasAudio` INTEGER, `slug` TEXT, `badge` TEXT, `label` TEXT, `description` TEXT, `renderType` TEXT, `date` INTEGER, `provider` TEXT, `wideImage` TEXT)");
        // Rows reference a text rec through textrecUid as plain text, with no foreign key, so the
        // database does not enforce that the referenced row exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ModuleSpike` (`moduleId` TEXT NOT NULL, `moduleListId` TEXT NOT NULL, `textrecUid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL)");
        // Bookkeeping table that RoomOpenHelper reads on later opens to compare the stored
        // identity hash with the expected one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so creating the tables again
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d8e71f482fffac58f411218b7d5b612')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables; room_master_table is left alone because
        // createAllTables replaces its single row when the tables are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `content_module_table`");
        _db.execSQL("DROP TABLE IF EXISTS `content_module_text_rec_table`");
        _db.execSQL("DROP TABLE IF EXISTS `content_module_audio_rec_table`");
        _db.execSQL("DROP TABLE IF EXISTS `content_widget_headline_rec_table`");
        _db.execSQL("DROP TABLE IF EXISTS `ModuleSpike`");
        // mCallbacks is null when no callbacks were registered on the builder; otherwise each one
        // is told that the data was discarded rather than migrated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables have been created for a new file, so callbacks may already read and
      // write all five tables here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is set up and the callbacks
        // run, since both may go through the base class to reach it.
        mDatabase = _db;
        // Prepares change tracking for the tables listed in createInvalidationTracker; observers
        // of those tables are notified only after this has run on the open database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the full-text-search content sync triggers that Room maintains so a migration
        // can alter tables freely; none of the five tables declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to be restored after a migration, since no FTS triggers or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table in turn, reads the real one from the file,
      // and returns a failed result at the first mismatch. Tables after a failing one are not
      // checked, so the message always names a single table. Each Column takes name, declared
      // type, not-null flag, primary key position, default value and source.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity of 37 equals the column count in the CREATE statement for this table.
        final HashMap<String, TableInfo.Column> _columnsContentModuleTable = new HashMap<String, TableInfo.Column>(37);
        // Primary key position 1: together with moduleListId at position 2, this order must match
        // PRIMARY KEY(`id`, `moduleListId`), or the comparison fails.
        _columnsContentModuleTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("moduleListId", new TableInfo.Column("moduleListId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 0 means the column is not part of the primary key; true marks it NOT NULL.
        _columnsContentModuleTable.put("deeplinkId", new TableInfo.Column("deeplinkId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("moduleItemType", new TableInfo.Column("moduleItemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("displayType", new TableInfo.Column("displayType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("ratingUrl", new TableInfo.Column("ratingUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches a column declared without NOT NULL, so a NULL value is allowed.
        _columnsContentModuleTable.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("moreLink", new TableInfo.Column("moreLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("moreText", new TableInfo.Column("moreText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("salutation", new TableInfo.Column("salutation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("primaryText", new TableInfo.Column("primaryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("donateButtonText", new TableInfo.Column("donateButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("donateButtonLink", new TableInfo.Column("donateButtonLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("changeStationButtonText", new TableInfo.Column("changeStationButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("changeStationLink", new TableInfo.Column("changeStationLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("browseLink", new TableInfo.Column("browseLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("browseText", new TableInfo.Column("browseText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("headerButtonText", new TableInfo.Column("headerButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("listeningRelation", new TableInfo.Column("listeningRelation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("targetModuleId", new TableInfo.Column("targetModuleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER nullable column: an entity field that may be absent maps to NULL rather than to
        // 0.
        _columnsContentModuleTable.put("targetModulePosition", new TableInfo.Column("targetModulePosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("startingItemOffset", new TableInfo.Column("startingItemOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("initialItemDisplayAmount", new TableInfo.Column("initialItemDisplayAmount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mediaId through playlist hold the same ten fields that the audio rec table stores with a
        // rating_ prefix, with the same NOT NULL pattern.
        _columnsContentModuleTable.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("origin", new TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("rating", new TableInfo.Column("rating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("elapsed", new TableInfo.Column("elapsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("affiliations", new TableInfo.Column("affiliations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("cohort", new TableInfo.Column("cohort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTable.put("playlist", new TableInfo.Column("playlist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected; adding either to the entity means changing both
        // the CREATE statement and these sets, or validation fails on every open.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentModuleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentModuleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentModuleTable = new TableInfo("content_module_table", _columnsContentModuleTable, _foreignKeysContentModuleTable, _indicesContentModuleTable);
        // Reads the table as it exists on disk, so a file written by older code with a different
        // layout differs here.
        final TableInfo _existingContentModuleTable = TableInfo.read(_db, "content_module_table");
        // Equality compares the table name, the column map, the foreign keys and the indices. A
        // single changed nullability or type among the 37 columns makes the whole table mismatch.
        if (!_infoContentModuleTable.equals(_existingContentModuleTable)) {
          // The failed result carries the entity class name plus the expected and found layouts;
          // RoomOpenHelper then refuses to open the database and reports this message.
          return new RoomOpenHelper.ValidationResult(false, "content_module_table(org.peltalia.home.data.model.ContentModule).\n"
                  + " Expected:\n" + _infoContentModuleTable + "\n"
                  + " Found:\n" + _existingContentModuleTable);
        }
        // Capacity 17 matches the 17 columns of content_module_text_rec_table.
        final HashMap<String, TableInfo.Column> _columnsContentModuleTextRecTable = new HashMap<String, TableInfo.Column>(17);
        _columnsContentModuleTextRecTable.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("moduleListId", new TableInfo.Column("moduleListId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The autoincrement id is the sole primary key column, at position 1.
        _columnsContentModuleTextRecTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("imageCredit", new TableInfo.Column("imageCredit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // hasAudio is NOT NULL here, whereas the headline table declares the same column nullable.
        _columnsContentModuleTextRecTable.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("renderType", new TableInfo.Column("renderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleTextRecTable.put("wideImage", new TableInfo.Column("wideImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentModuleTextRecTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentModuleTextRecTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentModuleTextRecTable = new TableInfo("content_module_text_rec_table", _columnsContentModuleTextRecTable, _foreignKeysContentModuleTextRecTable, _indicesContentModuleTextRecTable);
        final TableInfo _existingContentModuleTextRecTable = TableInfo.read(_db, "content_module_text_rec_table");
        if (!_infoContentModuleTextRecTable.equals(_existingContentModuleTextRecTable)) {
          // The expected entity for this table lives in a different package than the home model,
          // so the message names that class.
          return new RoomOpenHelper.ValidationResult(false, "content_module_text_rec_table(org.peltalia.reading.data.model.ModuleTextRec).\n"
                  + " Expected:\n" + _infoContentModuleTextRecTable + "\n"
                  + " Found:\n" + _existingContentModuleTextRecTable);
        }
        // Capacity 60 matches the column count: 50 plain columns plus the ten rating_ ones.
        final HashMap<String, TableInfo.Column> _columnsContentModuleAudioRecTable = new HashMap<String, TableInfo.Column>(60);
        _columnsContentModuleAudioRecTable.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("moduleListId", new TableInfo.Column("moduleListId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("inFlow", new TableInfo.Column("inFlow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("skippable", new TableInfo.Column("skippable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rationale", new TableInfo.Column("rationale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("buttonText", new TableInfo.Column("buttonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration and date are nullable here, while rating_duration below is NOT NULL; the two
        // durations are separate columns.
        _columnsContentModuleAudioRecTable.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("program", new TableInfo.Column("program", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("upLinkUrl", new TableInfo.Column("upLinkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("audioType", new TableInfo.Column("audioType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // bestAudioUrl is the only URL column in this table that is NOT NULL.
        _columnsContentModuleAudioRecTable.put("bestAudioUrl", new TableInfo.Column("bestAudioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("recommendationsUrl", new TableInfo.Column("recommendationsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("hlsUrl", new TableInfo.Column("hlsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("providerLink", new TableInfo.Column("providerLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("preferredShareLink", new TableInfo.Column("preferredShareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("storyImageUrl", new TableInfo.Column("storyImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("lockscreenImageUrl", new TableInfo.Column("lockscreenImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("featureCardImageUrl", new TableInfo.Column("featureCardImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("glyphUrl", new TableInfo.Column("glyphUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("actionUrl", new TableInfo.Column("actionUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("sponsorshipImageUrl", new TableInfo.Column("sponsorshipImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("sponsorshipRelatedUrl", new TableInfo.Column("sponsorshipRelatedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("sponsorshipClickUrl", new TableInfo.Column("sponsorshipClickUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("sponsorshipRelatedImpAudioUrls", new TableInfo.Column("sponsorshipRelatedImpAudioUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("sponsorshipRelatedImpPhoneUrls", new TableInfo.Column("sponsorshipRelatedImpPhoneUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("webUrl", new TableInfo.Column("webUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("webButtonText", new TableInfo.Column("webButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("programMetaLink", new TableInfo.Column("programMetaLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("pollingInterval", new TableInfo.Column("pollingInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("bingeAggId", new TableInfo.Column("bingeAggId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("stationImageUrl", new TableInfo.Column("stationImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("storyImageProducer", new TableInfo.Column("storyImageProducer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("storyImageProvider", new TableInfo.Column("storyImageProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("readTranscriptUrl", new TableInfo.Column("readTranscriptUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("readTranscriptButtonText", new TableInfo.Column("readTranscriptButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("donationUrl", new TableInfo.Column("donationUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("donationText", new TableInfo.Column("donationText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("listeningContext", new TableInfo.Column("listeningContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("stationSquareLogoUrl", new TableInfo.Column("stationSquareLogoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("listeningRelation", new TableInfo.Column("listeningRelation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Columns from rating_mediaId to rating_playlist must carry the prefix in both the CREATE
        // statement and here; a bare name like duration would clash with the column above.
        _columnsContentModuleAudioRecTable.put("rating_mediaId", new TableInfo.Column("rating_mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_origin", new TableInfo.Column("rating_origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_rating", new TableInfo.Column("rating_rating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_elapsed", new TableInfo.Column("rating_elapsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_duration", new TableInfo.Column("rating_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_affiliations", new TableInfo.Column("rating_affiliations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rating_channel and rating_timestamp are NOT NULL, like channel and timestamp in
        // content_module_table.
        _columnsContentModuleAudioRecTable.put("rating_channel", new TableInfo.Column("rating_channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_timestamp", new TableInfo.Column("rating_timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_cohort", new TableInfo.Column("rating_cohort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentModuleAudioRecTable.put("rating_playlist", new TableInfo.Column("rating_playlist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentModuleAudioRecTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentModuleAudioRecTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentModuleAudioRecTable = new TableInfo("content_module_audio_rec_table", _columnsContentModuleAudioRecTable, _foreignKeysContentModuleAudioRecTable, _indicesContentModuleAudioRecTable);
        final TableInfo _existingContentModuleAudioRecTable = TableInfo.read(_db, "content_module_audio_rec_table");
        if (!_infoContentModuleAudioRecTable.equals(_existingContentModuleAudioRecTable)) {
          return new RoomOpenHelper.ValidationResult(false, "content_module_audio_rec_table(org.peltalia.listening.data.model.ModuleAudioRec).\n"
                  + " Expected:\n" + _infoContentModuleAudioRecTable + "\n"
                  + " Found:\n" + _existingContentModuleAudioRecTable);
        }
        // Capacity 15 matches the 15 columns of the headline table.
        final HashMap<String, TableInfo.Column> _columnsContentWidgetHeadlineRecTable = new HashMap<String, TableInfo.Column>(15);
        // The id is the only NOT NULL column in this table.
        _columnsContentWidgetHeadlineRecTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("imageCredit", new TableInfo.Column("imageCredit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER, unlike hasAudio in content_module_text_rec_table; the two tables share
        // column names but not nullability, so they cannot be validated as one layout.
        _columnsContentWidgetHeadlineRecTable.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("renderType", new TableInfo.Column("renderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentWidgetHeadlineRecTable.put("wideImage", new TableInfo.Column("wideImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentWidgetHeadlineRecTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentWidgetHeadlineRecTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentWidgetHeadlineRecTable = new TableInfo("content_widget_headline_rec_table", _columnsContentWidgetHeadlineRecTable, _foreignKeysContentWidgetHeadlineRecTable, _indicesContentWidgetHeadlineRecTable);
        final TableInfo _existingContentWidgetHeadlineRecTable = TableInfo.read(_db, "content_widget_headline_rec_table");
        if (!_infoContentWidgetHeadlineRecTable.equals(_existingContentWidgetHeadlineRecTable)) {
          return new RoomOpenHelper.ValidationResult(false, "content_widget_headline_rec_table(org.peltalia.reading.data.model.HeadlineWidgetTextRec).\n"
                  + " Expected:\n" + _infoContentWidgetHeadlineRecTable + "\n"
                  + " Found:\n" + _existingContentWidgetHeadlineRecTable);
        }
        // Six columns, all NOT NULL, with the autoincrement id as the key.
        final HashMap<String, TableInfo.Column> _columnsModuleSpike = new HashMap<String, TableInfo.Column>(6);
        _columnsModuleSpike.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleSpike.put("moduleListId", new TableInfo.Column("moduleListId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // textrecUid is plain text with no foreign key, matching the CREATE statement.
        _columnsModuleSpike.put("textrecUid", new TableInfo.Column("textrecUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleSpike.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleSpike.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleSpike.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleSpike = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleSpike = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModuleSpike = new TableInfo("ModuleSpike", _columnsModuleSpike, _foreignKeysModuleSpike, _indicesModuleSpike);
        final TableInfo _existingModuleSpike = TableInfo.read(_db, "ModuleSpike");
        if (!_infoModuleSpike.equals(_existingModuleSpike)) {
          // A mismatch in this last table is reported only when all four tables before it matched.
          return new RoomOpenHelper.ValidationResult(false, "ModuleSpike(org.peltalia.reading.data.model.ModuleSpike).\n"
                  + " Expected:\n" + _infoModuleSpike + "\n"
                  + " Found:\n" + _existingModuleSpike);
        }
        // Reached only when all five tables equal their expected layouts; null means there is no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d8e71f482fffac58f411218b7d5b612", "cc247decd7ebe614e6a2c9456d16d3d3");
    // configuration.name may be null; the context, however, is required.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked before anything is built, so a missing context fails here with an argument error
    // rather than later, inside the open helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The first false leaves the database file in the normal databases directory, not the
    // no-backup directory; the second allows no data loss on recovery.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory from the configuration builds the helper; the database file is opened later, on
    // the first readable or writable access, which is when the callback above runs.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row but keeps the tables and their schema.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    // Opening the writable database here can itself trigger creation or migration through the
    // callback if the file was not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction for all five deletes, so a failure part-way leaves every table as it was.
      super.beginTransaction();
      // No foreign keys link these tables, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `content_module_table`");
      _db.execSQL("DELETE FROM `content_module_text_rec_table`");
      _db.execSQL("DELETE FROM `content_module_audio_rec_table`");
      _db.execSQL("DELETE FROM `content_widget_headline_rec_table`");
      _db.execSQL("DELETE FROM `ModuleSpike`");
      // Without this mark, endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is never left open.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before VACUUM; the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller was already inside one, the
      // transaction is still open here, so compaction is skipped and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of the tables is an FTS table and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can only watch the names listed here; these must match the created tables, and a
    // table missing from this list would never notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_module_table","content_module_text_rec_table","content_module_audio_rec_table","content_widget_headline_rec_table","ModuleSpike");
  }

  /**
   * Returns the same ContentModuleDao_Impl for every call on this database instance.
   */
  @Override
  public ContentModuleDao getModuleDao() {
    // Fast path without locking once the DAO exists.
    if (_contentModuleDao != null) {
      return _contentModuleDao;
    } else {
      // Locking on the database instance serialises the first creation.
      synchronized(this) {
        // Checked again under the lock, so when two threads arrive together only the first builds
        // the DAO and the second reuses it.
        if(_contentModuleDao == null) {
          _contentModuleDao = new ContentModuleDao_Impl(this);
        }
        // Returned inside the lock, so the caller always gets the instance stored in the field.
        return _contentModuleDao;
      }
    }
  }

  /**
   * Room uses this map to check that each DAO's type converters were supplied when the database
   * was built.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ContentModuleDao needs no type converters, so no converter instance has to be registered for
    // it.
    _typeConvertersMap.put(ContentModuleDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Contributes no automatic migrations; moving from another schema version depends on
    // migrations given through the configuration.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, consistent with there being no automatic migrations, so no spec instances have to be
    // passed when the database is built.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
