/*
 * Controls a Vungle banner. The constructor loads the Vungle banner config and starts tracking the
 * session's ad, and bindAd builds the VungleBannerAdapter with that config. On load a
 * VungleBannerView is tracked directly; any other object is searched for its web view, which is
 * tracked, and then for the ad view.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.vungle.warren.ui.view.VungleBannerView;

public final class VungleBannerWrapper extends AbstractAdController {
    public VungleBannerConfig adapterConfig;

    public VungleBannerWrapper(AdSessionConfig adSessionConfig) {
        super(adSessionConfig, new AdCheckManager(adSessionConfig.eventBus, adSessionConfig.scope, AdSdk.VUNGLE, AdFormat.BANNER, null, null), true);
        this.adapterConfig = (VungleBannerConfig) AdConfigManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.BANNER);
        trackAd(adSessionConfig.getAd(), adSessionConfig.adData, null, new SdkRequestHandler());
    }

    @Override
    public final void bindAd(Object obj, AdViewInfo adViewInfo) {
        // The adapter gets the config object current at this call; a later refreshConfig does not
        // change it.
        this.adapter = new VungleBannerAdapter(obj, adViewInfo, this.adapterConfig);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        super.onAdLoaded(obj);
        if (!(obj instanceof VungleBannerView)) {
            // Search the ad object for its web view, then keep searching it for the ad view
            ObjectSearch2.scheduleFind(ReflectionId.VUNGLE_BANNER_WEBVIEW, WebView.class, obj, this.adapterConfig.webViewLookup.getActualMd(this.adapter.getSdkType(), AdFormat.BANNER), found -> {
                this.tracker.track((WebView) found);
                // Each ad view found goes back through onAdLoaded, which calls the base again and
                // then tracks it if it is a VungleBannerView or searches it again if not.
                ViewObjectSearch.find(obj, this.adapterConfig.adViewLookup.getActualMd(this.adapter.getSdkType(), AdFormat.BANNER), given -> onAdLoaded(given));
            });
        } else {
            this.tracker.track((VungleBannerView) obj);
        }
    }

    @Override
    public final void refreshConfig() {
        // Later searches and adapters built after this use the new config.
        this.adapterConfig = (VungleBannerConfig) AdConfigManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.BANNER);
    }
}
