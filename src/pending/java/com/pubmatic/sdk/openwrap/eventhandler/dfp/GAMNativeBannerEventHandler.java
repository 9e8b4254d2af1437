/*
 * Loads one Google Ad Manager request through a single AdLoader, which can return a banner-style
 * AdManagerAdView, a NativeAd or a NativeCustomFormatAd, and for the banner view decides whether
 * OpenWrap or the ad server won. The setters and configure methods only store values, and
 * requestAd reads them when it builds the loader, so they must be called before it. requestAd also
 * adds the bid's targeting from the event listener's bids provider and then starts the load. When
 * a banner view arrives with targeting applied, a "pubmaticdm" app event reports an OpenWrap win
 * and a timer reports an ad server win; winnerDecided lets only the first of these through. Native
 * results skip that decision, and AdEventForwarder sends later clicks, impressions, opens and
 * closes to whichever result is held.
 */
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.base.POBBidsProvider;
import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.utility.POBTimeoutHandler;
import com.pubmatic.sdk.common.utility.POBUtils;
import com.pubmatic.sdk.openwrap.banner.POBBannerEvent;
import com.pubmatic.sdk.openwrap.banner.POBBannerEventListener;
import com.pubmatic.sdk.openwrap.core.POBBid;

import java.util.Map;

