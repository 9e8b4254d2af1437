/*
 * Builds one Material 3 Typography at class initialisation from six text styles that all use
 * NPRFontFamily, ranging from size 31 down to 14, each with a line height a little above its size.
 */
package org.peltalia.theme.typography;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.util.DebugUtils;

public abstract class NPRMaterial3TypographyKt {
    public static final Typography NPRMaterial3Typography;

    static {
        FontListFontFamily fontFamily = NPRFontFamilyKt.NPRFontFamily;
        // Every style passes font style 0 and the trailing mask 16646097, except textStyle3, whose
        // 3 and mask 16613329 are forwarded as given.
        TextStyle textStyle = new TextStyle(0L, DebugUtils.getSp(31), FontWeight.Normal, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(31.36d), 16646097);
        FontWeight fontWeight = FontWeight.SemiBold;
        TextStyle textStyle2 = new TextStyle(0L, DebugUtils.getSp(25), fontWeight, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(29.3d), 16646097);
        FontWeight fontWeight2 = FontWeight.Medium;
        TextStyle textStyle3 = new TextStyle(0L, DebugUtils.getSp(20), fontWeight2, new FontStyle(0), fontFamily, 0L, 3, DebugUtils.getSp(23.44d), 16613329);
        // Argument position decides which slot each style fills, and it differs from declaration
        // order: the bold size-20 style is built inline and passed before textStyle3, the medium
        // size-20 style; the trailing 31111 is forwarded as given.
        NPRMaterial3Typography = new Typography(textStyle, textStyle2, new TextStyle(0L, DebugUtils.getSp(20), FontWeight.Bold, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(23.44d), 16646097), textStyle3, new TextStyle(0L, DebugUtils.getSp(16), fontWeight2, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(18.75d), 16646097), new TextStyle(0L, DebugUtils.getSp(14), FontWeight.Normal, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(16.41d), 16646097), 31111);
    }
}
