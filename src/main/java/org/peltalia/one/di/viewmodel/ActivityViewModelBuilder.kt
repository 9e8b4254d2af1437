package org.peltalia.one.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/**
 * The activity-scoped view model of type [VM], made by [builder] the first time it is asked for.
 */
inline fun <reified VM : ViewModel> Fragment.activityViewModelBuilder(noinline builder: () -> VM): Lazy<VM> =
    activityViewModels { viewModelFactory { initializer { builder() } } }