/** This class handles the functionality to load OpenWrap and GAM native ads. */
public class GAMNativeBannerEventHandler extends POBBannerEvent implements AppEventListener, OnAdManagerAdViewLoadedListener,
        NativeAd.OnNativeAdLoadedListener, NativeCustomFormatAd.OnCustomFormatAdLoadedListener {

    /**
     * Banner view from the latest load; null before any load and after destroyAds. It is read by
     * getAdServerView, getAdSize and the forwarder's banner branch.
     */
    private AdManagerAdView adManagerAdView;

    /**
     * Latest native ad; the forwarder checks it before the custom format ad and the banner view,
     * so it takes priority when more than one is held.
     */
    private NativeAd nativeAd;

    /**
     * Latest custom format ad; it is routed to only when no native ad with a listener is held.
     */
    private NativeCustomFormatAd nativeCustomFormatAd;

    /**
     * Must be set through setEventListener before requestAd, otherwise requestAd only logs a
     * warning and loads nothing.
     */
    private POBBannerEventListener bannerEventListener;

    /**
     * Non-null only while a banner load waits for its app event; cancelTimeout sets it back to
     * null.
     */
    private POBTimeoutHandler timeoutHandler;

    /**
     * Used only when customFormatAdListener is also set and this value is neither null nor empty.
     */
    private String templateId;

    private final String adUnitId;
    private final Context context;
    /**
     * Kept exactly as passed to the constructor; requestAd throws if it is null or has no entries.
     */
    private final AdSize[] supportedAdSizes;
    private NativeAdListener nativeAdListener;
    private NativeCustomFormatAdListener customFormatAdListener;
    private NativeCustomFormatAd.OnCustomClickListener customClickListener;
    private NativeAdOptions nativeAdOptions;
    private GAMConfigListener configListener;
    private GAMAppEventListener appEventListener;
    private AdManagerAdViewOptions adManagerOptions;

    /**
     * A flag to keep a track of winning partner before calling failed listener.
     */
    private boolean winnerDecided;

    /**
     * A flag to indicate that if the targeting was applied to ad server request.
     */
    private boolean targetingApplied;

    static {
        // Runs once, when the class is loaded, not once per instance.
        POBLog.debug("GAMNativeBannerHandler", "%s version is %s", "GAMNativeBannerEventHandler", "3.0.0");
    }

    /**
     * Performs no validation: a null context, an empty ad unit id or no sizes are only caught
     * later, in requestAd.
     */
    public GAMNativeBannerEventHandler(@NonNull Context context, @NonNull String adUnitId, @NonNull AdSize... adSizes) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.supportedAdSizes = adSizes;
    }

    /**
     * Sets an optional configuration listener to configure the ad request with provided bid.
     *
     * @param configListener An instance of {@link GAMConfigListener}
     */
    public void setConfigListener(@Nullable GAMConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Sets an optional callback listener to receive the App event while loading the ad.
     *
     * @param appEventListener An instance of {@link GAMAppEventListener}.
     */
    public void setAppEventListener(@Nullable GAMAppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    /**
     * Sets an optional configuration to specify the options for a native ad request.
     *
     * @param nativeAdOptions Optional {@link NativeAdOptions} provided by the publisher to decorate
     *                        the native ad request.
     */
    public void setNativeAdOptions(@Nullable NativeAdOptions nativeAdOptions) {
        this.nativeAdOptions = nativeAdOptions;
    }

    /**
     * Sets an optional configuration to specify the options for a Ad Manager Native ad request.
     *
     * @param adManagerOptions Optional {@link AdManagerAdViewOptions} provided by the publisher to decorate.
     */
    public void setAdManagerOptions(@Nullable AdManagerAdViewOptions adManagerOptions) {
        this.adManagerOptions = adManagerOptions;
    }

    /**
     * Configures the listener that receives the loaded native ad.
     *
     * @param nativeAdListener A Listener of type {@link NativeAdListener} for receiving {@link NativeAd}.
     */
    public void configureNativeAd(@Nullable NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * Configures the template id and listeners used to receive the loaded native custom format ad.
     *
     * @param templateId The ID of the native custom format ad template you intend to request.
     * @param customFormatAdListener A Listener of type {@link NativeCustomFormatAdListener} for receiving
     * {@link NativeCustomFormatAd}.
     * @param customClickListener An optional {@link com.google.android.gms.ads.nativead.NativeCustomFormatAd.OnCustomClickListener}
     * that receives callbacks when an asset in native custom format ad is clicked.
     */
    public void configureNativeCustomFormatAd(@NonNull String templateId,
                                       @Nullable NativeCustomFormatAdListener customFormatAdListener,
                                       @Nullable NativeCustomFormatAd.OnCustomClickListener customClickListener) {
        this.templateId = templateId;
        this.customFormatAdListener = customFormatAdListener;
        this.customClickListener = customClickListener;
    }

    /**
     * Receives app events from the banner view, which is registered as its source only when
     * targeting was applied.
     */
    @Override
    public void onAppEvent(@NonNull String name, @Nullable String info) {
        POBLog.info("GAMNativeBannerHandler", "On app event received");
        if (adManagerAdView != null) {
            POBLog.debug("GAMNativeBannerHandler", "GAM Banner Ad size :" + adManagerAdView.getAdSize());
        }
        POBLog.debug("GAMNativeBannerHandler", "GAM callback partner name: " + name + "bid id: " + info);

        // Only the "pubmaticdm" name counts as a win signal, and info is passed on as the winning
        // bid id. The first such event while undecided cancels the timer so it cannot also report
        // an ad server win; any later one is just logged.
        if ("pubmaticdm".equals(name)) {
            if (!winnerDecided) {
                winnerDecided = true;

                if (bannerEventListener != null) {
                    cancelTimeout();
                    POBLog.info("GAMNativeBannerHandler", "OpenWrap Partner Won.");
                    bannerEventListener.onOpenWrapPartnerWin(info);
                }
            } else {
                POBLog.debug("GAMNativeBannerHandler", "App event is called unexpectedly");
            }
        }

        // Every app event, the win signal included, is also passed to the optional publisher
        // listener.
        if (appEventListener != null) {
            appEventListener.onAppEvent(name, info);
        }
    }

    /**
     * Builds and starts one ad request. The previous ads are released first; then each format
     * whose listener is set is registered, the publisher options and ad sizes are applied, the
     * config listener runs, bid targeting is added, and the load is started.
     */
    @Override
    public void requestAd(@Nullable POBBid bid) {
        if (bannerEventListener != null) {
            if (context != null && !POBUtils.isNullOrEmpty(adUnitId)) {
                // Cleared so a new request without targeting cannot inherit the last request's
                // flag and wait for an app event that will never come.
                targetingApplied = false; // Reset value.
                destroyAds(); // Destroy any previous ads.
                POBLog.debug("GAMNativeBannerHandler", "GAM Native+Banner Combo Ad unit :" + adUnitId);

                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                if (nativeAdListener != null) {
                    builder.forNativeAd(this);
                } else {
                    POBLog.debug("GAMNativeBannerHandler", "NativeAd is not configured.");
                }

                if (customFormatAdListener != null) {
                    // With a custom listener but an empty template id, the custom format is
                    // skipped and only logged, while the other formats still load.
                    if (templateId != null && !templateId.isEmpty()) {
                        builder.forCustomFormatAd(templateId, this, customClickListener);
                    } else {
                        POBLog.debug("GAMNativeBannerHandler",
                                "Unable to setup custom format ad as template id is not available");
                    }
                } else {
                    POBLog.debug("GAMNativeBannerHandler", "NativeCustomFormatAd is not configured.");
                }

                if (nativeAdOptions != null) {
                    builder.withNativeAdOptions(nativeAdOptions);
                } else {
                    POBLog.debug("GAMNativeBannerHandler", "No NativeAd options specified.");
                }

                if (adManagerOptions != null) {
                    builder.withAdManagerAdViewOptions(adManagerOptions);
                } else {
                    POBLog.debug("GAMNativeBannerHandler", "No AdManagerAdView options specified.");
                }

                // Check for invalid input scenarios
                if (supportedAdSizes == null || supportedAdSizes.length <= 0) {
                    throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
                }

                builder.forAdManagerAdView(this, supportedAdSizes);
                builder.withAdListener(new AdEventForwarder());
                AdLoader adLoader = builder.build();
                AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
                // Runs before the OpenWrap targeting below is added, so the publisher can change
                // the request builder first.
                if (configListener != null) {
                    configListener.configure(adRequestBuilder, bid);
                }

                // Targeting is added only for a non-null bid whose provider returns a non-empty
                // map. Example: a null bid leaves targetingApplied false, so a loaded banner view
                // is reported as an ad server win at once.
                if(bid !=null ) {
                    POBBidsProvider bidsProvider = bannerEventListener.getBidsProvider();
                    if (bidsProvider != null) {
                        Map<String, String> targetingInfo = bidsProvider.getTargetingInfo();
                        if (targetingInfo != null && !targetingInfo.isEmpty()) {
                            targetingApplied = true;
                            for (Map.Entry<String, String> entry : targetingInfo.entrySet()) {
                                adRequestBuilder.addCustomTargeting(entry.getKey(), entry.getValue());
                                POBLog.debug("GAMNativeBannerHandler", "Targeting param [%s] = %s", entry.getKey(),
                                        entry.getValue());
                            }
                        }
                    }
                }

                // Reset just before the load so that the callbacks of this request can again
                // decide a winner.
                winnerDecided = false;
                AdManagerAdRequest adRequest = adRequestBuilder.build();
                POBLog.debug("GAMNativeBannerHandler", "Targeting sent in ad server request: " +
                        adRequest.getCustomTargeting());
                adLoader.loadAd(adRequest);
            } else {
                // Error 1001 covers a null context and a null or empty ad unit id.
                bannerEventListener.onFailed(new POBError(1001, "Invalid handler input params, please " +
                        "provide valid context or adUnitId."));
            }
        } else {
            POBLog.warn("GAMNativeBannerHandler", "Can not call load, Event listener is not available.");
        }
    }

    /**
     * A custom format result bypasses the winner decision: it is stored, execution complete is
     * signalled, and then the ad is handed to the publisher's listener.
     */
    @Override
    public void onCustomFormatAdLoaded(NativeCustomFormatAd nativeCustomFormatAd) {
        Log.d("GAMNativeBannerHandler", "onCustomFormatAdLoaded : " + nativeCustomFormatAd);
        this.nativeCustomFormatAd = nativeCustomFormatAd;
        notifyExecutionComplete();
        if (customFormatAdListener != null) {
            customFormatAdListener.onAdReceived(nativeCustomFormatAd);
        }
    }

    @Override
    public POBAdSize[] requestedAdSizes() {
        // Reports the sizes given to the constructor, converted to the OpenWrap size type.
        return AdErrorMapper.convertToPOBAdSizes(supportedAdSizes);
    }

    /**
     * Like the custom format path: stored, execution complete signalled, then handed to the native
     * listener.
     */
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        Log.d("GAMNativeBannerHandler", "onNativeAdLoaded : " + nativeAd);
        this.nativeAd = nativeAd;
        notifyExecutionComplete();
        if (nativeAdListener != null) {
            nativeAdListener.onAdReceived(nativeAd);
        }
    }

    @Override
    public void setEventListener(@NonNull POBBannerEventListener eventListener) {
        this.bannerEventListener = eventListener;
    }

    @Override
    public View getAdServerView() {
        return adManagerAdView;
    }

    @Override
    public POBAdSize getAdSize() {
        // Null until a banner view has loaded, and again after destroyAds.
        if (adManagerAdView != null) {
            return AdErrorMapper.convertToPOBAdSize(adManagerAdView);
        }
        return null;
    }

    @Override
    public void onAdManagerAdViewLoaded(@NonNull AdManagerAdView adManagerAdView) {
        POBLog.info("GAMNativeBannerHandler", "onAdManagerAdViewLoaded");
        this.adManagerAdView = adManagerAdView;

        // Start waiting for App event callback
        if(targetingApplied){
            // The timer starts before the view is registered as an app event source; whichever of
            // the two arrives first settles the result.
            startTimeout();
            adManagerAdView.setAppEventListener(this);
        } else {
            // Without targeting, OpenWrap has nothing to win with, so the ad server is reported as
            // the winner immediately.
            notifyAdServerWin();
        }
    }

    /**
     * Notifies wining status of the Ad Server.
     */
    private void notifyAdServerWin(){
        // The guard keeps the result to a single report. Example: if the app event arrives before
        // the timer fires, it sets winnerDecided and cancels the timer; if the timer fires first,
        // a later app event is only logged.
        if (!winnerDecided) {
            winnerDecided = true;
            if (bannerEventListener != null) {
                if (adManagerAdView != null) {
                    POBLog.info("GAMNativeBannerHandler", "Ad Server Won.");
                    bannerEventListener.onAdServerWin(adManagerAdView);
                } else {
                    // Error 1009 is reported when no banner view is held at the moment the ad
                    // server would be reported as the winner.
                    bannerEventListener.onFailed(new POBError(1009, "Ad Server view is not available"));
                }
            }
        }
    }

    /**
     * Starts timeout timer to cap the waiting time for app event from GAM.
     */
    private void startTimeout() {
        POBLog.info("GAMNativeBannerHandler", "Waiting GAM onAppEvent notification.");
        // Reset timeout to make sure it's not running.
        cancelTimeout();
        // Any earlier timer was cancelled just above, so at most one timer is held in this field.
        timeoutHandler = new POBTimeoutHandler(new POBTimeoutHandler.POBTimeoutHandlerListener() {
            @Override
            public void onTimeout() {
                // On expiry, the ad server is reported as the winner unless an app event has
                // already decided.
                GAMNativeBannerEventHandler.this.notifyAdServerWin();
            }
        });
        // The value passed to start caps how long the handler waits for the app event.
        timeoutHandler.start(400);
    }

    /**
     * Cancels the running timeout, if it is active.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.cancel();
        }
        // Cleared even when no timer was running, so calling this again, or from destroy, has no
        // further effect.
        timeoutHandler = null;
    }

    private void notifyFailed(@NonNull POBError error) {
        if (bannerEventListener != null) {
            bannerEventListener.onFailed(error);
        }
    }

    /**
     * Called only from the two native load callbacks, never on the banner path.
     */
    private void notifyExecutionComplete() {
        if (bannerEventListener != null) {
            bannerEventListener.onAdExecutionComplete();
        }
    }

    @Override
    public void destroy() {
        // Releases the held ads and stops any pending timer, so the timer cannot report a winner
        // after destroy.
        destroyAds();
        cancelTimeout();
    }

    /**
     * Releases adManagerAdView, nativeAd and nativeCustomFormatAd instances.
     */
    private void destroyAds() {
        // Each ad is destroyed and then nulled, so a repeated call does nothing and the forwarder
        // no longer routes events to released objects.
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
            adManagerAdView = null;
        }

        if (nativeCustomFormatAd != null) {
            nativeCustomFormatAd.destroy();
            nativeCustomFormatAd = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /* Overrides AdListener class to forward callbacks. */
    public class AdEventForwarder extends AdListener {

        /**
         * Private so that only the enclosing handler creates it; as an inner class, it reads the
         * handler's current fields each time a callback fires.
         */
        private AdEventForwarder() {
        }

        @Override
        public void onAdClicked() {
            // Events are routed in priority order: the native ad, then the custom format ad, then
            // the banner listener; each branch needs both its ad and its listener to be set.
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdClicked(nativeAd);
            } else if (nativeCustomFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdClicked(nativeCustomFormatAd);
            } else if (adManagerAdView != null && bannerEventListener != null) {
                bannerEventListener.onAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdClosed(nativeAd);
            } else if (nativeCustomFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdClosed(nativeCustomFormatAd);
            } else if (adManagerAdView != null && bannerEventListener != null) {
                bannerEventListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            POBLog.info("GAMNativeBannerHandler", "Ad failed to load");
            // A failure is reported for whatever format was requested, with the Google error
            // converted into the OpenWrap error type.
            notifyFailed(AdErrorMapper.convertToPOBError(loadAdError));
        }

        @Override
        public void onAdImpression() {
            POBLog.info("GAMNativeBannerHandler", "GAM ad recorded the impression");
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdImpression(nativeAd);
            } else if (nativeCustomFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdImpression(nativeCustomFormatAd);
            } else if (bannerEventListener != null) {
                // For Ad Manager banner ad(s): notify the listener that impression is recorded.
                bannerEventListener.onAdServerImpressionRecorded();
            }
        }

        @Override
        public void onAdOpened() {
            if (nativeAd != null && nativeAdListener != null) {
                // Same priority order as for clicks: the native ad first, then the custom format
                // ad, then the banner.
                nativeAdListener.onAdOpened(nativeAd);
            } else if (nativeCustomFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdOpened(nativeCustomFormatAd);
            } else if (adManagerAdView != null && bannerEventListener != null) {
                bannerEventListener.onAdOpened();
            }
        }

    }

    /**
     * Only onAdReceived must be implemented; the other callbacks default to doing nothing.
     */
    public static abstract class NativeAdListener {
        public void onAdClicked(@NonNull NativeAd nativeAd) {
        }

        public void onAdClosed(@NonNull NativeAd nativeAd) {
        }

        public void onAdImpression(@NonNull NativeAd nativeAd) {
        }

        public void onAdOpened(@NonNull NativeAd nativeAd) {
        }

        public abstract void onAdReceived(@NonNull NativeAd nativeAd);
    }

    /**
     * Same shape as NativeAdListener, but for custom format ads; only onAdReceived is required.
     */
    public static abstract class NativeCustomFormatAdListener {
        public void onAdClicked(@NonNull NativeCustomFormatAd customNativeAd) {
        }

        public void onAdClosed(@NonNull NativeCustomFormatAd customNativeAd) {
        }

        public void onAdImpression(@NonNull NativeCustomFormatAd customNativeAd) {
        }

        public void onAdOpened(@NonNull NativeCustomFormatAd customNativeAd) {
        }

        public abstract void onAdReceived(@NonNull NativeCustomFormatAd customNativeAd);
    }
}
