/*
 * Extracts a CID for a Unity rewarded ad in two stages across repeated fetchCid calls. While no
 * response is held, a call starts an asynchronous URL collection from the SDK object, followed by
 * a search of those URLs with the Unity rewarded config, and the string found is stored as
 * cidResponse. Once a response is present, a later call applies the config's regex and keeps the
 * text after the first "=" of the match as parsedCid. getPayload exposes the raw response.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UnityRewardedAdapter2 implements AdPayload<Object> {

    public final AdSdk adSdk;
    public RewardedConfig3 cidConfig;
    public String sourceKey = null;
    public String cidResponse = null;
    public String parsedCid;

    public UnityRewardedAdapter2(AdSdk adSdk) {
        this.adSdk = adSdk;
        this.cidConfig = (RewardedConfig3) AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.REWARDED);
    }

    public final void fetchCid(WeakReference<Object> sdkData) {
        // Every call made while cidResponse is still null starts another search; if the search has
        // not finished, the parse step below finds no response and parsing waits for a later call.
        if (cidResponse == null) {
            ObjectUrlScanner.collectUrlsAsync(sdkData.get(), cidConfig.urlDetails.getActualMd(adSdk, AdFormat.REWARDED),
                    sdkUrls -> ObjectSearch3.findAsync(AdPlacement.UNITY_REWARDED_CID, (Set) sdkUrls, cidConfig.cidDetails.getKey(),
                            cidConfig.cidDetails.getMl(), cidConfig.cidDetails.getActualMd(adSdk, AdFormat.REWARDED),
                            r -> {
                                ReflectionResult result = (ReflectionResult) r;
                                // A null result leaves cidResponse null, so the next fetchCid
                                // searches again.
                                this.cidResponse = result != null ? (String) result.value : null;
                            }));
        }

        // parsedCid is set at most once, and the regex is recompiled on each attempt until it is.
        if (parsedCid == null && cidResponse != null) {
            Pattern cidPattern = Pattern.compile(cidConfig.cidDetails.getReg());
            Matcher cidMatcher = cidPattern.matcher(cidResponse);
            if (cidMatcher.find()) {
                String cid = cidMatcher.group(0);
                // Example: a match of "cid=abc123" splits into ["cid", "abc123"] and yields
                // "abc123", while "cid=" splits into ["cid"] only and yields null.
                parsedCid = cid != null && cid.split("=").length > 1 ? cid.split("=")[1] : null;
            }
        }
    }

    @Override
    public final Object getPayload() {
        return cidResponse;
    }

}
