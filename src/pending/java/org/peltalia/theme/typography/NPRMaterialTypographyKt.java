/*
 * Builds one Material (non-3) Typography at class initialisation from ten text styles on
 * NPRFontFamily, sizes 31 down to 10, reusing the Material 3 variant's weights and line heights
 * for every size the two share.
 */
package org.peltalia.theme.typography;

import androidx.compose.material.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.util.DebugUtils;

public abstract class NPRMaterialTypographyKt {
    public static final Typography NPRMaterialTypography;

    static {
        FontListFontFamily fontFamily = NPRFontFamilyKt.NPRFontFamily;
        TextStyle textStyle = new TextStyle(0L, DebugUtils.getSp(31), FontWeight.Normal, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(31.36d), 16646097);
        FontWeight fontWeight = FontWeight.SemiBold;
        TextStyle textStyle2 = new TextStyle(0L, DebugUtils.getSp(25), fontWeight, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(29.3d), 16646097);
        FontWeight fontWeight2 = FontWeight.Bold;
        TextStyle textStyle3 = new TextStyle(0L, DebugUtils.getSp(20), fontWeight2, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(23.44d), 16646097);
        FontWeight fontWeight3 = FontWeight.Medium;
        // Like the Material 3 file's medium size-20 style, this one passes 3 where the others pass
        // 0 and carries the mask 16613329; both values are forwarded as given.
        TextStyle textStyle4 = new TextStyle(0L, DebugUtils.getSp(20), fontWeight3, new FontStyle(0), fontFamily, 0L, 3, DebugUtils.getSp(23.44d), 16613329);
        TextStyle textStyle5 = new TextStyle(0L, DebugUtils.getSp(16), fontWeight3, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(18.75d), 16646097);
        // Same size and line height as textStyle5 but Normal weight, which is all that separates
        // these two size-16 styles.
        TextStyle textStyle6 = new TextStyle(0L, DebugUtils.getSp(16), FontWeight.Normal, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(18.75d), 16646097);
        TextStyle textStyle7 = new TextStyle(0L, DebugUtils.getSp(13), fontWeight3, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(15.23d), 16646097);
        TextStyle textStyle8 = new TextStyle(0L, DebugUtils.getSp(13), FontWeight.Normal, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(15.23d), 16646097);
        // The only style built with FontStyle(1), Compose's italic value, instead of 0, and also
        // the smallest, at size 10.
        TextStyle textStyle9 = new TextStyle(0L, DebugUtils.getSp(10), FontWeight.Normal, new FontStyle(1), fontFamily, 0L, 0, DebugUtils.getSp(11.72d), 16646097);
        // Built with exactly the same arguments as textStyle5, so the two styles are equal in
        // value but are separate objects.
        TextStyle textStyle10 = new TextStyle(0L, DebugUtils.getSp(16), fontWeight3, new FontStyle(0), fontFamily, 0L, 0, DebugUtils.getSp(18.75d), 16646097);
        // Argument position decides which slot each style fills, and it differs from declaration
        // order: the size-13 textStyle7 and textStyle8 come before the size-16 textStyle5 and
        // textStyle6, and italic textStyle9 goes last after textStyle10; 8289 is forwarded as
        // given.
        NPRMaterialTypography = new Typography(textStyle, textStyle2, textStyle3, textStyle4, textStyle7, textStyle8, textStyle5, textStyle6, textStyle10, textStyle9, 8289);
    }
}
