/*
 * Base controller that ties an ad adapter to an AdSession tracker and a WebAdController for one ad
 * session. The constructor registers two paths to blocking: a web-view block listener and an
 * event-bus listener for onFullScreenAdExceededLimitDuration. Both dispatch onAdBlocked and report
 * the block through the session's events bridge. trackAd lets the subclass bind the ad, configures
 * the viewability controller, then binds both into the tracker. load restarts the web tracker, and
 * release tears down each part and unregisters the limit listener.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AbstractAdController extends AdNetworkAdapter {
    public AdAdapter adapter;
    public EventBusParams<Long> limitTimer;
    public AdSessionConfig session;
    public final AdFormat adFormat;
    public final AdSession tracker;
    public WebAdController viewabilityTracker;

    public abstract void bindAd(Object obj, AdViewInfo adViewInfo);

    @Override
    public final AdStateResult getAdState() {
        return this.tracker.getState();
    }

    @Override
    public final void onStop() {
        this.tracker.stopTracking();
    }

    public AbstractAdController(AdSessionConfig adSessionConfig, AdCheckManager adCheckManager, boolean z) {
        super(adSessionConfig.scope, adCheckManager);
        // Fields are read when a callback fires, not captured here, so session and adapter must
        // still be set at that moment; release nulls both.
        WebViewAdBlockListener webViewAdBlockListener = new WebViewAdBlockListener() {
            @Override
            public final void onAdBlocked(WeakReference<WebView> weakReference, AdBlockReason[] adBlockReasonArr) {
                AbstractAdController.this.adState.eventBus.dispatch(AdEvent.onAdBlocked, adBlockReasonArr);
                // The creative id is looked up from the blocked web view; if the weak reference
                // has been cleared, getCreativeId receives null.
                AbstractAdController.this.session.eventsBridge.reportAdBlocked((Object) AbstractAdController.this.session.adData.getAd(), AbstractAdController.this.adFormat, AbstractAdController.this.adapter.getAdSdk(), AbstractAdController.this.adapter.getCreativeId(weakReference.get()), AbstractAdController.this.adapter.getAdUnitId(), AbstractAdController.this.session.listener, AbstractAdController.this.session.sessionTimer, adBlockReasonArr);
            }

            @Override
            public final void release() {
                // Despite its name, this callback forwards the adapter's extracted data as
                // onDataExtracted instead of freeing anything.
                AbstractAdController.this.adState.eventBus.dispatch(AdEvent.onDataExtracted, AbstractAdController.this.adapter.getData());
            }
        };
        // When the full-screen duration limit event arrives, this forces a block with
        // APP_EXPERIENCE_FORCE_CLOSE_AD.
        EventBusParams<Long> eventBusParams = new EventBusParams<>(AdEvent.onFullScreenAdExceededLimitDuration, new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long duration) {
                long longValue = duration;
                AbstractAdController.this.adState.eventBus.dispatch(AdEvent.onAdBlocked, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});
                // No web view is at hand on this path, so getCreativeId receives null.
                AbstractAdController.this.session.eventsBridge.reportAdBlocked((Object) AbstractAdController.this.session.adData.getAd(), AbstractAdController.this.adFormat, AbstractAdController.this.adapter.getAdSdk(), AbstractAdController.this.adapter.getCreativeId(null), AbstractAdController.this.adapter.getAdUnitId(), AbstractAdController.this.session.listener, AbstractAdController.this.session.sessionTimer, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});
                // Tracking stops before the duration is reported. reportDuration is reached only
                // when the tracker holds a viewability listener, which is cast to WebAdController.
                AbstractAdController.this.tracker.stopTracking();
                ViewabilityListener viewabilityListener = AbstractAdController.this.tracker.viewabilityListener;
                if (viewabilityListener != null) {
                    ((WebAdController) viewabilityListener).reportDuration(longValue);
                }
                return Unit.INSTANCE;
            }
        });
        // Kept in a field so release can remove this same listener instance from the bus.
        this.limitTimer = eventBusParams;
        this.adState.eventBus.addEventListener(eventBusParams);
        this.session = adSessionConfig;
        AdFormat adFormat = adCheckManager.adFormat;
        this.adFormat = adFormat;
        this.tracker = new AdSession(webViewAdBlockListener, adFormat, adSessionConfig.adData.getAd(), null, z);
        // The third argument records whether the session carries a timer.
        this.viewabilityTracker = new WebAdController(this.adFormat, this.adState.eventBus, this.session.sessionTimer != null, this.adState.sdkCheckAdded);
    }

    public final void trackAd(Object obj, AdViewInfo adViewInfo, NativeCreativeType nativeCreativeType, ConfigCallback configCallback) {
        // bindAd runs first, so whatever the subclass sets on this controller is in place when
        // adapter is handed to setup and bind.
        bindAd(obj, adViewInfo);
        this.viewabilityTracker.setup(adViewInfo.adUnitId, this.adapter, nativeCreativeType, configCallback);
        this.tracker.bind(this.adapter, this.viewabilityTracker);
    }

    @Override
    public void release() {
        // The tracker is final and is released on every call. The other parts are nulled after
        // their release, so a repeated call skips them.
        AdSession adSession = this.tracker;
        if (adSession != null) {
            adSession.release();
        }
        WebAdController webAdController = this.viewabilityTracker;
        if (webAdController != null) {
            webAdController.release();
            this.viewabilityTracker = null;
        }
        AdAdapter adAdapter = this.adapter;
        if (adAdapter != null) {
            adAdapter.destroy();
            this.adapter = null;
        }
        AdSessionConfig adSessionConfig = this.session;
        if (adSessionConfig != null) {
            adSessionConfig.release();
            this.session = null;
        }
        this.adState.eventBus.removeEventListener(this.limitTimer);
        this.limitTimer = null;
        super.release();
    }

    @Override
    public final void load() {
        // Does nothing when the session has no web tracker.
        WebTracker webTracker = this.tracker.tracker;
        if (webTracker != null) {
            // Order: reset, install the current tracking script from ServiceLocator, notify the
            // viewability listener of the reset, then re-attach to the same web view.
            webTracker.reset(true);
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            webTracker.script = ServiceLocator.scripts.trackingScript;
            TrackerHost trackerHost = webTracker.host;
            if (trackerHost != null) {
                // The host is cast to SessionTrackerHost, so this path expects that host type.
                ViewabilityListener viewabilityListener = ((SessionTrackerHost) trackerHost).session.viewabilityListener;
                if (viewabilityListener != null) {
                    viewabilityListener.onTrackerReset();
                }
            }
            webTracker.tryAttach(webTracker.webView);
        }
    }

    public final boolean hasBlockedAd(Set<String> set) {
        WebTracker webTracker = this.tracker.tracker;
        // With no tracker or no host there is nothing to ask, so the answer is false.
        if (webTracker == null || webTracker.host == null) {
            return false;
        }
        return ((SessionTrackerHost) webTracker.host).isBlocked(new WeakReference(webTracker.webView), set);
    }

    public final boolean isBlockedBy(WeakReference<WebView> weakReference, Set<String> set) {
        return this.tracker.webViewListener.isBlocked(weakReference, set);
    }

    @Override
    public final AdSdk getSdk() {
        return this.adapter.getAdSdk();
    }
}
