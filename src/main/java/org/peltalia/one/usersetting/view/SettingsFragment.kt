/*
 * Shows the settings screen as Compose content inside a fragment. The view model comes from a
 * ViewModelProvider scoped to this fragment, so it outlives any one view. onCreateView hands it to
 * SettingsScreen, and the companion supplies slide animations for navigating to and back from this
 * screen.
 */
package org.peltalia.one.usersetting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import org.peltalia.R

/**
 * Fragment that hosts the settings screen.
 */
class SettingsFragment() : Fragment() {

  /**
   * Resolved on first access, which happens during composition, after the fragment is attached and
   * can supply its ViewModelStore.
   */
  private val settingsViewModel: org.peltalia.one.usersetting.view.SettingsViewModel by lazy {
    ViewModelProvider(this)[org.peltalia.one.usersetting.view.SettingsViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Disposes the composition when the fragment's view lifecycle is destroyed, so a later
      // onCreateView builds it again for the new view.
      setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
      )
      setContent {
        SettingsScreen(settingsViewModel)
      }
    }
  }


  companion object {
    /**
     * A getter, so each read builds a fresh NavOptions; the pop animations apply when navigating
     * back.
     */
    val defaultAnimationOptions
      get() = NavOptions.Builder()
          .setEnterAnim(R.anim.fragment_slide_in_left)
          .setExitAnim(R.anim.fragment_slide_out_right)
          .setPopEnterAnim(R.anim.fragment_slide_in_right)
          .setPopExitAnim(R.anim.fragment_slide_out_left)
          .build()
  }
}
