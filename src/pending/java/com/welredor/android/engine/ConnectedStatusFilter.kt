/*
 * Treats every connectivity status except NOT_CONNECTED as connected, so any other status value
 * also yields true.
 */
package com.welredor.android.engine

import com.welredor.android.network.NetworkConnectivityProvider

internal object ConnectedStatusFilter : Function1<NetworkConnectivityProvider.Status, Boolean> {
    override fun invoke(status: NetworkConnectivityProvider.Status): Boolean =
        status != NetworkConnectivityProvider.Status.NOT_CONNECTED
}
