/*
 * Web view screen that shows a sign-in bottom sheet to anonymous users whose entitlement flag is
 * set. Its NPRPlusWebViewClient uses classId 0 and calls showSignInPrompt back when the refresh
 * URL is seen. The same check also runs on every resume.
 */
package org.peltalia.one.base.view

import android.app.Application
import android.content.Context
import android.webkit.WebViewClient
import org.peltalia.one.base.bottomsheetprompts.view.PromptBottomSheet
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl

open class NPRPlusWebViewFragment : WebViewFragment() {
    override fun setupWebClient() : WebViewClient {
        return NPRPlusWebViewClient(this, classId = 0)
    }

    override fun onResume() {
        super.onResume()
        showSignInPrompt()
    }

    /**
     * Both the anonymous state and the stored flag must be true. The sheet goes into
     * childFragmentManager, so it belongs to this fragment.
     */
    fun showSignInPrompt() {
        val isAnonymous = (AppGraphInstance.appGraph as NPROneAppGraphImpl).identityAuthGraph.identityRepo.isAnonymous.value
        if (isAnonymous && requireContext().applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS)
                .getBoolean("nprplus_entitlement", false)) {
            val viewModel = SignInPromptBottomSheetViewModel(
                requireContext().applicationContext as Application
            )
            val sheet = PromptBottomSheet<SignInPromptBottomSheetViewModel>()
            sheet.vm = viewModel
            sheet.vmType = SignInPromptBottomSheetViewModel::class.java
            sheet.show(childFragmentManager)
        }
    }
}
