/*
 * Adds one special URL to the base link handling: scheme npr, host refresh, path /navConfig. On
 * that URL it sets the entitlement flag in shared preferences and, for signed-in users, refreshes
 * the app graph in the background. It then acts on the owning fragment according to classId. All
 * other URLs go through BaseWebviewClient.
 */
package org.peltalia.one.base.view

import android.content.Context
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.di.nprOneAppGraph

/**
 * classId must match the fragment's real type or the casts below throw. 0 needs
 * NPRPlusWebViewFragment; any other value needs NPRPlusWebviewWithToolbarFragment.
 */
class NPRPlusWebViewClient(val fragment: WebViewFragment, val classId: Int) : BaseWebviewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.d("WebViewClient", "shouldOverrideUrl: ${request.url}")
        val url = request.url
        if (url.scheme == "npr" && url.host == "refresh" && url.path == "/navConfig") {
            // showSignInPrompt reads this flag, so it is written before the when below calls it.
            // apply updates memory at once and writes to disk later.
            view.context.applicationContext.getSharedPreferences(
                "NPROnePreferences",
                Context.MODE_MULTI_PROCESS
            )
                .edit()
                .putBoolean("nprplus_entitlement", true)
                .apply()

            val isAnonymous = (AppGraphInstance.appGraph as NPROneAppGraphImpl).identityAuthGraph.identityRepo.isAnonymous.value
            if (!isAnonymous) {
                // The refresh runs on the IO dispatcher and is not awaited, so the fragment action
                // below happens immediately.
                nprOneAppGraph().launch(Dispatchers.IO) {
                    nprOneAppGraph().refresh(userLogin = true)
                }
            }

            when (classId) {
                0 -> {
                    (fragment as NPRPlusWebViewFragment).showSignInPrompt()
                }
                else -> {
                    (fragment as NPRPlusWebviewWithToolbarFragment).findNavController().navigateUp()
                }
            }
            // Consumes the URL so the WebView never tries to load the custom scheme.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
