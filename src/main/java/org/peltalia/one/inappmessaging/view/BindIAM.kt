/*
 * Connects a fragment to in-app messages. It builds the fragment-scoped view model for a route
 * key, then subscribes to the repo's flow for that key. Each non-null message is shown as a dialog
 * over the activity. Observation is tied to the view lifecycle, so it stops when the fragment's
 * view is destroyed.
 */
package org.peltalia.one.inappmessaging.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import org.peltalia.one.di.nprOneAppGraph
import org.peltalia.one.inappmessaging.viewmodel.IAMViewModel
import org.peltalia.one.inappmessaging.viewmodel.IAMViewModelFactory

/**
 * Binds In-App Messaging (IAM) to the provided [Fragment].
 *
 * This extension function creates the [IAMViewModel] for the fragment
 * and observes its in-app message events on the fragment's view lifecycle.
 *
 * @receiver [Fragment] The fragment to which IAM will be bound.
 */
fun Fragment.bindIAM(routeFromOptions: String?) {
    // nothing to bind without an activity and a view
    val rootView = activity ?: return
    view ?: return

    // bind IAM
    val repo = nprOneAppGraph().iamRepo
    val iamFactory = IAMViewModelFactory(routeFromOptions, repo)
    // Scoped to the fragment, so the same view model is returned while the fragment lives.
    val iamViewModel = ViewModelProvider(this, iamFactory)[IAMViewModel::class.java]
    // The flow emits again each time the repo's list changes; the dialog removes its message
    // before showing, so the next emission is the following match or null.
    iamViewModel.repo.event(iamViewModel.eventKey)
        .flowOn(Dispatchers.IO)
        .asLiveData()
        .observe(viewLifecycleOwner) { message -> message?.let { showIAMDialog(rootView, iamViewModel, it) } }
}
