/*
 * Pairs an optional DTB ad response and an optional Prebid banner unit with a required Ad Manager
 * request.
 */
package org.peltalia.one.modules.module

import com.amazon.device.ads.DTBAdResponse
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import org.prebid.mobile.BannerAdUnit

data class BiddingResult(
        val tamResponse: DTBAdResponse?,
        val preBidResponse: BannerAdUnit?,
        val gamAdRequest: AdManagerAdRequest
)
