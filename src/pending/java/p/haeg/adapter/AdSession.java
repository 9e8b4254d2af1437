/*
 * Ties together the web-view checks for one ad: a UrlBlockChecker that checks URLs with a
 * DomainBlockChecker, a WebTracker that watches the ad's web view, and the WebViewController set
 * by bind. URLs from the tracker reach the checker through the WebViewEventHandler, either as a
 * set turned into a JSON array or as a ready JSON string. The ready listener given to the checker
 * works on the controller, so it does nothing before bind. release takes down the tracker,
 * controller and checker and drops the ad and callback.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdSession {
    public final WeakReference<Object> adRef;
    public WebViewController adapter;
    /**
     * An empty handler, installed as the controller's owner in bind.
     */
    public final BridgeHandler bridgeListener = new BridgeHandler() {
    };
    public WebViewAdBlockListener callback;
    public final WebViewEventHandler listener;
    public final UrlBlockChecker jsBridge;
    public final WebTracker tracker;

    public AdSession(WebViewAdBlockListener webViewAdBlockListener, AdFormat adFormat, Object obj, DomainBlockChecker domainBlockChecker, boolean z) {
        // The cast below means any controller passed to bind must be a WebAdController.
        WebViewReadyListener readyListener = new WebViewReadyListener() {
            public final void onWebViewReady(WeakReference<WebView> weakReference) {
                WebViewController webViewController = AdSession.this.adapter;
                if (webViewController == null) {
                    return;
                }
                WebAdController webAdController = (WebAdController) webViewController;
                // When both the creative tag and URL are known the web view is only cleared;
                // otherwise it is hidden and the tag is fetched, with a callback bound to this
                // controller and web view.
                if (!TextUtils.isEmpty(webAdController.params.creativeTag) && !TextUtils.isEmpty(webAdController.params.creativeUrl)) {
                    webAdController.clearWebView(weakReference, (SafeCallable) null);
                } else {
                    webAdController.hideAdView(weakReference);
                    webAdController.fetchTag(weakReference, new SafeCallable(new WebAdController$$ExternalSyntheticLambda18(webAdController, weakReference)));
                }
            }
        };
        this.listener = new WebViewEventHandler() {
            // Returns false when there is no checker, the web view has been collected, the set is
            // null or empty, or building the JSON fails. Example: the set {"x", "y"} is sent as
            // [{"url":"x"},{"url":"y"}].
            public final boolean checkUrls(WeakReference<WebView> weakReference, Set<String> set) {
                UrlBlockChecker urlBlockChecker = AdSession.this.jsBridge;
                if (urlBlockChecker == null) {
                    return false;
                }
                if (weakReference.get() != null && set != null && !set.isEmpty()) {
                    try {
                        JSONArray jSONArray = new JSONArray();
                        for (String str : set) {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("url", str);
                            jSONArray.put(jSONObject);
                        }
                        return urlBlockChecker.checkUrls(weakReference, jSONArray);
                    } catch (JSONException unused) {
                        return false;
                    }
                }
                return false;
            }

            public final void checkUrlsJson(WeakReference<WebView> weakReference, String str) {
                UrlBlockChecker urlBlockChecker = AdSession.this.jsBridge;
                if (urlBlockChecker == null) {
                    return;
                }
                // A string starting with "null" is dropped, and text that does not parse as a JSON
                // array is dropped silently.
                if (str.startsWith("null")) {
                    return;
                }
                try {
                    urlBlockChecker.checkUrls(weakReference, new JSONArray(str));
                } catch (JSONException unused) {
                }
            }
        };
        this.callback = webViewAdBlockListener;
        this.adRef = new WeakReference<>(obj);
        // The checker is given the ready listener above, and the tracker the URL handler, the ad
        // format and the flag z as passed in.
        this.jsBridge = new UrlBlockChecker(domainBlockChecker, readyListener);
        this.tracker = new WebTracker(this.listener, adFormat, z);
    }

    /**
     * Stores the controller and fills in the tracker's adapter and script. The script is whatever
     * the wrapper loader holds now, so if it has not loaded yet the web view lookup below is
     * skipped.
     */
    public final void bind(AdAdapter adAdapter, WebViewController webViewController) {
        this.adapter = webViewController;
        ((WebAdController) webViewController).owner = this.bridgeListener;
        WebTracker webTracker = this.tracker;
        webTracker.adAdapter = adAdapter;
        webTracker.script = ServiceLocator.wrapperScriptLoader.scriptContent;
        if (AdFormat.BANNER == webTracker.adFormat) {
            if (adAdapter.getAdContainer() != null) {
                // Detaches the delegate left by an earlier bind before installing a new one on the
                // container.
                HierarchyChangeDelegate hierarchyChangeDelegate = webTracker.delegate;
                if (hierarchyChangeDelegate != null) {
                    hierarchyChangeDelegate.delegate = null;
                }
                webTracker.delegate = new HierarchyChangeDelegate(webTracker.hierarchyListener);
                webTracker.adAdapter.getAdContainer().setOnHierarchyChangeListener(null);
                webTracker.adAdapter.getAdContainer().setOnHierarchyChangeListener(webTracker.delegate);
            }
            // Only for banners with tracking on, a loaded script and a View ad object is the web
            // view searched; a found one is dispatched and attached at once.
            if (webTracker.enabled.get() && webTracker.script != null && (adAdapter.getAdObject() instanceof View)) {
                WebView a = WebViewUtils.findWebView((View) adAdapter.getAdObject());
                if (a != null) {
                    webTracker.dispatchResult(a);
                    webTracker.attachWebView(a);
                }
            }
        }
    }

    public final AdStateResult getState() {
        UrlBlockChecker urlBlockChecker = this.jsBridge;
        // UNKNOWN also after release, which resets the checker's state.
        return urlBlockChecker == null ? AdStateResult.UNKNOWN : urlBlockChecker.state;
    }

    /**
     * Restores the web view clients, resets the tracker, turns tracking off and marks a reset as
     * pending, but unlike release it keeps the executor, adapter and hierarchy delegate.
     */
    public final void stopTracking() {
        WebTracker webTracker = this.tracker;
        if (webTracker == null) {
            return;
        }
        webTracker.restoreClients(true);
        webTracker.reset(false);
        webTracker.enabled.set(false);
        webTracker.resetPending.set(true);
    }

    public final void release() {
        WebTracker webTracker = this.tracker;
        // Tracking is turned off first so no new work starts while scheduled tasks are cancelled
        // with interruption and the executor is shut down.
        if (webTracker != null) {
            webTracker.host = null;
            webTracker.enabled.set(false);
            webTracker.resetPending.set(true);
            int i = 0;
            while (i < webTracker.scheduledTasks.size()) {
                // Null entries in the task list are skipped.
                if (webTracker.scheduledTasks.get(i) != null) {
                    ((Future<?>) webTracker.scheduledTasks.get(i)).cancel(true);
                }
                i++;
            }
            webTracker.scheduledTasks.clear();
            webTracker.executor.shutdownNow();
            AdAdapter adAdapter = webTracker.adAdapter;
            // The hierarchy listener is removed from the container only when the adapter and its
            // container still exist.
            if (adAdapter != null && adAdapter.getAdContainer() != null) {
                HierarchyChangeDelegate hierarchyChangeDelegate = webTracker.delegate;
                if (hierarchyChangeDelegate != null) {
                    hierarchyChangeDelegate.delegate = null;
                    webTracker.delegate = null;
                }
                webTracker.adAdapter.getAdContainer().setOnHierarchyChangeListener(null);
            }
            webTracker.restoreClients(true);
            webTracker.adAdapter = null;
        }
        WebViewController webViewController = this.adapter;
        if (webViewController != null) {
            webViewController.release();
            this.adapter = null;
        }
        UrlBlockChecker urlBlockChecker = this.jsBridge;
        // The checker's listener, blocked URLs and config entries are dropped and its state goes
        // back to UNKNOWN.
        if (urlBlockChecker != null) {
            urlBlockChecker.listener = null;
            urlBlockChecker.blockedUrls.clear();
            urlBlockChecker.config.entries.clear();
            urlBlockChecker.config = null;
            urlBlockChecker.state = AdStateResult.UNKNOWN;
        }
        this.adRef.clear();
        this.callback = null;
    }

    public final void onWebViewReady(WebView webView) {
        WebTracker webTracker = this.tracker;
        if (webTracker == null) {
            return;
        }
        boolean z = false;
        // Only a web view other than the one already tracked is taken up
        if (webTracker.enabled.get() && webView != null) {
            WebView webView2 = webTracker.webView;
            if (webView2 == null || !webView2.equals(webView)) {
                z = true;
            }
        }
        // Example: with tracking on and view A tracked, view B is reset, dispatched and attached;
        // a second call with A does neither.
        if (z) {
            webTracker.reset(false);
            webTracker.dispatchResult(webView);
            webTracker.tryAttach(webView);
        }
        // The callback is told in every case where the tracker exists, even when the web view was
        // not taken up.
        WebViewAdBlockListener webViewAdBlockListener = this.callback;
        if (webViewAdBlockListener != null) {
            webViewAdBlockListener.onWebViewUpdated();
        }
    }
}
