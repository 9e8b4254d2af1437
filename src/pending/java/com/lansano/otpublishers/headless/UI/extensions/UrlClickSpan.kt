/*
 * A clickable text span that opens the wrapped URLSpan's url through UrlUtils.openUrl, using the
 * context captured at construction.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.content.Context
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.lansano.otpublishers.headless.Internal.UrlUtils

internal class UrlClickSpan(private val context: Context, private val span: URLSpan) :
    ClickableSpan() {
    override fun onClick(view: View) {
        UrlUtils.openUrl(context, span.url)
    }
}
