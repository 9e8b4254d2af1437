/*
 * Keeps state that the home pages share. A connectivity flag is updated by a default-network
 * callback from its registration in init until onCleared unregisters it. A one-shot flag decides
 * which caller animates the logo. Pages observe isConnected as a read-only StateFlow, and only the
 * callback writes to the flow behind it.
 */
package org.peltalia.one.home.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State the home screen's pages share through their activity: whether the device is online, and
 * whether the top bar's logo still has its one animation to play.
 */
class HomeViewModel(app: Application) : AndroidViewModel(app) {
    private val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The start value is whether an active network exists at creation; after that, only the
     * callback changes it.
     */
    private val connected = MutableStateFlow(connectivityManager.activeNetwork != null)
    val isConnected: StateFlow<Boolean> = connected
    private var logoAnimated = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected.value = true
        }

        override fun onLost(network: Network) {
            connected.value = false
        }
    }

    init {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /** True for the first page that asks in this activity; the logo animates once. */
    fun maybeRequestToAnimateNPRLogo(): Boolean {
        if (logoAnimated) return false
        logoAnimated = true
        return true
    }

    /**
     * Pairs with the registration in init, so the callback stops writing here once the view model
     * is gone.
     */
    override fun onCleared() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
