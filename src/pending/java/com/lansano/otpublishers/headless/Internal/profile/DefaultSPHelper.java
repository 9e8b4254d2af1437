/*
 * Moves consent keys between the app's default shared preferences and a per-profile preferences
 * file when the active profile changes. backupData copies the fixed keys in copyIabKeys, plus the
 * GPP keys listed by GppDataStorage, from the default file into the file of the profile being
 * left, and can remove them from the default file. restoreData copies them from the target
 * profile's file back into the default file. Both derive the file name in the same way from the
 * lowercased id, so a backup made for an id is found again on restore.
 */
package com.lansano.otpublishers.headless.Internal.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Internal.KeyFilter;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.gpp.GppDataStorage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/*
class responsible for identifying IAB and GPP keys for backup and restore of profile specific data
 */
public final class DefaultSPHelper {
    /**
     * Used to open the default and per-profile preference files and to build the GppDataStorage
     * that supplies the GPP key list.
     */
    public final Context context;

    public DefaultSPHelper(Context context) {
        this.context = context;
    }

    /*
    helper methods using exception handling - invoke 'backupData' and 'restoreData' methods
    */
    public final void restoreDataSafely(String switchingToProfileId, boolean clearDefault) {
        // Any exception is logged under OTSDKExceptions and swallowed, so the caller gets no
        // signal that the restore failed. Examples are a NullPointerException from a null id, or a
        // ClassCastException when a key holds a value of an unexpected type.
        try {
            restoreData(switchingToProfileId, clearDefault);
        } catch (Exception e) {
            OTLogger.log(Log.ERROR, "OTSDKExceptions", "Error on restoreDataWithExceptionHandling,Error = " + e.getMessage());
        }
    }

    public final void backupDataSafely(String previousProfileId, boolean backUpDefaultKeys, boolean clearDefaultKeys) {
        try {
            // Same pattern as restoreDataSafely. If backupData throws before its apply calls, the
            // edits staged on its editors are never written, so neither file changes.
            backupData(previousProfileId, backUpDefaultKeys, clearDefaultKeys);
        } catch (Exception e) {
            OTLogger.log(Log.ERROR, "OTSDKExceptions", "Error on backupDataWithExceptionHandling,Error = " + e.getMessage());
        }
    }

    /*
    function to identify the iab and gpp keys(profile specific) in default shared preferences.
    If found, copy them from default to profile specific keys. Then optionally clears them.
     */
    public final void backupData(String previousProfileId, boolean backUpDefaultKeys, boolean clearDefaultKeys) {
        // Without a profile id there is no target file to back up into, so the call only logs and
        // returns. The null test comes first, so isNullOrEmpty is never given null.
        if (previousProfileId == null || KeyFilter.isNullOrEmpty(previousProfileId)) {
            OTLogger.log(Log.DEBUG, "DefaultSPHelper", "backupData called with empty currentActiveProfileId, back up failed.");
            return;
        }

        // When backUpDefaultKeys is false, nothing is copied or cleared, whatever clearDefaultKeys
        // says.
        if (backUpDefaultKeys) {
            OTLogger.log(Log.DEBUG, "DefaultSPHelper", "Taking backup of default shared preference data, profile id = " + previousProfileId);

            OTLogger.log(Log.DEBUG, "DefaultSPHelper", "Clearing default shared preference keys after the back up completes. Flag = " + clearDefaultKeys);

            // Source of the backup: the app-wide default preferences file.
            SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(context);
            ProfileIdKeyHelper profileIdKeyHelper = new ProfileIdKeyHelper(context);
            // Lowercasing with Locale.US makes ids that differ only in letter case map to the same
            // profile key on every device locale. restoreData lowercases the same way, and must do
            // so to find the file written here.
            String profileKey = profileIdKeyHelper.getProfileKey(previousProfileId.toLowerCase(Locale.US));
            // The per-profile file name is this fixed prefix plus the profile key. restoreData
            // builds the identical name, so the two must change together.
            String spKey = "com.lansano.otpublishers.headless.preference.OTT_USER_" + profileKey;
            SharedPreferences profileSp = context.getSharedPreferences(spKey, Context.MODE_PRIVATE);

            SharedPreferences.Editor profileSpEditor = profileSp.edit();
            // A default-file editor exists only when clearing was requested. When it is passed as
            // null, copyIabKeys copies keys without removing anything.
            SharedPreferences.Editor defaultSPEditor = null;
            if (clearDefaultKeys)
                defaultSPEditor = defaultSP.edit();

            copyIabKeys(defaultSP, profileSpEditor, defaultSPEditor);
            // The profile copy is applied before the removals from the default file, so the values
            // are queued into their backup file before they are dropped from the source. apply
            // writes asynchronously and reports no errors.
            profileSpEditor.apply();

            if (null != defaultSPEditor)
                defaultSPEditor.apply();

        }
    }

