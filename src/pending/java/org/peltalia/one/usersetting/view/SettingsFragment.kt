package org.peltalia.one.usersetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.BoundsHelperApi16Impl
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import org.peltalia.R

/**
 * Fragment that hosts the settings screen.
 */
class SettingsFragment() : Fragment() {

  /**
   * Scoped to this fragment and created on first access inside setContent.
   */
  private val settingsViewModel: org.peltalia.one.usersetting.view.SettingsViewModel by lazy {
    ViewModelProvider(this)[org.peltalia.one.usersetting.view.SettingsViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(
          BoundsHelperApi16Impl.`INSTANCE$4`
      )
      setContent {
        SettingsScreen(settingsViewModel)
      }
    }
  }


  companion object {
    /**
     * Builds new options on each access; the enter and exit animations apply when navigating
     * forward, the pop ones when going back.
     */
    val defaultAnimationOptions
      get() = NavOptions(
          false,
          false,
          -1,
          false,
          false,
          enterAnim = R.anim.fragment_slide_in_left,
          exitAnim = R.anim.fragment_slide_out_right,
          popEnterAnim = R.anim.fragment_slide_in_right,
          popExitAnim = R.anim.fragment_slide_out_left,
      )
  }
}
