/*
 * Maps an AdSdk to a numeric adapter id for interstitial ads, after checking that the objects that
 * SDK's integration needs were passed. A missing required object, or an SDK with no case here,
 * raises QuietException before any adapter is built. Once a case passes, the id, both objects and
 * the listener go to AdAdapterFactory.createAdapter, with null as the final argument.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;

public final class InterstitialAdFactory {

	public static AdHandle createInterstitialAd(@NonNull AdSdk adSdk,
										 AdVerificationNotifier verificationNotifier,
										 @Nullable Object adSdkAd,
										 @Nullable Object adNetworkAd, AHListener listener) throws QuietException {

		int adID;
		// Each case checks its required arguments and then sets adID; per the messages,
		// adNetworkAd carries the network listener or callback and adSdkAd the SDK ad instance.
		switch (adSdk) {
			case FACEBOOK:
				if (adNetworkAd == null) throw new QuietException("Facebook Interstitial Ad Integration must have 'InterstitialAdExtendedListener' listener");
				adID = 17;
				break;
			case ADMOB:
				if (adNetworkAd == null) throw new QuietException("AdMob Interstitial Ad Integration must have 'InterstitialAdLoadCallback' listener");
				if (adSdkAd == null) throw new QuietException("AdMob Interstitial Ad Integration must have 'AHAdMobInterstitialAd' instance");
				adID = 8;
				break;
			case UNITY:
				if (adSdkAd == null)
					throw new QuietException("Unity Rewarded Video Ad Integration must have 'UnityInterstitialAd' instance");
				adID = 49;
				break;
			case IRONSOURCE:
				if (adNetworkAd == null) throw new QuietException("IronSource Interstitial Ad Integration must have 'InterstitialListener' listener");
				adID = 31;
				break;
			// Mintegral, Meson, InMobi, Appodeal and XMediator accept null for both objects.
			case MINTEGRAL:
				adID = 45;
				break;
            case MESON:
                adID = 42;
                break;
			case VUNGLE:
				if (adSdkAd == null)
					throw new QuietException("Vungle Interstitial Video Ad Integration must have 'VungleInterstitialAd' instance");
				if (adNetworkAd == null) throw new QuietException("Vungle Interstitial Ad Integration must have 'PlayAdCallback' listener");
				adID = 53;
				break;
			case ADCOLONY:
				if (adNetworkAd == null) throw new QuietException("AcColony Interstitial Ad Integration must have 'AdColonyInterstitialListener' listener");
				adID = 5;
				// Only the listener is required here; any adSdkAd passed in is replaced by a new
				// AdColonyInterstitialWrapper.
				adSdkAd = new AdColonyInterstitialWrapper();
				break;
			case GAM:
				if (adNetworkAd == null) throw new QuietException("GAM Interstitial Ad Integration must have 'AdManagerInterstitialAdLoadCallback' listener");
				if (adSdkAd == null) throw new QuietException("GAM Interstitial Ad Integration must have 'GEAGamInterstitialAd' instance");
				adID = 25;
				break;

			// AppLovin and MAX share one check and the same id 38.
			case APPLOVIN:
            case MAX:
				if (adNetworkAd == null) throw new QuietException("Applovin Interstitial Ad Integration must have 'MaxAdViewAdListener' listener");
				adID = 38;
				break;
			case FYBER:
				if (adNetworkAd == null) throw new QuietException("Fyber Interstitial Ad Integration must have 'InterstitialListener' listener");
				if (adSdkAd == null) throw new QuietException("Fyber Interstitial Ad Integration must have 'FyberInterstitialAd' instance");
				adID = 22;
				break;
            case INMOBI:
                adID = 34;
				break;
			case APPODEAL:
				adID = 2;
				break;
            case XMEDIATOR:
                adID = 14;
				break;
			// Any other AdSdk value is rejected rather than given a default id.
			default:
				throw new QuietException("Unexpected value: " + adSdk);
		}
		// adSdkAd may be the wrapper substituted in the ADCOLONY case.
		return AdAdapterFactory.createAdapter(adID, verificationNotifier, adSdkAd, adNetworkAd, listener, null);
	}
}
