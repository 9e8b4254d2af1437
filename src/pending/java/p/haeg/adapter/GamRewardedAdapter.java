/*
 * Places its own callbacks between a GAM rewarded ad and the app's callbacks, so the SDK sees load
 * and full-screen events first. getAdObject and createResult hand out loadCallback in place of the
 * app's load callback. On load it stores the ad on the target, builds an AdInfo and
 * AdSessionConfig and picks an adPlayer. It tells that player of the load through AdEventHub, then
 * on the UI thread forwards onAdLoaded, saves the app's full-screen callback and installs
 * fullScreenCallback through cancelTasks. start later puts the app's callback back and drops the
 * load callback.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

public final class GamRewardedAdapter extends AdLoaderBase<AHGamRewardedAd> {

    /**
     * The app's load callback from the constructor. start sets it to null, so loads after that are
     * no longer forwarded to the app.
     */
    public RewardedAdLoadCallback userLoadCallback;

    /**
     * The app's full-screen callback, read from the loaded ad before fullScreenCallback replaces
     * it. start puts it back on the ad.
     */
    public FullScreenContentCallback userFullScreenCallback;

    public final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            if (userLoadCallback != null) {
                userLoadCallback.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);

            // Drops any player left from an earlier load before a new one is chosen.
            releaseAdPlayer();

            if (targetRef.get() != null) {
                targetRef.get().setRewardedAd(rewardedAd);

                String mediationBiddingNetworkId = null;
                // Takes the first adapter response that passes both checks below. If none does,
                // the id stays null and the else branch builds an AdMobBannerAdapter2 directly.
                List<AdapterResponseInfo> adapterResponses = rewardedAd.getResponseInfo().zzb;
                for (AdapterResponseInfo adapterResponse : adapterResponses) {
                    if (adapterResponse.zzb == null) {
                        if (!TextUtils.isEmpty(adapterResponse.zza.zza)) {
                            mediationBiddingNetworkId = adapterResponse.zza.zza;
                            break;
                        }
                    }

                }

                // With an id, the SDK is resolved from GAM, the token flag, that id and the
                // rewarded format. A null result leaves adPlayer null, and every later player call
                // checks for that.
                if (mediationBiddingNetworkId != null) {

                    AdInfo adInfo = new AdInfo(AdSdk.GAM, targetRef.get().getGamRewardedAd(), targetRef.get().getGamRewardedAd().getAdUnitId());
                    AdResponseHelper.applyMediationAdapterInfo(rewardedAd.getResponseInfo(), adInfo);
                    AdResponseHelper.extractBiddingNetworkId(rewardedAd, adInfo, mediationBiddingNetworkId);
                    AdLoaderBase adapter = GamRewardedAdapter.this;

                    AdSessionConfig sessionConfig = new AdSessionConfig(GamRewardedAdapter.this.params, adInfo, rewardedAd, GamRewardedAdapter.this.scopeHolder, GamRewardedAdapter.this.listener, null, null, null);

                    AdSdk resolvedAdSdk = AdapterFactory.resolveSdk(AdSdk.GAM, adInfo.hasToken(), mediationBiddingNetworkId, AdFormat.REWARDED);
                    adapter.adPlayer = resolvedAdSdk == null ? null : AdapterFactory.createBannerAdapter(resolvedAdSdk, sessionConfig);

                } else {

                    AdInfo adInfo = new AdInfo(AdSdk.GAM, targetRef.get().getGamRewardedAd(), targetRef.get().getGamRewardedAd().getAdUnitId());
                    AdSessionConfig sessionConfig = new AdSessionConfig(GamRewardedAdapter.this.params, adInfo, rewardedAd, GamRewardedAdapter.this.scopeHolder, GamRewardedAdapter.this.listener, null, null, null);

                    adPlayer = new AdMobBannerAdapter2(sessionConfig);

                }
                // The player call is wrapped in SafeCallable and run through AdEventHub. The
                // second lambda receives the result and moves the app-facing steps onto the UI
                // thread.
                AdEventHub.getInstance()
                        .runAsync(new SafeCallable(
                                () -> {
                                    if (adPlayer != null) {
                                        adPlayer.onAdLoaded(rewardedAd);
                                    }
                                }), result -> {
                            AdUtils.runOnUiThread(() -> {

                                if (userLoadCallback != null) {
                                    userLoadCallback.onAdLoaded(rewardedAd);
                                }

                                // Must come before cancelTasks, which overwrites the ad's callback
                                // with fullScreenCallback. In the other order the SDK's own
                                // callback would be saved and the app's would be lost.
                                userFullScreenCallback = rewardedAd.getFullScreenContentCallback();

                                cancelTasks();
                            });
                        });

            }

        }
    };

    /**
     * Installed on the ad by cancelTasks. Each event goes to adPlayer first, where it handles that
     * event, and then to the app's saved callback.
     */
    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if(adPlayer!=null){
                adPlayer.onAdClicked();
            }
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (adPlayer != null) {
                adPlayer.onAdClosed();
            }

            // Runs after onAdClosed, so the player sees the close before it is released.
            releaseAdPlayer();

            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdDismissedFullScreenContent();
            }

            // Dismissal and show failure both end by detaching any callback from the GAM ad and
            // clearing the rewarded ad stored on the target.
            if (targetRef.get() != null) {
                if (targetRef.get().getGamRewardedAd() != null) {
                    targetRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
                }
                targetRef.get().setRewardedAd(null);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A show failure is not passed to adPlayer; only the app's callback hears of it.
            super.onAdFailedToShowFullScreenContent(adError);

            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }

            if (targetRef.get() != null) {
                if (targetRef.get().getGamRewardedAd() != null) {
                    targetRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
                }
                targetRef.get().setRewardedAd(null);
            }
        }

        @Override
        public void onAdImpression() {
            // Impressions are forwarded only to the app's callback.
            super.onAdImpression();

            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdImpression();
            }

        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            if (adPlayer != null) {
                // The player is told of the display only when the target is still reachable.
                if (targetRef.get() != null) {
                    adPlayer.onAdDisplayed(targetRef.get().getGamRewardedAd());
                }
            }

            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdShowedFullScreenContent();
            }

        }
    };

    public GamRewardedAdapter(AdVerificationNotifier params, AHListener listener, AHGamRewardedAd rewardedAd, RewardedAdLoadCallback loadCallback) {
        super(params, listener, rewardedAd);
        this.userLoadCallback = loadCallback;
    }


    @Override
    public final void start() {
        // Replaces fullScreenCallback on the ad with the app's saved callback before the base
        // start runs.
        if (targetRef.get() != null) {
            if (targetRef.get().getGamRewardedAd() != null) {
                targetRef.get().getGamRewardedAd().setFullScreenContentCallback(userFullScreenCallback);
            }
        }
        super.start();
        // Later loads no longer reach the app once this is cleared.
        userLoadCallback = null;
    }

    @Override
    public final void initialize() {
        // nothing to initialize
    }

    @Override
    public final Object getAdObject() {
        // Returns the same callback that createResult returns.
        return loadCallback;
    }

    @Override
    public final void cancelTasks() {
        if (targetRef.get() != null) {
            if (targetRef.get().getGamRewardedAd() != null) {
                // Installs fullScreenCallback. This is the step the load path relies on after
                // saving the app's callback.
                targetRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenCallback);
            }
        }
    }

    @Override
    public final Object createResult() {
        return loadCallback;
    }
}
