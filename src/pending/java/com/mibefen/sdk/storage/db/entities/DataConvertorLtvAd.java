/*
 * Maps LtvAd objects to and from SQLite rows. fromCursor reads the current row by fixed column
 * positions 1 through 13, and toContentValues writes the same fields under named column keys. The
 * blocked triggers set is stored as a JSON string, converted with the shared Gson instance.
 * Because fromCursor reads by index rather than by name, the table's column order must match the
 * positions used here.
 */
package com.mibefen.sdk.storage.db.entities;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.features.ltv.LtvAd;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Set;

import sdk.engine.core.Logger;
import sdk.engine.core.DataConvertor;

public class DataConvertorLtvAd extends DataConvertor<LtvAd> {

    /**
     * Kept as a field so both directions reuse one Gson instance instead of creating one per row.
     */
    public final Gson gson = new Gson();

    @Override
    public LtvAd fromCursor(Cursor cursor) {
        // Returns null for a null or empty cursor; otherwise the caller must already have moved
        // the cursor onto a row, and column 0 is never read.
        if(!(cursor == null || cursor.getCount() < 1)) {

            LtvAd ltvAd = new LtvAd();

            ltvAd.setPimp_id(cursor.getString(1));
            ltvAd.setImp_id(cursor.getString(2));
            ltvAd.setPadf(cursor.getInt(3));
            ltvAd.setCreative_id(cursor.getString(4));
            ltvAd.setMediation(cursor.getInt(5));
            ltvAd.setMediation_ver(cursor.getString(6));
            ltvAd.setAd_network(cursor.getInt(7));
            ltvAd.setAd_network_ver(cursor.getString(8));
            ltvAd.setAd_loaded_ts(cursor.getLong(9));
            ltvAd.setAd_display_ts(cursor.getLong(10));
            ltvAd.setAd_close_ts(cursor.getLong(11));
            ltvAd.setRevenue(cursor.getDouble(12));

            Set<Integer> blocked_triggers;
            // Any parse failure is swallowed, so a malformed JSON column still yields an LtvAd,
            // with its blocked triggers left unset.
            try {
                Type type = new TypeToken<Set<Integer>>() {}.getType();
                blocked_triggers =  gson.fromJson(cursor.getString(13), type);
                ltvAd.setBlocked_triggers(blocked_triggers);
            } catch (Exception ignore) {}

            return ltvAd;
        }

        return null;
    }

    @NonNull
    public ContentValues toContentValues(LtvAd ltvAd) {
        ContentValues contentValues = new ContentValues();

        // A null ad gives an empty ContentValues rather than null, which keeps the @NonNull
        // contract.
        if(ltvAd == null) {
            return contentValues;
        }

        contentValues.put("puuid", ltvAd.getPimp_id());
        contentValues.put("iuuid", ltvAd.getImp_id());
        contentValues.put("padf", ltvAd.getPadf());
        contentValues.put("cid", ltvAd.getCreative_id());
        contentValues.put("me", ltvAd.getMediation());
        contentValues.put("me_ver", ltvAd.getMediation_ver());
        contentValues.put("an", ltvAd.getAd_network());
        contentValues.put("an_ver", ltvAd.getAd_network_ver());
        contentValues.put("lt", ltvAd.getAd_loaded_ts());
        contentValues.put("dt", ltvAd.getAd_display_ts());
        contentValues.put("ct", ltvAd.getAd_close_ts());
        contentValues.put("rev", ltvAd.getRevenue());

        // If serialisation throws JsonIOException, the error is logged and the blocked_triggers
        // key is omitted, while the other fields are still returned.
        try {
            contentValues.put("blocked_triggers", gson.toJson(ltvAd.getBlocked_triggers()));
        } catch (JsonIOException e) {
            Logger.log(e);
        }

        return contentValues;
    }
}
