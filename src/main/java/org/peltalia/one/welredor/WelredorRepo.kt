package org.peltalia.one.welredor

import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.welredor.android.PageTracker

/**
 * Page views for the audience SDK: one tracker per screen.
 */
class WelredorRepo {
    fun trackPage(lifecycle: Lifecycle, pageType: String, title: String, subTitle: String?, pageId: String?, uri: Uri? = null): PageTracker? =
        PageTracker(pageType, title, pageId ?: subTitle, uri)
}