    /*
    function to copy the iab and gpp keys from the profile specific shared preferences
    back to default shared preferences.
     */
    public final void restoreData(String switchingToProfileId, boolean clearDefaultKeys) {
        // The restore runs only when clearDefaultKeys is true. Otherwise the default file is left
        // as it is and switchingToProfileId is never read.
        if (clearDefaultKeys) {
            OTLogger.log(Log.DEBUG, "DefaultSPHelper", "Restore of default shared preference data, profile id = " + switchingToProfileId);

            SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(context);
            ProfileIdKeyHelper profileIdKeyHelper = new ProfileIdKeyHelper(context);
            // Must match the key derivation in backupData so that the same profile file is read. A
            // null switchingToProfileId throws a NullPointerException here.
            String profileKey = profileIdKeyHelper.getProfileKey(switchingToProfileId.toLowerCase(Locale.US));
            String spKey = "com.lansano.otpublishers.headless.preference.OTT_USER_" + profileKey;
            SharedPreferences profileSp = context.getSharedPreferences(spKey, Context.MODE_PRIVATE);

            SharedPreferences.Editor defaultSPEditor = defaultSP.edit();
            // Passing null as the third editor leaves the profile file untouched, so its backup
            // survives the restore. Keys absent from the profile file are not removed from the
            // default file, so any value already there stays.
            copyIabKeys(profileSp, defaultSPEditor, null);
            copyGppKeys(profileSp, defaultSPEditor, null);

            // Nothing reaches the default file until this apply. If a copy step throws first, none
            // of the restored keys are written.
            defaultSPEditor.apply();
        }
    }

