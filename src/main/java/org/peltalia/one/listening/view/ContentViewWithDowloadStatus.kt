/*
 * Keeps the bound item and a download-status icon for subclasses. Both setDownloadStatus and bind
 * hide the icon, so it stays hidden whichever is called first.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import org.peltalia.one.listening.viewmodel.NestedContentVM

/**
 * A nested card that keeps the item it shows (viewmodel) and a download-status icon, which it
 * keeps hidden.
 */
open class ContentViewWithDowloadStatus(context: Context, attrs: AttributeSet?, style: Int) :
    RelativeLayout(context, attrs, 0, style) {
    var viewmodel: NestedContentVM? = null
        /**
         * Only bind sets the item, so it is null until the first bind.
         */
        private set
    private var downloadStatus: ImageView? = null

    fun setDownloadStatus(view: ImageView) {
        downloadStatus = view
        view.visibility = View.GONE
    }

    open fun bind(vm: NestedContentVM) {
        viewmodel = vm
        downloadStatus?.visibility = View.GONE
    }
}
