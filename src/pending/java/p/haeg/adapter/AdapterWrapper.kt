/*
 * Adapts one wrapped object to several unrelated interfaces: reward-item queries, a call that
 * combines futures, a task success listener for cast settings, a config request handler, and
 * computing the GPP UCPA (Utah) string. Each of these methods casts wrappedObject to the type it
 * needs: Context, CastContext, zzbut, zzeon or HtmlContentLoader. Which methods work therefore
 * depends on what was passed to the constructor, and a mismatched non-null object makes the cast
 * throw. computeUtahString checks that GPP is enabled and the template applies, then calls
 * buildUtahString. buildUtahString reads stored server JSON and assembles the encoded fields, and
 * computeUtahString writes the result to default SharedPreferences.
 */
package p.haeg.adapter

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import android.preference.PreferenceManager
import android.text.TextUtils

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.zza
import com.google.android.gms.cast.internal.zzg
import com.google.android.gms.cast.internal.zzn
import com.google.android.gms.cast.zzat
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.internal.ads.zzbar
import com.google.android.gms.internal.ads.zzbut
import com.google.android.gms.internal.ads.zzbza
import com.google.android.gms.internal.ads.zzcdu
import com.google.android.gms.internal.ads.zzegz
import com.google.android.gms.internal.ads.zzehb
import com.google.android.gms.internal.ads.zzeok
import com.google.android.gms.internal.ads.zzeon
import com.google.android.gms.internal.ads.zzfqn
import com.google.android.gms.internal.ads.zzfry
import com.google.android.gms.internal.ads.zzftp
import com.google.android.gms.internal.ads.zzfuj
import com.google.android.gms.internal.ads.zzfut
import com.google.android.gms.internal.cast.zzd
import com.google.android.gms.internal.cast.zzju
import com.google.android.gms.internal.cast.zzl
import com.google.android.gms.tasks.OnSuccessListener
import com.lansano.otpublishers.headless.Internal.Helper.u
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a

