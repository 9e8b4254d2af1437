package org.peltalia.one.sleeptimer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.peltalia.R

internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.turn_off_sleep_timer),
        color = MaterialTheme.colors.onSurface,
    )
}
