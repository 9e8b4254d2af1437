package com.mibefen.sdk.engine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.AdObserverRegistry
import java.lang.ref.WeakReference

/**
 * Holds the ad and lifecycle only through weak references, so this observer does not keep either
 * alive.
 */
class AdLifecycleObserver(adFormat: AdFormat?, adReference: WeakReference<Any?>?, lifecycleReference: WeakReference<Lifecycle>?) :
    DefaultLifecycleObserver {
    @JvmField
    var adFormat: AdFormat?
    @JvmField
    var adReference: WeakReference<Any?>?
    @JvmField
    var lifecycleReference: WeakReference<Lifecycle>?

    companion object {

        /**
         * Attach lifecycle listener to free resources of MibeFen references on ad destroy
         */
        fun attachBanner(ad: Any, lifecycle: Lifecycle?) {
            createObserver(AdFormat.BANNER, ad, lifecycle)
                ?.run {
                    AdObserverRegistry.register(this)
                }
        }

        /**
         *  Attach interstitial lifecycle listener to free resources of MibeFen references on ad destroy
         */
        fun attachInterstitial(ad: Any, lifecycle: Lifecycle?) {
            // Releases registry state for this ad before registering a new observer. The banner
            // path skips this step.
            AdObserverRegistry.release(ad)
            createObserver(AdFormat.INTERSTITIAL, ad, lifecycle)
                ?.run {
                    AdObserverRegistry.register(this)
                }
        }

        /**
         *  Attach Rewarded lifecycle listener to free resources of MibeFen references on ad destroy
         */
        fun attachRewarded(ad: Any, lifecycle: Lifecycle?) {
            AdObserverRegistry.release(ad)
            createObserver(AdFormat.REWARDED, ad, lifecycle)
                ?.run {
                    AdObserverRegistry.register(this)
                }
        }

        /**
         * Attach a lifecycle listener to release resources of MibeFen references when the ad is destroyed.
         */
        fun attachAd(ad: Any, adFormat: AdFormat, lifecycle: Lifecycle?) {
            AdObserverRegistry.release(ad)
            createObserver(adFormat, ad, lifecycle)
                ?.run {
                    AdObserverRegistry.register(this)
                }
        }

        // Returns null without a lifecycle, so nothing is registered and the ad is never released
        // automatically.
        fun createObserver(format: AdFormat?,o:Any?, lifecycle: Lifecycle?): AdLifecycleObserver? {
            return lifecycle?.let { AdLifecycleObserver(format, WeakReference(o), WeakReference(it)) }
        }
    }

    init {
        // This reads the constructor parameter, because fields are assigned below. addObserver may
        // replay catch-up events first, but only the empty callbacks can run then.
        lifecycleReference?.get()?.let{
            it.addObserver(this)
        }

        this.adFormat = adFormat
        this.adReference = adReference
        this.lifecycleReference = lifecycleReference
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    fun getAdReference():WeakReference<Any?>?{
        return adReference
    }

    /**
     * The order matters. removeAdFromSdk needs adReference and adFormat, which clearReferences
     * then nulls.
     */
    fun release(){
        getAdReference()?.run {
            // Removes using the same WeakReference instance this observer holds.
            AdObserverRegistry.observers.remove(this)
        }
        removeAdFromSdk()
        clearReferences()
    }

    fun clearReferences() {
        adFormat = null
        adReference?.clear()
        adReference = null
        // Unregisters only if the lifecycle is still reachable.
        lifecycleReference?.get()?.run {
            removeObserver(this@AdLifecycleObserver)
        }
        lifecycleReference?.clear()
        lifecycleReference = null
    }

    /**
     * Removes the referenced ad from MibeFen according to its format.
     */
    fun removeAdFromSdk() {
        // If the ad was already collected, or references were cleared, nothing is removed from
        // MibeFen.
        adReference?.get()?.run {
            when (adFormat) {
                AdFormat.BANNER -> MibeFen.removeBannerView(this)
                AdFormat.INTERSTITIAL -> MibeFen.removeInterstitial(this)
                AdFormat.REWARDED -> MibeFen.removeRewardedAd(this)
                AdFormat.REWARDED_INTERSTITIAL -> MibeFen.removeRewardedInterstitialAd(this)
                else -> {}
            }

        }

    }
}
