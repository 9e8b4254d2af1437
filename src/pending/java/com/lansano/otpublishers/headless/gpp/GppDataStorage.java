/*
 * Keeps a registry of preference keys mapped to a value-type tag (int or string) and uses it to
 * write, export and erase those values in the SharedPreferences held by PreferenceHelper. The
 * constructor fills the registry through populateDataTypes, which reads a template flag from the
 * default-user preferences, or from the active profile when multi-profile mode is on, to choose
 * between two keys. moveToJson and clearGppData both walk the registry, skip the keys KeyFilter
 * excludes and remove the rest; moveToJson first copies each stored value into a JSON object.
 * saveGppData and saveStringFromJson write single values directly.
 */
package com.lansano.otpublishers.headless.gpp;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.KeyFilter;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class GppDataStorage {
    /**
     * Type tags stored as map values; moveToJson compares them with equals, so a key whose tag
     * matches neither is removed without being exported.
     */
    public static final Integer INT_TYPE = 10;
    public static final Integer STRING_TYPE = 30;
    public PreferenceHelper preferences;
    /**
     * Raw HashMap from key name to type tag; iteration order is unspecified, so keys reach the
     * JSON and get removed in no fixed order.
     */
    public HashMap dataTypes = new HashMap();
    public Context context;

    public GppDataStorage(Context context) {
        this.preferences = new PreferenceHelper(context);
        this.context = context;
        this.populateDataTypes();
    }

    // Copies the stored GPP values into the given JSON and removes them from preferences
    public final void moveToJson(JSONObject json) throws JSONException {
        // The do-while advances past excluded keys; returning from inside it is the only way out
        // of the outer loop.
        Iterator it = this.dataTypes.keySet().iterator();

        while(true) {
            String key;
            Integer type;
            do {
                if (!it.hasNext()) {
                    return;
                }

                key = (String)it.next();
            } while(KeyFilter.isExcluded(key));

            type = (Integer)this.dataTypes.get(key);
            // The contains check guards each read, so the -1 and empty-string defaults are never
            // what gets exported.
            if (INT_TYPE.equals(type) && preferences.preferences.contains(key)) {
                json.put(key, preferences.preferences.getInt(key, -1));
            }

            if (STRING_TYPE.equals(type) && preferences.preferences.contains(key)) {
                json.put(key, preferences.preferences.getString(key, ""));
            }

            // Runs for every non-excluded key, whether or not a value was present or exported.
            preferences.remove(key);
        }
    }

    public final void clearGppData() {
        // Refills the registry only when it is empty, which the constructor's call normally
        // prevents.
        if (this.dataTypes.isEmpty()) {
            this.populateDataTypes();
        }

        if (!this.dataTypes.keySet().isEmpty()) {
            Iterator it = this.dataTypes.keySet().iterator();

            while(it.hasNext()) {
                String key = (String)it.next();
                if (!KeyFilter.isExcluded(key)) {
                    preferences.remove(key);
                }
            }
        }

    }

    /**
     * Calling it again re-puts the same keys, and HashMap keeps one entry per key, so no
     * duplicates appear; the flag-dependent key is added on top, and nothing here removes the
     * other one.
     */
    public final void populateDataTypes() {
        this.dataTypes.put("IABGPP_HDR_GppString", STRING_TYPE);
        this.dataTypes.put("IABGPP_HDR_Version", INT_TYPE);
        this.dataTypes.put("IABGPP_HDR_Sections", STRING_TYPE);
        this.dataTypes.put("IABGPP_GppSID", STRING_TYPE);
        this.dataTypes.put("IABGPP_2_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_6_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_7_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_8_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_9_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_10_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_12_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_11_String", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_CmpSdkID", INT_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_CmpSdkVersion", INT_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PolicyVersion", INT_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_gdprApplies", INT_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherCC", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PurposeOneTreatment", INT_TYPE);
        SharedPreferences defaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        SharedPreferences sharedPreference = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        boolean isIab2V2TypeFlag;
        // Multi-profile mode is read from the default-user file; when on, the template flag comes
        // from the active profile, with an empty-string id if none is stored.
        if(sharedPreference.getBoolean("OT_ENABLE_MULTI_PROFILE", false)) {
            String activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            MultiProfilePreferences multiProfilePreferences = new MultiProfilePreferences(context, defaultPreferences, activeProfileId);
            isIab2V2TypeFlag = multiProfilePreferences.getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false);
        } else {
            isIab2V2TypeFlag = defaultPreferences.getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false);
        }


        OTLogger.log(3, "IAB2V2Flow","Is iab2V2TypeFlag = " + isIab2V2TypeFlag);
        // Exactly one of these two keys is registered per call, decided by the flag at that
        // moment.
        if (isIab2V2TypeFlag) {
            this.dataTypes.put("IABGPP_TCFEU2_UseNonStandardTexts", INT_TYPE);
        } else {
            this.dataTypes.put("IABGPP_TCFEU2_UseNonStandardStacks", INT_TYPE);
        }

        this.dataTypes.put("IABGPP_TCFEU2_VendorConsents", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_VendorLegitimateInterests", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PurposeConsents", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PurposeLegitimateInterests", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_SpecialFeaturesOptIns", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherConsent", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherLegitimateInterests", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherCustomPurposesConsents", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherCustomPurposesLegitimateInterests", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions1", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions2", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions3", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions4", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions5", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions6", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions7", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions8", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions9", STRING_TYPE);
        this.dataTypes.put("IABGPP_TCFEU2_PublisherRestrictions10", STRING_TYPE);
        this.dataTypes.put("IABGPP_USP1_Version", INT_TYPE);
        this.dataTypes.put("IABGPP_USP1_Notice", STRING_TYPE);
        this.dataTypes.put("IABGPP_USP1_OptOut", STRING_TYPE);
        this.dataTypes.put("IABGPP_USP1_LSPACovered", STRING_TYPE);
    }

    /**
     * Writes nothing when the key is absent; optString converts a non-string value to its string
     * form before it is stored.
     */
    public final void saveStringFromJson(JSONObject json, String key) {
        if (json.has(key)) {
            PreferenceHelper helper = this.preferences;
            String value = json.optString(key);
            helper.preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Each value gets its own edit and apply, so the writes are queued one by one rather than
     * committed as a batch; a null string argument removes that key, since SharedPreferences
     * treats putString with null as remove.
     */
    public final void saveGppData(String gppString, String gppSections, String gppSectionId) {
        OTLogger.log(3, "GppDataStorage", "Saving Gpp data to default Shared Preferences");
        OTLogger.log(3, "OneTrust", "Gpp string: " + gppString);
        preferences.preferences.edit().putString("IABGPP_HDR_GppString", gppString).apply();
        OTLogger.log(3, "GppDataStorage", "Gpp version: " + 1);
        // The version is always written as the constant 1, whatever the arguments.
        preferences.preferences.edit().putInt("IABGPP_HDR_Version", 1).apply();
        OTLogger.log(3, "GppDataStorage", "Gpp Section Ids: " + gppSections);
        preferences.preferences.edit().putString("IABGPP_HDR_Sections", gppSections).apply();
        OTLogger.log(3, "GppDataStorage", "Gpp current region section id: " + gppSectionId);
        preferences.preferences.edit().putString("IABGPP_GppSID", gppSectionId).apply();
    }
}
