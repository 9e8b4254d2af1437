/*
 * Builds the app's Compose themes by layering composition locals: ProvidesColors puts a light or
 * dark NPRColorPalette into LocalColorScheme, and ProvidesDimensions puts the default Dimensions
 * into LocalAppDimens. NPRMaterialTheme and DefaultMiniPlayerTheme then wrap content in
 * MaterialTheme with matching colors, typography and shapes. Any content that reads either local
 * must sit inside the matching provider.
 */
package org.peltalia.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.peltalia.theme.colors.DarkColorPalette
import org.peltalia.theme.colors.DarkMiniPlayerThemeColors
import org.peltalia.theme.colors.DefaultMiniPlayerThemeColors
import org.peltalia.theme.colors.LightColorPalette
import org.peltalia.theme.colors.NPRColorPalette
import org.peltalia.theme.colors.NPRDarkColors
import org.peltalia.theme.colors.NPRLightColors
import org.peltalia.theme.designgrid.Dimensions
import org.peltalia.theme.designgrid.defaultDimensions
import org.peltalia.theme.shapes.logoShapes
import org.peltalia.theme.typography.NPRFontFamily
import org.peltalia.theme.typography.NPRMaterialTypography

@Composable
fun DefaultMiniPlayerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    CompositionLocalProvider {
        // Only the palette is provided here, not dimensions, so content under this theme cannot
        // read LocalAppDimens.
        ProvidesColors(darkTheme) {
            val colors = if (darkTheme) DarkMiniPlayerThemeColors else DefaultMiniPlayerThemeColors
            // Only the small shape changes, to a 22.dp corner; medium and large stay as in
            // logoShapes.
            val shapes = logoShapes.copy(small = RoundedCornerShape(22.dp))
            // The second copy starts from the first copy's result, so both overrides survive:
            // subtitle1 and h4 are each 13.sp with a 15.23.sp line height, and h4 also gets Medium
            // weight and Start alignment.
            val typography = NPRMaterialTypography
                .copy(
                    subtitle1 = TextStyle(
                        fontSize = 13.sp,
                        fontStyle = FontStyle.Normal,
                        fontFamily = NPRFontFamily,
                        lineHeight = 15.23.sp
                    )
                )
                .copy(
                    h4 = TextStyle(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontStyle = FontStyle.Normal,
                        fontFamily = NPRFontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 15.23.sp
                    )
                )
            MaterialTheme(colors = colors, typography = typography, shapes = shapes, content = content)
        }
    }
}

@Composable
fun SponsorshipMiniPlayerTheme(
    content: @Composable () -> Unit
) {
    // With no values given, this provides nothing, so content relies on locals set by an enclosing
    // theme.
    CompositionLocalProvider {
        content()
    }
}

@Composable
fun NPRMaterialTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Read so the theme recomposes on configuration changes; the value itself is currently unused.
    val smallestScreenWidthDp = LocalConfiguration.current.smallestScreenWidthDp
    // Both providers wrap MaterialTheme, so content sees the palette, the dimensions and the
    // Material theme together.
    ProvidesColors(darkTheme) {
        ProvidesDimensions {
            val colors = if (darkTheme) NPRDarkColors else NPRLightColors
            val typography = NPRMaterialTypography
            val shapes = logoShapes
            MaterialTheme(colors, typography, shapes, content)
        }
    }
}

@Composable
fun NPRLightTheme(content: @Composable () -> Unit) {
    // Read so the theme recomposes on configuration changes; the value itself is currently unused.
    val smallestScreenWidthDp = LocalConfiguration.current.smallestScreenWidthDp
    // ProvidesColors gets its default argument, so the palette follows the system dark setting
    // rather than staying light.
    ProvidesColors {
        content()
    }
}

@Composable
fun ProvidesColors(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The palette is only recomputed when darkTheme changes.
    val rememberedColors = remember(darkTheme) {
        if (darkTheme) {
            DarkColorPalette
        } else {
            LightColorPalette
        }
    }
    CompositionLocalProvider(LocalColorScheme provides rememberedColors, content = content)
}

@Composable
fun ProvidesDimensions(content: @Composable () -> Unit) {
    val dimensions = defaultDimensions
    // An unkeyed remember keeps the first value for as long as this call stays in the composition.
    val rememberedDimensions = remember { dimensions }
    CompositionLocalProvider(LocalAppDimens provides rememberedDimensions, content = content)
}

/**
 * With a static local, a changed value recomposes the whole provided subtree rather than only the
 * places that read it. The default factory throws, so reading either local without a provider
 * fails at runtime.
 */
val LocalAppDimens = staticCompositionLocalOf<Dimensions> { error("No dimensions provided") }
val LocalColorScheme = staticCompositionLocalOf<NPRColorPalette> { error("No colors provided") }
