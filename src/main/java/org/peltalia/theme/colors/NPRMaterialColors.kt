/*
 * Defines ten-step color ramps in blue, gray, red and purple, running from the lightest step 1 to
 * the darkest step 10, plus translucent black and white and a few white aliases. The blue, gray
 * and red ramps are packed into NPRKeyedColor values. Ramp steps are then assigned by position to
 * the light and dark NPRColorPalette objects, which the Material 3 schemes read, and to several
 * Material 2 color sets for the main UI and the mini player.
 */
package org.peltalia.theme.colors

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * Public opaque white; whiteFg and whiteBg below both point to this value.
 */
val White100 = Color(0xFFFFFFFF)

val logoBlue = Color(0xFF237BBD)

private val blue1 = Color(0xFFE7EFFB)
private val blue2 = Color(0xFFBBD4F7)
private val blue3 = Color(0xFF83B6FC)
private val blue4 = Color(0xFF5B95E7)
private val blue5 = Color(0xFF4489E4)

private val blue6 = Color(0xFF0A61DB)
private val blue7 = Color(0xFF0958C7)
private val blue8 = Color(0xFF07459B)
private val blue9 = Color(0xFF063578)
private val blue10 = Color(0xFF031F45)

/**
 * The arguments are positional, so the steps must stay in order from blue1 to blue10.
 */
val NPRBlue =
  NPRKeyedColor(
    blue1,
    blue2,
    blue3,
    blue4,
    blue5,
    blue6,
    blue7,
    blue8,
    blue9,
    blue10,
  )

private val gray1 = Color(0xFFF1F1F1)
private val gray2 = Color(0xFFD4D4D4)
private val gray3 = Color(0xFFBFBFBF)
private val gray4 = Color(0xFFA1A1A1)
private val gray5 = Color(0xFF8F8F8F)
private val gray6 = Color(0xFF737373)
private val gray7 = Color(0xFF575757)
private val gray8 = Color(0xFF333333)
private val gray9 = Color(0xFF202020)
private val gray10 = Color(0xFF121212)

val NPRGray =
  NPRKeyedColor(
    gray1,
    gray2,
    gray3,
    gray4,
    gray5,
    gray6,
    gray7,
    gray8,
    gray9,
    gray10,
  )

private val red1 = Color(0xFFFBE9E9)
private val red2 = Color(0xFFF2BABA)
private val red3 = Color(0xFFEC9899)
private val red4 = Color(0xFFE46A6A)
private val red5 = Color(0xFFDE4D4D)
private val red6 = Color(0xFFD62021)
private val red7 = Color(0xFFC31D1E)
private val red8 = Color(0xFF981717)
private val red9 = Color(0xFF761212)
private val red10 = Color(0xFF5A0D0E)

val NPRRed =
  NPRKeyedColor(
    red1,
    red2,
    red3,
    red4,
    red5,
    red6,
    red7,
    red8,
    red9,
    red10,
  )

/**
 * In Compose's Color(Long) the top byte of the ARGB literal is alpha, so these are partly
 * transparent black and white.
 */
private val black80 = Color(0xCC000000)
private val black95 = Color(0xF2000000)
private val black = Color(0xFF000000)
private val white80 = Color(0xCCFFFFFF)
private val white95 = Color(0xF2FFFFFF)

/**
 * This ramp also runs from light to dark, but unlike the others it is not wrapped in an
 * NPRKeyedColor.
 */
private val purple1 = Color(0xFFEEE9F6)
private val purple2 = Color(0xFFCBBBE4)
private val purple3 = Color(0xFFB29BD7)
private val purple4 = Color(0xFF8E6DC5)
private val purple5 = Color(0xFF7951BA)
private val purple6 = Color(0xFF5725A9)
private val purple7 = Color(0xFF4F229A)
private val purple8 = Color(0xFF3E1A78)
private val purple9 = Color(0xFF30145D)
private val purple10 = Color(0xFF251047)

// Translucent variants
private val unusedTint1 = blue3.copy(alpha = 0.5f)
private val unusedTint2 = blue4.copy(alpha = 0.38f)
private val unusedTint3 = blue6.copy(alpha = 0.5f)
private val unusedTint4 = blue3.copy(alpha = 0.38f)
private val unusedTint5 = gray2.copy(alpha = 0.38f)
/**
 * whiteFg and whiteBg are the same White100 value, so changing White100 changes both the
 * foreground and background uses of white.
 */
private val whiteFg = White100
private val whiteBg = whiteFg
/**
 * This is Compose's built-in white, kept separate from White100.
 */
private val colorWhite = Color.White

/**
 * The slots mirror LightColorPalette position by position: gray1 here against gray9 there, blue3
 * against blue6, red4 against red6. Dark mode uses light steps where light mode uses dark ones.
 */
internal val DarkColorPalette =
  NPRColorPalette(
    gray1,
    gray2,
    gray4,
    gray9,
    gray5,
    blue3,
    blue8,
    gray9,
    gray8,
    red4,
  )

internal val LightColorPalette =
  NPRColorPalette(
    gray9,
    gray7,
    gray6,
    whiteFg,
    gray3,
    blue6,
    blue3,
    whiteBg,
    gray1,
    red6,
  )

/**
 * Slots not passed keep the defaults from lightColors.
 */
internal val DefaultMiniPlayerThemeColors =
  lightColors(
    primary = blue6,
    secondary = blue3,
    secondaryVariant = gray3,
    background = whiteFg,
    surface = gray6,
    onBackground = black,
    onSurface = black,
  )
internal val DarkMiniPlayerThemeColors =
  darkColors(
    primary = blue3,
    secondary = blue8,
    secondaryVariant = gray5,
    background = gray9,
    surface = gray4,
    onBackground = whiteFg,
    onSurface = whiteFg,
  )
/**
 * This set is built with darkColors, so its isLight flag is false even though its backgrounds are
 * blue1 and white. primary is not passed and keeps the darkColors default, while primaryVariant is
 * blue6.
 */
internal val SponsorshipMiniPlayerThemeColors =
  darkColors(
    primaryVariant = blue6,
    secondary = blue6,
    secondaryVariant = gray2,
    background = blue1,
    surface = colorWhite,
    onBackground = blue8,
    onSurface = blue6,
  )
/**
 * The background is the darkest blue step, blue10. onError is set but error keeps its darkColors
 * default.
 */
internal val NPRColors =
  darkColors(
    primary = blue6,
    primaryVariant = blue3,
    secondary = gray6,
    secondaryVariant = gray3,
    background = blue10,
    surface = blue10,
    onPrimary = gray8,
    onSecondary = gray2,
    onBackground = colorWhite,
    onSurface = colorWhite,
    onError = blue9,
  )

/**
 * This is the public Material 2 light set. NPRDarkColors below fills the same slots with the
 * mirrored dark steps.
 */
val NPRLightColors =
  lightColors(
    primary = blue6,
    secondary = gray1,
    secondaryVariant = gray3,
    background = whiteFg,
    surface = whiteFg,
    onPrimary = whiteFg,
    onSecondary = gray7,
    onBackground = gray9,
    onSurface = gray9,
  )
val NPRDarkColors = darkColors(
  primary = blue3,
  secondary = gray8,
  secondaryVariant = gray5,
  background = gray9,
  surface = gray9,
  onPrimary = gray9,
  onSecondary = gray2,
  onBackground = gray1,
  onSurface = gray1,
)
