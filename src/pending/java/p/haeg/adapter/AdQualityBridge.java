/*
 * Extends AdQualityProvider with show and dismiss notices for an ad object and two ways to
 * register for quality results, one taking an AdQualityListenerWrapper and one a plain
 * AdQualityListener, both with the same ad, SDK, string and map arguments.
 */
package p.haeg.adapter;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.engine.AdSdk;

import java.util.Map;

public interface AdQualityBridge extends AdQualityProvider {
    void onAdDismissed(Object obj);

    void onAdShown(Object obj);

    void registerQualityCallback(Object obj, String str, AdSdk adSdk, String str2, String str3, String str4, String str5, Map<String, Object> map, AdQualityListenerWrapper adQualityListenerWrapper);

    void registerQualityListener(Object obj, String str, AdSdk adSdk, String str2, String str3, String str4, String str5, Map<String, Object> map, AdQualityListener adQualityListener);
}
