/*
 * Drives item lists through a mapping. The adapter asks the mapping for each position's row type,
 * then for a holder of that type, and binds by passing the item to the holder. Customised views
 * are wrapped in a generic holder that forwards the item to the view's own bind.
 */
package org.peltalia.one.base.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.one.base.data.model.NPRItemVM

/** A list row that shows one item view model. */
abstract class NPRViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(nprItemVM: NPRItemVM)
}

/** A view that binds its own data; its holder only hands the data on. */
interface NPRCustomizedView<T> {
    fun bind(data: T)
}

/**
 * The view must be both a View and an NPRCustomizedView, or the cast throws when the holder is
 * made.
 */
class NPRCustomizedViewHolder(private val customizedView: NPRCustomizedView<*>) : NPRViewHolder(customizedView as View) {
    /**
     * Generic types are erased, so an item of the wrong type fails only when the view's bind uses
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(nprItemVM: NPRItemVM) {
        (customizedView as NPRCustomizedView<NPRItemVM>).bind(nprItemVM)
    }
}

/** Picks the row type of an item and makes the holder for a row type. */
interface ViewHolderMapping {
    fun typeForState(nprItemVM: NPRItemVM): Int
    fun holderForState(viewType: Int, parent: ViewGroup): NPRViewHolder
}

/** The list adapter of item view models, with rows from a [ViewHolderMapping]. */
class NPRRecycleAdapter(private val mapping: ViewHolderMapping) : RecyclerView.Adapter<NPRViewHolder>() {
    private var data: List<NPRItemVM> = emptyList()

    fun setData(items: List<NPRItemVM>) {
        data = items
        // Every setData refreshes all rows, since no difference between the old and new lists is
        // computed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = mapping.typeForState(data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = mapping.holderForState(viewType, parent)

    override fun onBindViewHolder(holder: NPRViewHolder, position: Int) = holder.bind(data[position])

    override fun getItemCount() = data.size
}
