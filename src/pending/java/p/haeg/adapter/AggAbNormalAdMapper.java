/*
 * Converts AggAbNormalAd records to and from database rows. fromCursor reads columns 1 to 8 by
 * position, and toContentValues writes the same fields under named keys.
 */
package p.haeg.adapter;

import android.content.ContentValues;
import android.database.Cursor;

import com.mibefen.sdk.engine.features.abnormalads.AggAbNormalAd;

public final class AggAbNormalAdMapper extends TransitionBase {

    public Object fromCursor(Cursor cursor) {
        // Returns null for an empty result; otherwise the cursor must already sit on a row.
        if (cursor.getCount() < 1)
            return null;

        final AggAbNormalAd abNormalAd = new AggAbNormalAd();
        abNormalAd.setGUuid(cursor.getString(1));
        abNormalAd.setCid(cursor.getString(2));
        abNormalAd.setUid(cursor.getString(3));
        abNormalAd.setAdt(cursor.getInt(4));
        abNormalAd.setAdf(cursor.getInt(5));
        abNormalAd.setAdfc(cursor.getInt(6));
        abNormalAd.setNumberOfAds(cursor.getInt(7));
        abNormalAd.setLastSeen(cursor.getInt(8));

        return abNormalAd;
    }

    public ContentValues toContentValues(AggAbNormalAd abNormalAd) {
        final String id = "guuid";
        final ContentValues cv = new ContentValues();

        cv.put(id, abNormalAd.getGUuid());
        cv.put("cid", abNormalAd.getCid());
        cv.put("uid", abNormalAd.getUid());
        cv.put("adt", abNormalAd.getAdt());
        cv.put("adf", abNormalAd.getAdf());
        cv.put("adfc", abNormalAd.getAdfc());
        // The ad count is written under "ads". fromCursor reads by index rather than by key, so
        // the table's column order must match the indexes used there.
        cv.put("ads", abNormalAd.getNumberOfAds());
        cv.put("last_seen", abNormalAd.getLastSeen());

        return cv;
    }
}
