package org.peltalia.player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.theme.LocalAppDimens

/**
 * Padding comes from the theme's dimensions, so these need ProvidesDimensions around them.
 */
@Composable
fun PrimaryButton(state: PrimaryButtonState, modifier: Modifier = Modifier) {
    val padding = LocalAppDimens.current.padding
    val colors = MaterialTheme.colors
    // The disabled text colour resolves like the enabled one; only the container shows the state.
    val textColor = state.textColor ?: colors.onBackground
    Button(
        onClick = state.onClick,
        modifier = modifier,
        enabled = state.enabled,
        shape = RoundedCornerShape(22.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = state.backgroundColor ?: colors.primary,
            contentColor = textColor,
            disabledBackgroundColor = state.disableBackgroundColor ?: colors.primaryVariant,
            disabledContentColor = textColor,
        ),
        contentPadding = PaddingValues(padding, padding),
    ) {
        Text(state.text)
    }
}

/**
 * The outline is always the theme's secondaryVariant.
 */
@Composable
fun SecondaryButton(state: SecondaryButtonState, modifier: Modifier = Modifier) {
    val padding = LocalAppDimens.current.padding
    val colors = MaterialTheme.colors
    OutlinedButton(
        onClick = state.onClick,
        modifier = modifier,
        shape = RoundedCornerShape(22.dp),
        border = BorderStroke(1.dp, colors.secondaryVariant),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = state.backgroundColor ?: colors.onSurface,
            contentColor = state.textColor ?: colors.primary,
        ),
        contentPadding = PaddingValues(padding, padding),
    ) {
        Text(state.text)
    }
}
