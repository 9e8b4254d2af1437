/*
 * Opens the "show more" screen for a channel group when its control is clicked.
 */
package org.peltalia.one.listening.view

import android.view.View
import org.peltalia.one.explore.view.ContainedChannelView
import org.peltalia.one.explore.view.UncontainedChannelView
import org.peltalia.one.explore.view.showMore
import org.peltalia.one.explore.viewmodel.ContentGroupVM

class ShowMoreClickListener(private val vm: ContentGroupVM, private val view: UncontainedChannelView) : View.OnClickListener {
  override fun onClick(view: View) {
    // The clicked view supplies the context, while this.view supplies the shared elements and
    // whether the channel is contained.
    showMore(vm.groupMeta, view.context, this.view.sharedElements, this.view is ContainedChannelView)
  }
}
