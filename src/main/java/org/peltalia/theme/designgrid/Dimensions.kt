/*
 * One spacing value for layouts. The default padding is 8 dp.
 */
package org.peltalia.theme.designgrid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Dimensions(
    val padding: Dp,
)

val defaultDimensions = Dimensions(padding = 8.dp)
