/*
 * Builds a browse screen entirely in code. The view model exposes a group of content as LiveData,
 * plus a module flow for subclasses. The fragment observes the group, sets the title, and hands
 * the whole group to a private adapter that refreshes every row. Each row is an empty LinearLayout
 * holder whose child is replaced with the item's nested content view on every bind. Subclasses
 * choose the list or grid layout and supply the view model.
 */
package org.peltalia.one.base.view

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.explore.view.nestedContentView
import org.peltalia.one.explore.viewmodel.ContentGroupVM
import org.peltalia.one.modules.module.CollectionModuleVM

/**
 * A browse screen's data: one group of content (groupVmLivedata), and a module shown above it
 * (moduleVmFlow), when the screen has one.
 */
abstract class BaseBrowseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A MediatorLiveData, so subclasses can feed it from other sources. It starts unset and may
     * hold null, which leaves the title empty and shows no rows.
     */
    val groupVmLivedata = MediatorLiveData<ContentGroupVM?>()
    abstract val moduleVmFlow: Flow<CollectionModuleVM<NPRItemVM>?>
}

/**
 * A browse screen: the group's name and all its items, in a list or a two-column grid.
 */
abstract class BaseBrowseContentFragment : Fragment() {
    abstract val iamEventKey: String
    abstract val vm: BaseBrowseViewModel
    abstract val isLinearLayout: Boolean

    private lateinit var title: TextView
    private lateinit var items: RecyclerView
    /**
     * Created with the fragment rather than its view, so the same adapter is attached again to the
     * list built in each onCreateView.
     */
    private val adapter = GroupItemsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        title = TextView(context)
        items = RecyclerView(context).apply {
            // isLinearLayout is read once per view creation, so a later change only shows once the
            // view is rebuilt.
            layoutManager = if (isLinearLayout) LinearLayoutManager(context) else GridLayoutManager(context, 2)
            adapter = this@BaseBrowseContentFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            // A height of 0 with weight 1 lets the list fill whatever space the title leaves.
            addView(items, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle stops updates once the view is destroyed, because
        // title and items belong to that view.
        vm.groupVmLivedata.observe(viewLifecycleOwner) { group ->
            title.text = group?.groupMeta?.fullName
            adapter.group = group
            adapter.notifyDataSetChanged()
        }
    }

    private class GroupItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var group: ContentGroupVM? = null

        override fun getItemCount() = group?.vms?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val frame = holder.itemView as LinearLayout
            frame.removeAllViews()
            // Positions come from getItemCount, which is zero while group is null, so group is set
            // whenever this runs.
            frame.addView(nestedContentView(frame.context, group!!.vms[position]))
        }
    }
}
