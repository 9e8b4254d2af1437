/*
 * Sits between a WebView and the client the app installed, so that URL-bearing callbacks are first
 * reported to a URL listener and then passed on. String URLs go to onStringChanged and request
 * Uris go to onUriChanged. Callbacks without a URL, and the deprecated onReceivedError, only
 * forward. Where a callback returns a value, the delegate's answer is used when a delegate is set,
 * otherwise the base WebViewClient's. When the render process dies, onRenderProcessGone stops the
 * listener's tracker, cancels its tasks and executor, and schedules a short-delayed step that
 * unlinks this wrapper, the chrome wrapper and the view's clients.
 */
package p.haeg.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps a WebViewClient. Each callback calls super, then the delegate when one is set. Callbacks
 * that carry a URL report it to urlListener first, so the listener sees it before the delegate
 * acts.
 */
public final class WebViewClientWrapper extends WebViewClient {

    /**
     * Cleared during render-process teardown. Each use checks it for null, so reporting simply
     * stops once it is cleared.
     */
    public WebViewUrlListener urlListener;
    /**
     * The app's own client. It may be null from the start, in which case callbacks run only the
     * base WebViewClient behaviour and return its defaults. Teardown also clears it.
     */
    public WebViewClient delegate;

    /**
     * Both arguments are stored as given, and either may be null.
     */
    public WebViewClientWrapper(WebViewClient delegate, WebViewUrlListener urlListener) {
        this.delegate = delegate;
        this.urlListener = urlListener;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
        if (delegate != null) {
            delegate.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // The listener is told before super runs. A delegate that throws therefore still leaves
        // the URL reported.
        if (urlListener != null) {
            urlListener.onStringChanged(url);
        }
        super.onLoadResource(view, url);
        if (delegate != null) {
            delegate.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (urlListener != null) {
            urlListener.onStringChanged(url);
        }
        super.onPageCommitVisible(view, url);
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (urlListener != null) {
            urlListener.onStringChanged(url);
        }
        super.onPageFinished(view, url);
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (urlListener != null) {
            urlListener.onStringChanged(url);
        }
        super.onPageStarted(view, url, favicon);
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // A null request skips reporting but is still passed to super and the delegate.
        if (request != null && urlListener != null) {
            // Only the host of the certificate request is reported, not a full URL.
            String url = request.getHost();
            urlListener.onStringChanged(url);
        }
        super.onReceivedClientCertRequest(view, request);
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The request's Uri object is reported through onUriChanged rather than as a string,
        // unlike the String-URL callbacks.
        if (request != null && urlListener != null) {
            Uri url = request.getUrl();
            urlListener.onUriChanged(url);
        }
        super.onReceivedError(view, request, error);
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This deprecated overload reports nothing to the listener.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The Uri is reported for HTTP error responses as well, before super and the delegate see
        // them.
        if (request != null && urlListener != null) {
            Uri url = request.getUrl();
            urlListener.onUriChanged(url);
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        if (delegate != null) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
        // The WebView receives the delegate's answer when a delegate is set, otherwise super's.
        boolean superHandled = super.onRenderProcessGone(view, detail);
        // Super is always called first, even when a delegate is set and its answer wins, so any
        // base-class side effects still happen.
        boolean handled = delegate != null ? delegate.onRenderProcessGone(view, detail) : superHandled;

        // With no listener, nothing is torn down.
        if (urlListener != null) {
            // The cleanup below is only scheduled when this supplier is run. The supplier captures
            // handled and returns it unchanged.
            SupplierRunnable<Boolean> runnable = new SupplierRunnable<>(() -> {
                boolean result = handled;

                // Shortly afterwards, unhook the wrappers and clients from the tracker and the dead WebView
                CommonUtils.runDelayed(() -> {
                    // Read again after the delay, since the field may have been cleared in the
                    // meantime.
                    if (urlListener != null) {
                        // Assumes the listener is a UrlListener; any other type fails this cast.
                        UrlListener urlListenerImpl = (UrlListener) urlListener;
                        // The tracker reached here is the one this wrapper's listener points to,
                        // so only that tracker's wrappers are unlinked.
                        WebTracker tracker = urlListenerImpl.tracker;

                        WebViewClientWrapper viewClientWrapper = tracker.webViewClientWrapper;
                        if (viewClientWrapper != null) {
                            // Clearing both references stops the wrapper from forwarding and lets
                            // go of the dead view's delegates.
                            viewClientWrapper.delegate = null;
                            viewClientWrapper.urlListener = null;
                            tracker.webViewClientWrapper = null;
                        }

                        WebChromeClientWrapper chromeClientWrapper = tracker.webChromeClientWrapper;
                        if (chromeClientWrapper != null) {
                            chromeClientWrapper.delegate = null;
                            chromeClientWrapper.listener = null;
                            tracker.webChromeClientWrapper = null;
                        }

                        // The host is cast to WebViewEventHandler, just as the listener is cast to
                        // UrlListener above.
                        AdMarker viewHost = tracker.host;
                        if (viewHost != null) {
                            WebViewEventHandler host = (WebViewEventHandler) viewHost;
                            // The owner is told the WebView is gone before the tracker drops its
                            // host and callback.
                            host.owner.onWebViewGone();
                        }

                        // Host and callback are cleared even when no host was set.
                        tracker.host = null;
                        tracker.callback = null;
                    }
                    // view is the WebView this callback received, so its clients are removed even
                    // if the tracker already dropped its own view reference.
                    if (view != null) {
                        // Removes the wrappers from the view so it makes no further calls into
                        // them.
                        view.setWebViewClient(null);
                        view.setWebChromeClient(null);
                    }
                }, 10);
                return result;
            });

            // This is the same cast as in the delayed step. A listener of another type throws
            // here, before any teardown has run.
            UrlListener urlListenerImpl = (UrlListener) urlListener;
            WebTracker tracker = urlListenerImpl.tracker;

            // Tracking is switched off before tasks are cancelled, and a reset is flagged.
            tracker.enabled.set(false);
            tracker.resetPending.set(true);

            // Null entries are skipped. The list is cleared right after, so no cancelled future
            // stays referenced.
            for (int i = 0; i < tracker.scheduledTasks.size(); i++) {
                if (tracker.scheduledTasks.get(i) != null) {
                    // cancel(true) also interrupts tasks that are already running.
                    tracker.scheduledTasks.get(i).cancel(true);
                }
            }

            tracker.scheduledTasks.clear();
            // shutdownNow drops queued work, and the executor accepts no new tasks afterwards.
            tracker.executor.shutdownNow();

            // tracker.callback must be non-null at this point.
            if (tracker.callback.getAdContainer() != null) {
                // The tracker's delegate has its own delegate link cut before the tracker lets go
                // of it.
                if (tracker.delegate != null) {
                    tracker.delegate.delegate = null;
                    tracker.delegate = null;
                }
                // Detaches the hierarchy listener from the ad container.
                tracker.callback.getAdContainer().setOnHierarchyChangeListener(null);
            }

            // With a live WebView on a supported Chrome version, the tracker detaches using the
            // runnable. Otherwise the view reference is dropped and the runnable is posted to the
            // event hub.
            if (tracker.webView != null && tracker.isChromeVersionSupported()) {
                // Only this branch keeps tracker.webView, and detach receives the runnable.
                tracker.detach(runnable);
            } else {
                // The reference is dropped here, so a later check on tracker.webView sees null.
                tracker.webView = null;
                AdEventHub.getInstance().postEvent(runnable);
            }
        }
        // The WebView gets the answer at once. The teardown above only schedules work and does not
        // change the return value.
        return handled;
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        super.onSafeBrowsingHit(view, request, threatType, callback);
        if (delegate != null) {
            delegate.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        if (delegate != null) {
            delegate.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
        if (delegate != null) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The Uri is reported for every intercepted request, including subresources, before any
        // response is chosen.
        if (request != null && urlListener != null) {
            Uri url = request.getUrl();
            urlListener.onUriChanged(url);
        }

        // Super is called even when its result is then overwritten by the delegate's.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);

        if (delegate != null) {
            // The delegate's response replaces super's, even when it is null.
            response = delegate.shouldInterceptRequest(view, request);
        }

        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (urlListener != null) {
            urlListener.onStringChanged(url);
        }

        // This is the String overload. The URL goes to onStringChanged, and the delegate's
        // response replaces super's in the same way.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);

        if (delegate != null) {
            response = delegate.shouldInterceptRequest(view, url);
        }

        return response;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        boolean response = super.shouldOverrideKeyEvent(view, event);
        if (delegate != null) {
            // When a delegate is set, its answer replaces super's.
            response = delegate.shouldOverrideKeyEvent(view, event);
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null && urlListener != null) {
            Uri url = request.getUrl();
            urlListener.onUriChanged(url);
        }

        // As with key events, the delegate's decision replaces super's. The delegate can therefore
        // block or allow a navigation regardless of the base behaviour.
        boolean response = super.shouldOverrideUrlLoading(view, request);
        if (delegate != null) {
            response = delegate.shouldOverrideUrlLoading(view, request);
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (urlListener != null) {
            urlListener.onStringChanged(url);
        }

        boolean response = super.shouldOverrideUrlLoading(view, url);
        // The String overload follows the same rule: super's result is used only when no delegate
        // is set.
        if (delegate != null) {
            response = delegate.shouldOverrideUrlLoading(view, url);
        }
        return response;
    }
}
