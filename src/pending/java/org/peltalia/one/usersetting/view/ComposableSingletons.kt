/*
 * Holds three composable lambdas built once when the object is loaded and reused by the settings
 * screen: a back icon, a sign-in label for a row, and a right chevron. Each lambda reads colours
 * and typography from composition locals when it draws. So a theme change still reaches them, even
 * though the lambda objects themselves never change.
 */
package org.peltalia.one.usersetting.view

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material.Colors
import androidx.compose.material.Icon_ww6aTOc
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text__4IGK_g
import androidx.compose.material.Typography
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.glance.painterResource
import androidx.glance.stringResource
import org.peltalia.R

public object ComposableSingletons {
  object SettingsScreenKt {
    @JvmField
    val lambda_1: ComposableLambdaImpl

    @JvmField
    val lambda_2: ComposableLambdaImpl

    @JvmField
    val lambda_3: ComposableLambdaImpl

    init {
      // Each block draws only when the composer cannot skip this group.
      lambda_1 =
        ComposableLambdaImpl(-770456907, { composer: ComposerImpl, changed: Int ->
          if (changed and 0x0003 != 0x0002 || !composer.skipping) {
            // Drawn when (changed and 3) is not 2 or the composer is not skipping; with changed =
            // 2 while skipping, both tests fail and the else branch runs.
            Icon_ww6aTOc(
              painterResource(R.drawable.ic_back, composer, 0),
              stringResource(R.string.settings_back_button, composer),
              null,
              (composer.consume(LocalColors) as Colors).getOnBackground_0d7_KjU(),
              composer,
              0,
              4,
            )
          } else {
            // Skipping keeps the icon already emitted for this group.
            composer.skipToGroupEnd()
          }
        }, false)
      lambda_2 =
        ComposableLambdaImpl(-18640442, { rowScope: RowScopeInstance, composer: ComposerImpl, changed: Int ->
          if (changed and 0x0011 != 0x0010 || !composer.skipping) {
            // Here the mask is 0x11 against 0x10: changed = 0x10 while skipping skips the label,
            // and changed = 0 always draws it.
            Text__4IGK_g(
              stringResource(R.string.settings_sign_in, composer),
              null,
              (composer.consume(LocalColors) as Colors).getOnPrimary_0d7_KjU(),
              0L,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              (composer.consume(LocalTypography) as Typography).body1,
              composer,
              0,
              0,
              65530,
            )
          } else {
            composer.skipToGroupEnd()
          }
        }, false)
      lambda_3 =
        ComposableLambdaImpl(-1291439009, { composer: ComposerImpl, changed: Int ->
          if (changed and 0x0003 != 0x0002 || !composer.skipping) {
            // A null content description marks the chevron as decorative, so accessibility
            // services do not announce it.
            Icon_ww6aTOc(
              painterResource(R.drawable.ic_chevron_right2, composer, 0),
              null,
              null,
              0L,
              composer,
              48,
              12,
            )
          } else {
            composer.skipToGroupEnd()
          }
        }, false)
    }
  }
}
