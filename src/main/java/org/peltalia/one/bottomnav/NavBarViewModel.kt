/*
 * Loads the nav config once, in init. Observers first see Loading, then either Success with the
 * refreshed items or Failure with the caught exception.
 */
package org.peltalia.one.bottomnav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.peltalia.base.data.StatefulResult
import org.peltalia.nav.data.model.NavItem
import org.peltalia.nav.data.repo.NavConfigRepoImpl

/**
 * The bottom bar's items, loaded from the nav config when the model is created.
 */
class NavBarViewModel(private val navConfigRepo: NavConfigRepoImpl) : ViewModel() {
    private val _navItems = MutableLiveData<StatefulResult<List<NavItem>>>(StatefulResult.Loading)
    val navItems: LiveData<StatefulResult<List<NavItem>>> = _navItems

    init {
        viewModelScope.launch {
            // Setting value directly works here because viewModelScope resumes on the main thread.
            _navItems.value = try {
                StatefulResult.Success(navConfigRepo.refresh())
            } catch (e: Exception) {
                StatefulResult.Failure(e)
            }
        }
    }
}
