/*
 * Contract for a controller that is given a weakly held WebView with an ad type, and that can
 * show, refresh and release it.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public interface WebViewController {
    void attachWebView(WeakReference<WebView> webView, String adType);

    void show();

    void refresh();

    void release();
}
