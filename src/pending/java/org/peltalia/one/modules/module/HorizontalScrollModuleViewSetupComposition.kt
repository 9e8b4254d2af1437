package org.peltalia.one.modules.module

import androidx.compose.runtime.Composable
import org.peltalia.theme.NPRMaterialTheme
import org.peltalia.util.HorizontalScrollModuleTooltip

class HorizontalScrollModuleViewSetupComposition(private val view: HorizontalScrollModuleView) {
  @Composable
  operator fun invoke() {
    // Reading moduleState.value here makes this block recompose whenever a new module is set.
    NPRMaterialTheme(false) {
      // Nothing is shown until a module has been bound to the view
      view.moduleState.value?.let { moduleVM ->
        HorizontalScrollModuleTooltip {
          HorizontalScrollModule(moduleVM)
        }
      }
    }
  }
}
