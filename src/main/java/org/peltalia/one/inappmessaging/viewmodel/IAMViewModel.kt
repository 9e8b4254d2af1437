/*
 * Holds a screen's event key and the message repo, both supplied by the factory.
 */
package org.peltalia.one.inappmessaging.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.peltalia.one.inappmessaging.repo.IAMRepo

/** The in-app messages of one screen, the one with [eventKey]. */
class IAMViewModel(val eventKey: String?, val repo: IAMRepo) : ViewModel()

/**
 * Returns an IAMViewModel whatever class is asked for; the cast is unchecked.
 */
class IAMViewModelFactory(private val eventKey: String?, private val repo: IAMRepo) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IAMViewModel(eventKey, repo) as T
}
