/*
 * Controls a Unity banner ad. Construction sets up an AdCheckManager, fetches the BannerConfig
 * from AdSdkRegistry and starts tracking. bindAd wraps the ad in a UnityBannerAdapter, and
 * onAdLoaded schedules a search of the ad for a WebView to track.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public final class UnityBannerAd extends AbstractAdController {

    public BannerConfig bannerConfig;

    public UnityBannerAd(AdSessionConfig config) {
        super(config, new AdCheckManager(config.eventBus, config.scope, AdSdk.UNITY, AdFormat.BANNER, null, null), false);
        bannerConfig = (BannerConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.BANNER);
        trackAd(config.getAd(), config.adData, null, new TrackingHandler());
    }

    @Override
    public final void bindAd(Object ad, AdInfo wrapper) {
        adapter = new UnityBannerAdapter(ad, wrapper, bannerConfig);
    }

    @Override
    public final void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The search depth comes from the wv details for the adapter's SDK type. The URL scan
        // starts only inside the found-WebView callback, after tracking, and reports to
        // onUrlsCollected.
        ObjectSearch2.scheduleFind(AdPlacement.UNITY_BANNER_WEBVIEW, WebView.class, ad, bannerConfig.wvDetails.getActualMd(adapter.getSdkType(), AdFormat.BANNER), object -> {
            tracker.track((WebView) object);
            ObjectUrlScanner.collectUrlsAsync(ad, bannerConfig.urlDetails.getActualMd(adapter.getSdkType(), AdFormat.BANNER), UnityBannerAd.this::onUrlsCollected);
        });
    }

    @Override
    public final void show() {
        // show only refetches the banner config from the registry.
        bannerConfig = (BannerConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.BANNER);
    }
}
