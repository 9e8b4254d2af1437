/*
 * Holds what the account section shows: the user's email and station, each null when absent.
 */
package org.peltalia.one.usersetting.view.models

data class AccountUiState constructor(
  val email: String?,
  val stationData: StationUiState?
)
