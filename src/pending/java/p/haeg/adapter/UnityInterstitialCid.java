/*
 * Looks up a creative id for an interstitial in two asynchronous steps. First, URLs are collected
 * from the object behind the given reference; then those URLs are searched with the configured key
 * for a response string. The raw response is exposed as the payload, and the id extracted by the
 * regex is kept in cidValue.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UnityInterstitialCid implements AdPayload<Object> {

    public final AdSdk adSdk;

    public InterstitialConfig3 adConfig;

    public String cidRaw = null;
    public String cidResponse = null;
    public String cidValue;

    public UnityInterstitialCid(AdSdk sdk) {
        this.adSdk = sdk;
        // The registry entry must be an InterstitialConfig3; otherwise the cast throws
        // ClassCastException.
        this.adConfig = (InterstitialConfig3) AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }


    @Override
    public final Object getPayload() {
        return cidResponse;
    }

    public final void requestCid(WeakReference<Object> activityRef) {
        // Only the stored response gates the request, so calls made before the first search
        // finishes each start their own scan.
        if (cidResponse == null) {
            ObjectUrlScanner.collectUrlsAsync(activityRef.get(), adConfig.scanDetails.getActualMd(adSdk, AdFormat.INTERSTITIAL), new ResultCallback() {
                @Override
                public void onResult(Object urls) {
                    Set urlSet = (Set) urls;
                    ObjectSearch3.findAsync(AdPlacement.UNITY_INTERSTITIAL_CID, urlSet, adConfig.cidDetails.getKey(), adConfig.cidDetails.getMl(),
                            adConfig.cidDetails.getActualMd(adSdk, AdFormat.INTERSTITIAL), new ResultCallback() {
                                @Override
                                public void onResult(Object found) {
                                    ReflectionResult result = (ReflectionResult) found;

                                    String response = null;
                                    if (result != null) {
                                        response = (String) result.value;
                                    }
                                    // A null search result leaves the response null, so a later
                                    // requestCid call scans again.
                                    cidResponse = response;
                                    // Once an id has been extracted, it is kept even if a later
                                    // response differs.
                                    if (cidValue == null) {

                                        String value = null;
                                        if (response != null) {
                                            // A response with no match, or a match without "=",
                                            // leaves the id null, so a later result can still set
                                            // it.
                                            Pattern p = Pattern.compile(adConfig.cidDetails.getReg());
                                            Matcher m = p.matcher(response);
                                            if (m.find()) {
                                                if (m.group(0) != null && m.group(0).split("=").length > 1) {
                                                    // Takes the text after the first "=" of the whole
                                                    // match, e.g. "cid=42" gives "42" and "a=b=c" gives
                                                    // "b".
                                                    value = m.group(0).split("=")[1];
                                                }
                                            }
                                        }
                                        cidValue = value;
                                    }
                                }
                            });
                }
            });
        }
    }
}
