/*
 * Puts two unrelated sources behind one object: a measurement instance used by the zzlg callback,
 * and a JsonSerializable read by the synchronized JSON getters. Each method casts source to the
 * type it needs. A bridge built with one constructor therefore throws ClassCastException from the
 * methods meant for the other, and every JSON getter calls toJson() on the source afresh.
 */
package p.haeg.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.measurement.internal.zzlg;

import java.util.Objects;

import org.json.JSONObject;

public final class ApiEventBridge implements zzlg {

    public final Object source;

    public ApiEventBridge(JsonSerializable object) {
        this.source = object;
    }


    public ApiEventBridge(zzid measurementManager) {
        this.source = measurementManager;
    }

    @Override
    public final void zza$1(String eventType, Bundle eventParams) {
        if (!TextUtils.isEmpty(eventType)) {
            Objects.requireNonNull((zzid) source);
            zzfy.zzO$1();
            throw null;
        }
        ((zzid) source).zzD("auto", "_err", eventParams);
    }

    public final synchronized String getString(String key, String defaultValue) {
        return getJsonObject().optString(key, defaultValue);
    }

    public final synchronized double getDouble(String key) {
        // A missing key, or a value that cannot be read as a number, yields 0.
        return getJsonObject().optDouble(key, 0);
    }

    public final synchronized JSONObject getJsonObject() {
        return ((JsonSerializable) source).toJson();
    }

    public final synchronized JSONObject getJsonObjectOrEmpty(String key) {
        JSONObject jsonObject = getJsonObject().optJSONObject(key);
        return jsonObject != null ? jsonObject : new JSONObject();
    }

    public final synchronized String getStringOrEmpty(String key) {
        return getJsonObject().optString(key, "");
    }

}
