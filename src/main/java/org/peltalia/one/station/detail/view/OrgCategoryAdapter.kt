/*
 * Feeds the station detail list: an optional description row at position 0 when the station has a
 * tag line or web link, then one row per category group. setStationProfile turns the profile's
 * categories into group view models and applies the tint, and updateTint then refreshes the whole
 * list. getItemViewType maps each group's type to view type 2 (tiles) or 3 (playables), and the
 * create and bind methods switch on those same numbers. All nested channel rows share one recycled
 * view pool.
 */
package org.peltalia.one.station.detail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.R
import org.peltalia.one.explore.view.ContainedChannelView
import org.peltalia.one.explore.view.ExploreChannelViewHolder
import org.peltalia.one.explore.view.UncontainedChannelView
import org.peltalia.one.explore.viewmodel.ContentGroupVM
import org.peltalia.one.station.detail.repo.toVM
import org.peltalia.station.data.model.StationProfile
import org.peltalia.util.ScreenUtils

class OrgCategoryAdapter : CategoryAdapter() {
    /**
     * Rebuilt in category order on each non-null setStationProfile call.
     */
    private var mCategoryList: ArrayList<ContentGroupVM> = ArrayList()

    //this is shared by all recommendation lists
    private var mRecViewHolderPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Either this or mWebUrl being non-null adds the description row and shifts every group row
     * down by one.
     */
    private var mDescription: String? = null
    private var mWebUrl: String? = null
    /**
     * Only the description row reads it, for the station name.
     */
    private var mStationProfile: StationProfile? = null

    @UiThread
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 9 and any other unknown type get an empty row.
        var viewHolder: RecyclerView.ViewHolder? = null
        // The numbers are the view types returned by getItemViewType.
        when (viewType) {
            // org description
            0 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_item_station_description, parent, false)
                viewHolder = OrganizationDescriptionViewHolder(rootView)
            }

            // tiles in group
            2 -> {
                val tilesContainer = ContainedChannelView(parent.context)
                applyMarginToRecycleItem(tilesContainer)
                viewHolder = ExploreChannelViewHolder(tilesContainer, mRecViewHolderPool)
            }

            // playables in group
            3 -> {
                val playablesContainer: View = UncontainedChannelView(parent.context)
                applyMarginToRecycleItem(playablesContainer)
                viewHolder = ExploreChannelViewHolder(playablesContainer, mRecViewHolderPool)
            }

            // unknown group type, shown as an empty row
            else -> {
                val emptyView = View(parent.context)
                // Zero height, so unknown rows take no space.
                emptyView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                viewHolder = object : RecyclerView.ViewHolder(emptyView) {}
            }
        }
        return viewHolder!!
    }


    @UiThread
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val hasOrgDescription = mDescription != null || mWebUrl != null
        // With a description row, position 3 gives groupPosition 2, the third category.
        val groupPosition: Int = if (hasOrgDescription) position - 1 else position
        // The description row and any position past the list get no group, so binding leaves those
        // holders untouched.
        val group = if (groupPosition >= mCategoryList.size || position == 0 && hasOrgDescription) {
            null
        } else mCategoryList[groupPosition]
        when (getItemViewType(position)) {
            0 -> {
                val descHolder = holder as OrganizationDescriptionViewHolder
                val name = mStationProfile!!.name
                descHolder.bind(
                    name,
                    mDescription,
                    mWebUrl,
                    ContextCompat.getColor(holder.itemView.context, R.color.blue_background_dark)
                )
            }

            2 -> {
                val viewHolderTile = holder as ExploreChannelViewHolder
                group?.let { viewHolderTile.bind(it) }
            }

            3 -> {
                val viewHolderAudio = holder as ExploreChannelViewHolder
                group?.let { viewHolderAudio.bind(it) }
            }
        }
    }

    @UiThread
    override fun getItemViewType(position: Int): Int {
        // For example, with a tag line and two categories, positions 1 and 2 map to groups 0 and
        // 1.
        val offset = if (mDescription != null || mWebUrl != null) 1 else 0
        // org description first item
        if ( offset == 1 && position == 0) {
            return 0
        }

        val groupPosition = position - offset
        if (groupPosition < mCategoryList.size) {
            // group type 1 shows tiles, group type 2 shows playables
            return when (mCategoryList[groupPosition].groupType) {
                1 -> 2
                2 -> 3
                else -> 9
            }

        }
        // Rows beyond the category list map to 9, which onCreateViewHolder shows as an empty row.
        return 9
    }

    @UiThread
    override fun getItemCount(): Int {
        // Count is the number of categories plus one when the description row is shown.
        var result = if (mDescription != null || mWebUrl != null) 1 else 0
        return mCategoryList.size + result
    }

    @UiThread
    private fun applyMarginToRecycleItem(view: View) {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 8 dp converted to pixels for the current screen density, applied to the left and right
        // only.
        val videoMargin = ScreenUtils.convertDipToPixels(view.context, 8)
        layoutParams.setMargins(videoMargin, 0, videoMargin, 0)
        view.layoutParams = layoutParams
    }

    /**
     * A null profile only clears mStationProfile, and the description, link and categories stay as
     * they were.
     */
    fun setStationProfile(stationProfile: StationProfile?, tintColor: Int) {
        mStationProfile = stationProfile
        stationProfile?.run {
            mDescription = tagLine
            mWebUrl = webLink
            val categories = categories
            mCategoryList.clear()
            if (categories != null) for (i in categories.indices) {
                mCategoryList.add(categories[i].toVM())
            }
            // Applies the tint to the freshly built groups, and updateTint also triggers the full
            // refresh.
            updateTint(tintColor)
        }
    }

    /**
     * Sets the tint on each group header and each nested card view model, then redraws every row.
     */
    fun updateTint(tint: Int) {
        mCategoryList.forEach { category ->
            category.groupMeta.tintColor = tint
            category.vms.forEach { vm ->
                vm.tintColor = tint
            }
        }
        notifyDataSetChanged()
    }
}
