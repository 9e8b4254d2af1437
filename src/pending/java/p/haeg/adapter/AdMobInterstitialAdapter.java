/*
 * Intercepts an AdMob interstitial's load and full-screen callbacks so that an internal ad player
 * sees the ad before the app's own callbacks do. When adLoadCallbackWrapper reports a load, it
 * runs on the UI thread. There it builds an AdViewInfo from the response and resolves which SDK
 * served the ad, using the mediation adapter class and whether a bidding token is present. It then
 * creates a fullscreen adapter for that SDK, forwards the load to the app's callback, saves the
 * ad's current full-screen callback and installs fullScreenCallbackWrapper through cancelTasks.
 * The full-screen wrapper tells the player when the ad is shown and forwards each event to the
 * saved callback. start puts the saved callback back on the ad and drops the app's load callback.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import java.lang.ref.WeakReference;

public final class AdMobInterstitialAdapter extends AdViewAdapter<InterstitialAd> {

    /**
     * The app's load callback, given in the constructor. start sets it to null, so a load reported
     * after start is not forwarded to the app.
     */
    public InterstitialAdLoadCallback adLoadCallback = null;

    /**
     * The callback the ad had when its load was handled. The full-screen wrapper forwards every
     * event to it, and start reinstalls it on the ad.
     */
    public FullScreenContentCallback fullScreenCallback;

    /**
     * Returned by createResult. A successful load does all its work in a UI-thread task, while a
     * load failure is forwarded straight away on the calling thread.
     */
    public final InterstitialAdLoadCallback adLoadCallbackWrapper =
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // Because this work is posted to the UI thread, the app's onAdLoaded arrives
                    // after this method returns and after adPlayer has seen the ad.
                    AdUtils.runOnUiThread(
                            () -> {
                                // Drops any player left from an earlier load before a new one is
                                // built for this ad.
                                releaseAdPlayer();
                                // The AdMob name is the fallback. When the ad is present, the
                                // mediation adapter class from its response names the adapter that
                                // actually served it.
                                String resolvedAdapterClassName = AdSdk.ADMOB.getName();
                                if (interstitialAd != null) {
                                    resolvedAdapterClassName =
                                            interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                }

                                // Held weakly so the adapter does not keep the ad alive; the
                                // full-screen callbacks below check get() before touching the ad.
                                targetRef = new WeakReference<>(interstitialAd);

                                AdViewInfo cdata =
                                        new AdViewInfo(AdSdk.ADMOB, targetRef.get(), targetRef.get().getAdUnitId());

                                AdResponseHelper.applyMediationAdapterInfo(
                                        interstitialAd.getResponseInfo(), cdata);
                                AdResponseHelper.extractBiddingNetworkId(
                                        interstitialAd, cdata, resolvedAdapterClassName);

                                // A bidding token in the info marks the ad as bid, and this flag
                                // is one of the inputs used to resolve the serving SDK.
                                boolean isBidAd = cdata.hasToken();

                                AdWrapperParams params =
                                        new AdWrapperParams(
                                                AdMobInterstitialAdapter.this.params,
                                                cdata,
                                                targetRef.get(),
                                                scopeHolder,
                                                listener,
                                                null,
                                                null,
                                                null);

                                // When no SDK is resolved, adPlayer stays null, so neither
                                // onAdLoaded nor the later onAdDisplayed reaches a player.
                                AdSdk resolvedSdk =
                                        AdSdkResolver.resolveSdk(
                                                AdSdk.ADMOB, isBidAd, resolvedAdapterClassName, AdFormat.INTERSTITIAL);

                                adPlayer =
                                        resolvedSdk != null
                                                ? AdSdkResolver.createFullscreenAdapter(resolvedSdk, params)
                                                : null;

                                if (adPlayer != null) {
                                    (adPlayer).onAdLoaded(targetRef.get());
                                }

                                // The app is told about the load only after the player has been
                                // given the ad.
                                if (adLoadCallback != null) {
                                    adLoadCallback.onAdLoaded(interstitialAd);
                                }

                                // Read before cancelTasks replaces the ad's callback with the
                                // wrapper. In the reverse order, the wrapper would forward every
                                // event to itself.
                                fullScreenCallback = interstitialAd.getFullScreenContentCallback();

                                // Installs fullScreenCallbackWrapper on the ad, so that the
                                // full-screen events that follow pass through this adapter first.
                                cancelTasks();
                            });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Failures do not touch adPlayer or targetRef; they only reach the app's
                    // callback, if it is still set.
                    super.onAdFailedToLoad(loadAdError);
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdFailedToLoad(loadAdError);
                    }
                }
            };

    /**
     * Installed on the ad by cancelTasks. Every event is passed on to fullScreenCallback after any
     * work on the player.
     */
    public final FullScreenContentCallback fullScreenCallbackWrapper =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The player is released when the ad closes, before the app hears of the
                    // dismissal.
                    releaseAdPlayer();
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                    }

                    // After a dismissal the ad's callback is cleared, so this ad sends no further
                    // events to either callback.
                    if (targetRef != null) {
                        if (targetRef.get() != null) {
                            targetRef.get().setFullScreenContentCallback(null);
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                    }

                    if (targetRef != null) {
                        if (targetRef.get() != null) {
                            targetRef.get().setFullScreenContentCallback(null);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdImpression();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // The player is told of the display before the app's
                    // onAdShowedFullScreenContent runs.
                    if (adPlayer != null && targetRef.get() != null) {
                        adPlayer.onAdDisplayed(targetRef.get());
                    }
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdShowedFullScreenContent();
                    }
                }
            };

    public AdMobInterstitialAdapter(
            AdContext params,
            AHListener listener,
            InterstitialAd adObject,
            InterstitialAdLoadCallback adLoadCallback) {
        super(params, listener, adObject, AdFormat.INTERSTITIAL);
        // Stored before reload runs, so the callback is already set when the base class reloads.
        this.adLoadCallback = adLoadCallback;
        reload();
    }

    @Override
    public Object createResult() {
        // Hands out the load wrapper rather than the app's own callback.
        return adLoadCallbackWrapper;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void start() {
        // Replaces the wrapper with the app's saved callback before the base start runs.
        if (targetRef != null) {
            if (targetRef.get() != null) {
                targetRef.get().setFullScreenContentCallback(fullScreenCallback);
            }
        }
        super.start();
        // Cleared only after super.start, so later loads are no longer forwarded to the app.
        adLoadCallback = null;
    }

    @Override
    public void cancelTasks() {
        // Runs at the end of each handled load; the ad must still be reachable through targetRef
        // for the wrapper to be set.
        if (targetRef != null) {
            if (targetRef.get() != null) {
                targetRef.get().setFullScreenContentCallback(fullScreenCallbackWrapper);
            }
        }
    }

}
