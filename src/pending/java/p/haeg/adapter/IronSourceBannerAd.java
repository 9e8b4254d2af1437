/*
 * Wraps an ironSource banner and recovers the winning bid from its ad markup. refresh finds a
 * string in the ad object under a key built from the config's format pattern. It URL-decodes that
 * string's "adMarkup" field and keeps the first bid of the first seatbid in the JsonPayloadHolder.
 * The bid's creative id goes into the holder's error field. getCreativeId and getState read that
 * holder. destroy clears it, removes the view's hierarchy listener and drops the weak reference.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IronSourceBannerAd extends GuardedAd2 {
    public final WeakReference<Object> adReference;
    public final JsonPayloadHolder bannerState;
    public final AdViewInfo adInfo;

    public IronSourceBannerAd(Object adObject, AdViewInfo adInfo, IronSourceBannerConfig adSdkConfig) {
        this.adReference = new WeakReference<>(adObject);
        this.adInfo = adInfo;
        this.bannerState = new JsonPayloadHolder(adSdkConfig, adInfo.adUnitId);
    }

    @Override
    public String getAdUnitId() {
        return adInfo.adUnitId;
    }

    @Override
    public String getAdSlotKey() {
        return adInfo.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adInfo.sdk;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getMarkupUrl() {
        return null;
    }

    @Override
    public String getCreativeId(Object view) {
        // Returns what refresh stored, so the value is null until a refresh has parsed a bid.
        return bannerState.error;
    }

    @Override
    public void refresh(Object view) {
        try {
            // Once a bid is parsed, the search is skipped, so later refreshes keep the first
            // result until destroy resets json.
            if (bannerState.json == null) {
                // The config key is a format pattern filled with the holder's key.
                String parentSource = String.format(bannerState.owner.rawConfig.getKey(), bannerState.key);
                ReflectionResult firstResult = ObjectSearch3.findFirst(AdPlacement.IRONSOURCE_BANNER_OBJECT, adReference.get(), parentSource, 28);
                if (firstResult != null) {
                    JSONObject adObject = new JSONObject((String) firstResult.value);
                    String adMarkUp = URLDecoder.decode(adObject.optString("adMarkup"), "utf-8");
                    if (!TextUtils.isEmpty(adMarkUp)) {
                        JSONObject json = new JSONObject(adMarkUp);
                        JSONArray seatbids = json.optJSONArray("seatbid");
                        // Accepts seatbid both as an array, using its first element, and as a
                        // single object. For example, {"seatbid":[{"bid":[...]}]} and
                        // {"seatbid":{"bid":[...]}} both reach the bid array. An empty array falls
                        // through to the object lookup, which then yields null.
                        JSONObject seat = seatbids != null && seatbids.length() > 0 ? seatbids.optJSONObject(0) : json.optJSONObject("seatbid");
                        if (seat != null && seat.has("bid")) {
                            JSONArray bid = seat.getJSONArray("bid");
                            if (bid.length() > 0) {
                                bannerState.json = bid.getJSONObject(0);
                                // Prefers "creativeId" and falls back to "crid". When neither key
                                // exists, optString gives an empty string.
                                bannerState.error = bannerState.json.has("creativeId") ?
                                        bannerState.json.optString("creativeId") : bannerState.json.optString("crid");
                            }
                        }
                    }
                }
            }
        } catch (JSONException | UnsupportedEncodingException ignored) {
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
        // Only a ViewGroup carries a hierarchy listener, so other ad objects skip this step.
        if (adReference.get() != null && adReference.get() instanceof ViewGroup) {
            ((ViewGroup) adReference.get()).setOnHierarchyChangeListener(null);
        }
        adReference.clear();
        // Resetting json makes refresh search and parse again if it is called later.
        bannerState.json = null;
        bannerState.error = null;
        adInfo.clear();
    }

    @Override
    public AdPayload getState() {
        return bannerState;
    }

    @Override
    public Object getAdView() {
        return adReference.get();
    }

    @Override
    public ViewGroup getContainerView() {
        return adReference.get() instanceof ViewGroup ? ((ViewGroup) adReference.get()) : null;
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public AdSdk getNetworkSdk() {
        return AdSdk.IRONSOURCE;
    }

    @Override
    public AdSize2 createAdInfo() {
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public void initConfig() {
        bannerState.owner = (IronSourceBannerConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.BANNER);
    }
}
