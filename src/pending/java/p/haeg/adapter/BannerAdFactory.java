/*
 * Maps a mediation SDK to the numeric adapter type that AdAdapterFactory expects and creates the
 * banner adapter. Before that, it checks that SDKs needing a listener or a particular ad class
 * were given one. Each failed check, and any SDK without a case, throws QuietException before any
 * adapter is created.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;
import com.mibefen.sdk.engine.mediators.vungle.banner.VungleNativeAdWrapper;
import com.vungle.warren.VungleBanner;

public final class BannerAdFactory {

    public static AdHandle createBannerAd(AdSdk sdk, AdContext adContext, Object ad, Object adListener, AHListener listener) throws QuietException {
        // Adapter type id handed to AdAdapterFactory
        int adapterType;
        switch (sdk) {
            case XMEDIATOR:
                adapterType = 13;
                break;
            case ADCOLONY:
                // AdColony, Fyber, Facebook and Vungle banners cannot be created without the
                // network's listener object.
                if (adListener == null) {
                    throw new QuietException("AdColony Banner Ad Integration must have 'AdColonyAdViewListener' listener");
                }
                adapterType = 4;
                break;
            case INMOBI:
                adapterType = 33;
                break;
            case GAM:
                adapterType = 24;
                break;
            case IRONSOURCE:
                adapterType = 30;
                break;
            case FYBER:
                if (adListener == null) {
                    throw new QuietException("Fyber Banner Ad Integration must have 'BannerListener' listener");
                }
                // Fyber also needs the ad itself to be a FyberBannerWrapper.
                if (!(ad instanceof FyberBannerWrapper)) {
                    throw new QuietException("Fyber Banner Ad Integration must have 'FyberBannerWrapper' container View");
                }
                adapterType = 21;
                break;
            // APPLOVIN and MAX share one adapter type.
            case APPLOVIN:
            case MAX:
                adapterType = 37;
                break;
            case ADMOB:
                adapterType = 7;
                break;
            case APPODEAL:
                adapterType = 1;
                break;
            case MINTEGRAL:
                adapterType = 44;
                break;
            case UNITY:
                adapterType = 48;
                break;
            case MESON:
                adapterType = 41;
                break;
            case FACEBOOK:
                if (adListener == null) {
                    throw new QuietException("Facebook Banner Ad Integration must have 'AdListener' listener");
                }
                adapterType = 16;
                break;
            case VUNGLE:
                if (adListener == null) {
                    throw new QuietException("Vungle Banner Ad Integration must have 'PlayAdCallback' listener");
                }
                // For Vungle, the type depends on the ad's class: a VungleBanner and a
                // VungleNativeAdWrapper get different types, and any other object falls back to 0.
                if (ad instanceof VungleBanner) {
                    adapterType = 51;
                } else if (ad instanceof VungleNativeAdWrapper) {
                    adapterType = 52;
                } else {
                    adapterType = 0;
                }
                break;
            default:
                throw new QuietException("Unexpected value: " + sdk);
        }
        // The last argument to createAdapter is always null here.
        return AdAdapterFactory.createAdapter(adapterType, adContext, ad, adListener, listener, null);
    }
}
