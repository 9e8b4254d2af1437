/*
 * Draws the settings screen as one vertically scrolling column of four blocks split by dividers:
 * the account block, app preferences, general links, and a footer with account deletion and the
 * app version. The composable keeps no state of its own. Everything it shows comes from its
 * parameters, and every tap is passed out, either as a destination to onNavigate or as a
 * preference and its new value to onToggleAppPreference. The switches therefore show
 * appPreferencesState as given and change only when the caller supplies a new state. Whether
 * accountUiState.email is null picks between the signed-in and signed-out rows in the account
 * block and the footer.
 */
package org.peltalia.one.usersetting.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.peltalia.R
import org.peltalia.one.usersetting.view.models.AccountUiState
import org.peltalia.one.usersetting.view.models.AppPreference
import org.peltalia.one.usersetting.view.models.AppPreferencesUiState
import org.peltalia.one.usersetting.view.models.StationUiState
import org.peltalia.player.ui.load
import org.peltalia.theme.LocalColorScheme
import org.peltalia.theme.colors.White100

/**
 * Renders from the given state on every recomposition and returns nothing; contentPadding is the
 * inset to keep clear, and appVersion is inserted as the format argument of the settings_version
 * string. A null email means signed out: the sign-in button replaces the email rows, and both sign
 * out and delete account are left out. A null stationData only drops the logo row, while the local
 * station heading and the change station item stay. The version line at the bottom is centered
 * with align even though its column aligns to the start.
 */
