/*
 * Draws one content group as a vertical stack: title, item views, an empty text and a "see more"
 * link. bind() fills it from a ContentGroupVM each time a RecyclerView holder is bound, rebuilding
 * the item views from scratch, while the empty and see-more checks come from ExploreChannelView.
 * The subclass changes only where see-more leads.
 */
package org.peltalia.one.explore.view

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.R
import org.peltalia.one.explore.viewmodel.ContentGroupVM
import org.peltalia.one.listening.view.ShowMoreClickListener

/**
 * One group of content (a station category): its name, its first items, an empty text when it
 * has none, and "see more" when it has more than it shows.
 */
open class ContainedChannelView(context: Context) : LinearLayout(context), ExploreChannelView {
    /**
     * Bold is applied on top of the TextView's own typeface.
     */
    private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val items = LinearLayout(context).apply { orientation = VERTICAL }
    override val emptyText = TextView(context)
    override val seeMore = TextView(context).apply { setText(R.string.content_see_more) }
    /** The views handed to the group's page as shared elements; none here. */
    val sharedElements: List<android.view.View>? = null

    init {
        orientation = VERTICAL
        // Padding is given in pixels, not dp.
        setPadding(0, 16, 0, 16)
        addView(title)
        addView(items)
        addView(emptyText)
        addView(seeMore)
    }

    /** How many items the group shows before "see more": as checkMoreState counts. */
    private fun shown(vm: ContentGroupVM) = if (vm.groupType == 2 && vm.gridSpan == 1) 2 else 1

    override fun bind(vm: ContentGroupVM, pool: RecyclerView.RecycledViewPool?) {
        title.text = vm.groupMeta.fullName
        vm.groupMeta.tintColor?.let { title.setTextColor(it) }
        // Cleared first, since a recycled view still holds the items of the group it showed
        // before.
        items.removeAllViews()
        // Example: a group with groupType 2 and gridSpan 1 shows its first two items; any other
        // group shows one.
        vm.vms.take(shown(vm)).forEach { items.addView(nestedContentView(context, it)) }
        checkEmptyText(vm)
        checkMoreState(vm)
        // bind() is inherited, so the runtime type picks the listener: an UncontainedChannelView
        // gets a ShowMoreClickListener, and any other instance opens the group's category page
        // through showMore.
        if (this is UncontainedChannelView) seeMore.setOnClickListener(ShowMoreClickListener(vm, this))
        else seeMore.setOnClickListener { showMore(vm.groupMeta, context, sharedElements, false) }
    }
}

/** A group shown without a container of its own: the same rows. */
class UncontainedChannelView(context: Context) : ContainedChannelView(context)

/** Holds one group's view in a list of groups. */
class ExploreChannelViewHolder(view: android.view.View, private val pool: RecyclerView.RecycledViewPool?) : RecyclerView.ViewHolder(view) {
    /**
     * The holder's view must be an ExploreChannelView; any other view throws ClassCastException
     * here.
     */
    fun bind(group: ContentGroupVM) {
        (itemView as ExploreChannelView).bind(group, pool)
    }
}
