/*
 * Defines a row view for an explore group, with helpers that show or hide the empty-state label
 * and the "see more" link based on the group's metadata and item count.
 */
package org.peltalia.one.explore.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import kotlin.NoWhenBranchMatchedException
import org.peltalia.one.explore.viewmodel.ContentGroupVM
import org.peltalia.one.listening.data.model.ClientSideChannels

interface ExploreChannelView {
    val seeMore: TextView
    val emptyText: TextView

    fun bind(vm: ContentGroupVM, pool: RecyclerView.RecycledViewPool?)

    /**
     * The label shows only when the group is flagged as an empty state and has no items; otherwise
     * it is GONE, though its text is still set.
     */
    fun checkEmptyText(vm: ContentGroupVM) {
        emptyText.run {
            setText(vm.groupMeta.emptyText)
            visibility = if (vm.groupMeta.isEmptyState && vm.vms.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun checkMoreState(vm: ContentGroupVM) {
        // groupType holds the group kind's ordinal plus one
        val maxGroupSize = when (vm.groupType - 1) {
            0 -> 1
            1 -> if (vm.gridSpan == 1) 2 else 1
            else -> throw NoWhenBranchMatchedException()
        }
        val isSizeNotDefined = vm.vms.size !in 0..maxGroupSize
        // Example: kind 1 with gridSpan 1 and 3 items exceeds 2, so the link shows if moreMeta is
        // non-empty. The listen-later channel shows the link whatever its size.
        when {
            (isSizeNotDefined && vm.groupMeta.moreMeta.isNullOrEmpty().not()) || vm.groupMeta.moreMeta == ClientSideChannels.listenLater.id -> seeMore.visibility = View.VISIBLE
            else -> seeMore.visibility = View.GONE
        }
    }
}
