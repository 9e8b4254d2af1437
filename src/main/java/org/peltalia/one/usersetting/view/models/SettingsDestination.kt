/*
 * Lists the places the settings screen can ask to navigate to. Every case except StationDetail is
 * a single object, so the cases can be compared by identity, while StationDetail carries a link
 * string and compares by value.
 */
package org.peltalia.one.usersetting.view.models

// UI Actions for Navigation
sealed class SettingsDestination {
  data object SignIn : SettingsDestination()
  data object SignOut : SettingsDestination()
  /**
   * Two StationDetail values are equal only when their upLink strings match.
   */
  data class StationDetail(val upLink: String) : SettingsDestination()
  data object Back : SettingsDestination()
  data object ChangeStation : SettingsDestination()
  data object NotificationSettings : SettingsDestination()
  data object ConsentPreferences : SettingsDestination()
  data object DisplayTheme : SettingsDestination()
  data object NPRShop : SettingsDestination()
  data object ShareApp : SettingsDestination()
  data object PrivacyPolicy : SettingsDestination()
  data object TermsOfUse : SettingsDestination()
  data object FeedbackAndHelp : SettingsDestination()
  data object DeleteAccount : SettingsDestination()
}
