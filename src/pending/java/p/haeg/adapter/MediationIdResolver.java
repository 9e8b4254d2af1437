/*
 * Finds an identifier string in an SDK view for the Unity banner placement and extracts a value
 * from it with a configured regex. resolveIds collects the view's URLs, searches them through
 * ObjectSearch3, keeps the hit in resolvedId and derives parsedValue from it. Each field is
 * computed only while it is still null, so later calls reuse earlier results. getPayload returns
 * null.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediationIdResolver implements AdAdapter<Object> {

    public BannerConfig config;
    public String resolvedId = null;
    public String parsedValue = null;
    public String cachedKey = null;
    public final AdSdk sdk;

    public MediationIdResolver(BannerConfig config, AdSdk sdk) {
        this.config = config;
        this.sdk = sdk;
    }

    public final void resolveIds(@NonNull WeakReference<Object> sdkView) {
        // A null search result leaves resolvedId null, so the next call searches again.
        if (resolvedId == null) {
            ReflectionResult<String> internal = ObjectSearch3.findInternal(AdPlacement.UNITY_BANNER_CID, ObjectUrlScanner.collectUrls(sdkView.get(), config.urlDetails.getActualMd(sdk, AdFormat.BANNER)),
                    config.cidDetails.getKey(), false, config.cidDetails.getMl(), config.cidDetails.getActualMd(sdk, AdFormat.BANNER));
            resolvedId = internal != null ? internal.object : null;
        }
        // Stays null while no id is found, so both steps are retried together.
        if (parsedValue == null) {
            parsedValue = resolvedId != null ? getParsedValue(resolvedId, Pattern.compile(config.cidDetails.getReg())) : null;
        }
    }

    @Nullable
    private String getParsedValue(@NonNull String input, @NonNull Pattern pattern) {
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            // Returns the text after the first '=' of the first match: cid=abc=d gives abc, =abc
            // gives abc, and abc= or abc give null because split drops trailing empty parts.
            if (matcher.group(0) != null && matcher.group(0).split("=").length > 1) {
                return matcher.group(0).split("=")[1];
            }
        }
        return null;
    }

    @Override
    public final Object getPayload() {
        return null;
    }
}
