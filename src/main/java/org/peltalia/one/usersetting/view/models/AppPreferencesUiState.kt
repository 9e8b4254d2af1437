/*
 * Holds the settings screen's three on/off preferences, one per toggle.
 */
package org.peltalia.one.usersetting.view.models

data class AppPreferencesUiState constructor(
  val autoPlayOnLaunch: Boolean,
  val continousPlay: Boolean,
  val showWazeNavigation: Boolean,
)
