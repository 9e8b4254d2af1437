/*
 * Bundles what one ad load needs: the interstitial request config, the ad SDK and format fixed at
 * construction, an optional ad unit id, and a bid token and JSON config that stay writable and
 * start unset.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public final class AdLoadParams implements AdDataHolder<Object> {
    @Nullable
    public final String adUnitId;
    @Nullable
    public IronSourceInterstitialConfig adRequest;
    @Nullable
    public String bidToken = null;
    @Nullable
    public JSONObject adConfig;
    @NonNull
    public final AdSdk sdk;
    @NonNull
    public final AdFormat adFormat;


    public AdLoadParams(@NonNull IronSourceInterstitialConfig adRequest, @NonNull AdSdk sdk, @NonNull AdFormat adFormat, @Nullable String adUnitId) {
        this.adRequest = adRequest;
        this.sdk = sdk;
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
    }

    @Override
    public Object getPayload() {
        // This holder carries no payload, so getPayload always returns null.
        return null;
    }
}
