/*
 * Chooses a numeric adapter kind from the ad network and, for some networks, the runtime class of
 * the native ad object. It then hands that kind, the notifier, the ad and the unit id to
 * AdAdapterFactory.createAdapter, passing null for the two other arguments. Networks missing from
 * the switch throw a QuietException before any adapter is built.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class AdFormatResolver {
    public static AdHandle resolve(AdSdk sdk, AdVerificationNotifier ref, Object ad, String adUnitId) throws QuietException {
        int kind;
        switch (sdk) {
            case GAM: {
                // If the object is neither Google native class, kind stays 0 and the factory is
                // still called with kind 0.
                kind = 0;
                if (ad instanceof NativeAd) {
                    kind = 26;
                } else if (ad instanceof NativeCustomFormatAd) {
                    kind = 27;
                }
                break;
            }

            case ADMOB: {
                kind = 0;
                if (ad instanceof NativeAd) {
                    kind = 9;
                } else if (ad instanceof NativeCustomFormatAd) {
                    kind = 10;
                }
                break;
            }

            // MAX and APPLOVIN share one kind and, like MINTEGRAL and INMOBI, ignore the ad's
            // class.
            case MAX:
            case APPLOVIN: {
                kind = 40;
                break;
            }

            case MINTEGRAL: {
                kind = 46;
                break;
            }

            case INMOBI: {
                kind = 36;
                break;
            }

            case FACEBOOK: {
                kind = 0;
                // NativeBannerAd is tested first, so an object matching both Facebook classes gets
                // 19.
                if (ad instanceof NativeBannerAd) {
                    kind = 19;
                } else if (ad instanceof com.facebook.ads.NativeAd) {
                    kind = 18;
                }
                break;
            }

            default: {
                throw new QuietException("Do not support: " + sdk + " NativeAd format");
            }
        }
        return AdAdapterFactory.createAdapter(kind, ref, ad, null, null, adUnitId);
    }
}
