/*
 * Bundles a station's logo image state, name and upLink string into one immutable value with
 * field-wise equality.
 */
package org.peltalia.one.usersetting.view.models

import org.peltalia.player.ui.state.ImageState

data class StationUiState(
    val logoImage: ImageState,
    val name: String,
    val upLink: String
)
