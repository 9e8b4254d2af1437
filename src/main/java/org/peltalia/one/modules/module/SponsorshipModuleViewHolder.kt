/*
 * Binds a sponsorship item to a header text and a POBBannerView banner, starting at most one ad
 * load per holder. bind starts the load through initializePAD. That method sets up the banner with
 * a BidRepo as its config and bid listener, and sends a DTBAdRequest that reports to the same
 * BidRepo. Each time the repo emits partner bids, the collector in init resumes the banner load.
 * The isLoading, isLoaded and lastUid fields control reloads, and the listener callbacks reset
 * these flags and show or hide the views.
 */
package org.peltalia.one.modules.module

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.coroutineScope

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler

import kotlinx.coroutines.launch

import org.peltalia.BuildConfig
import org.peltalia.R
import org.peltalia.one.base.data.model.BaseSponsorshipVM
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRViewHolder
import org.peltalia.one.base.view.lifecycleOwner
import org.peltalia.one.di.appGraph

class SponsorshipModuleViewHolder(view: View) : NPRViewHolder(view) {
    companion object {
        const val AD_SIZE_WIDTH = 300
        const val AD_SIZE_HEIGHT = 250
    }

    val rootView: ViewGroup = view.findViewById<ViewGroup>(R.id.sponsorshipRoot)!!
    val headerTxt: TextView = view.findViewById<TextView>(R.id.sponsorshipHeaderTxt)!!
    val pobBanner: POBBannerView = view.findViewById<POBBannerView>(R.id.banner)!!
    var isLoading: Boolean = false
    var lastUid: String? = null
    /**
     * The banner, its event handler and the DTB request all share this one repo, so bids from both
     * paths meet in one place. If lifecycleOwner returns null, the collector in init never starts.
     */
    val bidRepo = BidRepo()
    var isLoaded: Boolean = false


    init {
        // Resume the banner load whenever the partner bids come in
        lifecycleOwner(view)?.lifecycle?.coroutineScope?.launch {
            bidRepo.partnerBids.collect {
                pobBanner.proceedToLoadAd()
            }
        }
    }

    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as BaseSponsorshipVM
        // A load starts only when the uid has changed and no load is running or finished. Once an
        // ad is received, later binds change nothing. Example: bind(A) starts a load and a bind(B)
        // during it is skipped. After onAdFailed, bind(B) loads again, but a repeat bind(A) does
        // not, because lastUid is still A.
        if (lastUid != nprItemVM.uid && !isLoaded && !isLoading) {

            lastUid = nprItemVM.uid

            isLoading = true

            initializePAD(vm.adUnitId)

            rootView.visibility = View.VISIBLE
            headerTxt.visibility = View.VISIBLE
            pobBanner.visibility = View.VISIBLE

            headerTxt.text = vm.title

            pobBanner.setListener(object : POBBannerView.POBBannerViewListener() {

                override fun onAdReceived(pobBannerView: POBBannerView) {
                    isLoaded = true
                    isLoading = false
                    appGraph().analytics.adImpression()
                    super.onAdReceived(pobBannerView)
                }

                // Clearing both flags lets a later bind with a new uid retry. Hiding the root
                // means a failed slot takes up no space.
                override fun onAdFailed(pobBannerView: POBBannerView, pobError: POBError) {
                    super.onAdFailed(pobBannerView, pobError)
                    appGraph().analytics.adFailed(pobError.errorCode, pobError.errorMessage, vm.adUnitId)
                    isLoaded = false
                    isLoading = false
                    headerTxt.visibility = View.GONE
                    rootView.visibility = View.GONE
                    pobBanner.visibility = View.GONE
                }


                // Only a SponsorshipVM has pendRating invoked, with null. A SponsorshipItemVM
                // click only records analytics.
                override fun onAdClicked(pobBannerView: POBBannerView) {
                    (vm as? SponsorshipVM)?.pendRating?.invoke(null)
                    appGraph().analytics.adClick()
                    super.onAdClicked(pobBannerView)
                }
            })
        }
    }

    private fun initializePAD(adUnitId: String) {

        val handler = DFPBannerEventHandler(
            pobBanner.context,
            adUnitId,
            AdSize.MEDIUM_RECTANGLE
        )
        // The handler and the banner must both report to bidRepo before loadAd is called, so its
        // results reach the same collector.
        handler.setConfigListener(bidRepo)

        pobBanner.init(
            "YOUR_OPENWRAP_PUBLISHER_ID",
            BuildConfig.OPENWRAP_PROFILE_ID,
            "Android$adUnitId",
            handler
        )
        pobBanner.setBidEventListener(bidRepo)

        pobBanner.loadAd()

        val request = DTBAdRequest()
        // Asks for a 300 by 250 slot, the same size as AdSize.MEDIUM_RECTANGLE given to the banner
        // handler.
        val size = DTBAdSize(AD_SIZE_WIDTH, AD_SIZE_HEIGHT, "YOUR_APS_SLOT_UUID")
        request.setSizes(size)
        request.loadAd(this.bidRepo)
    }
}
