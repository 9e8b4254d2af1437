/*
 * Implements a SharedPreferences editor that splits each write between two backing stores: keys
 * listed in OtPreferenceKeys.PROFILE_KEYS go to the secondary editor, and every other key goes to
 * the primary one. Both editors are opened once in the constructor and kept, so puts from several
 * calls build up pending changes in them until commit or apply pushes both out. Every put and
 * remove returns this instance, which keeps chained calls on the splitter rather than on one
 * backing editor.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.Constants.OtPreferenceKeys;

import java.util.Set;

/* Writes profile-specific keys to the secondary editor and all other keys to the primary one. */
public final class DualPreferencesEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor primaryEditor;
    public final SharedPreferences.Editor secondaryEditor;

    public DualPreferencesEditor(SharedPreferences primaryPreferences, SharedPreferences secondaryPreferences) {
        // edit() is called once per store here, and the same two editors receive every later call.
        this.primaryEditor = primaryPreferences.edit();
        this.secondaryEditor = secondaryPreferences.edit();
    }

    /**
     * If PROFILE_KEYS contains the key, putString(key, "x") is staged only in the secondary
     * editor; any other key is staged only in the primary one.
     */
    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putString(String key, String value) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).putString(key, value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).putStringSet(key, values);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putInt(String key, int value) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).putInt(key, value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putLong(String key, long value) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).putLong(key, value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putFloat(String key, float value) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).putFloat(key, value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).putBoolean(key, value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor remove(String key) {
        (OtPreferenceKeys.PROFILE_KEYS.contains(key) ? this.secondaryEditor : this.primaryEditor).remove(key);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor clear() {
        // Clears both stores, profile and non-profile keys alike, once the edit is committed or
        // applied.
        this.primaryEditor.clear();
        this.secondaryEditor.clear();
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final boolean commit() {
        // Both editors are always committed, even if the first one fails.
        boolean primaryCommitted = this.primaryEditor.commit();
        boolean secondaryCommitted = this.secondaryEditor.commit();
        // True only when both commits report success; false from either one gives false.
        return primaryCommitted && secondaryCommitted;
    }

    @Override // android.content.SharedPreferences.Editor
    public final void apply() {
        // Both writes are queued asynchronously and return no result, so no outcome is reported to
        // the caller.
        this.primaryEditor.apply();
        this.secondaryEditor.apply();
    }
}