    //copyToSPEditor writes to the file the keys are backed up or restored to.
    //previousSPEditor, if not null, removes the keys from the file they are copied from.
    public final void copyIabKeys(SharedPreferences copyFromSP, SharedPreferences.Editor copyToSPEditor, @Nullable SharedPreferences.Editor previousSPEditor) {
        // Copy all the iab keys

        if (copyFromSP.contains("IABUSPrivacy_String")) {
            // Each block acts only if the source contains the key, so a missing key is neither
            // written with a fallback nor removed. A present key yields its stored value, so the
            // fallbacks -1 and empty string are not written. getString or getInt throws
            // ClassCastException if the stored value has another type.
            String usPrivacyString = copyFromSP.getString("IABUSPrivacy_String", "");
            copyToSPEditor.putString("IABUSPrivacy_String", usPrivacyString);
            if (previousSPEditor != null)
                previousSPEditor.remove("IABUSPrivacy_String");
        }
        if (copyFromSP.contains("ZALBENIX_CmpSdkID")) {
            // Integer keys are copied with putInt, so the target keeps the type the source used.
            int cmpSdkId = copyFromSP.getInt("ZALBENIX_CmpSdkID", -1);
            copyToSPEditor.putInt("ZALBENIX_CmpSdkID", cmpSdkId);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_CmpSdkID");
        }
        if (copyFromSP.contains("ZALBENIX_CmpSdkVersion")) {
            int cmpSdkVersion = copyFromSP.getInt("ZALBENIX_CmpSdkVersion",
                    -1);
            copyToSPEditor.putInt("ZALBENIX_CmpSdkVersion", cmpSdkVersion);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_CmpSdkVersion");

        }
        if (copyFromSP.contains("ZALBENIX_PolicyVersion")) {
            int policyVersion = copyFromSP.getInt("ZALBENIX_PolicyVersion",
                    -1);
            copyToSPEditor.putInt("ZALBENIX_PolicyVersion", policyVersion);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PolicyVersion");

        }
        if (copyFromSP.contains("ZALBENIX_gdprApplies")) {
            int gdprApplies = copyFromSP.getInt("ZALBENIX_gdprApplies",
                    -1);
            copyToSPEditor.putInt("ZALBENIX_gdprApplies", gdprApplies);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_gdprApplies");


        }
        if (copyFromSP.contains("ZALBENIX_PurposeOneTreatment")) {
            int purposeOneTreatment = copyFromSP.getInt(
                    "ZALBENIX_PurposeOneTreatment", -1);
            copyToSPEditor.putInt("ZALBENIX_PurposeOneTreatment", purposeOneTreatment);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PurposeOneTreatment");
        }
        if (copyFromSP.contains("ZALBENIX_PublisherCC")) {
            String publisherCC = copyFromSP.getString("ZALBENIX_PublisherCC",
                    "");
            copyToSPEditor.putString("ZALBENIX_PublisherCC", publisherCC);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PublisherCC");
        }
        if (copyFromSP.contains("ZALBENIX_PublisherCC")) {
            String publisherCC = copyFromSP.getString("ZALBENIX_PublisherCC",
                    "");
            copyToSPEditor.putString("ZALBENIX_PublisherCC", publisherCC);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PublisherCC");
        }
        if (copyFromSP.contains("ZALBENIX_TCString")) {
            String TCString = copyFromSP.getString("ZALBENIX_TCString", "");
            copyToSPEditor.putString("ZALBENIX_TCString", TCString);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_TCString");
        }
        if (copyFromSP.contains("ZALBENIX_VendorConsents")) {
            String vendorConsents = copyFromSP.getString(
                    "ZALBENIX_VendorConsents", "");
            copyToSPEditor.putString("ZALBENIX_VendorConsents", vendorConsents);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_VendorConsents");
        }
        if (copyFromSP.contains("ZALBENIX_VendorLegitimateInterests")) {
            String vendorLegitimateInterests = copyFromSP.getString(
                    "ZALBENIX_VendorLegitimateInterests", "");
            copyToSPEditor.putString("ZALBENIX_VendorLegitimateInterests", vendorLegitimateInterests);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_VendorLegitimateInterests");
        }
        if (copyFromSP.contains("ZALBENIX_PurposeConsents")) {
            String purposeConsents = copyFromSP.getString(
                    "ZALBENIX_PurposeConsents", "");
            copyToSPEditor.putString("ZALBENIX_PurposeConsents", purposeConsents);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PurposeConsents");


        }
        if (copyFromSP.contains("ZALBENIX_PurposeLegitimateInterests")) {
            String purposeLegitimateInterests = copyFromSP.getString("ZALBENIX_PurposeLegitimateInterests", "");
            copyToSPEditor.putString("ZALBENIX_PurposeLegitimateInterests", purposeLegitimateInterests);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PurposeLegitimateInterests");
        }
        if (copyFromSP.contains("ZALBENIX_SpecialFeaturesOptIns")) {
            String specialFeaturesOptIns = copyFromSP.getString(
                    "ZALBENIX_SpecialFeaturesOptIns", "");
            copyToSPEditor.putString("ZALBENIX_SpecialFeaturesOptIns", specialFeaturesOptIns);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_SpecialFeaturesOptIns");
        }
        if (copyFromSP.contains("ZALBENIX_PublisherConsent")) {
            String pc = copyFromSP.getString(
                    "ZALBENIX_PublisherConsent", "");
            copyToSPEditor.putString("ZALBENIX_PublisherConsent", pc);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PublisherConsent");
        }

        if (copyFromSP.contains("ZALBENIX_PublisherLegitimateInterests")) {
            String pli = copyFromSP.getString(
                    "ZALBENIX_PublisherLegitimateInterests", "");
            copyToSPEditor.putString("ZALBENIX_PublisherLegitimateInterests", pli);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PublisherLegitimateInterests");
        }

        if (copyFromSP.contains("ZALBENIX_PublisherCustomPurposesConsents")) {
            String pcc = copyFromSP.getString("ZALBENIX_PublisherCustomPurposesConsents", "");
            copyToSPEditor.putString("ZALBENIX_PublisherCustomPurposesConsents", pcc);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PublisherCustomPurposesConsents");
        }

        if (copyFromSP.contains("ZALBENIX_PublisherCustomPurposesLegitimateInterests")) {
            String pcli = copyFromSP.getString("ZALBENIX_PublisherCustomPurposesLegitimateInterests", "");
            copyToSPEditor.putString("ZALBENIX_PublisherCustomPurposesLegitimateInterests", pcli);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_PublisherCustomPurposesLegitimateInterests");
        }

        if (copyFromSP.contains("ZALBENIX_AddtlConsent")) {
            String additionalConsent = copyFromSP.getString(
                    "ZALBENIX_AddtlConsent", "");
            copyToSPEditor.putString("ZALBENIX_AddtlConsent", additionalConsent);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_AddtlConsent");
        }

        // Copy the key:value pairs ZALBENIX_PublisherRestrictions1 to ZALBENIX_PublisherRestrictions11 : string
        for (int i = 1; i <= 11; i++) {
            // Suffixes 1 through 11 inclusive give ZALBENIX_PublisherRestrictions1 to
            // ZALBENIX_PublisherRestrictions11. Higher suffixes are not copied.
            String key = "ZALBENIX_PublisherRestrictions"
                    + String.valueOf(i);
            // Example: i = 3 checks ZALBENIX_PublisherRestrictions3 and, if it is present, copies
            // it as a string and queues its removal. Absent suffixes are skipped without effect.
            if (copyFromSP.contains(key)) {
                String restriction = copyFromSP.getString(key,
                        "");
                copyToSPEditor.putString(key, restriction);
                if (previousSPEditor != null)
                    previousSPEditor.remove(key);
            }
        }

        //Copy the GPP keys
        copyGppKeys(copyFromSP, copyToSPEditor, previousSPEditor);
        // The GPP keys were just handled with the same editors, so when clearing is requested a
        // backup also queues their removal from the default file.
        if (copyFromSP.contains("ZALBENIX_UseNonStandardStacks")) {
            int useNonStandardStacks = copyFromSP.getInt(
                    "ZALBENIX_UseNonStandardStacks", -1);
            copyToSPEditor.putInt("ZALBENIX_UseNonStandardStacks", useNonStandardStacks);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_UseNonStandardStacks");
        }
        if (copyFromSP.contains("ZALBENIX_UseNonStandardTexts")) {
            int useNonStandardTexts = copyFromSP.getInt(
                    "ZALBENIX_UseNonStandardTexts", -1);
            copyToSPEditor.putInt("ZALBENIX_UseNonStandardTexts", useNonStandardTexts);
            if (previousSPEditor != null)
                previousSPEditor.remove("ZALBENIX_UseNonStandardTexts");
        }
    }

