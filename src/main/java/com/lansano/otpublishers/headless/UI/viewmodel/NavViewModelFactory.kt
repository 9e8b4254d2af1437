/*
 * Hands the view model provider a secondary navigation view model built from the parent id and nav
 * config repo given at construction.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.peltalia.nav.data.repo.NavConfigRepoImpl
import org.peltalia.one.modules.viewmodel.SecondaryNavigationViewModel

/** Makes the secondary navigation view model of one nav item. */
class NavViewModelFactory(private val parentId: String, private val navConfigRepo: NavConfigRepoImpl) :
    ViewModelProvider.Factory {
    /**
     * T is erased, so the cast checks nothing here, and the provider gets this view model whatever
     * modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SecondaryNavigationViewModel(parentId, navConfigRepo) as T
}
