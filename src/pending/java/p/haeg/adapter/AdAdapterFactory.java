/*
 * Turns a numeric ad format, a raw ad object and a listener from one of many ad networks into a
 * single AdHandle. createAdapter first turns the format into a case number through
 * AdFormatIndexMap.indexByFormat. It then casts the ad object, and for some formats the listener,
 * to that network's concrete type and wraps them with the shared AdContext and AHListener. Nothing
 * is stored between calls: each call builds one new adapter, returns null, or throws. The lookup
 * table is filled by AdFormatIndexMap's static initializer, which Java runs on the first access,
 * before any index is read.
 */
package p.haeg.adapter;

import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;
import com.mibefen.sdk.engine.mediators.fyber.interstitial.FyberInterstitialAd;
import com.mibefen.sdk.engine.mediators.fyber.rewarded.FyberRewardedAd;
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;
import com.mibefen.sdk.engine.mediators.unity.interstitial.UnityInterstitialAd;
import com.mibefen.sdk.engine.mediators.unity.rewarded.UnityRewardedAd;
import com.mibefen.sdk.engine.mediators.vungle.banner.VungleNativeAdWrapper;
import com.mibefen.sdk.engine.mediators.vungle.interstitial.VungleInterstitialAd;
import com.mibefen.sdk.engine.mediators.vungle.rewarded.VungleRewardedAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.unity3d.services.banners.BannerView;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;

/**
 * Holds only the static factory method and keeps no state, so concurrent calls do not interact
 * here.
 */
public final class AdAdapterFactory {

