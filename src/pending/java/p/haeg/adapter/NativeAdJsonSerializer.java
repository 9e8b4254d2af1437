/*
 * Turns Google Mobile Ads native ads into flat JSON objects. A NativeAd gives fixed fields for
 * icon, advertiser, body, call to action, headline, price, rating and store, plus its image URIs.
 * A NativeCustomFormatAd gives text and image entries for each asset name. Any other object yields
 * null, and toJsonWithContext returns the holder's payload when that payload is already a
 * JSONObject.
 */
package p.haeg.adapter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdJsonSerializer implements JsonConverter {

    @Override
    public JSONObject toJson(Object ad) throws JSONException {
        if (ad instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) ad;
            JSONObject temp = new JSONObject();
            // A missing icon puts null, and org.json's put with a null value removes the key, so
            // the field is simply absent.
            temp.put("icon", nativeAd.getIcon() != null ? nativeAd.getIcon().getUri() : null);
            temp.put("advertiser", nativeAd.getAdvertiser());
            temp.put("body", nativeAd.getBody());
            temp.put("callToActionText", nativeAd.getCallToAction());
            temp.put("headline", nativeAd.getHeadline());
            temp.put("price", nativeAd.getPrice());
            temp.put("starRating", nativeAd.getStarRating());
            temp.put("store", nativeAd.getStore());
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images != null) {
                // Images are keyed by their index as a string, so two images add keys "0" and "1"
                // next to the named fields.
                for (int i = 0; i < images.size(); i++) {
                    temp.put(String.valueOf(i), images.get(i).getUri());
                }
            }
            return temp;
        } else if (ad instanceof NativeCustomFormatAd) {
            NativeCustomFormatAd nativeCustomFormatAd = (NativeCustomFormatAd) ad;
            JSONObject temp = new JSONObject();
            List<String> availableAssetNames = nativeCustomFormatAd.getAvailableAssetNames();
            for (int i = 0; i < availableAssetNames.size(); i++) {
                // Each asset name yields a key ending in _text and, when the asset has an image,
                // one ending in _image; for example, asset "logo" gives "logo_text" and
                // "logo_image".
                temp.put(availableAssetNames.get(i) + "_text", nativeCustomFormatAd.getText(availableAssetNames.get(i)));
                NativeAd.Image image = nativeCustomFormatAd.getImage(availableAssetNames.get(i));
                if (image != null) {
                    temp.put(availableAssetNames.get(i) + "_image", image.getUri());
                }
            }
            return temp;
        }
        return null;
    }

    @Override
    public JSONObject toJsonWithContext(Object ad, AdPayload customResponseHolder) {
        // A payload that is not a JSONObject, including null, gives null.
        return customResponseHolder.getPayload() instanceof JSONObject ? (JSONObject) customResponseHolder.getPayload() : null;
    }
}
