/*
 * Picks the SharedPreferences used for user data: either the default-user file alone, or a
 * multi-profile view over that file when its OT_ENABLE_MULTI_PROFILE flag is true.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPreferences {
    public final SharedPreferences defaultPreferences;
    public boolean multiProfileEnabled;
    public MultiProfilePreferences profilePreferences;

    public UserPreferences(Context context) {
        this.defaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        // When the flag is false or unset, multiProfileEnabled stays false and profilePreferences
        // stays null.
        if (Boolean.FALSE.equals(context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0).getBoolean("OT_ENABLE_MULTI_PROFILE", false))) {
            return;
        }
        this.multiProfileEnabled = true;
        // When no active profile id is stored, an empty id is passed to the profile view.
        this.profilePreferences = new MultiProfilePreferences(context, this.defaultPreferences, this.defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", ""));
    }

    public UserPreferences(Context context, String profileId, boolean isMultiProfile) {
        this.defaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
    }

    public final SharedPreferences getPreferences() {
        return this.multiProfileEnabled ? this.profilePreferences : this.defaultPreferences;
    }
}
