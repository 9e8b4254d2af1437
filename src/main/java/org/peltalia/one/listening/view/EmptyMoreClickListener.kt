/*
 * Click handler for an empty-module item's more action: when the item has moreClick set, it parses
 * moreLink as a Uri and navigates to it from the holder view's context.
 */
package org.peltalia.one.listening.view

import android.net.Uri
import android.view.View

import org.peltalia.one.modules.module.EmptyItemVM
import org.peltalia.one.modules.module.EmptyModuleViewHolder
import org.peltalia.util.navigate

class EmptyMoreClickListener(private val vm: EmptyItemVM, private val holder: EmptyModuleViewHolder): View.OnClickListener {
    override fun onClick(view: View) {
        vm.moreClick?.let {
            val url = vm.moreLink
            holder.view.context.navigate(Uri.parse(url))
        }
    }
}
