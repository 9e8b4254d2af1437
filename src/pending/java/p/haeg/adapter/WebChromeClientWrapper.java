/*
 * Sits between a WebView and another WebChromeClient so that page titles and before-unload URLs
 * can be observed without changing what the wrapped client decides. Most overrides call the
 * WebChromeClient base first and then the delegate when one is set. When a delegate exists, its
 * result is returned; otherwise the base result is. onPermissionRequest instead calls exactly one
 * of the two. Both fields are public and mutable, so replacing either one affects the next
 * callback.
 */
package p.haeg.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
	* WebChromeClientWrapper is a wrapper around standard WebChromeClient that forwards
	* every event to the wrapped client and reports titles and unload urls to the listener
 */

public final class WebChromeClientWrapper extends WebChromeClient {

	/**
	 * A null delegate means only the base WebChromeClient defaults run.
	 */
	public WebChromeClient delegate;
	/**
	 * When non-null, this must also be a WebViewMonitor.TitleCallback, because the title and
	 * unload callbacks cast it to that type and any other type throws ClassCastException.
	 */
	public AdUnitMarker listener;

	public WebChromeClientWrapper(WebChromeClient delegate, AdUnitMarker listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// The base poster is always computed, but it is returned only when there is no delegate.
		var defaultPoster = super.getDefaultVideoPoster();
		if (delegate != null) {
			return delegate.getDefaultVideoPoster();
		}

		return defaultPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		var view = super.getVideoLoadingProgressView();
		if (delegate != null) {
			return delegate.getVideoLoadingProgressView();
		}

		return view;
	}

	@Override
	public void getVisitedHistory(ValueCallback<String[]> callback) {
		// The same callback object is passed to the base and then to the delegate.
		super.getVisitedHistory(callback);
		if (delegate != null) {
			delegate.getVisitedHistory(callback);
		}
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
		if (delegate != null) {
			delegate.onCloseWindow(window);
		}
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
		if (delegate != null) {
			delegate.onConsoleMessage(message, lineNumber, sourceID);
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// With a delegate, its answer alone tells WebView whether a new window will be created for
		// resultMsg.
		var created = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		if (delegate != null) {
			return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		return created;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// The quota updater is handed to the base and then to the delegate.
		super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
		if (delegate != null) {
			delegate.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
		}
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		super.onGeolocationPermissionsHidePrompt();
		if (delegate != null) {
			delegate.onGeolocationPermissionsHidePrompt();
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The base and the delegate receive the same geolocation callback.
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		if (delegate != null) {
			delegate.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		if (delegate != null) {
			delegate.onHideCustomView();
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// With a delegate, its return value, not the base one, tells WebView whether the alert was
		// handled.
		var handled = super.onJsAlert(view, url, message, result);

		if (delegate != null) {
			return delegate.onJsAlert(view, url, message, result);
		}

		return handled;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		var handled = super.onJsBeforeUnload(view, url, message, result);
		// The unload URL is reported before the delegate runs, so it reaches the listener even if
		// the delegate throws.
		if (listener != null) {
			((WebViewMonitor.TitleCallback) listener).onStringChanged(url);
		}

		if (delegate != null) {
			return delegate.onJsBeforeUnload(view, url, message, result);
		}

		return handled;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		var handled = super.onJsConfirm(view, url, message, result);
		if (delegate != null) {
			return delegate.onJsConfirm(view, url, message, result);
		}

		return handled;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		var handled = super.onJsPrompt(view, url, message, defaultValue, result);
		if (delegate != null) {
			return delegate.onJsPrompt(view, url, message, defaultValue, result);
		}

		return handled;
	}

	@Override
	public boolean onJsTimeout() {
		var handled = super.onJsTimeout();
		if (delegate != null) {
			return delegate.onJsTimeout();
		}

		return handled;
	}

	@Override
	public void onPermissionRequest(PermissionRequest request) {
		// Exactly one handler receives the request. The base default denies it, so also calling
		// the base would reject requests the delegate means to grant.
		if (delegate != null) {
			delegate.onPermissionRequest(request);
		} else {
			super.onPermissionRequest(request);
		}
	}

	@Override
	public void onPermissionRequestCanceled(PermissionRequest request) {
		super.onPermissionRequestCanceled(request);
		// Unlike onPermissionRequest, the cancellation reaches the base even when a delegate
		// exists.
		if (delegate != null) {
			delegate.onPermissionRequestCanceled(request);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (delegate != null) {
			delegate.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
		if (delegate != null) {
			delegate.onReceivedIcon(view, icon);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The title is passed unchanged, before the delegate sees it.
		if (listener != null) {
			((WebViewMonitor.TitleCallback) listener).onStringChanged(title);
		}
		if (delegate != null) {
			delegate.onReceivedTitle(view, title);
		}
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		super.onReceivedTouchIconUrl(view, url, precomposed);
		if (delegate != null) {
			delegate.onReceivedTouchIconUrl(view, url, precomposed);
		}
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
		if (delegate != null) {
			delegate.onRequestFocus(view);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		if (delegate != null) {
			delegate.onShowCustomView(view, callback);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// With a delegate, its boolean decides whether filePathCallback will be invoked.
		var val = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
		if (delegate != null) {
			return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
		}

		return val;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// This overload returns the delegate's boolean, while the three-argument overload only
		// forwards.
		var consoleMessageRes = super.onConsoleMessage(consoleMessage);
		if (delegate != null) {
			return delegate.onConsoleMessage(consoleMessage);
		}

		return consoleMessageRes;
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		// The orientation overload keeps the same base-then-delegate order as the two-argument
		// one.
		super.onShowCustomView(view, requestedOrientation, callback);
		if (delegate != null) {
			delegate.onShowCustomView(view, requestedOrientation, callback);
		}
	}
}
