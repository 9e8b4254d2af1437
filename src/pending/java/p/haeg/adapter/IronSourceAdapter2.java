/*
 * Interstitial view adapter that recovers the winning bid and its creative id from the ad object
 * by reflection. The constructor builds an AdLoadParams holding config, SDK, format and the
 * placement_id from AdInfo.getBundleString. prepareConfig refreshes that config from
 * ConfigRepository, and onAdLoaded uses the config's creative-id key and depth to find the stored
 * bid response. The parsed bid and creative id stay in bidHolder until destroy resets them and
 * clears AdInfo.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IronSourceAdapter2 extends BaseAdView2 {

    public final AdInfo adInfo;
    public final AdLoadParams bidHolder;

    public IronSourceAdapter2(Object mAdObject, AdInfo adInfo, IronSourceInterstitialConfig ironSourceConfig) {
        this.viewRef = new WeakReference<>(mAdObject);
        this.adInfo = adInfo;
        this.bidHolder = new AdLoadParams(ironSourceConfig, adInfo.sdk, AdFormat.INTERSTITIAL, adInfo.getBundleString("placement_id"));
    }


    @Override
    public final String getAdId(Object view) {
        return bidHolder.creativeId;
    }

    @Override
    public final void prepareConfig() {
        Objects.requireNonNull(bidHolder);
        // Replaces the constructor's config with the current repository entry for this SDK and
        // format; onAdLoaded reads its creativeIdDetails.
        bidHolder.config = (IronSourceInterstitialConfig) ConfigRepository.getInstance().getAdNetworkConfig(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }

    @Override
    public final AdPayload getPayloadHolder() {
        return bidHolder;
    }

    @Override
    public final void onAdLoaded(Object object) {
        // Nothing happens while the ad view is unset or has been collected.
        if (getAdView() == null) {
            return;
        }
        Reference reference = new WeakReference<>(getAdView());
        String creativeIdKey = "creativeId";
        // Parsing runs only while no bid is stored, so repeated load callbacks keep the first bid
        // found.
        if (bidHolder.bid == null) {
            try {
                // the bid response is stored URL-encoded under "adMarkup"
                String key = String.format(bidHolder.config.creativeIdDetails.getKey(), bidHolder.placementId);
                ReflectionResult result = ObjectSearch3.findByKey(AdPlacement.IRONSOURCE_INTERSTITIAL_CID, reference.get(), key,
                        bidHolder.config.creativeIdDetails.getActualMd(bidHolder.sdk, bidHolder.adFormat));
                if (result != null) {
                    // The found value is parsed as JSON, and its "adMarkup" string is URL-decoded
                    // as UTF-8 before being parsed as JSON below when non-empty.
                    String adMarkup = URLDecoder.decode(new JSONObject((String) result.value).optString("adMarkup"), "utf-8");
                    if (!TextUtils.isEmpty(adMarkup)) {
                        JSONObject markupJson = new JSONObject(adMarkup);
                        // Here "seatbid" is read as an array of seats (or a single seat object)
                        // holding a "bid" array. Only the first bid of the first seat is used.
                        JSONArray seats = markupJson.optJSONArray("seatbid");
                        JSONObject seat = seats != null ? seats.optJSONObject(0) : markupJson.optJSONObject("seatbid");
                        if (seat != null && seat.has("bid")) {
                            JSONArray bids = seat.getJSONArray("bid");
                            if (bids.length() > 0) {
                                bidHolder.bid = bids.getJSONObject(0);
                                // When the bid has no "creativeId" field, the "crid" field is read
                                // instead; optString yields an empty string if that is missing
                                // too.
                                if (!bidHolder.bid.has("creativeId")) {
                                    creativeIdKey = "crid";
                                }
                                bidHolder.creativeId = bidHolder.bid.optString(creativeIdKey);
                            }
                        }
                    }
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                // the creative id stays unknown
            }
        }
    }


    @Override
    public final String getAdUnitId() {
        return adInfo.adUnitId;
    }

    @Override
    public final String getToken() {
        return adInfo.token;
    }

    @Override
    public final AdSdk getSdkType() {
        return adInfo.sdk;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Clearing the bid lets a later onAdLoaded parse again.
        bidHolder.bid = null;
        bidHolder.creativeId = null;
        adInfo.clear();
    }

    @Override
    public final AdSdk getAdSdk() {
        return AdSdk.IRONSOURCE;
    }

    @Override
    public final String getBannerUrl() {
        return null;
    }

    @Override
    public final String getPlacementId() {
        return null;
    }

    @Override
    public final AdSize2 getAdSize() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }
}
