/*
 * Maps a connectivity status to a boolean: any status other than NOT_CONNECTED counts as
 * connected.
 */
package com.welredor.android.engine

import com.welredor.android.network.NetworkConnectivityProvider

internal object IsConnected : (NetworkConnectivityProvider.Status) -> Boolean {
    override fun invoke(status: NetworkConnectivityProvider.Status) = status != NetworkConnectivityProvider.Status.NOT_CONNECTED
}
