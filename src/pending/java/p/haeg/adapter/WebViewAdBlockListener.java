/*
 * Callback contract: onAdBlocked receives a weakly held web view along with its block reasons, and
 * release frees the listener.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;

public interface WebViewAdBlockListener {
    void onAdBlocked(WeakReference<WebView> webViewRef, AdBlockReason[] reasons);

    void release();
}
