package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.pubmatic.sdk.common.POBAdServerSignalingEventListener;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.base.POBBidsProvider;
import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.utility.POBUtils;
import com.pubmatic.sdk.nativead.POBNativeAdEventBridge;
import com.pubmatic.sdk.nativead.POBNativeAdEventListener;
import com.pubmatic.sdk.openwrap.core.POBBid;

import java.util.Map;

/**
 * Class extending POBNativeAdEventBridge to load and show ads in Google AdManager Waterfall Setup
 */
class GAMNativeEventBridge extends POBNativeAdEventBridge
        implements NativeAd.OnNativeAdLoadedListener, NativeCustomFormatAd.OnCustomFormatAdLoadedListener,
        NativeCustomFormatAd.OnCustomClickListener, GAMNativeConfiguration {

    /**
     * Log tag
     */
    private static final String NATIVE_LOG_TAG = "GAMNativeEventBridge";

    /**
     * Indicates ad unit id for the native ad.
     */
    private final String adUnitId;

    /**
     * Indicates context
     */
    private final Context context;

    /**
     * Ad Types
     */
    private final GAMAdTypes[] adTypes;

    /**
     * OpenWrapFormatId
     */
    private final String formatId;

    /**
     * NativeAdOptions
     */
    private NativeAdOptions nativeAdOptions;

    /**
     * Register custom click listeners for custom format ads
     */
    private Map<String, NativeCustomFormatAd.OnCustomClickListener> customClickListeners;

    /**
     * Listener for signaling the bids to DFP SDK.
     */
    private POBAdServerSignalingEventListener signalingEventListener;

    /**
     * Listener for handling events on NativeAd
     */
    private POBNativeAdEventListener nativeAdEventListener;

    /**
     * NativeAd object
     */
    private NativeAd nativeAd;

    /**
     * Native Custom Format Ad object
     */
    private NativeCustomFormatAd customFormatAd;

    /**
     * GAM configuration listener to supply additional ad server targeting information.
     */
    private GAMConfigListener configListener;

    /**
     * nativeAdRendererListener
     */
    private NativeAdRendererListener nativeAdRendererListener;

    /**
     * Renderer listener for GAM custom format ad.
     */
    private NativeCustomFormatAdRendererListener customFormatAdRendererListener;

    /**
     * Constructor with registering multiple native adTypes
     *
     * @param context          current app context to use for DFP Native Ad request.
     * @param adUnitId         AdUnitId of DFP in order to request native ad using AdLoader.
     * @param openWrapFormatId custom format id used for the OpenWrap signal.
     * @param adTypes          GAMAdTypes types to be used(NativeAd or NativeCustomFormatAd)
     */
    public GAMNativeEventBridge(Context context, String adUnitId, String openWrapFormatId, GAMAdTypes... adTypes) {
        // With no adTypes passed, this is an empty array rather than null. Then no type is
        // registered and no error is logged.
        this.context = context;
        this.adUnitId = adUnitId;
        this.adTypes = adTypes;
        this.formatId = openWrapFormatId;
    }

    // Listeners

    /**
     * Assigns NativeAdEventListener for the native ads generated in the
     * Waterfall Setup.It utilizes this listener to provide state changes for
     * the attached DFP NativeAd.
     *
     * @param eventListener POBNativeAdEventListener
     */
    @Override
    public void setNativeAdEventListener(@NonNull POBNativeAdEventListener eventListener) {
        nativeAdEventListener = eventListener;
    }

    /**
     * Set signaling event to provide source of bids to GAM SDK.After successful
     * ad download signaling event should send our callback to notify consumer (GAM publisher)
     * of winner between AdServer and Partner in the waterfall loop.
     *
     * @param eventListener signaling events listener to send notification to GAM sdk
     *                      when ad is ready in the loop along with information of partner
     *                      wins or AdServer Wins
     */
    @Override
    public void setSignalingEventListener(@NonNull POBAdServerSignalingEventListener eventListener) {
        signalingEventListener = eventListener;
    }

    /**
     * Destroy resources associated with native ads.In case if bridge object is
     * not released then perform clean up explicitly.
     */
    @Override
    public void destroy() {
        // The stored map is the caller's own object (see setCustomClickListeners), so clearing it
        // also empties the caller's map.
        if (customClickListeners != null) {
            customClickListeners.clear();
        }

        // Both ads are nulled after destroy, so a later getAdServerView returns null and tracking
        // calls do nothing.
        if (customFormatAd != null) {
            customFormatAd.destroy();
            customFormatAd = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // NativeAd Renderer specific method

    /**
     * Return respective AdServer view.
     *
     * @return Native AdServer view
     */
    @Override
    public View getAdServerView() {
        // A loaded NativeAd takes precedence. If it has no renderer listener, this returns null
        // without falling back to a custom format ad.
        NativeAdRendererListener rendererListener;
        NativeCustomFormatAdRendererListener formatAdRendererListener;
        if (nativeAd != null) {
            if (nativeAdRendererListener != null) {
                rendererListener = nativeAdRendererListener;
                return rendererListener.prepareAdViewForRendering(nativeAd);
            }
        } else if (customFormatAd != null && customFormatAdRendererListener != null) {
            formatAdRendererListener = customFormatAdRendererListener;
            return formatAdRendererListener.prepareAdViewForRendering(customFormatAd);
        }
        return null;
    }

    /**
     * Track click using adserver API
     */
    @Override
    public void trackClick() {
        // Only custom format ads are clicked through this call. NativeAd clicks arrive through
        // NativeAdListener.
        if (customFormatAd != null) {
            customFormatAd.performClick("Title");
        }
    }

    /**
     * Track impression using adserver API
     */
    @Override
    public void trackImpression() {
        // Only custom format ads record impressions here. NativeAd impressions arrive through
        // NativeAdListener.onAdImpression.
        if (customFormatAd != null) {
            customFormatAd.recordImpression();
        }
    }

    // GAMNativeConfiguration specific methods

    /**
     * Sets the GAM config listener.
     *
     * @param configListener GAM config listener to configure GAM SDK.
     */
    @Override
    public void setConfigListener(@Nullable GAMConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Sets NativeAdOptions required for AdServer
     *
     * @param options NativeAdOptions to use for each native ad request with an
     *                AdLoader
     */
    @Override
    public void setNativeAdOptions(NativeAdOptions options) {
        nativeAdOptions = options;
    }

    /**
     * Builds an AdLoader for the ad unit, adds configuration and bid targeting to an Ad Manager
     * request, and loads it. The result arrives through the loaded callbacks or
     * NativeAdListener.onAdFailedToLoad.
     */
    @Override
    @SuppressLint("VisibleForTests")
    public void requestAd(@Nullable POBBid bidInfo) {

        // With no signaling listener, nothing can receive a result, so no request is built and
        // nothing is reported.
        if (signalingEventListener == null) {
            POBLog.warn(NATIVE_LOG_TAG, "Can not call load, Event listener is not available.");
            return;
        }

        // Code 1001 goes to the signaling listener, and no loader is created.
        if (context == null || POBUtils.isNullOrEmpty(adUnitId)) {
            POBError error = new POBError(1001, "Invalid handler input " +
                    "params, please provide valid context or adUnitId.");
            signalingEventListener.onFailed(error);
            return;
        }

        POBLog.debug(NATIVE_LOG_TAG, "GAM Native Ad unit :" + adUnitId);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
        //OpenWrap FormatId mapping
        if (formatId != null && !formatId.isEmpty()) {
            // This bridge is both the load and click listener for the OpenWrap format, so
            // onCustomFormatAdLoaded receives the ad that carries the signal. When no format id is
            // set, the request still goes ahead, but only without that format.
            adLoaderBuilder.forCustomFormatAd(formatId, this, this);
        } else {
            POBLog.error(NATIVE_LOG_TAG, "OpenWrapFormatId is mandatory for OpenWrap for " +
                    "requesting native ad.");
        }

        //AdTypes mapping
        if (adTypes != null) {
            for (GAMNativeConfiguration.GAMAdTypes adType : adTypes) {
                // Each NativeCustomFormatAd entry registers every publisher format id with that
                // id's own click listener. Every other type registers this bridge for plain
                // NativeAds.
                if (GAMNativeConfiguration.GAMAdTypes.NativeCustomFormatAd.equals(adType)) {
                    if (customClickListeners != null) {
                        for (Map.Entry<String, NativeCustomFormatAd.OnCustomClickListener> customClickListenerEntry :
                                customClickListeners.entrySet()) {
                            if (customClickListenerEntry.getKey() != null) {
                                // Add custom format ad adapter for every format ID given by the publisher
                                adLoaderBuilder.forCustomFormatAd(customClickListenerEntry.getKey(), this,
                                        customClickListenerEntry.getValue());
                            } else {
                                POBLog.warn(NATIVE_LOG_TAG, "Unable to add NativeCustomFormat Ad" +
                                        " for % formatId.", customClickListenerEntry.getKey());
                            }
                        }
                    } else {
                        POBLog.warn(NATIVE_LOG_TAG, "GAM NATIVE CUSTOM FORMAT Ads are " +
                                "not configured.");
                    }
                } else {
                    adLoaderBuilder.forNativeAd(this);
                }
            }
        } else {
            POBLog.error(NATIVE_LOG_TAG, "GAMNativeEventHandler.GAMAdTypes adType is " +
                    "mandatory for OpenWrap SDK for requesting native ad.");
        }

        //GAM Native Options
        if (nativeAdOptions != null) {
            adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
        } else {
            POBLog.debug(NATIVE_LOG_TAG, "No NativeAd options specified.");
        }

        // A new listener is attached per request. It reads the bridge's current listeners when
        // each event fires, not when it is attached.
        adLoaderBuilder.withAdListener(new NativeAdListener());

        AdLoader adLoader = adLoaderBuilder.build();
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        // The publisher configures the request first, and bid targeting is added afterwards on the
        // same builder.
        if (configListener != null) {
            configListener.configure(requestBuilder, bidInfo);
        }
        // Targeting keys come from the bids provider, not from bidInfo. bidInfo only decides
        // whether they are added. A null or empty map adds nothing.
        if (bidInfo != null) {
            POBBidsProvider bidProvider = signalingEventListener.getBidsProvider();
            if (null != bidProvider) {
                Map<String, String> bidInfoParams = bidProvider.getTargetingInfo();
                if (null != bidInfoParams && !bidInfoParams.isEmpty()) {
                    for (Map.Entry<String, String> bidInfoEntry : bidInfoParams.entrySet()) {
                        requestBuilder.addCustomTargeting(bidInfoEntry.getKey(), bidInfoEntry.getValue());
                        POBLog.debug(NATIVE_LOG_TAG, "Targeting param [%s] = %s",
                                bidInfoEntry.getKey(), bidInfoEntry.getValue());
                    }
                }
            }
        }

        AdRequest request = requestBuilder.build();
        // This logs the final targeting, including the keys added by the config listener.
        POBLog.debug(NATIVE_LOG_TAG, "Targeting sent in ad server request: " +
                request.getCustomTargeting());
        adLoader.loadAd(request);
    }

    /**
     * Sets the {@link NativeAdRendererListener} which renders the fetched GAMAds in Waterfall scenario
     *
     * @param rendererListener NativeAdRendererListener instance
     */
    @Override
    public void setNativeAdRendererListener(@Nullable NativeAdRendererListener rendererListener) {
        nativeAdRendererListener = rendererListener;
    }

    /**
     * Callback after On Click Event occurs
     *
     * @param nativeCustomFormatAd NativeCustomFormatAd
     * @param s                    string
     */
    @Override
    public void onCustomClick(@NonNull NativeCustomFormatAd nativeCustomFormatAd, @NonNull String s) {

    }

    /**
     * Called when GAM successfully loaded Native Custom format ad request.
     *
     * @param customFormatAd NativeCustomFormatAd used to render the ad
     */
    @Override
    public void onCustomFormatAdLoaded(@NonNull NativeCustomFormatAd customFormatAd) {
        this.customFormatAd = customFormatAd;
        if (signalingEventListener != null) {
            // The ad is stored before the win is signalled, so getAdServerView, trackClick and
            // trackImpression already see it once the listener reacts to the result.
            String openWrapSignal = (String) customFormatAd.getText("Title");
            // A title containing "pubmatic-ow-signal" marks an OpenWrap win, and the text after
            // the last colon is passed on. For example, "pubmatic-ow-signal:abc" sends "abc".
            // Without a colon, split returns the whole title, and that is passed instead. Any
            // other title, or none, counts as an ad server win.
            if (openWrapSignal != null && openWrapSignal.contains("pubmatic-ow-signal")) {
                String[] openWrapSignals = openWrapSignal.split(":");
                POBLog.info(NATIVE_LOG_TAG, "OpenWrap Partner Won.");
                signalingEventListener.onOpenWrapPartnerWin(openWrapSignals[openWrapSignals.length - 1]);
            } else {
                POBLog.info(NATIVE_LOG_TAG, "Ad Server Won.");
                signalingEventListener.onAdServerWin();
            }

        }
    }

    /**
     * Called when GAM successfully loaded Native request
     *
     * @param nativeAd native ad used to render the ad
     */
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // Only custom format ads can carry the OpenWrap signal, so any loaded NativeAd is always
        // reported as an ad server win.
        this.nativeAd = nativeAd;
        if (signalingEventListener != null) {
            signalingEventListener.onAdServerWin();
        }
    }

    /**
     * Set NativeCustomFormatAdRendererListener
     *
     * @param customFormatAdRendererListener Reference to NativeCustomFormatAdRendererListener.
     */
    @Override
    public void setNativeCustomFormatAdRendererListener(@Nullable NativeCustomFormatAdRendererListener customFormatAdRendererListener) {
        this.customFormatAdRendererListener = customFormatAdRendererListener;
    }

    /**
     * Does nothing; custom format ads are registered through {@link #setCustomClickListeners(Map)}.
     *
     * @param customFormatIds     custom format id
     * @param customClickListener custom click listener for the format id
     */
    @Override
    public void addNativeCustomFormatAd(final String customFormatIds,
                                        @NonNull
                                                NativeCustomFormatAd.OnCustomClickListener customClickListener) {

    }

    /**
     * Sets the custom click listeners for custom format ads, keyed by format id.
     *
     * @param customClickListeners custom click listeners for discrete custom format IDs.
     */
    public void setCustomClickListeners(Map<String, NativeCustomFormatAd.OnCustomClickListener> customClickListeners) {
        // The map is kept by reference. It is read at requestAd time and cleared by destroy.
        this.customClickListeners = customClickListeners;
    }

    /**
     * Static accessor for the bridge's native ad event listener. It is null until
     * setNativeAdEventListener is called.
     */
    public static POBNativeAdEventListener getNativeAdEventListener(GAMNativeEventBridge gAMNativeEventBridge) {
        return gAMNativeEventBridge.nativeAdEventListener;
    }

    /**
     * Static accessor for the bridge's signaling listener. It is null until
     * setSignalingEventListener is called.
     */
    public static POBAdServerSignalingEventListener getSignalingEventListener(GAMNativeEventBridge gAMNativeEventBridge) {
        return gAMNativeEventBridge.signalingEventListener;
    }

    /**
     * Forwards GAM ad events. A load failure goes to the signaling listener after AdErrorMapper
     * maps it, and all other events go to the native ad event listener. An event is dropped when
     * its target listener is null.
     */
    public class NativeAdListener extends AdListener {


        @Override public void onAdClicked() {
            if (nativeAdEventListener != null) {
                nativeAdEventListener.onNativeAdClicked();
            }
        }

        @Override public void onAdClosed() {
            if (nativeAdEventListener != null) {
                nativeAdEventListener.onNativeAdClosed();
            }
        }

        /**
         * Load failures go to the signaling listener, not the native ad event listener, since they
         * end the waterfall request.
         */
        @Override public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            if (signalingEventListener != null) {
                POBError error = AdErrorMapper.map(adError);
                signalingEventListener.onFailed(error);
            }
        }

        @Override public void onAdImpression() {
            if (nativeAdEventListener != null) {
                nativeAdEventListener.onNativeAdImpression();
            }
        }


        @Override public void onAdOpened() {
            if (nativeAdEventListener != null) {
                nativeAdEventListener.onNativeAdOpened();
            }
        }
    }
}
