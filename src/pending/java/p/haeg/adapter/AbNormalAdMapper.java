/*
 * Builds an AbNormalAd from the current row of a database cursor. Columns 1 to 20 are read by
 * fixed position, and column 14 is decoded from JSON into a set of integer ids with Gson.
 */
package p.haeg.adapter;

import android.database.Cursor;

import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Set;

public final class AbNormalAdMapper extends TransitionBase {

    public final Gson gson = new Gson();

    /**
     * Subclassing TypeToken keeps the generic Set<Integer> type at runtime, which Gson needs to
     * rebuild the elements as integers; a raw Set class would lose that.
     */
    public static final class AbNormalAdIdSetToken extends TypeToken<Set<Integer>> {
    }

    public Object fromCursor(Cursor cursor) {
        // An empty result gives null. Otherwise the caller must already have moved the cursor onto
        // a row, because nothing here positions it and reading at the start position throws.
        if (cursor.getCount() < 1)
            return null;

        AbNormalAd abNormalAd = new AbNormalAd();
        abNormalAd.setPimp_id(cursor.getString(1));
        abNormalAd.setImp_id(cursor.getString(2));
        abNormalAd.setCreative_id(cursor.getString(3));
        abNormalAd.setUnit_id(cursor.getString(4));
        abNormalAd.setAd_type(cursor.getInt(5));
        abNormalAd.setAd_format(cursor.getInt(6));
        abNormalAd.setAd_format_class(cursor.getInt(7));
        abNormalAd.setAd_network(cursor.getInt(8));
        abNormalAd.setAd_network_ver(cursor.getString(9));
        // Flags are stored as integers, and only 1 maps to true, so 0 or any other value reads as
        // false.
        abNormalAd.setClicked(cursor.getInt(10) == 1);
        abNormalAd.setClosed(cursor.getInt(11) == 1);
        abNormalAd.setKilled(cursor.getInt(12) == 1);
        abNormalAd.setBlocked(cursor.getInt(13) == 1);
        abNormalAd.setClicks(cursor.getInt(15));
        abNormalAd.setVideo_duration(cursor.getLong(16));
        abNormalAd.setDisplay_time(cursor.getLong(17));
        abNormalAd.setEnd_time(cursor.getLong(18));
        abNormalAd.setReturn_time(cursor.getLong(19));
        abNormalAd.setBlock_time(cursor.getLong(20));
        // column 14 holds the blocked trigger ids as a JSON array
        final Type setType = new AbNormalAdIdSetToken().getType();
        abNormalAd.setBlocked_triggers(gson.fromJson(cursor.getString(14), setType));

        return abNormalAd;
    }
}
