/*
 * Shows one station category page using the base browse fragment. After the view is created, it
 * hands the "KeyMoreLink" argument to the category view model, which presumably loads the category
 * from it. Without that argument, moreLink is never set.
 */
package org.peltalia.one.station.detail.view

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.peltalia.one.base.view.BaseBrowseContentFragment
import org.peltalia.one.base.view.BaseBrowseViewModel
import org.peltalia.one.station.detail.viewmodel.StationCategoryViewModel

class StationCategoryFragment : BaseBrowseContentFragment() {
    override val iamEventKey = "stationCategory"
    /**
     * ViewModelProvider scoped to this fragment returns the same instance on every access.
     */
    override val vm : BaseBrowseViewModel
        get() = ViewModelProvider(this)[StationCategoryViewModel::class.java]

    override val isLinearLayout: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        val args = arguments
        if (args != null) {
            Log.d("StationCatDebug", "setting more link " + args.getString("KeyMoreLink"))
            // postValue stores the link asynchronously through LiveData, and observers see it on
            // the main thread.
            args.getString("KeyMoreLink")?.let {
                (vm as StationCategoryViewModel).moreLink.postValue(it)
            }
        }
    }
}
