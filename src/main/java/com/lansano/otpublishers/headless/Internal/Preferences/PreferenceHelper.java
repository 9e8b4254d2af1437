/*
 * Thin wrapper over the app's default SharedPreferences that reads strings and writes strings and
 * ints, each write applied asynchronously through its own editor.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceHelper {
    public SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final String getString(String key) {
        // A missing key comes back as an empty string, so an absent value and a stored empty value
        // look the same.
        return this.preferences.getString(key, "");
    }

    public final void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public final void putInt(String key, int value) {
        this.preferences.edit().putInt(key, value).apply();
    }

    public final void remove(String key) {
        // Skips opening an editor when the key is absent.
        if (this.preferences.contains(key)) {
            this.preferences.edit().remove(key).apply();
        }
    }
}
