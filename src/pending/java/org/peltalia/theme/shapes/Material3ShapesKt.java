/*
 * Shares one Material 3 Shapes value, built at class load from three rounded-corner shapes of
 * sizes 8, 10 and 16 plus a final int mask.
 */
package org.peltalia.theme.shapes;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

public abstract class Material3ShapesKt {
    public static final Shapes logoShapesM3 = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16), 17);
}