    //copyToSPEditor writes to the file the keys are backed up or restored to.
    //previousSPEditor, if not null, removes the keys from the file they are copied from.
    public final void copyGppKeys(SharedPreferences copyFromSP, SharedPreferences.Editor copyToSPEditor, @Nullable SharedPreferences.Editor previousSPEditor) {
        // The key names and each key's type come from GppDataStorage. A new instance is built on
        // every call.
        HashMap<String, Integer> dataTypes = new GppDataStorage(context).dataTypes;
        // With no registered GPP keys there is nothing to copy, and neither editor is touched.
        if (dataTypes.keySet().isEmpty()) {
            return;
        }
        for (String key : dataTypes.keySet()) {
            // Blank names are skipped so that contains and the editors are never called with an
            // empty key.
            if (KeyFilter.isNullOrEmpty(key)) {
                continue;
            }
            Integer keyType = dataTypes.get(key);
            // Objects.equals tolerates a null type from the map. A key whose type is neither
            // INT_TYPE nor STRING_TYPE is left uncopied and unremoved.
            if (Objects.equals(keyType, GppDataStorage.INT_TYPE)) {
                if (copyFromSP.contains(key)) {
                    // The -1 fallback is not reached for a present integer key because contains
                    // was checked first.
                    int keyInt = copyFromSP.getInt(key, -1);
                    copyToSPEditor.putInt(key, keyInt);
                    if (previousSPEditor != null) {
                        // The removal goes through the caller's editor and takes effect only when
                        // the caller applies that editor.
                        previousSPEditor.remove(key);
                    }
                }
            } else if (Objects.equals(keyType, GppDataStorage.STRING_TYPE)) {
                if (copyFromSP.contains(key)) {
                    String keyStr = copyFromSP.getString(key, "");
                    copyToSPEditor.putString(key, keyStr);
                    if (previousSPEditor != null) {
                        previousSPEditor.remove(key);
                    }
                }
            }
        }
    }
}
