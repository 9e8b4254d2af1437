/*
 * Builds the app's Material typography. Every style comes from one helper that sets the size,
 * weight, line height and italic or normal style, and always the app's font family.
 */
package org.peltalia.theme.typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

private fun style(size: Int, weight: FontWeight, lineHeight: TextUnit, fontStyle: FontStyle = FontStyle.Normal) =
    TextStyle(fontSize = size.sp, fontWeight = weight, fontStyle = fontStyle, fontFamily = NPRFontFamily, lineHeight = lineHeight)

/**
 * Line height is about 1.172 times the size; h4 is centred.
 */
val NPRMaterialTypography = Typography(
    h1 = style(31, FontWeight.Normal, 31.36.sp),
    h2 = style(25, FontWeight.SemiBold, 29.3.sp),
    h3 = style(20, FontWeight.Bold, 23.44.sp),
    h4 = style(20, FontWeight.Medium, 23.44.sp).copy(textAlign = TextAlign.Center),
    subtitle1 = style(13, FontWeight.Medium, 15.23.sp),
    subtitle2 = style(13, FontWeight.Normal, 15.23.sp),
    body1 = style(16, FontWeight.Medium, 18.75.sp),
    body2 = style(16, FontWeight.Normal, 18.75.sp),
    button = style(16, FontWeight.Medium, 18.75.sp),
    caption = style(10, FontWeight.Normal, 11.72.sp, FontStyle.Italic),
)
