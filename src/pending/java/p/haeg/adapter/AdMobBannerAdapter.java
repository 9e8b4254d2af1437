/*
 * Hooks into an AdView's listener so that this adapter sees banner events before the app's own
 * listener does. initialize saves the view's current listener as delegate, cancelTasks installs
 * internalListener on the view, and start puts the delegate back and forgets it. internalListener
 * handles each event it overrides and then forwards it to the delegate. When a banner loads,
 * loadAdInfo builds an AdInfo from the response, resolves which SDK served it, finds that SDK's
 * own view inside the AdView, and creates an adPlayer that receives the loaded, displayed and
 * stopped events.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.chartboost.sdk.ads.Banner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.vungle.warren.ui.view.VungleBannerView;

public final class AdMobBannerAdapter extends AdLoaderBase<AdView> {

    /**
     * The listener the app had set on the view. It is null when there was none and again after
     * start has restored it.
     */
    public AdListener delegate = null;

    public final AdListener internalListener = new AdListener() {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (delegate != null) {
                delegate.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Close handling runs on the UI thread: the player is stopped and resetListener is
            // called before the delegate hears of the close.
            AdUtils.runOnUiThread(() -> {
                if (adPlayer != null){
                    adPlayer.onStop();
                }
                resetListener();
                if (delegate != null) {
                    delegate.onAdClosed();
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (delegate != null) {
                delegate.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (delegate != null) {
                delegate.onAdImpression();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Ad info is loaded before the delegate is told, so where an SDK resolves, adPlayer
            // already exists by the time the app reacts.
            loadAdInfo();
            if (delegate != null) {
                delegate.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // adPlayer is only created in loadAdInfo, so an open that arrives before any load is
            // just forwarded.
            if (adPlayer != null) {
                adPlayer.onAdDisplayed(null);
            }
            if (delegate != null) {
                delegate.onAdOpened();
            }
        }
    };

    public AdMobBannerAdapter(AdVerificationNotifier params, AHListener adListener, AdView loadedView) {
        super(params, adListener, loadedView);
        reload();
    }

    @Override
    public void initialize() {
        // Must run while the view is still reachable, since targetRef.get() is not null-checked
        // here. A repeated reload finds internalListener on the view and keeps the delegate.
        if (targetRef.get().getAdListener() != internalListener) delegate = targetRef.get().getAdListener();
    }

    @Override
    public void start() {
        if (targetRef != null && targetRef.get() != null) {
            // Puts the app's listener back in place of internalListener; if the view has been
            // collected, nothing is restored.
            targetRef.get().setAdListener(delegate);
        }
        super.start();
        delegate = null;
    }

    @Override
    public void cancelTasks() {
        if (targetRef != null && targetRef.get() != null) {
            // Makes the view report to this adapter. initialize must have run first, or delegate
            // is null, the app receives no events, and start later sets a null listener.
            targetRef.get().setAdListener(internalListener);
        }
    }

    @Override
    public Object createResult() {
        // No result object; events arrive through the view's listener instead.
        return null;
    }

    @Override
    public void loadAdInfo() {
        String adapterClass;
        // Without response info, the adapter class falls back to the AdSdk.ADMOB name, so
        // resolution treats the banner as served directly.
        if (targetRef.get().getResponseInfo() != null) {
            adapterClass = targetRef.get().getResponseInfo().getMediationAdapterClassName();
        } else {
            adapterClass = AdSdk.ADMOB.getName();
        }

        AdInfo adInfo = new AdInfo(AdSdk.ADMOB, targetRef.get(), targetRef.get().getAdUnitId());
        AdResponseHelper.applyMediationAdapterInfo(targetRef.get().getResponseInfo(), adInfo);
        AdResponseHelper.extractBiddingNetworkId(targetRef.get(), adInfo, adapterClass);
        // A null from resolveSdk ends the method here, so no adPlayer is made for this load.
        AdSdk sdk = AdapterFactory.resolveSdk(AdSdk.ADMOB, false, adapterClass, AdFormat.BANNER);
        if (sdk == null) return;
        // The player gets the mediated SDK's own view when one is found, else the AdView itself.
        final Object customView = wrapWithSdkView(sdk, targetRef.get());
        final AdSessionConfig config = new AdSessionConfig(params, adInfo, customView, scopeHolder, listener, null, null, null);
        adPlayer = AdapterFactory.createAdapter(sdk, config);
        if (adPlayer != null) adPlayer.onAdLoaded(customView);

    }

    /**
     * Looks up the mediated network's own view inside the AdMob view; falls back to the AdMob view.
     */
    public Object wrapWithSdkView(AdSdk sdk, Object admobView) {
        // Each branch touches an SDK's classes only after AdUtils.classExists accepts that class
        // name; otherwise it yields the AdView unchanged.
        return switch (sdk) {
            case FACEBOOK -> {
                if (AdUtils.classExists("com.facebook.ads.AdView")) {
                    final BannerConfig4 config = AdSdkRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.BANNER);
                    final com.facebook.ads.AdView fbView = ObjectSearch2.find(AdPlacement.FACEBOOK_BANNER_ADMOB_VIEW, com.facebook.ads.AdView.class, admobView, config.fViewDetails.getMd());
                    yield fbView != null ? fbView : admobView;
                } else yield admobView;
            }
            // FYBER shares this branch, so a FYBER banner is also searched for a Banner using the
            // CHARTBOOST config.
            case CHARTBOOST, FYBER -> {
                if (AdUtils.classExists("com.chartboost.sdk.ads.Banner")) {
                    final BannerConfig2 config = AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.BANNER);
                    final Banner view = ObjectSearch2.findFirst(Banner.class, admobView, config.customViewConfig.getMd());
                    yield view != null ? view : admobView;
                } else yield admobView;
            }
            case VUNGLE -> {
                if (AdUtils.classExists("com.vungle.warren.ui.view.VungleBannerView")) {
                    final VungleBannerConfig config = AdSdkRegistry.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.BANNER);
                    final VungleBannerView view = ObjectSearch2.find(AdPlacement.VUNGLE_BANNER_VIEW, VungleBannerView.class, admobView, config.vbvConfig.getMd());
                    yield view != null ? view : admobView;
                } else yield admobView;
            }
            // Any other SDK gets the AdView itself.
            default -> admobView;
        };
    }
}
