/*
 * Tracks a CHARTBOOST banner. The constructor registers the ad for tracking, keeps a weak
 * reference to it and loads the banner config from AdSdkRegistry. On load and on display,
 * reportEvent asks WebViewExtractor to extract the banner's web view and report the event. A true
 * result from that callback stops later reports.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChartboostBannerAdapter2 extends AbstractAdController {

    /**
     * Held weakly so the controller does not keep the banner alive; release clears it.
     */
    public final WeakReference<Object> adRef;
    /**
     * Set from the extractor's result: once true, reportEvent returns at once, while a false
     * result lets the next event try again.
     */
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public BannerConfig2 config;

    public ChartboostBannerAdapter2(AdSessionConfig adParams) {
        super(adParams, new AdCheckManager(adParams.eventBus, adParams.scope, AdSdk.CHARTBOOST, AdFormat.BANNER, null, null), false);
        adRef = new WeakReference<>(adParams.getAd());
        config = AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.BANNER);
        trackAd(adParams.getAd(), adParams.adData, null, new AdEventCallbacks());
    }

    @Override
    public void bindAd(Object payload, AdInfo adInfo) {
        adapter = new BannerAdapter(payload, adInfo, config);
    }

    @Override
    public void release() {
        super.release();
        if (adRef != null) {
            adRef.clear();
        }
    }

    @Override
    public void onAdDisplayed(Object relevantPayload) {
        super.onAdDisplayed(relevantPayload);
        // A null payload falls back to the banner held in adRef, which may itself have been
        // cleared already.
        Object target = relevantPayload != null ? relevantPayload : adRef.get();
        reportEvent(target, "onAdDisplayed");
    }

    @Override
    public void onAdLoaded(Object relevantPayload) {
        super.onAdLoaded(relevantPayload);
        reportEvent(relevantPayload, "onAdLoaded");
    }

    public void reportEvent(Object relevantPayload, String event) {
        if (reported.get()) return;
        // Read once into a local, so the whole call uses one config even if refreshConfig replaces
        // the field meanwhile.
        final BannerConfig2 config = this.config;

        // adapter is assigned in bindAd, so this call needs bindAd to have run first.
        WebViewExtractor.extractWithCallback(AdPlacement.CHARTBOOST_BANNER_WEBVIEW, relevantPayload, config.webViewConfig.getActualMd(adapter.getSdkType(), AdFormat.BANNER), tracker, ChartboostBannerAdapter2.class, event, (result) -> {
            reported.set(result);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void refreshConfig() {
        this.config = AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.BANNER);
    }
}
