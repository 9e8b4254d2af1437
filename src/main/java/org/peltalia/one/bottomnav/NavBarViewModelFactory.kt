/*
 * Builds one of three view models from a single factory. Each public constructor stores its
 * argument with a kind code, and create casts that argument back according to the kind.
 */
package org.peltalia.one.bottomnav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.peltalia.nav.data.repo.NavConfigRepoImpl
import org.peltalia.one.search.data.repo.SearchEngine
import org.peltalia.one.search.viewmodel.SearchViewModel

/**
 * Creates one of three view models, chosen by [kind]:
 * 0 builds a [NavBarViewModel], 1 runs a builder function, 2 builds a [SearchViewModel].
 */
@Suppress("UNCHECKED_CAST")
class NavBarViewModelFactory private constructor(
  private val kind: Int,
  private val navConfigRepo: Any
) : ViewModelProvider.Factory {

  constructor(navConfigRepo: NavConfigRepoImpl) : this(0, navConfigRepo)

  constructor(builder: () -> ViewModel?) : this(1, builder)

  constructor(searchRepo: SearchEngine) : this(2, searchRepo)

  /**
   * The result depends only on the kind fixed at construction, and modelClass is never read.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return when (kind) {
      0 -> NavBarViewModel(navConfigRepo as NavConfigRepoImpl) as T
      1 -> (navConfigRepo as () -> ViewModel?).invoke() as T
      else -> SearchViewModel(navConfigRepo as SearchEngine) as T
    }
  }
}
