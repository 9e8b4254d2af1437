/*
 * Presents two SharedPreferences files as one: keys in OtPreferenceKeys.PROFILE_KEYS are read from
 * a per-profile file, and all others from the common preferences passed in. Writes go through one
 * DualPreferencesEditor built over the same two files, so each key is written to the file it is
 * read from. Listeners are attached to both files, and getAll does not enumerate keys.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.Constants.OtPreferenceKeys;
import com.lansano.otpublishers.headless.Internal.profile.ProfileIdKeyHelper;

import java.util.Map;
import java.util.Set;

/* Reads profile-specific keys from the active profile's preferences and all other keys from the common ones. */
public final class MultiProfilePreferences implements SharedPreferences {
    public final SharedPreferences commonPreferences;
    public final DualPreferencesEditor editor;
    public final SharedPreferences userPreferences;

    @Override // android.content.SharedPreferences
    @Deprecated
    public final Map<String, ?> getAll() {
        // Returns null instead of a merged map, so callers get no listing of keys from this view.
        return null;
    }

    public MultiProfilePreferences(Context context, SharedPreferences sharedPreferences, String profileId) {
        this.commonPreferences = sharedPreferences;
        // The profile file name is a fixed prefix plus the storage key that ProfileIdKeyHelper
        // gives for profileId; mode 0 is Context.MODE_PRIVATE.
        this.userPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OTT_USER_" + new ProfileIdKeyHelper(context).getStorageKey(profileId), 0);
        // The editor wraps the same two instances, so reads and writes are routed to matching
        // files.
        this.editor = new DualPreferencesEditor(sharedPreferences, this.userPreferences);
    }

    @Override // android.content.SharedPreferences
    public final String getString(String key, String defValue) {
        // Only the chosen file is consulted: a profile key missing from the user file returns
        // defValue even if the common file holds it.
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).getString(key, defValue);
    }

    @Override // android.content.SharedPreferences
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).getStringSet(key, defValues);
    }

    @Override // android.content.SharedPreferences
    public final int getInt(String key, int defValue) {
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).getInt(key, defValue);
    }

    @Override // android.content.SharedPreferences
    public final long getLong(String key, long defValue) {
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).getLong(key, defValue);
    }

    @Override // android.content.SharedPreferences
    public final float getFloat(String key, float defValue) {
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).getFloat(key, defValue);
    }

    @Override // android.content.SharedPreferences
    public final boolean getBoolean(String key, boolean defValue) {
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).getBoolean(key, defValue);
    }

    @Override // android.content.SharedPreferences
    public final boolean contains(String key) {
        // Like the getters, this checks only the routed file, so a profile key stored only in the
        // common file reports false.
        return (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.userPreferences : this.commonPreferences).contains(key);
    }

    @Override // android.content.SharedPreferences
    public final SharedPreferences.Editor edit() {
        // Returns the same editor on every call, so changes staged by one caller and not yet
        // committed are shared with the next caller.
        return this.editor;
    }

    @Override // android.content.SharedPreferences
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        // Registering on both files lets the listener hear changes to profile keys and common keys
        // alike.
        this.commonPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        this.userPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override // android.content.SharedPreferences
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.commonPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        this.userPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
