/*
 * Material shapes for logos, with corner radii of 8, 10 and 16 dp for small, medium and large.
 */
package org.peltalia.theme.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val logoShapes = Shapes(
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(10.dp),
    large = RoundedCornerShape(16.dp),
)
