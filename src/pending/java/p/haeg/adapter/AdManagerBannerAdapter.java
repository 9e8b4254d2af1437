/*
 * Hooks a Google Ad Manager banner view so the SDK sees its ad events: initialize captures the
 * view's current listener, cancelTasks installs proxyListener, which forwards every callback to
 * it, and start puts the captured listener back. On load the proxy first runs onAdLoaded, which
 * identifies the serving network, builds an AdInfo and session config and creates adPlayer; opens
 * and closes then reach adPlayer on the UI thread before the publisher.
 */
package p.haeg.adapter;

import android.widget.FrameLayout;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.vungle.warren.ui.view.VungleBannerView;

public final class AdManagerBannerAdapter extends AdViewAdapter<AdManagerAdView> {

    /**
     * Listener found on the view by initialize; while it is null, the proxy forwards nothing.
     */
    public AdListener adListener = null;

    public final AdListener proxyListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Runs on the UI thread. The player's onStop is called before it is released, and the
            // publisher hears of the close last.
            CommonUtils.runOnUiThread(() -> {
                if (adPlayer != null) {
                    adPlayer.onStop();
                }

                releaseAdPlayer();

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (adListener != null) {
                adListener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Runs before the publisher's onAdLoaded so that adPlayer is already built, if a
            // network resolved, when the publisher hears of the load.
            AdManagerBannerAdapter.this.onAdLoaded();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // adPlayer learns the ad is shown on the current view before the publisher's
            // onAdOpened runs.
            CommonUtils.runOnUiThread(() -> {
                if (adPlayer != null) {
                    adPlayer.onAdDisplayed(targetRef.get());
                }
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            });
        }
    };

    public AdManagerBannerAdapter(AdContext params, AHListener listener, AdManagerAdView param) {
        super(params, listener, param);
        AdFormat format = AdFormat.BANNER;
        setup();
    }

    @Override
    public final Object createResult() {
        return null;
    }

    @Override
    public final void initialize() {
        // targetRef must hold a view here. The listener it returns may be null, and every forward
        // checks for that. A repeated call finds proxyListener on the view and keeps adListener.
        if (targetRef.get().getAdListener() != proxyListener) adListener = targetRef.get().getAdListener();
    }

    @Override
    public final void start() {
        // With no target view only super.start runs and the view keeps whatever listener it has.
        if (targetRef != null && targetRef.get() != null) {
            targetRef.get().setAdListener(adListener);
        }
        super.start();
    }

    @Override
    public final void cancelTasks() {
        if (targetRef != null && targetRef.get() != null) {
            // Needs initialize to have run first; otherwise adListener is still null and the
            // publisher's listener drops out of the forwarding chain.
            targetRef.get().setAdListener(proxyListener);
            // Wraps any app event listener in one that forwards each event to it.
            final AppEventListener appEventListener = targetRef.get().getAppEventListener();
            // The old listener is read once; with none set the wrapper does nothing, and a second
            // call wraps the first wrapper.
            targetRef.get().setAppEventListener((id, payload) -> {
                if (appEventListener != null) {
                    appEventListener.onAppEvent(id, payload);
                }
            });
        }
    }

    @Override
    public final void onAdLoaded() {
        AdInfo adInfo;
        String adapterClassName;

        // Without response info the GAM name, rather than a mediation adapter class, is what the
        // bidding lookup and resolveSdk receive.
        if(targetRef.get().getResponseInfo() != null) {
            adapterClassName = targetRef.get().getResponseInfo().getMediationAdapterClassName();
        } else {
            adapterClassName = AdSdk.GAM.getName();
        }
        adInfo = new AdInfo(AdSdk.GAM, targetRef.get(), targetRef.get().getAdUnitId());
        MediationInfoExtractor.applyMediationAdapterInfo(targetRef.get().getResponseInfo(), adInfo);
        MediationInfoExtractor.extractBiddingNetworkId(targetRef.get(),adInfo, adapterClassName);
        AdSdk sdk = AdapterFactory.resolveSdk(AdSdk.GAM, false, adapterClassName, AdFormat.BANNER);

        // No resolved SDK means no player is created and adPlayer keeps its previous value.
        if (sdk == null) {
            return;
        }
        // The player gets the mediated network's view when wrapAdView finds one, otherwise the GAM
        // view itself.
        Object adObject = wrapAdView(sdk, targetRef.get());
        AdSessionConfig sessionConfig = new AdSessionConfig(
                params,
                adInfo,
                adObject,
                scopeHolder,
                listener,
                null,
                null,
                null);
        // createAdapter may return null, leaving no player to receive the load.
        adPlayer = AdapterFactory.createAdapter(sdk, sessionConfig);

        if(adPlayer != null) {
            adPlayer.onAdLoaded(targetRef.get());
        }
    }

    // Returns the mediated network's own banner view found inside the GAM view, or the given object
    public final Object wrapAdView(AdSdk sdk, Object adObject) {
        Object outAdObject = adObject;

        switch (sdk) {
            case CHARTBOOST:
            case FYBER: {
                // Takes the first FrameLayout found inside the GAM view, passing 6 to the search;
                // with none found the GAM view stays.
                FrameLayout admobBannerWrapperLayout = ObjectSearch2.findFirst(FrameLayout.class, adObject, 6);
                if (admobBannerWrapperLayout != null) {
                    outAdObject = admobBannerWrapperLayout;
                }

                break;
            }
            case FACEBOOK: {
                // The branch names com.facebook.ads.AdView directly, so it runs only when that
                // class is loadable.
                if (!CommonUtils.classExists("com.facebook.ads.AdView")) {
                    break;
                }

                // The cast assumes the Facebook banner config is a BannerConfig4; any other type
                // throws ClassCastException.
                BannerConfig4 config = (BannerConfig4) AdConfigManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.BANNER);
                AdPlacement placement = AdPlacement.FACEBOOK_BANNER_ADMOB_VIEW;
                Integer mediaId = config.fviewDetails.getMd();
                com.facebook.ads.AdView admobViewFacebookBannerWrapperLayout = ObjectSearch2.find(placement, com.facebook.ads.AdView.class, adObject, mediaId);

                if (admobViewFacebookBannerWrapperLayout != null) {
                    outAdObject = admobViewFacebookBannerWrapperLayout;
                }
                break;
            }
            case VUNGLE: {
                // Same pattern as the Facebook case, using the md value from the
                // VungleBannerConfig's vbvConfig.
                if (!CommonUtils.classExists("com.vungle.warren.ui.view.VungleBannerView")) {
                    break;
                }
                VungleBannerConfig vungleConfig = (VungleBannerConfig) AdConfigManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.BANNER);
                AdPlacement placement = AdPlacement.VUNGLE_BANNER_VIEW;
                Integer mediaId = vungleConfig.vbvConfig.getMd();
                VungleBannerView admobViewVungleBannerWrapperLayout = ObjectSearch2.find(placement, VungleBannerView.class, adObject, mediaId);

                if (admobViewVungleBannerWrapperLayout != null) {
                    outAdObject = admobViewVungleBannerWrapperLayout;
                }
                break;
            }
            // Any other network keeps the GAM view.
            default:
                break;
        }

        return outAdObject;
    }
}
