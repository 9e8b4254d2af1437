/*
 * Finds, by reflection through the Fyber Inneractive SDK, the first ad spot matching this loader's
 * format and spot name, then reads its key map, ad id, placement id, ad type, video flag and
 * either a VAST video tag or an HTML tag from the spot's content. loadSpot does nothing once a
 * spot is held or when the SDK classes are absent; reset clears the results so a later loadSpot
 * can search again. The found key map is exposed as payload.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import java.lang.ref.WeakReference
import java.util.Locale

internal class InneractiveSpotLoader(
    private val adConfig: SectionedAdConfig,
    private val adSdk: AdSdk?,
    private val adFormat: AdFormat?,
    private val adSpotName: String,
    private val reflectionIds: FyberReflectionIds) : AdPayload<Any> {
    /**
     * Set by loadSpot to the first usable spot; while it is non-null, loadSpot returns at once.
     */
    var spot: InneractiveAdSpot? = null
    var keys: Map<String, String>? = null
    var isVideo = false
    var adId: String? = null
    /**
     * 1, 2 or 3, decoded from the key map through SpotTypeCodes; loadSpot starts it at 1.
     */
    var adType: Int = 0
    var placementId: String? = null
    var bannerUrl: String? = null
    var videoUrl: String? = null

    fun loadSpot(adFormatData: WeakReference<*>) {
        if (spot != null) {
            return
        }

        // Without all three SDK classes there is nothing to search, so the call is a no-op.
        if (!AdUtils.classExists("com.fyber.inneractive.sdk.external.InneractiveAdSpotManager") ||
            !AdUtils.classExists("com.fyber.inneractive.sdk.external.InneractiveAdSpot") ||
            !AdUtils.classExists("com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController")
        ) {
            return
        }
        val obspots = AdViewFactory.find(this.reflectionIds.adSpotManager,
                                             Map::class.java,
                                             InneractiveAdSpotManager.get(),
                                             50)
                // A result that is not a map leaves the loader untouched.
                as? Map<String, InneractiveAdSpot> ?: return
        this.isVideo = false
        this.adType = 1
        for ((_, adSpot) in obspots) {
            if (adSpot != null && isSpotUsable(adSpot)) {
                spot = adSpot

                // the spot itself is searched when it has no ad content
                var adView: Any? = spot!!.adContent
                if (spot!!.adContent == null) {
                    adView = spot
                } else {
                    this.isVideo = spot!!.adContent.isVideoAd
                }

                // The cid key is looked up in the content; the map holding it supplies all the
                // other keys.
                val result = ObjectSearch3.findFirst(reflectionIds.cid,
                                                     adView!!,
                                                     this.adConfig.cidDetails.key,
                                                     1)

                if (result != null && result.parent is Map<*, *>) {
                    keys = result.parent as Map<String, String>
                    // Each key is tried as configured, then lowercased with the default locale.
                    adId = keys?.get(this.adConfig.cidDetails.key)
                        ?: keys?.get(this.adConfig.cidDetails.key.lowercase(Locale.getDefault()))
                    this.placementId = keys?.get(this.adConfig.resIdDetails.key)
                        ?: keys?.get(this.adConfig.resIdDetails.key.lowercase(Locale.getDefault()))

                    val adTypeStr = keys?.get(this.adConfig.adTypeDetails.key)
                        ?: keys?.get(this.adConfig.adTypeDetails.key.lowercase(Locale.getDefault()))

                    if (adTypeStr != null) {
                        try {
                            val type = adTypeStr.toInt()
                            // The parsed number is matched back to the type whose code it is: 8
                            // gives 2, 4 gives 1, 0 gives 3; an unmatched number such as 5 also
                            // gives 3, and a non-numeric string keeps 1.
                            this.adType =
                                intArrayOf(1, 2, 3).find { x -> SpotTypeCodes.code(x) == type }
                                    ?: 3
                        } catch (e: Exception) {
                        }
                    }

                    // Content not reporting video is still marked video when the unit type
                    // contains video in any case, e.g. Interstitial_Video.
                    if (!isVideo) {
                        val unitType = keys?.get(this.adConfig.unitTypeDetails.key)
                            ?: keys?.get(this.adConfig.unitTypeDetails.key.lowercase(Locale.getDefault()))
                        isVideo = !TextUtils.isEmpty(unitType) &&
                                unitType?.lowercase(Locale.getDefault())?.contains("video") == true
                    }
                }

                // Only video of type 2 reads a VAST tag, trying the plain tag and then the escaped
                // one; everything else reads an HTML tag into bannerUrl.
                if (isVideo && adType == 2) { //check vast
                    val result =
                        ObjectSearch3.findInternal(reflectionIds.vastTag,
                                                   adView,
                                                   adConfig.tagVastDetails.key,
                                                   false,
                                                   adConfig.tagVastDetails.ml,
                                                   adConfig.tagVastDetails.getActualMd(adSdk,
                                                                                       adFormat))
                            ?: ObjectSearch3.findInternal(reflectionIds.vastEscapedTag,
                                                          adView,
                                                          adConfig.tagVastEsDetails.key,
                                                          false,
                                                          adConfig.tagVastEsDetails.ml,
                                                          adConfig.tagVastEsDetails.getActualMd(
                                                              adSdk,
                                                              adFormat))

                    if (result != null) {
                        videoUrl = result.value as String?
                    }

                } else { // check html
                    val result = ObjectSearch3.findInternal(reflectionIds.htmlViewTag,
                                                            adView,
                                                            adConfig.tagHtmlDetails.key,
                                                            false,
                                                            adConfig.tagHtmlDetails.ml,
                                                            1)
                    if (result != null) {
                        bannerUrl = result.value as String?
                    }
                }
                // Only the first usable spot is read, even if its key lookups found nothing.
                break
            }
        }
    }

    /**
     * adType is not cleared here; loadSpot sets it back to 1 once it reaches the spot scan.
     */
    fun reset() {
        spot = null
        keys = null
        isVideo = false
        adId = null
        placementId = null
        bannerUrl = null
        videoUrl = null
    }

    /**
     * Interstitial and rewarded spots need an available fullscreen controller in which adSpotName
     * is found as a unit id; other formats need a ready spot whose requested spot id equals
     * adSpotName.
     */
    private fun isSpotUsable(adSpot: InneractiveAdSpot): Boolean {
        if (this.adFormat == AdFormat.INTERSTITIAL || this.adFormat == AdFormat.REWARDED) {
            val ctrl =
                AdViewFactory.find(reflectionIds.fullscreenUnitController,
                                   InneractiveFullscreenUnitController::class.java,
                                   adSpot,
                                   adConfig.fsDetails.getActualMd(adSdk, adFormat)) ?: return false

            if (ctrl.isAvailable) {
                val unitId = ObjectSearch3.findFirst(reflectionIds.fullscreenUnitControllerString,
                                                     ctrl,
                                                     adSpotName,
                                                     adConfig.unitIdDetails.getActualMd(adSdk,
                                                                                        adFormat))
                if (unitId != null) return true
            }
        } else {
            if (adSpot.isReady &&
                !adSpot.getRequestedSpotId().isNullOrEmpty() &&
                adSpot.getRequestedSpotId() == adSpotName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Null until a spot's key map is found, and again after reset.
     */
    override val payload: Any?
        get() = keys
}
