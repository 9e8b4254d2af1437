/*
 * Reports one loaded ad. The constructor stores the shared ConfigPayload and the adapter, then
 * decides once whether the adapter's SDK version is supported. onAdLoaded marks the handler
 * started, fills params from the adapter and reports the support state. If sampling allows it and
 * ad data exists, sendResult then submits a payload built from params through AdRequestManager,
 * passing it first through the ConfigCallback when one is set. params is shared state written by
 * fillAdData, sendResult and show, and adapter must still be set when onAdLoaded runs because
 * release clears it.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdUnitHandler<T> extends WebAdController {

    public boolean isSdkSupported;

    public AdCallbackProvider adapter;

    public AdUnitHandler(ConfigPayload data, AdCallbackProvider adapter, ConfigCallback sender, AdFormat adFormat, AppEventBus eventDispatcher, boolean sampling, boolean addOns) {
        super(adFormat, eventDispatcher, sampling, addOns);
        this.params = data;
        this.adapter = adapter;
        // Needs adapter, which is set on the line above; it sets isSdkSupported, which
        // reportSupportState and sendResult read later.
        checkSdkSupport();
        this.sender = sender;
    }

    @Override
    public final void release() {
        super.release();
        adapter = null;
    }

    @Override
    public final void refresh() {
        // do nothing
    }

    @Override
    public final void show() {
        // Clears the shared params rather than displaying anything.
        params.clear();
    }

    public final void reportSupportState() throws JSONException {
        // The params event is dispatched whether or not the SDK is supported.
        if (eventDispatcher != null) {
            eventDispatcher.dispatch(AdEvent.onParamsReady, params);
        }
        if (!isSdkSupported) {
            // An unsupported SDK is reported only when the sample check passes; eventJson stays
            // null if adapter has been released.
            if (AdUtils.shouldSample(SettingsHolder.instance.getValue("nativeSamplePercent"))) {
                String eventJson = null;
                if (adapter != null) {
                    AdSdk sdkType = adapter.getSdk();
                    eventJson = new StringBuilder()
                            .append("The AdNetwork: '")
                            .append(sdkType.getDisplayName())
                            .append("' with Version: ")
                            .append(AdSdkRegistry.getInstance().getVersion2(sdkType))
                            .toString();
                }
                EventReporter.sendEvent(null, 6, "unsupported_sdk", eventJson, params);
            }
        } else {
            // A supported SDK sends an init request whose callback ignores its result.
            InitRequest request = new InitRequest(params, (p1, p2, p3) -> {});
            AdRequestManager.getInstance().request(request);
        }
    }

    public final void checkSdkSupport() {
        AdSdkRegistry registry = AdSdkRegistry.getInstance();
        AdSdk sdkType = adapter.getSdk();
        // A missing list for the SDK's lower-case name means the SDK is not supported.
        JSONArray compatibilityList = registry.nativeAdSupport.optJSONArray(sdkType.getLowerCaseName());
        if (compatibilityList == null) {
            isSdkSupported = false;
            return;
        }
        // This fixed version string is what each entry's sdk_ver is compared against.
        Integer integerSdkVersion = AdUtils.parseVersionCode("2.10.3");
        int adSdkVersion = AdUtils.parseVersionCode(registry.getVersion2(sdkType));
        // A result of -1 is taken as an unreadable installed version, so support is denied.
        if (adSdkVersion == -1) {
            isSdkSupported = false;
            return;
        }

        // The first entry that passes both checks grants support; elements that are not objects
        // are skipped, and missing keys fall back to "99999".
        for (int i = 0; i < compatibilityList.length(); i++) {
            JSONObject tempObj = compatibilityList.optJSONObject(i);
            if (tempObj == null) continue;

            Integer minCompatibleAdVersion = AdUtils.parseVersionCode(tempObj.optString("ad_ver", "99999"));
            // An entry applies only when its ad_ver is at least the installed version; for
            // example, an ad_ver that parses to 5 against an installed 7 is skipped.
            if (minCompatibleAdVersion < adSdkVersion) continue;

            Integer minCompatibleSdkVersion = AdUtils.parseVersionCode(tempObj.optString("sdk_ver", "99999"));
            if (integerSdkVersion >= minCompatibleSdkVersion) {
                isSdkSupported = true;
                return;
            }
        }
        isSdkSupported = false;
    }

    public final void onAdLoaded(T adObject, JSONObject resolvedAdData) {
        try {
            // Set before any step that can throw, so the handler counts as started even if
            // reporting fails.
            started.set(true);
            SdkInitializer.INSTANCE.initializeOnce();
            fillAdData(adObject);
            reportSupportState();
            // The sample check is made again here, separately from the one in reportSupportState.
            if (!AdUtils.shouldSample(SettingsHolder.instance.getValue("nativeSamplePercent"))) {
                // sampled out: nothing is sent
            } else if (resolvedAdData != null) {
                sendResult(resolvedAdData, null, false, true);
            }
            // Stores the data even when sampling skipped sendResult.
            if (hasExtraSteps) {
                params.data = resolvedAdData;
            }
        } catch (JSONException ignored) {}
    }

    @Override
    public final void setup(String s, AdAdapter adAdapter, NativeCreativeType adFormat, ConfigCallback configCallback) {
        this.adView = adAdapter;
        params.sdk = adAdapter.getSdk();
        this.adInfo = adFormat;
        this.sender = configCallback;
    }

    @Override
    public final void attachWebView(WeakReference<WebView> viewRef, String sizeInfo) {
        // do nothing
    }

    public final void fillAdData(T adObject) {
        ConfigPayload data = this.params;
        // adapter is used without a null check, so this must run before release.
        data.adId = adapter.resolveAdUrl(adObject);
        data.adNetworkLabel = adapter.getAdNetworkLabel();
        AdSize2 formatInfo = adapter.createFormatInfo();
        // The size is copied only when the adapter supplies a format; otherwise the earlier height
        // and width stay.
        if (formatInfo != null) {
            data.height = formatInfo.height;
            data.width = formatInfo.width;
        }
        data.creativeType = adInfo;
        data.sdkType = adapter.getSdkType();
        data.placement = adapter.getPlacement();
        data.sdk = adapter.getSdk();
        data.extra = null;
    }

    public final void sendResult(JSONObject json, BlMatchResult blMatchResult, boolean statsEnabled, boolean cmsEnabled) throws JSONException {
        ConfigPayload result;

        // An unsupported SDK sends nothing and leaves params.data unchanged.
        if (!isSdkSupported) return;

        ConfigPayload data = this.params;
        // Writes into the shared params, so params keeps this json after the call.
        data.data = json;

        // result is built from params and its parent reference, and it, not params, goes to the
        // sender or the request.
        result = new ConfigPayload(data, data.parentRef);

        if (blMatchResult != null) {
            result.applyMatch(blMatchResult);
        }
        if (sender != null) {
            // With a sender, dispatch waits for the sender to return an updated payload; its data
            // is copied onto result, but the updated payload itself is what gets dispatched.
            sender.onResult(result, updated -> {
                try {
                    result.data = updated.data;
                    dispatchEvent(statsEnabled, cmsEnabled, updated);
                } catch (Exception e) {
                    // failures while dispatching from the callback are ignored
                }
            });
        } else {
            dispatchEvent(statsEnabled, cmsEnabled, result);
        }
    }

    private void dispatchEvent(boolean statsEnabled, boolean cmsEnabled, ConfigPayload result) throws JSONException {
        // The request's callback ignores its result.
        AdRequest2<DefaultSuccessResult> infoRequest = new AdRequest2<>(statsEnabled, cmsEnabled, false, result, (errorType, jsonObject, jsonObject2) -> {

        });
        AdRequestManager.getInstance().request(infoRequest);
    }
}
