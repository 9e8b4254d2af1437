package org.peltalia.player.ui

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.peltalia.player.ui.state.MenuItem

@Composable
fun MenuItem(modifier: Modifier, menuItemState: MenuItem, afterClick: () -> Unit) {
    // Keyed on both inputs, so the click lambda is rebuilt only when the item or afterClick
    // changes. The item's action always runs before afterClick.
    val onClick = remember(menuItemState, afterClick) {
        {
            menuItemState.onClick()
            afterClick()
        }
    }
    DropdownMenuItem(onClick = onClick, modifier = modifier) {
        Text(text = menuItemState.text)
    }
}
