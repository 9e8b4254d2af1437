package org.peltalia.one.modules.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.peltalia.nav.data.repo.NavConfigRepoImpl

class SecondaryNavigationViewModel(
  val parentId: String,
  val navConfigRepo: NavConfigRepoImpl,
) : ViewModel() {
  /**
   * Starts empty, and stays empty if the config has no android_browse entries.
   */
  private val _items = MutableStateFlow(emptyList<CellularView>())
  val items: StateFlow<List<CellularView>> = _items.asStateFlow()

  init {
    // Loaded once, when the view model is created; parentId plays no part in it.
    viewModelScope.launch {
      val config = navConfigRepo.getConfig()
      _items.value = config.platforms?.androidPhone?.android_browse?.map { it.toMenuConfig() }.orEmpty()
    }
  }
}
