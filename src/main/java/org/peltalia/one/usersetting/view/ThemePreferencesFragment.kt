package org.peltalia.one.usersetting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.peltalia.R
import org.peltalia.one.getUiThemeSetting
import org.peltalia.one.setUiThemeSetting
import org.peltalia.theme.NPRMaterialTheme

/**
 * The display theme choice (dest_theme_preferences): light, dark, or as the system is set.
 */
class ThemePreferencesFragment : Fragment() {
    private val modes = listOf(
        AppCompatDelegate.MODE_NIGHT_NO to R.string.settings_theme_light,
        AppCompatDelegate.MODE_NIGHT_YES to R.string.settings_theme_dark,
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM to R.string.settings_theme_system,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                var selected by remember { mutableIntStateOf(getUiThemeSetting(requireContext())) }
                NPRMaterialTheme {
                    Column(Modifier.padding(16.dp)) {
                        modes.forEach { (mode, title) ->
                            Row(
                                modifier = Modifier.fillMaxWidth().selectable(selected = mode == selected, onClick = {
                                    selected = mode
                                    setUiThemeSetting(requireContext(), mode)
                                }).padding(vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                RadioButton(selected = mode == selected, onClick = null)
                                Text(stringResource(title), Modifier.padding(start = 16.dp), style = MaterialTheme.typography.body1)
                            }
                        }
                    }
                }
            }
        }
}