    /**
     * Create an ad adapter for the given ad format.
     *
     * @param format          the ad format's ordinal plus one, or 0 for none.
     * @param adContext       the common AdContext.
     * @param advertisingType the ad Object.
     * @param listenerType    the Listener Object, cast to the listener type of the format.
     *
     * @return an AdHandle, or null if no adapter matches.
     *
     * @throws QuietException if the format is 0.
     */
    public static AdHandle createAdapter(int format, AdContext adContext, Object advertisingType, Object listenerType, AHListener listener, String originalFormat) throws QuietException {
        // Stays null when the looked-up case number has no branch, or when an instanceof chain
        // below matches nothing, and that null is what the caller receives.
        AdHandle adHandle = null;
        // Format 0 is rejected before the lookup, since format - 1 would index -1 and raise
        // ArrayIndexOutOfBoundsException instead of the checked QuietException. Negative values,
        // or values larger than the map's length, still reach the array and throw that unchecked
        // exception.
        if (format == 0) {
            throw new QuietException("Couldn't find correct Ad Format Per SDK Network");
        }
        // The listener casts fail fast on a listener of the wrong type.
        switch (AdFormatIndexMap.indexByFormat[format - 1]) {
            // Example: format 4 reads indexByFormat[3], which AdFormatIndexMap sets to 1, so
            // control lands here. A map entry of 0, the int default for any ordinal the map never
            // assigns, matches no case and leaves adHandle null.
            case 1:
                AdColonyAdViewListener adViewListener = (AdColonyAdViewListener) listenerType;
                // An ad object of the wrong type throws ClassCastException out of this method. A
                // null ad object passes the cast and reaches the constructor as null; the same
                // holds for every cast branch below.
                adHandle = new AdColonyBannerAdapter(adContext, listener, (AdColonyBannerWrapper) advertisingType);
                break;
            case 2:
                AdColonyInterstitialListener interstitialListener = (AdColonyInterstitialListener) listenerType;
                adHandle = new InterstitialWrapper(adContext, listener, (AdColonyInterstitialWrapper) advertisingType);
                break;
            case 3:
                adHandle = new AdMobBannerAdapter(adContext, listener, (AdView) advertisingType);
                break;
            case 4:
                // The ad object may arrive either as the AHAdMobInterstitialAd wrapper or as a
                // plain InterstitialAd, and the wrapper is tested first. If neither matches, a
                // null ad object included, no adapter is built and the method returns null.
                if (advertisingType instanceof AHAdMobInterstitialAd) {
                    // Unlike the listener-cast cases, this branch hands the load callback itself
                    // to the adapter, so the callback must be an InterstitialAdLoadCallback or the
                    // call throws.
                    adHandle = new AdMobInterstitialWrapper(adContext, listener,
                            ((AHAdMobInterstitialAd) advertisingType),
                            ((InterstitialAdLoadCallback) listenerType));
                } else if (advertisingType instanceof InterstitialAd) {
                    adHandle = new AdMobInterstitialAdapter(adContext, listener,
                            ((InterstitialAd) advertisingType),
                            ((InterstitialAdLoadCallback) listenerType));
                }
                break;
            case 5:
                // Shares GoogleNativeAdapter with case 16. Only the AdSdk value and the placement
                // JSON key differ, and the two trailing reflection-id arguments are null in both.
                adHandle = new GoogleNativeAdapter(AdSdk.ADMOB, ((NativeAd) advertisingType), new AdmobGamNativeAdReflectionIds(AdPlacement.ADMOB_NATIVE_JSON, null, null), adContext, listener, originalFormat);
                break;
            case 6:
                // A null ad object is forwarded as null without a cast, and the
                // RewardedAdLoadCallback goes to the adapter along with the generic AHListener.
                adHandle = new RewardedAdWrapper4(adContext, listener, advertisingType != null ? (AHAdMobRewardedAd) advertisingType : null, ((RewardedAdLoadCallback) listenerType));

                break;
            case 7:
                // Takes the AdMob rewarded-interstitial wrapper and its load callback. Case 11
                // builds the GAM counterpart from the same callback type.
                adHandle = new RewardedInterstitialWrapper(adContext, listener,
                        (AHAdmobRewardedInterstitialAd) advertisingType,
                        ((RewardedInterstitialAdLoadCallback) listenerType));
                break;
            case 8:
                // The ad object is passed as an untyped Object with no AHListener, so any type
                // check is left to the adapter. Cases 9, 10 and 36 to 41 follow the same
                // two-argument pattern.
                adHandle = new AppodealBannerAdapter(advertisingType, adContext);
                break;
            case 9:
                adHandle = new InterstitialAdapter2(advertisingType, adContext);
                break;
            case 10:
                adHandle = new AppodealRewardedAdapter(advertisingType, adContext);
                break;
            case 11:
                adHandle = new GamRewardedInterstitialAdapter(adContext, listener,
                        (AHGAMRewardedInterstitialAd) advertisingType,
                        ((RewardedInterstitialAdLoadCallback) listenerType));
                break;
            case 12:
                // Max banners need only the view. The Max interstitial and rewarded cases below
                // also check the listener's type before building.
                adHandle = new MaxBannerAdapter(adContext, listener, ((MaxAdView) advertisingType));
                break;
            case 13:
                MaxAdListener maxAdListener = (MaxAdListener) listenerType;
                adHandle = new AppLovinInterstitialAdapter2(adContext, listener, ((MaxInterstitialAd) advertisingType));
                break;
            case 14:
                MaxRewardedAdListener maxRewardedAdListener = (MaxRewardedAdListener) listenerType;
                adHandle = new ApplovinRewardedAd(adContext, listener, ((MaxRewardedAd) advertisingType));
                break;
            case 15:
                // Mirrors case 6 for the GAM rewarded wrapper: null is forwarded as null and the
                // RewardedAdLoadCallback is handed to the adapter.
                adHandle = new GamRewardedAdapter(adContext, listener, advertisingType != null ?
                        (AHGamRewardedAd) advertisingType : null, ((RewardedAdLoadCallback) listenerType));
                break;
            case 16:
                adHandle = new GoogleNativeAdapter(AdSdk.GAM, ((NativeAd) advertisingType), new AdmobGamNativeAdReflectionIds(AdPlacement.GAM_NATIVE_JSON, null, null), adContext, listener, originalFormat);
                break;
            case 17:
                // Custom-format native ads go to NativeCustomFormatAdWrapper. Case 18 repeats this
                // with AdSdk.GAM and the GAM custom-ad JSON key.
                adHandle = new NativeCustomFormatAdWrapper(AdSdk.ADMOB, ((NativeCustomFormatAd) advertisingType), new AdmobGamNativeAdReflectionIds(AdPlacement.ADMOB_NATIVE_CUSTOM_AD_JSON, null, null), adContext, listener, originalFormat);
                break;
            case 18:
                adHandle = new NativeCustomFormatAdWrapper(AdSdk.GAM, ((NativeCustomFormatAd) advertisingType), new AdmobGamNativeAdReflectionIds(AdPlacement.GAM_NATIVE_CUSTOM_AD_JSON, null, null), adContext, listener, originalFormat);
                break;
            case 19:
                AdListener facebookAdListener = (AdListener) listenerType;
                // The Facebook AdView is fully qualified because the simple name AdView is already
                // imported from Google for case 3.
                adHandle = new FacebookBannerAd(adContext, listener, ((com.facebook.ads.AdView) advertisingType));
                break;
            case 20:
                InterstitialAdExtendedListener facebookInterstitialListener = (InterstitialAdExtendedListener) listenerType;
                // Fully qualified for the same reason: InterstitialAd is imported from Google for
                // case 4.
                adHandle = new FacebookInterstitialWrapper(adContext, listener, ((com.facebook.ads.InterstitialAd) advertisingType));
                break;
            case 21:
                // The Facebook native adapters take the ad object as the first argument and do no
                // listener cast.
                adHandle = new FacebookNativeWrapper(((com.facebook.ads.NativeAd) advertisingType), adContext, listener);
                break;
            case 22:
                adHandle = new NativeBannerFacebookAd(((NativeBannerAd) advertisingType), adContext, listener);
                break;
            case 23:
                S2SRewardedVideoAdListener rewardedVideoAdListener = (S2SRewardedVideoAdListener) listenerType;
                adHandle = new FacebookRewardedAd(adContext, listener, ((RewardedVideoAd) advertisingType));
                break;
            case 24:
                BannerListener bannerListener = (BannerListener) listenerType;
                adHandle = new FyberBannerAdapter(adContext, listener, ((FyberBannerWrapper) advertisingType));
                break;
            case 25:
                InterstitialListener fyberInterstitialListener = (InterstitialListener) listenerType;
                adHandle = new FyberInterstitialAdapter(adContext, listener, ((FyberInterstitialAd) advertisingType));
                break;
            case 26:
                RewardedListener rewardedListener = (RewardedListener) listenerType;
                adHandle = new FyberRewardedAdapter(adContext, listener, ((FyberRewardedAd) advertisingType));
                break;
            case 27:
                // The GAM banner takes only the AdManagerAdView. Case 28 also passes an
                // AdManagerInterstitialAdLoadCallback to its adapter.
                adHandle = new AdManagerBannerAdapter(adContext, listener, ((AdManagerAdView) advertisingType));
                break;
            case 28:
                adHandle = new GamInterstitialAdapter(adContext, listener,
                        (AHGamInterstitialAd) advertisingType,
                        ((AdManagerInterstitialAdLoadCallback) listenerType));
                break;
            case 29:
                adHandle = new IronSourceBannerAdapter(adContext, listener, ((IronSourceBannerLayout) advertisingType));
                break;
            case 30:
                // IronSource's InterstitialListener is fully qualified because
                // InterstitialListener is already imported from Fyber for case 25.
                com.ironsource.mediationsdk.sdk.InterstitialListener ironSourceInterstitialListener = (com.ironsource.mediationsdk.sdk.InterstitialListener) listenerType;
                adHandle = new IronSourceInterstitialWrapper(adContext, listener, ((IronsourceInterstitialAd) advertisingType));
                break;
            case 31:
                RewardedVideoListener rewardedVideoListener = (RewardedVideoListener) listenerType;
                adHandle = new IronSourceRewardedWrapper(adContext, listener, ((IronsourceRewardedAd) advertisingType));
                break;
            case 32:
                adHandle = new InMobiBannerSdkAdapter(adContext, listener, ((InMobiBanner) advertisingType));
                break;
            case 33:
                // Cases 33 and 34 both expect an InMobiInterstitial but build different adapter
                // classes, so only the format number decides which one is built.
                adHandle = new InMobiInterstitialWrapper(adContext, listener, ((InMobiInterstitial) advertisingType));
                break;
            case 34:
                adHandle = new InMobiInterstitialAdapter2(adContext, listener, ((InMobiInterstitial) advertisingType));
                break;
            case 35:
                adHandle = new InMobiNativeAdapter(((InMobiNative) advertisingType), adContext, listener);
                break;
            case 36:
                adHandle = new MesonBannerAdapter(advertisingType, adContext);
                break;
            case 37:
                adHandle = new InterstitialAdLoader(advertisingType, adContext);
                break;
            case 38:
                adHandle = new RewardedAdWrapper2(advertisingType, adContext);
                break;
            case 39:
                adHandle = new BannerAdVerifier(advertisingType, adContext);
                break;
            case 40:
                adHandle = new InterstitialAdHandler(advertisingType, adContext);
                break;
            case 41:
                adHandle = new RewardedAdapter(advertisingType, adContext);
                break;
            case 42:
                adHandle = new MintegralBannerAdapter2((MBBannerView) advertisingType, adContext, listener);
                break;
            case 43:
                // Mintegral interstitials come as either a video handler or a plain handler, and
                // the video handler is tested first. Any other object, null included, leaves
                // adHandle null.
                if (advertisingType instanceof MBInterstitialVideoHandler) {
                    adHandle = new VideoInterstitialWrapper((MBInterstitialVideoHandler) advertisingType, adContext, listener);
                } else if (advertisingType instanceof MBInterstitialHandler) {
                    adHandle = new MintegralInterstitialAdapter2(((MBInterstitialHandler) advertisingType), adContext, listener);
                }
                break;
            case 44:
                adHandle = new MintegralRewardedAd((MBRewardVideoHandler) advertisingType, adContext, listener);
                break;
            case 45:
                // Here the ad object is a CampaignEx rather than a view or a handler.
                adHandle = new MintegralNativeAd(((CampaignEx) advertisingType), adContext, listener);
                break;
            case 46:
                adHandle = new BannerAdapter(adContext, listener, ((BannerView) advertisingType));
                break;
            case 47:
                adHandle = new UnityInterstitialWrapper(adContext, listener, ((UnityInterstitialAd) advertisingType));
                break;
            case 48:
                adHandle = new UnityRewardedAdapter(adContext, listener, ((UnityRewardedAd) advertisingType));
                break;
            case 49:
                // All four Vungle cases check the listener as a PlayAdCallback, whether the ad
                // object is a banner, a native wrapper, an interstitial or a rewarded ad.
                PlayAdCallback bannerPlayCallback = (PlayAdCallback) listenerType;
                adHandle = new VungleBannerAd(adContext, listener, ((VungleBanner) advertisingType));
                break;
            case 50:
                PlayAdCallback nativePlayCallback = (PlayAdCallback) listenerType;
                adHandle = new VungleBannerAdapter2(adContext, listener, ((VungleNativeAdWrapper) advertisingType));
                break;
            case 51:
                PlayAdCallback interstitialPlayCallback = (PlayAdCallback) listenerType;
                adHandle = new VungleInterstitialAdapter3(adContext, listener, ((VungleInterstitialAd) advertisingType));
                break;
            case 52:
                PlayAdCallback rewardedPlayCallback = (PlayAdCallback) listenerType;
                adHandle = new VungleRewardedAdapter(adContext, listener, ((VungleRewardedAd) advertisingType));
                break;
            case 53:
                // The highest case number. It is reached from ordinal 39, not ordinal 52, because
                // the map hands out case numbers out of ordinal order.
                adHandle = new MaxNativeAdChecker(((MaxAd) advertisingType), adContext, listener);
                break;
        }
        // A null return means no adapter matched, so callers must check for null.
        return adHandle;
    }
}
