/*
 * SQLite helper for the "ah_db" database at schema version 4, holding a per-ad record table and an
 * aggregate table. Table names and CREATE statements come from TableRegistry's static lists, which
 * are filled with built-in defaults when null or empty. Writes and schema changes take one static
 * lock; each write opens the writable database, checks for matching rows with the entry's where
 * clause, writes, and closes the database before leaving the lock.
 */
package p.haeg.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance;
    /**
     * Static, so every helper instance shares it and writes from different instances run one at a
     * time.
     */
    public static final Object lock = new Object();

    /**
     * Drops each registered table; an empty registry is first filled with the two default table
     * names.
     */
    public final void dropTables(SQLiteDatabase db) {
        ArrayList<String> tableNames = TableRegistry.tableNames;
        if (tableNames == null || tableNames.isEmpty()) {
            (TableRegistry.tableNames = new ArrayList<>()).add("abnormal_table");
            TableRegistry.tableNames.add("abnormal_agg_table");
        }
        for (String table : TableRegistry.tableNames) {
            Logger logger = SdkLogger.logger;
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    // Returns 1 when a record was inserted, 2 when it was updated, 3 on a database error
    public final int upsertRecord(SqlQueryBuilder entry) {
        // Starts at 3, so an SQLiteException anywhere below returns the error code.
        int result = 3;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = getWritableDatabase();
                cursor = db.query(entry.tableName, null, entry.getWhereClause(), entry.whereArgs, null, null, null);
                // No matching row means insert, one or more means update of every row the where
                // clause selects.
                if (cursor == null || cursor.getCount() < 1) {
                    Logger logger = SdkLogger.logger;
                    db.insert(entry.tableName, null, entry.getValues());
                    result = 1;
                } else {
                    Logger logger = SdkLogger.logger;
                    db.update(entry.tableName, entry.getValues(), entry.getWhereClause(), entry.whereArgs);
                    result = 2;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Closing inside the lock keeps the next writer from getting a database this call
                // is still using.
                db.close();
            }
        } catch (SQLiteException e) {
            entry.getWhereClause();
            e.getMessage();
            Logger logger = SdkLogger.logger;
        }
        return result;
    }

    public final void createTables(SQLiteDatabase db) {
        if (!db.isReadOnly()) {
            // Foreign key enforcement can only be switched on for a writable connection.
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        ArrayList<String> statements = TableRegistry.createStatements;
        if (statements == null || statements.isEmpty()) {
            (TableRegistry.createStatements = new ArrayList<>())
                    .add("CREATE TABLE IF NOT EXISTS abnormal_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, puuid TEXT NOT NULL, iuuid TEXT NOT NULL, cid TEXT, uid TEXT, adt INTEGER, adf INTEGER, adfc INTEGER, ab INTEGER, anv TEXT, clicked INTEGER DEFAULT 0, closed INTEGER DEFAULT 0, killed INTEGER DEFAULT 0, blocked INTEGER DEFAULT 0, blocked_triggers TEXT, clicks INTEGER DEFAULT 0, duration INTEGER, dt INTEGER, et INTEGER DEFAULT -1, rt INTEGER DEFAULT -1, bt INTEGER DEFAULT -1 );");
            TableRegistry.createStatements.add("CREATE TABLE IF NOT EXISTS abnormal_agg_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, guuid TEXT, cid TEXT, uid TEXT, adt INTEGER, adf INTEGER, adfc INTEGER, ads INTEGER DEFAULT 0, last_seen INTEGER );");
        }
        ArrayList<String> createTables = TableRegistry.createStatements;
        // All CREATE statements run in one transaction and are committed together.
        db.beginTransaction();
        for (String createTable : createTables) {
            Logger logger = SdkLogger.logger;
            db.execSQL(createTable);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public DatabaseHelper(Context context) {
        // Version 4 here pairs with the oldVersion < 4 check in onUpgrade.
        super(context, "ah_db", null, 4);
        Logger logger = SdkLogger.logger;
    }

    public final long updateRecord(SqlQueryBuilder entry) {
        // Returns the number of rows updated, or -1 when nothing matched or SQLite failed. Order
        // and limit shape only the existence query; the update applies to all rows the where
        // clause matches.
        long result = -1;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = getWritableDatabase();
                cursor = db.query(entry.tableName, null, entry.getWhereClause(), entry.whereArgs, null, null, entry.getOrderClause(), entry.limit);
                if (cursor != null && cursor.getCount() >= 1) {
                    result = db.update(entry.tableName, entry.getValues(), entry.getWhereClause(), entry.whereArgs);
                } else {
                    Logger logger = SdkLogger.logger;
                }
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        } catch (SQLiteException e) {
            entry.getWhereClause();
            e.getMessage();
            Logger logger = SdkLogger.logger;
        }
        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger logger = SdkLogger.logger;
        synchronized (lock) {
            createTables(db);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade from a version below 4 drops and recreates every table, discarding stored
        // rows; later versions leave the schema alone.
        if (oldVersion < 4) {
            synchronized (lock) {
                dropTables(db);
                createTables(db);
            }
        }
    }
}
