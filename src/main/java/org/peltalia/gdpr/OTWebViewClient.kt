package org.peltalia.gdpr

import android.webkit.WebViewClient

/** The app's base web client: the consent layer's client that the app's web clients extend. */
open class OTWebViewClient : WebViewClient()
