/*
 * Builds the app's Material color sets from NPRKeyedColor ramps. Two NPRColorPalette objects and
 * several Colors objects pick blue and gray shades, or plain white and black. Top-level vals
 * initialize in file order, so the ramps must stay above every set that reads them.
 */
package org.peltalia.theme.colors

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * Its key is primary in NPRColors, DefaultMiniPlayerThemeColors and NPRLightColors;
 * DarkMiniPlayerThemeColors and NPRDarkColors use k200 instead.
 */
val NPRBlue = NPRKeyedColor(
    k50 = Color(0xFFE7EFFB),
    k100 = Color(0xFFBBD4F7),
    k200 = Color(0xFF83B6FC),
    k300 = Color(0xFF5B95E7),
    k400 = Color(0xFF4489E4),
    key = Color(0xFF0A61DB),
    k600 = Color(0xFF0958C7),
    k700 = Color(0xFF07459B),
    k800 = Color(0xFF063578),
    k900 = Color(0xFF031F45),
)

/**
 * Supplies every secondaryVariant below, and k800 is the background of DarkMiniPlayerThemeColors
 * and NPRDarkColors.
 */
val NPRGray = NPRKeyedColor(
    k50 = Color(0xFFF1F1F1),
    k100 = Color(0xFFD4D4D4),
    k200 = Color(0xFFBFBFBF),
    k300 = Color(0xFFA1A1A1),
    k400 = Color(0xFF8F8F8F),
    key = Color(0xFF737373),
    k600 = Color(0xFF575757),
    k700 = Color(0xFF333333),
    k800 = Color(0xFF202020),
    k900 = Color(0xFF121212),
)

/**
 * Same ten-slot layout, with key in the middle slot.
 */
val NPRRed = NPRKeyedColor(
    k50 = Color(0xFFFBE9E9),
    k100 = Color(0xFFF2BABA),
    k200 = Color(0xFFEC9899),
    k300 = Color(0xFFE46A6A),
    k400 = Color(0xFFDE4D4D),
    key = Color(0xFFD62021),
    k600 = Color(0xFFC31D1E),
    k700 = Color(0xFF981717),
    k800 = Color(0xFF761212),
    k900 = Color(0xFF5A0D0E),
)

/**
 * The arguments are positional, so their order must match the NPRColorPalette constructor;
 * swapping two of them silently swaps their roles.
 */
val DarkColorPalette = NPRColorPalette(
    NPRGray.k50,
    NPRGray.k100,
    NPRGray.k300,
    NPRGray.k800,
    NPRGray.k400,
    NPRBlue.k200,
    NPRBlue.k700,
    NPRGray.k800,
    NPRGray.k700,
)

/**
 * Mirrors DarkColorPalette slot by slot; for example, the first slot goes from NPRGray.k50 there
 * to NPRGray.k800 here.
 */
val LightColorPalette = NPRColorPalette(
    NPRGray.k800,
    NPRGray.k600,
    NPRGray.key,
    Color.White,
    NPRGray.k200,
    NPRBlue.key,
    NPRBlue.k200,
    Color.White,
    NPRGray.k50,
)

/**
 * NPR Colors for Jetpack Compose.
 */
val NPRColors: Colors = darkColors(
    primary = NPRBlue.key,
    primaryVariant = NPRBlue.k200,
    secondary = NPRGray.key,
    secondaryVariant = NPRGray.k200,
    background = NPRBlue.k900,
    surface = NPRBlue.k900,
    onPrimary = NPRGray.k700,
    onSecondary = NPRGray.k100,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = NPRBlue.k800,
)

/**
 * Colors that define the MiniPlayer theme.
 */
val DefaultMiniPlayerThemeColors: Colors = lightColors(
    primary = NPRBlue.key,
    secondary = NPRBlue.k200,
    secondaryVariant = NPRGray.k200,
    background = Color.White,
    surface = NPRGray.key,
    onBackground = Color.Black,
    onSurface = Color.Black,
)

/**
 * Roles left out, such as primaryVariant, onPrimary and error, keep the darkColors defaults.
 */
val DarkMiniPlayerThemeColors: Colors = darkColors(
    primary = NPRBlue.k200,
    secondary = NPRBlue.k700,
    secondaryVariant = NPRGray.k400,
    background = NPRGray.k800,
    surface = NPRGray.k300,
    onBackground = Color.White,
    onSurface = Color.White,
)

/**
 * darkColors sets isLight to false even though background and surface are NPRBlue.k50 and White;
 * primary is not given, so it keeps the darkColors default.
 */
val SponsorshipMiniPlayerThemeColors: Colors = darkColors(
    primaryVariant = NPRBlue.key,
    secondary = NPRBlue.key,
    secondaryVariant = NPRGray.k100,
    background = NPRBlue.k50,
    surface = Color.White,
    onBackground = NPRBlue.k700,
    onSurface = NPRBlue.key,
)

/**
 * error and onError are not given, so they keep the lightColors defaults.
 */
val NPRLightColors: Colors = lightColors(
    primary = NPRBlue.key,
    secondary = NPRGray.k50,
    secondaryVariant = NPRGray.k200,
    background = Color.White,
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = NPRGray.k600,
    onBackground = NPRGray.k800,
    onSurface = NPRGray.k800,
)

/**
 * onPrimary is the same NPRGray.k800 as the background, so content on primary shows in the
 * background shade.
 */
val NPRDarkColors: Colors = darkColors(
    primary = NPRBlue.k200,
    secondary = NPRGray.k700,
    secondaryVariant = NPRGray.k400,
    background = NPRGray.k800,
    surface = NPRGray.k800,
    onPrimary = NPRGray.k800,
    onSecondary = NPRGray.k100,
    onBackground = NPRGray.k50,
    onSurface = NPRGray.k50,
)
