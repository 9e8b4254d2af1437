/*
 * Turns Facebook Audience Network native ads into JSON. toJson checks NativeAd before
 * NativeAdBase, so the subclass gets the extra creativeType field; any other object gives null.
 * serializeNativeAdBase copies the text, rating and translation getters and reduces each image to
 * its URL; serializeNativeAd builds on that result. toJsonWithContext ignores the value and
 * returns the context payload when it is already a JSONObject.
 */
package p.haeg.adapter;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdSerializer implements JsonConverter {
    @Override
    public JSONObject toJson(Object value) throws JSONException {
        // The order matters: a NativeAd is also a NativeAdBase, so testing the base type first
        // would lose creativeType.
        if (value instanceof NativeAd) {
            return serializeNativeAd((NativeAd) value);
        }
        if (value instanceof NativeAdBase) {
            return serializeNativeAdBase((NativeAdBase) value);
        }
        return null;
    }

    public JSONObject serializeNativeAd(NativeAd nativeAd) throws JSONException {
        JSONObject json = serializeNativeAdBase(nativeAd);
        json.put("creativeType", nativeAd.getAdCreativeType());
        return json;
    }

    public JSONObject serializeNativeAdBase(NativeAdBase nativeAdBase) throws JSONException {
        JSONObject json = new JSONObject();
        // Images are stored only as URLs, and as null when the ad lacks one. JSONObject.put with a
        // null value removes the key, so missing images and null text fields are absent from the
        // output.
        json.put("icon", nativeAdBase.getAdIcon() != null ? nativeAdBase.getAdIcon().getUrl() : null);
        json.put("advertiser", nativeAdBase.getAdvertiserName());
        json.put("body", nativeAdBase.getAdBodyText());
        json.put("untrimmedBodyText", nativeAdBase.getAdUntrimmedBodyText());
        json.put("callToActionText", nativeAdBase.getAdCallToAction());
        json.put("headline", nativeAdBase.getAdHeadline());
        json.put("starRating", nativeAdBase.getAdStarRating());
        json.put("choicesIcon", nativeAdBase.getAdChoicesIcon() != null ? nativeAdBase.getAdChoicesIcon().getUrl() : null);
        json.put("choicesImageUrl", nativeAdBase.getAdChoicesImageUrl());
        json.put("choicesLinkUrl", nativeAdBase.getAdChoicesLinkUrl());
        json.put("choicesText", nativeAdBase.getAdChoicesText());
        json.put("coverImage", nativeAdBase.getAdCoverImage() != null ? nativeAdBase.getAdCoverImage().getUrl() : null);
        json.put("linkDescription", nativeAdBase.getAdLinkDescription());
        json.put("socialContext", nativeAdBase.getAdSocialContext());
        json.put("translation", nativeAdBase.getAdTranslation());
        json.put("promotedTranslation", nativeAdBase.getPromotedTranslation());
        json.put("sponsoredTranslation", nativeAdBase.getSponsoredTranslation());
        return json;
    }

    @Override
    public JSONObject toJsonWithContext(Object value, AdPayload context) {
        // The context must be non-null. A payload that is not a JSONObject gives null.
        if (context.getPayload() instanceof JSONObject) {
            return (JSONObject) context.getPayload();
        }
        return null;
    }
}
