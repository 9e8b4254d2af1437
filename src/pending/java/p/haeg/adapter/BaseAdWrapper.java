/*
 * Holds an ad weakly and forwards load, show and state queries to an optional loader, while
 * running a per-ad-unit timeout through a quality handler. registerQualityCallback replaces any
 * previous handler and loader. For supported SDKs it also schedules a task that calls the
 * handler's onTimeout after timeoutMillis. registerQualityListener then attaches the display
 * listener, flags that a result arrived and asks the handler to cancel the timeout. Display and
 * dismiss notifications go out as events on a bus with its own coroutine scope.
 */
package p.haeg.adapter;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseAdWrapper<T> implements AdQualityBridge {

    /**
     * Held weakly so the wrapper does not keep the ad alive; destroy clears it, and it can read
     * null at any time afterwards.
     */
    public WeakReference<T> adRef;
    public AdFormat adFormat;
    public AdVerificationNotifier listenerHost;
    /**
     * May be null; every forwarding method checks it first and does nothing, or reports UNKNOWN
     * for getAdState.
     */
    public AdNetworkAdapter loader;
    public final AppEventBus eventDispatcher;
    /**
     * Set only in registerQualityCallback; it carries the timeout map, the received flag, the
     * duration and the listeners.
     */
    public AdQualityListenerWrapper timeoutHandler;


    public BaseAdWrapper(T ad, AdFormat adFormat, AdVerificationNotifier listenerHost) {
        this.adRef = new WeakReference<>(ad);
        this.adFormat = adFormat;
        this.listenerHost = listenerHost;
        this.eventDispatcher = new AppEventBus(CoroutineScopes.INSTANCE.createScope());

    }

    @Override
    public void destroy() {
        if(timeoutHandler!=null) {
            timeoutHandler.clearListeners();
        }
        // Releasing and nulling the loader makes later load, show and getAdState calls fall into
        // their null branches.
        if (loader != null) {
            loader.release();
            loader = null;
        }
        if (timeoutHandler != null) {
            timeoutHandler.clearListeners();
        }
        this.adRef.clear();
    }

    @Override
    public void load() {
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public AdResult getAdResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public AdStateResult getAdState() {
        if (loader != null) {
            return loader.getAdState();
        }
        return AdStateResult.UNKNOWN;
    }

    @Override
    public Object getAdData() {
        return null;
    }

    @Override
    public void show() {
        if (loader != null) {
            loader.show();
        }
    }

    @Override
    public void onAdShown(Object unit) {
        this.eventDispatcher.dispatch(AdEvent.onAdDisplayed, unit);
    }

    @Override
    public void onAdDismissed(Object unit) {
        this.eventDispatcher.dispatch(AdEvent.onAdClosed, unit);
    }

    @Override
    public void registerQualityListener(Object adUnitId, String key, AdSdk sdk, String lisName, String adUnit, String adType, String thirdId, Map<String, Object> params, AdQualityListener AHListener) {
        // Without an earlier registerQualityCallback there is no handler, so the listener passed
        // here is dropped.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.displayListener = AHListener;
            // The received flag is set before cancelTimeout is called with the same adUnitId that
            // keyed the scheduled task.
            timeoutHandler.resultReceived.set(true);
            timeoutHandler.cancelTimeout(adUnitId);

        }
    }

    @Override
    public void release() {

    }

    @Override
    public void registerQualityCallback(Object adUnitId, String key, AdSdk sdk, String lisName, String adUnit, String creativeId, String thirdId, Map<String, Object> params, AdQualityListenerWrapper handler) {
        // The previous handler's listeners and the loader are dropped first, so only the handler
        // passed in stays attached to this wrapper.
        if (this.timeoutHandler != null) {
            timeoutHandler.clearListeners();
        }
        if (loader != null) {
            loader.release();
            loader = null;
        }
        this.timeoutHandler = handler;
        // For an unsupported SDK the handler is stored but no timeout is scheduled.
        if (AdConfigManager
                .getInstance()
                .isAdSdkSupported(sdk)) {
            // Copied into locals so the scheduled lambda keeps these exact values even if the
            // wrapper's fields change before it runs.
            AdQualityListenerWrapper currentHandler = this.timeoutHandler;
            AdFormat format = this.adFormat;
            int sdkId = sdk.getId();
            String sdkName = sdk.getName();
            // Any earlier timeout for this ad unit is cancelled and the flag reset to false before
            // a new wait starts.
            currentHandler.cancelTimeout(adUnitId);
            System.currentTimeMillis();
            currentHandler.resultReceived.set(false);
            HashMap timeouts = currentHandler.timeouts;
            TaskManager taskManager = TaskManager.getInstance();
            SafeTask task = new SafeTask(() -> currentHandler.onTimeout(adUnitId, format, sdkId, sdkName));
            // Example: with timeoutMillis 3000, the scheduler fires after about 3 seconds and
            // hands the SafeTask to the dispatcher, which runs onTimeout for this unit.
            long delay = currentHandler.timeoutMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            TaskDispatcher dispatcher = taskManager.dispatcher;
            // the timeout task is kept per ad so it can be cancelled later
            timeouts.put(adUnitId, dispatcher.scheduler.schedule(() -> dispatcher.execute(task), delay, unit));
        }
    }

}
