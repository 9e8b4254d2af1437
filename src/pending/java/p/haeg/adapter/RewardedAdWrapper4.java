/*
 * Wraps an AdMob rewarded ad held by AHAdMobRewardedAd. Its loadCallback stands in for the app's
 * load callback: it stores the loaded ad on the target, creates an ad player for the network that
 * filled it, and then forwards the result to the app callback. After a load, the ad's own full
 * screen callback is saved and fullScreenListener is installed in its place; that listener informs
 * the ad player and then forwards each event to the saved callback. start puts the saved callback
 * back, and dismissal or a show failure clears the callback and the target's ad.
 * resolveAdapterObject finds a Mintegral adapter object inside a mediated ad graph by reflection.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter;

import java.util.HashSet;

public final class RewardedAdWrapper4 extends AdViewAdapter<AHAdMobRewardedAd> {

    /**
     * Load callback passed to the constructor
     */
    public RewardedAdLoadCallback adLoadCallback;

    /**
     * Full screen content callback the ad had before this wrapper replaced it
     */
    public FullScreenContentCallback fullScreenCallback;

    /**
     * adLoadCallback receives the load results that loadCallback relays, until start clears it.
     */
    public RewardedAdWrapper4(@NonNull AdContext params, @Nullable AHListener listener,
                              @NonNull AHAdMobRewardedAd report, RewardedAdLoadCallback adLoadCallback) {
        super(params, listener, report);
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public final void initialize() {
    }

    /**
     * Puts back the callback saved at load before the base start runs. If no load has saved one
     * yet, fullScreenCallback is null and null is set on the ad.
     */
    @Override
    public final void start() {
        // gives the original full screen callback back to the ad
        if (targetRef.get() != null && targetRef.get().getAdMobRewardedAd() != null) {
            targetRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        super.start();

        // After this, a later onAdLoaded or onAdFailedToLoad is not passed on to the app.
        adLoadCallback = null;
    }

    /**
     * Installs fullScreenListener on the ad so its events reach the ad player first. onAdLoaded
     * calls this on the UI thread right after saving the ad's own callback.
     */
    @Override
    public final void cancelTasks() {
        // routes the ad's full screen events through this wrapper
        if (targetRef.get() != null && targetRef.get().getAdMobRewardedAd() != null) {
            targetRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    /**
     * Only the MINTEGRAL case does any work, and only when the Mintegral AdMob rewarded adapter
     * class is present; every other input returns adObject unchanged. The result is adObject
     * itself when it already is the adapter, otherwise the adapter found by a cached path or a
     * fresh search, or adObject again when nothing is found.
     */
    public final Object resolveAdapterObject(AdSdk mediatorAdapterInnerPlayer, Object adObject) {
        switch (mediatorAdapterInnerPlayer) {
            case MINTEGRAL:
                if (AdUtils.classExists("com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter")) {
                    AdPlacement reflectionId = AdPlacement.MINTEGRAL_ADMOB_REWARDED_OBJECT;
                    Class[] skippedClasses = new Class[]{Activity.class, Application.class};
                    Integer maxDepth = 9;
                    Class<AdmobNewRewardVideoAdapter> adapterClass = AdmobNewRewardVideoAdapter.class;
                    Object adapter = null;
                    if (adObject != null) {
                        if (adapterClass.isInstance(adObject)) {
                            adapter = adObject;
                        } else {
                            SearchContext context = new SearchContext<>();
                            ReflectionPathCache pathCache = ObjectSearch2.pathCache;
                            CachedSearchResult cached;
                            // try the cached reflection path first, then search the whole object graph
                            if (pathCache.hasPath(reflectionId)
                                    && (cached = CachedObjectFinder.find(reflectionId, adapterClass, adObject, pathCache, null, false)).found) {
                                adapter = cached.value;
                            } else {
                                // Activity and Application objects are registered as skipped so
                                // the search does not walk into them. The map writes are made
                                // while holding SearchContext.LOCK.
                                synchronized (SearchContext.LOCK) {
                                    for (Class skippedClass : skippedClasses) {
                                        context.skipClasses.put(skippedClass, "");
                                    }
                                }
                                PathHolder<PathNode> path = new PathHolder<>();
                                // The search starts at depth 0 with an empty visited set and an
                                // empty path prefix, limited to 9 levels. The 50 applies only to a
                                // null maxDepth, which cannot occur here.
                                SearchResult result = ObjectSearch2.search(adapterClass, adObject, context, new HashSet(), path, "",
                                        maxDepth != null ? maxDepth.intValue() : 50, 0);
                                // The context is released before the result is checked. Only a
                                // successful search stores its path, so a later call can take the
                                // cached route.
                                context.release();
                                if (result != null) {
                                    pathCache.savePath(reflectionId, path);
                                    adapter = result.foundObject;
                                }
                            }
                        }
                    }
                    return adapter == null ? adObject : adapter;
                }
                break;
        }
        return adObject;
    }

    @Override
    public final Object getAdObject() {
        // Returns the wrapper's load callback, not a loaded ad.
        return loadCallback;
    }

    @Override
    public final Object createResult() {
        // Returns the same load callback as getAdObject.
        return loadCallback;
    }

    /**
     * Each handler calls the superclass method, notifies the ad player where it applies, and then
     * forwards the event to the callback saved at load, so the app still sees every event.
     */
    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adPlayer != null) {
                adPlayer.onAdClicked();
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (adPlayer != null) {
                adPlayer.onAdClosed();
            }

            // The player is released after it gets onAdClosed and before the app callback runs.
            releaseAdPlayer();

            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            // After dismissal, the ad's callback is cleared and the target drops its RewardedAd.
            if (targetRef.get() != null && targetRef.get().getAdMobRewardedAd() != null) {
                targetRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            if (targetRef.get() != null) {
                targetRef.get().setRewardedAd(null);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // A show failure clears the ad the same way dismissal does, but the ad player is
            // neither notified nor released here.
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (targetRef.get() != null && targetRef.get().getAdMobRewardedAd() != null) {
                targetRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            if (targetRef.get() != null) {
                targetRef.get().setRewardedAd(null);
            }
        }

        @Override
        public void onAdImpression() {
            // Impressions go only to the saved callback; the ad player is not told.
            super.onAdImpression();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            if (adPlayer != null) {
                adPlayer.onAdDisplayed(targetRef.get().getAdMobRewardedAd());
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        }
    };

    /**
     * Load failures are forwarded unchanged. A successful load stores the ad on the target and
     * builds the ad player, and only after that, on the UI thread, forwards onAdLoaded to the app.
     */
    public final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (adLoadCallback != null) {
                adLoadCallback.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // Any player left from an earlier load is released before a new one is built.
            releaseAdPlayer();
            if (targetRef.get() != null) {
                targetRef.get().setRewardedAd(rewardedAd);
                String networkId = null;
                // networkId becomes the class name of the first adapter response that has no error
                // and a non-empty class name. For example, responses [failed A, ok B, ok C] give
                // B.
                for (AdapterResponseInfo responseInfo : rewardedAd.getResponseInfo().getAdapterResponses()) {
                    if (responseInfo.getAdError() == null && !TextUtils.isEmpty(responseInfo.getAdapterClassName())) {
                        networkId = responseInfo.getAdapterClassName();
                        break;
                    }
                }
                if (networkId != null) {
                    AHAdMobRewardedAd ahAdMobRewardedAd = targetRef.get();
                    AdSdk adSdk = AdSdk.ADMOB;
                    RewardedAd rewardedAd2 = ahAdMobRewardedAd.getAdMobRewardedAd();
                    String adUnitId = ahAdMobRewardedAd.getAdMobRewardedAd().getAdUnitId();
                    AdViewInfo adViewInfo = new AdViewInfo(adSdk, rewardedAd2, adUnitId);
                    // Mediation info and the bidding network id are applied to adViewInfo before
                    // it goes into the session config.
                    AdResponseHelper.applyMediationAdapterInfo(
                            rewardedAd.getResponseInfo(), adViewInfo);
                    AdResponseHelper.extractBiddingNetworkId(rewardedAd, adViewInfo, networkId);
                    AdSessionConfig adSessionConfig = new AdSessionConfig(
                            params, adViewInfo, rewardedAd, scopeHolder, listener,
                            null, null, null);
                    // The SDK is resolved from the network id, whether adViewInfo has a token, and
                    // the REWARDED format. If none resolves, adPlayer stays null and later events
                    // skip the player.
                    AdSdk resolvedNetwork = AdapterFactory.resolveSdk(adSdk, adViewInfo.hasToken(), networkId, AdFormat.REWARDED);
                    adPlayer = resolvedNetwork == null ? null : AdapterFactory.createBannerAdapter(resolvedNetwork, adSessionConfig);
                } else {
                    // With no successful adapter response, an AdMob adapter is used directly.
                    adPlayer = new AdMobBannerAdapter2(new AdSessionConfig(
                            params, new AdViewInfo(
                            AdSdk.ADMOB,
                            targetRef.get().getAdMobRewardedAd(),
                            targetRef.get().getAdMobRewardedAd().getAdUnitId()),
                            rewardedAd, scopeHolder, listener,
                            null, null, null));
                }
                // The dispatched task is empty; the work happens in the result callback, which
                // moves to the UI thread.
                AdEventHub.getInstance().dispatchEventWithCallback(new SafeCallable(new SafeCallable.Task2() {
                    @Override
                    public void run() {
                    }
                }), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        AdUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adLoadCallback != null) {
                                    adLoadCallback.onAdLoaded(rewardedAd);
                                }
                                // The ad's current callback is saved before cancelTasks replaces
                                // it. Reversing the order would save fullScreenListener itself, so
                                // it would forward to itself and start would restore it.
                                fullScreenCallback = rewardedAd.getFullScreenContentCallback();
                                cancelTasks();
                            }
                        });
                    }
                });
            } else {
                // If the target is gone, the app is told of the load directly, without a player or
                // a listener.
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(rewardedAd);
                }
            }
        }
    };

}
