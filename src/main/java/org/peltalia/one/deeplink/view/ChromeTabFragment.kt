/*
 * Opens the contentLink argument in a Custom Tab with sharing on, pinned to the package that
 * getPackageNameToUse returns, then navigates up from this fragment.
 */
package org.peltalia.one.deeplink.view

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment

class ChromeTabFragment : Fragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without arguments or a link it returns early, opening nothing and not navigating.
    val args = arguments ?: return
    val link = args.getString("contentLink") ?: return

    val packageNameToUse = requireContext().getPackageNameToUse()
    val customTabsIntent = CustomTabsIntent.Builder().setShareState(CustomTabsIntent.SHARE_STATE_ON).build()
    customTabsIntent.intent.setPackage(packageNameToUse)

    customTabsIntent.launchUrl(requireContext(), Uri.parse(link))
    NavHostFragment.findNavController(this).navigateUp()
  }
}
