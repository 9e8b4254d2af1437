/*
 * Builds the Material 3 light and dark color schemes from the app's own light and dark palettes.
 * The two schemes set the same slots from the same palette fields, so a slot added to one should
 * also be added to the other. Any slot not passed, such as error or tertiary, keeps the default
 * from lightColorScheme or darkColorScheme.
 */
package org.peltalia.theme.colors

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * secondary takes a background field (bgSecondary), and surfaceContainerHigh reuses that same
 * value.
 */
internal val NPRMaterial3LightColors = lightColorScheme(
  primary = LightColorPalette.colorPrimary,
  onPrimary = LightColorPalette.fgInversePrimary,

  secondary = LightColorPalette.bgSecondary,
  onSecondary = LightColorPalette.fgSecondary,

  background = LightColorPalette.bgPrimary,
  onBackground = LightColorPalette.fgPrimary,
  surface = LightColorPalette.bgPrimary,
  onSurface = LightColorPalette.fgPrimary,
  onSurfaceVariant = LightColorPalette.fgTertiary,

  surfaceContainerHigh = LightColorPalette.bgSecondary,
)

internal val NPRMaterial3DarkColors = darkColorScheme(
  primary = DarkColorPalette.colorPrimary,
  onPrimary = DarkColorPalette.fgInversePrimary,

  secondary = DarkColorPalette.bgSecondary,
  onSecondary = DarkColorPalette.fgSecondary,

  background = DarkColorPalette.bgPrimary,
  onBackground = DarkColorPalette.fgPrimary,
  surface = DarkColorPalette.bgPrimary,
  onSurface = DarkColorPalette.fgPrimary,
  onSurfaceVariant = DarkColorPalette.fgTertiary,

  surfaceContainerHigh = DarkColorPalette.bgSecondary,
)
