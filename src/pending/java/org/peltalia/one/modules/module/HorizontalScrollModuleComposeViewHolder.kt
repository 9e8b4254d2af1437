/*
 * Shows a HorizontalScrollVM as one horizontally scrolling row of quick-play cards. bind takes a
 * ComposeView out of the holder's view and sets its content to HorizontalScrollableComposable,
 * which lays the module's items out in a single-row lazy grid. Only QuickPlayVM items are drawn,
 * each through QuickPlayComposable, which shows the title, a play button whose icon and tint
 * follow the play state, and the subtitle. A tap on the button hands the record and the rating
 * callback to the item's play handler.
 */
package org.peltalia.one.modules.module

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.peltalia.R
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRViewHolder
import org.peltalia.one.base.view.PlayButtonState
import org.peltalia.player.ui.load
import org.peltalia.theme.NPRTheme

class HorizontalScrollModuleComposeViewHolder(
    val view: View
) : NPRViewHolder(view) {

    /**
     * Any other NPRItemVM type is ignored, so the ComposeView keeps whatever content an earlier
     * bind set.
     */
    override fun bind(nprItemVM: NPRItemVM) {
        if (nprItemVM is HorizontalScrollVM) {
            val composeView = view.findViewById<ComposeView>(R.id.composeView)
            // setContent replaces the previous content, so rebinding a reused holder swaps in the
            // new item list.
            composeView.setContent {
                NPRTheme {
                    HorizontalScrollableComposable(nprItemVM.items)
                }
            }
        }
    }
}

@SuppressLint("InvalidColorResourceType")
@Composable
fun HorizontalScrollableComposable(list : List<ContainerItemVM>, modifier: Modifier = Modifier) {
    // Fixed(1) rows gives a single row, so the grid scrolls sideways; its height is fixed at
    // 176dp.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(1),
        modifier = modifier.height(176.dp).fillMaxWidth().background(color = MaterialTheme.colors.background),
    ) {
        // Every element gets a lazy slot, but elements that are not QuickPlayVM emit nothing, so
        // they draw no card.
        items(list) { item ->

            if (item is QuickPlayVM) {
                QuickPlayComposable(
                    item.title,
                    item.subtitle,
                    item.logoResId,
                    item.onPlayClicked,
                    item.pendRating,
                    item.rec,
                    item.playState,
                    Modifier.padding(8.dp)
                )
            }
        }
    }
}

@SuppressLint("InvalidColorResourceType")
@Composable
fun QuickPlayComposable(
    title: String,
    subtitle: String?,
    logoUrl: String?,
    onPlayButtonClicked: (Rec, (ModuleRating) -> Unit) -> Boolean,
    pendRating: (ModuleRating) -> Unit,
    rec: Rec,
    playState: PlayButtonState,
    modifier : Modifier = Modifier,
) {

    // The card is 220dp wide with 12dp rounded corners, and its height follows the content.
    Surface(
        modifier = modifier.width(220.dp).wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.surface,
        contentColor = contentColorFor(MaterialTheme.colors.surface),
        elevation = 4.dp,
    ) {
        logoUrl.load()
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(modifier = Modifier.padding(start = 4.dp, top =8.dp), text = title)
            // The play button and subtitle sit side by side, centred vertically.
            Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.padding(top=4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The rating callback is passed along so the handler can report a rating; the
                // Boolean the handler returns is not used here.
                IconButton(onClick = {onPlayButtonClicked(rec, pendRating)}) {
                    // The drawable and tint both come from playState, so passing in a new state
                    // redraws the button with no extra logic.
                    Icon(
                        painter = painterResource(playState.drawable),
                        contentDescription = "Stateful play button",
                        modifier = Modifier
                            .size(32.dp)
                            .border(
                                2.dp,
                                SolidColor(MaterialTheme.colors.primary),
                                CircleShape
                            )
                            .padding(4.dp),
                        tint = colorResource(playState.primaryTint)
                    )
                }
                // Without a subtitle, the row holds only the play button.
                subtitle?.let { Text(subtitle) }
            }


        }
    }
}
