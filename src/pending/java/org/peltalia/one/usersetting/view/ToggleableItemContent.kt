/*
 * Holds the arguments for one ToggleableItem call and replays that call when invoked as a
 * composable function taking a Composer and change flags.
 */
package org.peltalia.one.usersetting.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ToggleableItemContent(
    val changedFlags: Int,
    val title: String,
    val description: String?,
    val onCheckedChange: (Boolean) -> Unit,
    val isChecked: Boolean
) : @Composable
Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Passes the stored changedFlags with the lowest bit set through updateChangedFlags; the
    // changed argument given to invoke is not used.
    ToggleableItem(
        title = title,
        description = description,
        onCheckedChange = onCheckedChange,
        isChecked = isChecked,
        `$composer` = composer,
        `$changed` = updateChangedFlags(
        flags = changedFlags or 0b0000_0000_0000_0000_0000_0000_0000_0001
    )
    )
  }
}