import java.util.Collections
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class AdapterWrapper : RewardItem, zzftp<Any?>, OnSuccessListener<Any?>, ConfigRequestHandler {

    @JvmField
    var wrappedObject: Any?

    constructor(wrappedObject: Any?) {
        this.wrappedObject = wrappedObject
    }

    constructor() {
        // This is the only setup under which onResult's cast succeeds without the caller supplying
        // the object.
        wrappedObject = HtmlContentLoader()
    }

    // Stores the GPP UCPA (Utah) section string when GPP is enabled and the template is UCPA.
    fun computeUtahString() {
        // The whole body is guarded, so a non-Context wrappedObject or a JSONException from
        // buildUtahString is logged here rather than thrown to the caller.
        try {
            val context = wrappedObject as Context
            var skip = false
            val sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
            val sharedPreferences1 = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
            val multiProfileDefault = false
            // The multi-profile flag is stored as a string, with "false" as the default when
            // absent.
            val multiProfile = u.a(sharedPreferences1.getString("OT_ENABLE_MULTI_PROFILE", multiProfileDefault.toString()))
            val emptyTemplate = ""
            var gppPreferences: SharedPreferences? = null
            val profilePreferences: SharedPreferences?
            val useProfile: Boolean
            // With multi-profile on, the template type and the USNATIONAL flag come from the
            // active profile's preferences; otherwise they come from the default file.
            if (multiProfile) {
                val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.f(context, sharedPreferences, profileId)
                useProfile = true
            } else {
                useProfile = false
                profilePreferences = null
            }
            val sharedPreferences2 = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
            val useGppProfile: Boolean
            // GPP enablement is resolved separately by the same multi-profile rule, so it can come
            // from the profile file while the template is read independently.
            if (u.a(context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                    .getString("OT_ENABLE_MULTI_PROFILE", multiProfileDefault.toString()))) {
                val profileId = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
                gppPreferences = com.lansano.otpublishers.headless.Internal.Preferences.f(context, sharedPreferences2, profileId)
                useGppProfile = true
            } else {
                useGppProfile = false
            }
            // The call's return value is discarded; it runs before the enabled flag is read.
            com.lansano.otpublishers.headless.gpp.b(context)
            if ((if (useGppProfile) gppPreferences!! else sharedPreferences2).getBoolean("OT_GPP_IS_ENABLED", false)) {
                val templateType = (if (useProfile) profilePreferences!! else sharedPreferences).getString("OT_TEMPLATE_TYPE", "")
                val template = if (!com.lansano.otpublishers.headless.Internal.b.c(templateType)) templateType else emptyTemplate
                // OT_USE_GPP_USNATIONAL overrides the template, so a "UCPA" template with that
                // flag set compares "USNATIONAL" and skips. A template of "ucpa" with the flag off
                // proceeds, because the comparison ignores case.
                if (!"UCPA".equals(
                        if ((if (useProfile) profilePreferences!! else sharedPreferences)
                                .getBoolean("OT_USE_GPP_USNATIONAL", false)) "USNATIONAL" else template,
                        ignoreCase = true
                    )) {
                    skip = true
                }
            } else {
                skip = true
            }
            // Returning here still sits inside the try, so nothing is logged for the skip.
            if (skip) {
                return
            }
            val utahString = buildUtahString()
            OTLogger.a_4(4, "OneTrust", "Gpp - UCPA (Utah) String : $utahString")
            if (!com.lansano.otpublishers.headless.Internal.b.c(utahString)) {
                // The string goes to the app's default SharedPreferences, not the SDK's own file,
                // and apply() writes it asynchronously.
                PreferenceManager.getDefaultSharedPreferences(wrappedObject as Context).edit()
                    .putString("IABGPP_11_String", utahString).apply()
            }
        } catch (e: Exception) {
            OTLogger.a_4(6, "OneTrust", "computeUtahString failed:$e")
        }
    }

    // Encodes the UCPA section from the stored GPP server data, or returns "" when there are no category ids.
    @Throws(JSONException::class)
    fun buildUtahString(): String {
        val context = wrappedObject as Context
        // The profile selection repeats computeUtahString's rule, so both methods read from the
        // same preferences file for a given multi-profile setting.
        var useProfile = false
        val sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        val sharedPreferences1 = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        val profilePreferences: SharedPreferences?
        if (u.a(sharedPreferences1.getString("OT_ENABLE_MULTI_PROFILE", false.toString()))) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.f(context, sharedPreferences, profileId)
            useProfile = true
        } else {
            profilePreferences = null
        }
        com.lansano.otpublishers.headless.gpp.b(context)
        val serverData = (if (useProfile) profilePreferences!! else sharedPreferences).getString("OT_GPP_SERVER_DATA", "")
        // Malformed JSON is logged and replaced by an empty object, so the categoryIds check below
        // returns "" instead of throwing.
        val gppData: JSONObject = run {
            if (!com.lansano.otpublishers.headless.Internal.b.c(serverData)) {
                try {
                    return@run JSONObject(serverData)
                } catch (e: JSONException) {
                    OTLogger.a_4(6, "OneTrust", "GPPStringHandlergetGppData failed :" + e.message)
                }
            }
            JSONObject()
        }
        if (!gppData.has("categoryIds")) {
            return ""
        }
        // If categoryIds exists but is not an object, getJSONObject throws JSONException, which
        // the @Throws declaration passes up to computeUtahString's catch.
        val categoryIds = gppData.getJSONObject("categoryIds")
        // general defaults to an empty object, so every optBoolean on it reads false. That zeroes
        // all sensitive-data fields and marks MSPA as not covered.
        var general = JSONObject()
        if (gppData.has("general") && !a.a(gppData.getJSONObject("general"))) {
            general = gppData.getJSONObject("general")
        }
        if (a.a(categoryIds)) {
            return ""
        }
        val consentHelper = com.lansano.otpublishers.headless.gpp.d(wrappedObject as Context)
        // optString yields "" for a missing key, so an absent category id still reaches
        // consentHelper, as an empty string.
        val salePI = categoryIds.optString("salePI")
        val targetedAd = categoryIds.optString("targetedAd")
        val sharingNotice = consentHelper.a(salePI, targetedAd)
        // Both notices are plain 1/0 flags taken from consentHelper.b on each id.
        val saleOptOutNotice = if (consentHelper.b(categoryIds.optString("salePI"))) 1 else 0
        val targetingAdNotice = if (consentHelper.b(categoryIds.optString("targetedAd"))) 1 else 0
        val saleOptOut = consentHelper.a(salePI)
        val targetOptOut = consentHelper.a(targetedAd)
        val knownChildApplicable = consentHelper.a(categoryIds.optString("knownChildSell"))
        val race: Int
        val religion: Int
        val sexualOrientation: Int
        val geolocation: Int
        val immigration: Int
        val health: Int
        val genetic: Int
        val biometric: Int
        // The eight sensitive categories are asked about only when processing is applicable;
        // otherwise all of them stay 0.
        if (general.optBoolean("sensitiveDataProcessApplicable")) {
            race = consentHelper.a(categoryIds.optString("race"))
            religion = consentHelper.a(categoryIds.optString("religion"))
            sexualOrientation = consentHelper.a(categoryIds.optString("sexualOrientation"))
            immigration = consentHelper.a(categoryIds.optString("immigration"))
            health = consentHelper.a(categoryIds.optString("health"))
            genetic = consentHelper.a(categoryIds.optString("genetic"))
            biometric = consentHelper.a(categoryIds.optString("biometric"))
            geolocation = consentHelper.a(categoryIds.optString("geolocation"))
        } else {
            race = 0
            religion = 0
            sexualOrientation = 0
            geolocation = 0
            biometric = 0
            immigration = 0
            health = 0
            genetic = 0
        }
        // HashMap has no defined iteration order, so the key array passed at 216 is what fixes the
        // order sdp1 to sdp8.
        val sensitiveData = HashMap<String, Int>()
        sensitiveData["sdp1"] = race
        sensitiveData["sdp2"] = religion
        sensitiveData["sdp3"] = sexualOrientation
        sensitiveData["sdp4"] = immigration
        sensitiveData["sdp5"] = health
        sensitiveData["sdp6"] = genetic
        sensitiveData["sdp7"] = biometric
        sensitiveData["sdp8"] = geolocation
        val sensitiveDataOptOut = com.lansano.otpublishers.headless.gpp.d.a(
            sensitiveData,
            arrayOf("sdp1", "sdp2", "sdp3", "sdp4", "sdp5", "sdp6", "sdp7", "sdp8")
        )
        // Any '1' character in the string form of the sensitive opt-out value sets this notice to
        // 1; otherwise it is 0.
        val sensitiveDataNotice = if (sensitiveDataOptOut.toString().contains("1")) 1 else 0
        val mspaEnabled = general.optBoolean("isMSPAEnabled")
        // Coverage is never 0 here: 1 when MSPA is enabled, 2 when it is not.
        val mspaCovered = if (mspaEnabled) 1 else 2
        var mspaOptionMode = ""
        val mspaOptOutMode: Int
        val mspaServiceProvMode: Int
        // also() assigns mspaOptionMode inside the condition, and short-circuiting means this
        // happens only when MSPA is enabled. For "Opt-Out" the modes become 1 and 2, and for any
        // other value they become 2 and 1; the match is case-sensitive. When MSPA is disabled, or
        // b.c accepts the option string, both modes stay 0.
        if (mspaEnabled && !com.lansano.otpublishers.headless.Internal.b.c(
                general.optString("mspaOptionMode").also { mspaOptionMode = it })) {
            val optOut = "Opt-Out" == mspaOptionMode
            mspaOptOutMode = if (optOut) 1 else 2
            mspaServiceProvMode = if (!optOut) 1 else 2
        } else {
            mspaOptOutMode = 0
            mspaServiceProvMode = 0
        }
        // The key array below decides field order, not insertion order. There, sensitiveDataOptOut
        // precedes knownChildApplicable even though it is inserted after it.
        val fields = HashMap<String, String>()
        fields["Version"] = com.lansano.otpublishers.headless.gpp.f.a(1, 6)
        fields["sharingNotice"] = com.lansano.otpublishers.headless.gpp.f.a(sharingNotice, 2)
        fields["saleOptOutNotice"] = com.lansano.otpublishers.headless.gpp.f.a(saleOptOutNotice, 2)
        fields["targetingAdNotice"] = com.lansano.otpublishers.headless.gpp.f.a(targetingAdNotice, 2)
        fields["sensitiveDataProcessingNotice"] = com.lansano.otpublishers.headless.gpp.f.a(sensitiveDataNotice, 2)
        fields["saleOptOut"] = com.lansano.otpublishers.headless.gpp.f.a(saleOptOut, 2)
        fields["targetOptOut"] = com.lansano.otpublishers.headless.gpp.f.a(targetOptOut, 2)
        fields["knownChildApplicable"] = com.lansano.otpublishers.headless.gpp.f.a(knownChildApplicable, 2)
        // This field is the only one stored as the toString of the sensitive result rather than
        // passed through gpp.f.a.
        fields["sensitiveDataOptOut"] = sensitiveDataOptOut.toString()
        fields["mspaCovered"] = com.lansano.otpublishers.headless.gpp.f.a(mspaCovered, 2)
        fields["mspaOptOutMode"] = com.lansano.otpublishers.headless.gpp.f.a(mspaOptOutMode, 2)
        fields["mspaServiceProvMode"] = com.lansano.otpublishers.headless.gpp.f.a(mspaServiceProvMode, 2)
        return com.lansano.otpublishers.headless.gpp.a.a(
            com.lansano.otpublishers.headless.gpp.e.a(
                fields,
                arrayOf(
                    "Version", "sharingNotice", "saleOptOutNotice", "targetingAdNotice",
                    "sensitiveDataProcessingNotice", "saleOptOut", "targetOptOut", "sensitiveDataOptOut",
                    "knownChildApplicable", "mspaCovered", "mspaOptOutMode", "mspaServiceProvMode"
                )
            )
        )
    }

    /**
     * Both casts throw if wrappedObject is not a CastContext or the result is not a Bundle.
     */
    override fun onSuccess(resultObj: Any?) {
        val castContext = wrappedObject as CastContext
        val result = resultObj as Bundle

        val wantsSessionUsage = result.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED")
        val wantsFeatureUsage = result.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED")
        // When neither analytics flag is set, the callback does nothing.
        if (wantsSessionUsage || wantsFeatureUsage) {
            val packageName = castContext.zzd.packageName
            // Locale.ROOT keeps the file name independent of the device locale; for package a.b
            // the preferences file is a.b.client_cast_analytics_data.
            val format = String.format(Locale.ROOT, "%s.%s", castContext.zzd.packageName, "client_cast_analytics_data")
            // The transport runtime has to be initialized before getInstance is called.
            TransportRuntime.initialize(castContext.zzd)
            val newFactory = TransportRuntime.getInstance()
                .newFactory(CCTDestination.INSTANCE)
            val populate = zza.zza
            val transport = newFactory.getTransport("CAST_SENDER_SDK", Encoding("proto"), populate)
            val flagValue = result.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE")

            val sharedPrefrences = castContext.zzd.applicationContext.getSharedPreferences(format, 0)
            // The value from zzd is passed to both branches below, so session and feature usage
            // receive the same one.
            val existingSessionId = zzd(sharedPrefrences, transport, flagValue)

            if (wantsSessionUsage) {
                val applicationContext = castContext.zzd
                val castClient = zzn(applicationContext)

                val keys = arrayOf("com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR"
                    , "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON")
                // A task call is built with the two dictionary keys and submitted through
                // castClient; its result is handled only on success, and failures get no listener.
                val builder = TaskApiCall.Builder<Api.AnyClient, Bundle>()
                builder.zaa = zzg(castClient, keys)
                builder.zac = arrayOf<Feature>(zzat.zzg)
                builder.zab = false
                builder.zad = 8426

                val configuration = castClient.zae(0, builder.build())
                val onComplete = com.google.android.gms.cast.framework.zzd(castContext, existingSessionId, sharedPrefrences)
                configuration.addOnSuccessListener(onComplete)
            }

            if (wantsFeatureUsage) {
                // Locking on the zzl class means concurrent callbacks create zzl.zzc at most once;
                // later calls keep the first instance and its session value.
                synchronized(zzl::class.java) {
                    if (zzl.zzc == null) {
                        zzl.zzc = zzl(sharedPrefrences, existingSessionId, packageName)
                    }
                }
                // This call runs on every feature-usage callback, after the shared instance is
                // known to exist.
                zzl.zzd(zzju.CAST_CONTEXT)
            }
        }

    }


    override fun getType(): String? {
        // A null wrappedObject gives null without a call; a remote failure is logged and also
        // yields null.
        val rewardItem = wrappedObject as zzbut?
        if (rewardItem != null) {
            return try {
                rewardItem.zzf()
            } catch (e: RemoteException) {
                zzbza.zzk("Could not forward getType to RewardItem", e)
                null
            }
        }
        return null
    }

    override fun getAmount(): Int {
        // As with getType, a null wrapped object or a RemoteException falls back to 0.
        val rewardItem = wrappedObject as zzbut?
        if (rewardItem != null) {
            return try {
                rewardItem.zze()
            } catch (e: RemoteException) {
                zzbza.zzk("Could not forward getAmount to RewardItem", e)
                0
            }
        }
        return 0
    }

    override fun zza(): zzfut<Any?> {
        val wrapped = wrappedObject as zzeon
        val zzbarZzji = zzbar.zzji
        val zzbaZza = zzba.zza
        // When the flag read through zzba.zza is true, the lookup key is lowercased with
        // Locale.ROOT; for example, "AdUnit" becomes "adunit", independent of device locale.
        val keyString = if (zzbaZza.zzd.zzb(zzbarZzji) as Boolean) {
            wrapped.zzf.zzf.lowercase(Locale.ROOT)
        } else {
            wrapped.zzf.zzf
        }
        val omId = wrapped.zzd

        val normalisedParam = wrapped.zza
        // omId is locked while its map zzc is read, so the grouping below sees a consistent set of
        // entries.
        val festOm: zzfqn<*, *> = synchronized(omId) {
            if (!TextUtils.isEmpty(normalisedParam) && !TextUtils.isEmpty(keyString)) {
                val keys = omId.zzc[normalisedParam] as Map<*, *>?
                if (keys == null) {
                    zzfry.zza
                } else {
                    // An exact-key lookup comes first; on a miss, a key built by zzcdu.zza is
                    // tried, lowercased under the same flag.
                    var rule = keys[keyString] as List<*>?
                    if (rule == null) {
                        val walkString = zzcdu.zza(omId.zze_2, keyString, normalisedParam)
                        rule = keys[if (zzbaZza.zzd.zzb(zzbarZzji) as Boolean) {
                            walkString.lowercase(Locale.ROOT)
                        } else {
                            walkString
                        }] as List<*>?
                    }
                    if (rule == null) {
                        zzfry.zza
                    } else {
                        // Entries are grouped by zza and keep their order within each group. For
                        // example, (p1,x),(p2,y),(p1,z) gives {p1:[x,z], p2:[y]}.
                        val v = HashMap<String, MutableList<Any?>>()

                        for (walk in rule as List<zzegz>) {
                            val platform = walk.zza
                            if (!v.containsKey(platform)) {
                                v[platform] = ArrayList()
                            }
                            v[platform]!!.add(walk.zzc)
                        }

                        zzfqn.zzc(v)
                    }
                }
            } else {
                zzfry.zza
            }
        }

        val zzbwZzbw = zzbar.zzbw
        // The Bundle copy is taken under the lock on zzi, so later changes to zzi.zza do not alter
        // state; with the flag off, state is an empty Bundle.
        val state = if (zzba.zza.zzd.zzb(zzbwZzbw) as Boolean) {
            val dataToFilter = wrapped.zzi

            synchronized(dataToFilter) {
                Bundle(dataToFilter.zza)
            }
        } else {
            Bundle()
        }

        val zzfwList = ArrayList<zzfut<*>>()

        // One future is created per grouped key, with both trailing flags true. The bundle is null
        // when zzm is null or has no entry for the key.
        for (ruleSetByPlatform in festOm.entries) {
            val keyPlatform = ruleSetByPlatform.key as String?
            val keyTemplates = ruleSetByPlatform.value as List<*>
            val ruleZzd = wrapped.zzf.zzd.zzm
            val bundleFromrule = ruleZzd?.getBundle(keyPlatform)
            val mFuture = wrapped.zzf(
                keyPlatform,
                keyTemplates,
                bundleFromrule,
                true,
                true
            )
            zzfwList.add(mFuture)
        }

        val nt = wrapped.zzd
        // nt.zzb is read under nt's lock before iterating, so the loop works on the result of
        // zzfqn.zzc rather than the live field.
        val mm = synchronized(nt) {
            zzfqn.zzc(nt.zzb)
        }

        for (ruleSetByPlatform in mm.entries) {
            val kt = ruleSetByPlatform.value as zzehb

            val cg: String = kt.zza
            val ruleZzd = wrapped.zzf.zzd.zzm
            val bundleFromrule = ruleZzd?.getBundle(cg)

            // One future per stored entry, with its single value wrapped in a list
            val mFuture = wrapped.zzf(
                cg,
                Collections.singletonList(kt.zzd),
                bundleFromrule,
                kt.zzb,
                kt.zzc
            )
            zzfwList.add(mFuture)
        }

        // zzfwList holds the grouped futures first, then the stored-entry futures, and zzeok
        // receives that same list together with the copied state.
        val allFutures = zzfuj.zzb(zzfwList)
        return allFutures.zza(zzeok(zzfwList, state), wrapped.zzb) as zzfut<Any?>
    }

    /**
     * Delegates only when wrappedObject is an HtmlContentLoader, as the no-argument constructor
     * sets up; any other object makes the cast throw.
     */
    override fun onResult(
        params: AdRequestParams,
        resultCallback: ConfigResultCallback?
    ) {
        (wrappedObject as HtmlContentLoader).onResult(params, resultCallback)
    }

}
