package org.peltalia.gdpr

import android.webkit.WebViewClient

/**
 * The WebViewClient of the app's web screens.
 */
open class OTWebViewClient : WebViewClient()
