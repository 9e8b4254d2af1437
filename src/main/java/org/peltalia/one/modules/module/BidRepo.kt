/*
 * Turns the partner's bid callbacks into a flow. Each APS success is emitted as its response and
 * each failure as null, so a collector always gets one outcome per request. The latest outcome
 * stays in replay for collectors that subscribe after it arrived.
 */
package org.peltalia.one.modules.module

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Collects a sponsorship slot's partner bid (APS); each outcome, a bid or none, lets the banner go
 * on to the ad server.
 */
class BidRepo : DFPBannerEventHandler.DFPConfigListener, POBBannerView.POBBidEventListener, DTBAdCallback {
    /**
     * replay = 1 keeps only the newest outcome, so a later bid or failure replaces the one before
     * it.
     */
    private val _partnerBids = MutableSharedFlow<DTBAdResponse?>(replay = 1)
    val partnerBids: SharedFlow<DTBAdResponse?> = _partnerBids

    override fun onSuccess(response: DTBAdResponse) {
        _partnerBids.tryEmit(response)
    }

    override fun onFailure(error: AdError) {
        // A failure is emitted as null rather than dropped, so whoever waits on partnerBids can go
        // ahead without a bid.
        _partnerBids.tryEmit(null)
    }

    /**
     * A failed bid from the banner view is ignored; only the APS callbacks above feed the flow.
     */
    override fun onBidFailed(view: POBBannerView, error: POBError) = Unit
}
