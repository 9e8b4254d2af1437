// Stand-in for the head-unit SDK's KeyStore (vendor code not served here): keeps the
// accepted connect keys in private preferences, one per hardware id.
package com.wellefen.android.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class KeyStore {
    private static final String PREFS = "wellefen.keys";

    public static Iterable<StoredKey> loadKeys(Context context) {
        ArrayList<StoredKey> keys = new ArrayList<StoredKey>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            keys.add(new StoredKey(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return keys;
    }

    public static void saveKey(Context context, String hardwareId, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(hardwareId, key).apply();
    }
}
