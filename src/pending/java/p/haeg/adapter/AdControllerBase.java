/*
 * Drives one ad's verification from load to release. The subclass supplies an ad wrapper, and
 * initNativeAd builds the AdUnitHandler and binds it with the wrapper to an AdSession; load, show
 * and display calls are then forwarded to them. On load and display the wrapper's JSON is
 * refreshed, the markup is stripped and wrapped in JSON, and its extracted URLs are checked
 * against the domain rules, ending in a blocked or a verified notice to the events bridge. Blocks
 * can also come from the session listener or from the full-screen duration timer, and these share
 * the event bus and eventsBridge. The last check result is kept in adState2 and merged with the
 * session's state on request.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AdControllerBase extends AdNetworkAdapter {

    public BaseAdView2 adWrapper;
    public AdFormat adFormat;
    public AdWrapperParams adParams;
    public EventBusParams<Long> exceedTimer;
    public DomainBlockChecker contentChecker;
    public AdUnitHandler adUnitHandler;
    /**
     * Created once in the constructor and bound to the wrapper and handler by initNativeAd; its
     * state feeds getAdState.
     */
    public final AdSession verifier;
    /**
     * Result of the last URL check: UNKNOWN until verifyVastTrackers runs, then BLOCKED or
     * VERIFIED, and set back to UNKNOWN on release.
     */
    public AdStateResult adState2;

    public AdControllerBase(AdWrapperParams ad, AdCheckManager obj) {
        super(ad.scope, obj);
        // A block found by the session is routed through notifyBlocked, and extracted data is
        // announced on the event bus as a video creative.
        AdSessionListener sessionListener = new AdSessionListener() {
            @Override
            public final void onAdBlocked(WeakReference<WebView> reference, AdBlockReason[] reasons) {
                AdControllerBase.this.notifyBlocked(reference.get(), reasons);
            }

            @Override
            public final void onDataExtracted() {
                AdControllerBase.this.adState.eventBus.dispatch(AdEvent.onDataExtracted, CreativeType.VIDEO);
            }
        };
        this.adParams = ad;
        // Fires when a full screen ad stays open longer than allowed
        this.exceedTimer = new EventBusParams<>(AdEvent.onFullScreenAdExceededLimitDuration, (Function1<Long, Unit>) duration -> {
            // On firing it dispatches and reports the force-close reason as notifyBlocked does,
            // also passes the duration to the handler and stops session tracking; the fields are
            // read at fire time, so initNativeAd must have run and adWrapper must be set by then.
            AdBlockReason reason = AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD;
            adState.eventBus.dispatch(AdEvent.onAdBlocked, new AdBlockReason[]{reason});
            adUnitHandler.fillAdData(duration);
            adParams.eventsBridge.notifyAdBlocked(adParams.adData.getAdObject(), adFormat, this.adWrapper.getNetwork(), this.adWrapper.getContent(null), this.adWrapper.getAdUnitId(), adParams.listener, adParams.sessionTimer, new AdBlockReason[]{reason});
            AdControllerBase.this.verifier.stopTracking();
            return Unit.INSTANCE;
        });
        // Registered on the inherited event bus so the duration event reaches it; release removes
        // it again.
        this.adState.eventBus.addEventListener(this.exceedTimer);

        this.adFormat = obj.adFormat;
        this.contentChecker = new DomainBlockChecker();
        // Built after contentChecker so the session shares the same checker instance that
        // verifyVastTrackers uses.
        this.verifier = new AdSession(sessionListener, adFormat, ad.adData.getAdObject(), contentChecker, false);
        this.adState2 = AdStateResult.UNKNOWN;
    }

    /**
     * Sends the reasons to local event listeners first, then to the external events bridge with
     * the ad's network, the content read for obj, and the ad unit id.
     */
    public final void notifyBlocked(Object obj, AdBlockReason[] reasons) {
        adState.eventBus.dispatch(AdEvent.onAdBlocked, reasons);
        adParams.eventsBridge.notifyAdBlocked(adParams.adData.getAdObject(), adFormat, adWrapper.getNetwork(), adWrapper.getContent(obj), adWrapper.getAdUnitId(), adParams.listener, adParams.sessionTimer, reasons);
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public final void release() {
        adUnitHandler.release();
        adWrapper.destroy();
        verifier.release();
        contentChecker = null;
        adState2 = AdStateResult.UNKNOWN;
        if (adParams != null) {
            adParams.release();
            adParams = null;
        }
        adState.eventBus.removeEventListener(exceedTimer);
        exceedTimer = null;

        super.release();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public void show() {
        // The wrapper is prepared before the handler checks SDK support, so the wrapper's
        // configuration is in place first.
        adWrapper.prepareAd();
        adUnitHandler.checkSdkSupport();
    }

    @Override
    public void onAdDisplayed(Object obj) {
        super.onAdDisplayed(obj);
        // Uses obj as the activity when it is one, otherwise asks ReflectionUtils for the current
        // activity; that activity is attached and announced, then the same refresh and check as
        // onAdLoaded follows.
        Activity currentActivity;
        if (obj instanceof Activity) {
            currentActivity = (Activity) obj;
        } else {
            currentActivity = ReflectionUtils.getCurrentActivity();
        }
        adWrapper.attachActivity(currentActivity);
        adState.eventBus.dispatch(AdEvent.onAdActivityDisplayed, currentActivity);
        adWrapper.refreshJson(obj);
        processVastContent(obj, adWrapper.getSessionId());
    }

    @Override
    public final void load() {
        adUnitHandler.load();
    }

    public final void initNativeAd(Object obj, AdInfo adInfo, ConfigCallback configCallback) {
        // Must run before load, show or release, because it creates the adUnitHandler they use;
        // setupAdData runs first so the subclass can prepare adWrapper from obj and adInfo.
        setupAdData(obj, adInfo);
        String adUnitId = adInfo.adUnitId;
        AdSdk adSdk = adWrapper.getNetwork();

        // Requests are always typed NATIVE, while sourceFormat keeps the controller's own format.
        AdRequestParams params = new AdRequestParams(adUnitId, adSdk);
        params.sourceFormat = adFormat;
        params.format = AdFormat.NATIVE;
        params.placement = adWrapper.getPlacement();
        params.sdkType = adWrapper.getSdkType();

        // adWrapper must also implement AdCallbackProvider, since it is cast to that type for the
        // handler and for its callbacks.
        BaseAdView2 adWrapper = this.adWrapper;
        adUnitHandler = new AdUnitHandler(params, (AdCallbackProvider) adWrapper, configCallback, adFormat, adState.eventBus, adParams.sessionTimer != null, adState.sdkCheckAdded);
        adUnitHandler.setup(
                adUnitId,
                adWrapper,
                ((AdCallbackProvider) adWrapper).getCallbacks(),
                configCallback
        );

        verifier.bind(adWrapper, adUnitHandler);
    }

    public abstract void setupAdData(Object obj, AdInfo adInfo);

    /**
     * The markup argument comes from the wrapper's getSessionId; a null value skips all URL checks
     * and reports the ad as not verified on display instead.
     */
    public final void processVastContent(final Object obj, String markup) {
        try {
            if (markup == null) {
                AdWrapperParams adWrapperParams = this.adParams;
                adWrapperParams.eventsBridge.notifyAdNotVerified(adWrapperParams.adData.getAdObject(), this.adFormat, DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, this.adWrapper.getNetwork(), this.adParams.sessionTimer);
                return;
            }
            // The CDATA-stripped markup is stored under ge_vast_content, handed to the handler as
            // loaded data, and parsed for the URL set checked next; a parse or JSON failure ends
            // the method with neither a verified nor a blocked notice.
            String vastContent = MarkupUtils.stripCdata(markup);
            JSONObject vastJson = new JSONObject();
            vastJson.put("ge_vast_content", vastContent);
            adUnitHandler.onAdLoaded(obj, vastJson);
            verifyVastTrackers(obj, vastJson, MarkupUtils.parseHtmlText(vastContent));
        } catch (XmlPullParserException | IOException | JSONException e) {
            Logger logger = SdkLogger.logger;
        }
    }

    @Override
    public void onAdLoaded(Object obj) {
        // Resets the session's JS bridge, if one exists, before the new ad is refreshed and
        // checked.
        if (!(verifier.jsBridge == null)) {
            verifier.jsBridge.reset();
        }
        adWrapper.refreshJson(obj);
        processVastContent(obj, adWrapper.getSessionId());
    }

    /**
     * Checks each distinct URL once, and the checker's match ordinal decides the outcome: 3 sends
     * the result flagged and collects its block reason, 4 sends it unflagged, and other values are
     * ignored. Example: URLs {a, b} with a at ordinal 3 and b at 4 give one reason, so the ad is
     * marked BLOCKED and reported; an empty set gives VERIFIED.
     */
    public final void verifyVastTrackers(Object obj, JSONObject vastJson, Set<String> urls) {
        try {
            HashSet<AdBlockReason> blockReasons = new HashSet<>();
            HashSet<String> checkedUrls = new HashSet<>();

            for (String url : urls) {
                // The checker is nulled by release; returning here leaves adState2 unchanged and
                // sends no notice.
                if (this.contentChecker == null) {
                    return;
                }
                BlMatchResult matchResult;
                // Empty or null URLs skip the checker and use a default match result.
                if (TextUtils.isEmpty(url)) {
                    matchResult = new BlMatchResult();
                } else {
                    matchResult = this.contentChecker.isUnchanged(url, this.contentChecker.getDefaultRules());
                }
                if (!checkedUrls.contains(url)) {
                    int matchOrdinal = matchResult.match().ordinal();
                    if (matchOrdinal == 3) {
                        adUnitHandler.sendResult(vastJson, matchResult, true, false);
                        blockReasons.add(matchResult.reason);
                    } else if (matchOrdinal == 4) {
                        adUnitHandler.sendResult(vastJson, matchResult, false, false);
                    }
                    checkedUrls.add(url);
                }
            }
            // The reason set holds each distinct reason once, so the array passed to notifyBlocked
            // has no duplicates.
            if (!blockReasons.isEmpty()) {
                this.adState2 = AdStateResult.BLOCKED;
                this.adWrapper.trackActivity();
                verifier.stopTracking();
                notifyBlocked(obj, blockReasons.toArray(new AdBlockReason[blockReasons.size()]));
            } else {
                this.adState2 = AdStateResult.VERIFIED;
                AdWrapperParams adWrapperParams = this.adParams;
                adWrapperParams.eventsBridge.notifyAdVerified(adWrapperParams.adData.getAdObject(), this.adFormat, this.adWrapper.getNetwork(), this.adParams.sessionTimer);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final AdStateResult getAdState() {
        // Combines the URL-check result with the session's own state; the merge rule belongs to
        // AdStateResult.
        return AdStateResult.getMergedStateResult(adState2, this.verifier.getState());
    }

    @Override
    public final AdSdk getSdk() {
        return adWrapper.getNetwork();
    }
}
