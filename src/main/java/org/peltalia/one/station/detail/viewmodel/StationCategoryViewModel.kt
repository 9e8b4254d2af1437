/*
 * Loads one station category from a link for a browse screen. Each value set on moreLink starts a
 * fetch through StationProfileRepo, and the converted result is posted to groupVmLivedata. The
 * module flow supplies no module.
 */
package org.peltalia.one.station.detail.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.BaseBrowseViewModel
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.station.detail.repo.StationProfileRepo
import org.peltalia.one.station.detail.repo.toVM

class StationCategoryViewModel(application: Application) : BaseBrowseViewModel(application) {

    val moreLink = MutableLiveData<String>()

    init {
        // Each new link loads its station category into the group live data
        groupVmLivedata.addSource(moreLink) {
            // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
            viewModelScope.launch {
                val category = StationProfileRepo.instance.fetchStationCategory(it)
                // A null category skips toVM, so observers receive null.
                groupVmLivedata.postValue(category?.toVM())
            }
        }
    }

    /**
     * This flow emits a single null and then completes.
     */
    override val moduleVmFlow: Flow<CollectionModuleVM<NPRItemVM>?> = flowOf(null)
}
