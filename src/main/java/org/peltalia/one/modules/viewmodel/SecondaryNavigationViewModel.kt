package org.peltalia.one.modules.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.peltalia.nav.data.model.NavContentType
import org.peltalia.nav.data.model.NavItem
import org.peltalia.nav.data.repo.NavConfigRepoImpl
import org.peltalia.one.base.view.WebViewFragment
import org.peltalia.one.modules.ui.ModuleListContentFragment

class SecondaryNavigationViewModel(
  val parentId: String,
  val navConfigRepo: NavConfigRepoImpl,
) : ViewModel(), TabLayoutMediator.TabConfigurationStrategy {
  /**
   * Starts empty, and stays empty if the sub-nav item has no items of its own.
   */
  private val _items = MutableStateFlow(emptyList<NavItem>())
  val items: StateFlow<List<NavItem>> = _items.asStateFlow()

  /** True while the sub-nav document could not be had; [load] tries again. */
  val failed = MutableStateFlow(false)

  init {
    load()
  }

  // Loaded when the view model is created, and again on try again.
  fun load() {
    viewModelScope.launch {
      failed.value = false
      try {
        _items.value = navConfigRepo.subNavItems(parentId).filter { it.type == NavContentType.module_list || it.type == NavContentType.web }
      } catch (e: Exception) {
        failed.value = true
      }
    }
  }

  /** One page per sub-nav item: the item's module list, or its web page. */
  fun fillViewPagerAdapter(fragment: Fragment): Flow<ArrayList<Fragment>> =
    items.filter { it.isNotEmpty() }.map { list ->
      ArrayList<Fragment>(list.map { item ->
        (if (item.type == NavContentType.web) WebViewFragment() else ModuleListContentFragment()).apply {
          arguments = Bundle().apply {
            putString("contentLink", item.contentLink)
            putString("navId", item.id)
            putString("navType", item.type.name)
            putString("navTitle", item.title)
            putString("iamKey", item.iamEventKey)
          }
        }
      })
    }

  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    tab.text = items.value.getOrNull(position)?.title
  }
}