@Composable
fun SettingsScreenContent(
    contentPadding: PaddingValues,
    accountUiState: AccountUiState,
    onNavigate: (DestinationWithArgs<*>) -> Unit,
    onToggleAppPreference: (AppPreference, Boolean) -> Unit,
    appPreferencesState: AppPreferencesUiState,
    appVersion: String
) {
      // Padding is applied before fillMaxSize and verticalScroll, so the insets sit outside the
      // scrolling area and content never scrolls under them. Each inner block pads start, top and
      // bottom by 16 dp but not the end, so its rows reach the right edge; the sign-in button adds
      // its own 16 dp end padding.
      Column(
          modifier = Modifier.padding(
          paddingValues = contentPadding
      ).fillMaxSize()
              .verticalScroll(
          state = rememberScrollState()
      ),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
          content = {
            Column(
                modifier = Modifier.fillMaxWidth()
                .padding(
                start = 16.dp,
                top = 16.dp,
                bottom = 16.dp
            ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                  Text(
                      text = stringResource(R.string.settings_account),
                      modifier = Modifier.padding(bottom = 16.dp),
                      style = MaterialTheme.typography.h3.copy(color = LocalColorScheme.current.fgTertiary,
                          fontSize = 14.sp, fontWeight = FontWeight.Bold
                      )
                  )
                  val email: String? = accountUiState.email
                  val stationData: StationUiState? = accountUiState.stationData
                  if (email != null) {
                    // Reached only after the null check on the local email. Reading email and
                    // stationData into local vals first lets Kotlin treat them as non-null inside
                    // the checks, which direct property reads on accountUiState would not
                    // guarantee if those properties come from another module or have custom
                    // getters.
                    Text(
                        text = stringResource(R.string.settings_email),
                        style = MaterialTheme.typography.body1.copy(
                            color = MaterialTheme.colors.onBackground
                        )
                    )
                    // The address sits 4 dp under its label and uses fgSecondary rather than the
                    // label's onBackground color.
                    Text(
                        text = email,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.body2.copy(
                            color = LocalColorScheme.current.fgSecondary
                        )
                    )
                  } else {
                    // Signed-out branch: a full-width button that navigates to a new
                    // DestinationSignIn. Because padding(end) comes before background in the
                    // modifier chain, the primary-colored pill with 30 dp corners stops 16 dp
                    // short of the right edge. This matches the inner column, which has no end
                    // padding; swapping the two would paint the color under that gap. The label is
                    // drawn in White100 over the primary color.
                    TextButton(
                        onClick = { onNavigate(DestinationSignIn()) },
                        modifier = Modifier.fillMaxWidth()
                            .padding(end = 16.dp)
                            .background(
                            color = MaterialTheme.colors.primary,
                            shape = RoundedCornerShape(size = 30.dp)
                        ),
                        content = {
                          NonClickableText(
                              title = stringResource(R.string.sign_in_button_action),
                              modifier = Modifier.padding(8.dp),
                              style = MaterialTheme.typography.h3.copy(color = White100)
                          )
                        }
                    )
                  }
                  Text(
                      text = stringResource(R.string.settings_my_local_station),
                      modifier = Modifier.padding(top = 16.dp),
                      style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground)
                  )
                  if (stationData != null) {
                    // Shown only when a station is set. The logo is loaded from
                    // stationData.logoImage into a fixed 127 by 50 dp box over a white rectangle.
                    // Tapping it opens DestinationHome with tab EXPLORE, the same destination as
                    // the change station item below. The name column sits 16 dp to the right of
                    // the logo and is vertically centered with it by the row alignment.
                    Row(
                        modifier = Modifier.padding(top = 8.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                          Image(
                              painter = stationData.logoImage.load(),
                              contentDescription = stringResource(R.string.settings_station_logo),
                              modifier = Modifier.size(
                              width = 127.dp, height = 50.dp
                          ).clickable(onClick = { onNavigate(DestinationHome(tab = "EXPLORE")) })
                                  .background(
                                color = White100,
                                shape = RectangleShape
                            )
                          )
                          Column(
                              modifier = Modifier.padding(start = 16.dp),
                              verticalArrangement = Arrangement.Top,
                              horizontalAlignment = Alignment.Start,
                              content = {
                                Text(
                                    text = stationData.name,
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = MaterialTheme.typography.body1.copy(
                                        color = MaterialTheme.colors.onBackground
                                    )
                                )
                              }
                          )
                        }
                    )
                  }
                  SelectableItem(
                      title = stringResource(R.string.settings_change_station),
                      onItemSelect = { onNavigate(DestinationHome(tab = "EXPLORE")) }
                  )
                  if (email != null) {
                    // Sign out appears under the same email check as the email rows, so signed-out
                    // users see only the sign-in button here. Delete account in the footer uses
                    // the same test, reading accountUiState.email directly.
                    SelectableItem(
                        title = stringResource(R.string.settings_sign_out),
                        onItemSelect = { onNavigate(DestinationSignIn()) }
                    )
                  }
                }
            )
            Divider(
                color = MaterialTheme.colors.onBackground
            )
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                start = 16.dp, top = 16.dp, bottom = 16.dp
            ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                  Text(
                      text = stringResource(R.string.settings_app_preferences),
                      style = MaterialTheme.typography.h3.copy(
                          color = LocalColorScheme.current.fgTertiary,
                          fontSize = 14.sp, fontWeight = FontWeight.Bold
                      )
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_notification_settings),
                      onItemSelect = { onNavigate(DestinationNotificationsSettings) }
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_display_theme),
                      onItemSelect = { onNavigate(DestinationAppearanceSettings) }
                  )
                  ToggleableItem(
                      title = stringResource(R.string.settings_autoplay_on_launch),
                      description = null,
                      onCheckedChange = { isChecked ->
                        onToggleAppPreference(
                            AppPreference.AutoPlayOnLaunch.INSTANCE, isChecked
                        )
                      },
                      isChecked = appPreferencesState.autoPlayOnLaunch
                  )
                  ToggleableItem(
                      title = stringResource(R.string.settings_continuous_play),
                      description = stringResource(R.string.settings_continuous_play_description),
                      onCheckedChange = { isChecked ->
                        onToggleAppPreference(
                            AppPreference.ContinuousPlay.INSTANCE, isChecked
                        )
                      },
                      isChecked = appPreferencesState.continousPlay
                  )
                  ToggleableItem(
                      title = stringResource(R.string.settings_show_waze_navigation),
                      description = null,
                      onCheckedChange = { isChecked ->
                        onToggleAppPreference(
                            AppPreference.ShowWazeNavigation.INSTANCE, isChecked
                        )
                      },
                      isChecked = appPreferencesState.showWazeNavigation
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_consent_preferences),
                      onItemSelect = { onNavigate(DestinationCcpaScreen) }
                  )
                }
            )
            Divider(
                color = MaterialTheme.colors.onBackground
            )
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                start = 16.dp, top = 16.dp, bottom = 16.dp
            ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                  Text(
                      text = stringResource(R.string.settings_general),
                      style = MaterialTheme.typography.h3.copy(
                          color = LocalColorScheme.current.fgTertiary,
                          fontSize = 14.sp, fontWeight = FontWeight.Bold
                      )
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_feedback_help),
                      onItemSelect = { onNavigate(DestinationFeedbackAndHelp) }
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_npr_shop),
                      onItemSelect = { onNavigate(DestinationShop) }
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_share_app),
                      onItemSelect = { onNavigate(DestinationShareApp) }
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_privacy_policy),
                      onItemSelect = { onNavigate(DestinationPrivacyPolicy) }
                  )
                  SelectableItem(
                      title = stringResource(R.string.settings_terms_of_use),
                      onItemSelect = { onNavigate(DestinationTermsOfUse) }
                  )
                }
            )
            Divider(
                color = MaterialTheme.colors.onBackground
            )
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                start = 16.dp, top = 16.dp, bottom = 16.dp
            ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                  if (accountUiState.email != null) SelectableItem(
                      title = stringResource(R.string.settings_delete_account),
                      onItemSelect = { onNavigate(DestinationDeleteAccount) },
                      textStyle = MaterialTheme.typography.body2.copy(
                          color = LocalColorScheme.current.fgTertiary
                      )
                  )
                  Text(
                      text = stringResource(R.string.settings_version, appVersion),
                      modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                      style = MaterialTheme.typography.body1.copy(
                          color = LocalColorScheme.current.fgTertiary,
                          fontSize = 14.sp
                      )
                  )
                }
            )
          }
      )
}
