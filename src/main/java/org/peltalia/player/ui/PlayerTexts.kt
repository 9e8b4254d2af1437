package org.peltalia.player.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.peltalia.player.ui.state.PrimaryTextState
import org.peltalia.player.ui.state.TertiaryTextState

@Composable
fun CaptionText(modifier: Modifier = Modifier, text: String) {
    Text(text, modifier, color = MaterialTheme.colors.secondaryVariant, style = MaterialTheme.typography.caption)
}

@Composable
fun GradientEdge(color1: Color, color2: Color, width: Dp = 10.dp) {
    Box(
        modifier = Modifier
            .width(width = width)
            .fillMaxHeight()
            .background(
                brush = Brush.linearGradient(
                    colorStops = *arrayOf(.0f to color1, 1f to color2),
                    start = Offset(.0f, .0f),
                    end = Offset(Float.POSITIVE_INFINITY, .0f),
                )
            )
    )
}

@Composable
fun MarqueeText(
    state: TertiaryTextState,
    modifier: Modifier = Modifier,
    background: Color = MaterialTheme.colors.background,
    onSurface: Color = MaterialTheme.colors.onSurface,
    maxLines: Int = 2,
    softWrap: Boolean = true,
    style: TextStyle = MaterialTheme.typography.h4,
) {
    val createText = @Composable { localModifier: Modifier ->
        Text(
            text = when (state) {
                is TertiaryTextState.NonClickableTertiaryText -> AnnotatedString(state.text)
                is TertiaryTextState.ClickableTertiaryText -> state.text
                is TertiaryTextState.StyledTertiaryText -> state.text
            },
            modifier = localModifier,
            color = onSurface,
            maxLines = maxLines,
            softWrap = softWrap,
            style = style,
        )
    }
    val edgeWidth = remember { mutableStateOf(10.dp) }
    val offset = remember { mutableStateOf(0) }
    // Scroll distance of one text copy and container width; null while the text fits.
    val scrollInfo = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // Keyed on scrollInfo, so a new text or container width restarts the loop with a fresh start
    // time.
    LaunchedEffect(scrollInfo.value) {
        // Returns at once when the text fits. The stale offset is harmless because layout then
        // places the text at 0.
        val (textWidth, containerWidth) = scrollInfo.value ?: return@LaunchedEffect
        // Loop length grows with the scroll distance, so the speed stays at one container width
        // per 7.5 s. Example: scroll width 1100 in a 600 px container gives 7500 * 1100 / 600 =
        // 13750 ms.
        val durationMillis = 7500L * textWidth / containerWidth
        val startTime = withFrameMillis { it }
        while (true) {
            // Taking the modulo restarts each loop at offset 0. At the end of a loop the second
            // copy stands where the first one began, so the jump back can't be seen.
            val playTime = (withFrameMillis { it } - startTime) % durationMillis
            // Example: 6875 ms into a 13750 ms loop with scroll width 1100 gives an offset of
            // -550.
            offset.value = (-textWidth * playTime / durationMillis).toInt()
        }
    }
    SubcomposeLayout(modifier = modifier.clipToBounds()) { constraints ->
        val infiniteWidthConstraints = constraints.copy(maxWidth = Int.MAX_VALUE)
        var mainText = subcompose("text") { createText(Modifier) }.first().measure(infiniteWidthConstraints)
        var secondText: Placeable? = null
        var edges: Placeable? = null
        var textOffset = 0
        var scrollWidth = 0
        // The text is first measured with unbounded width, so this checks its full one-line width
        // against the container.
        if (mainText.width <= constraints.maxWidth) {
            mainText = subcompose("fittedText") { createText(Modifier.fillMaxWidth()) }.first().measure(constraints)
            scrollInfo.value = null
        } else {
            // Leaves a gap of a third of the container between the copies. Example: 900 px of text
            // in a 600 px container gives 900 + 200 = 1100.
            scrollWidth = mainText.width + constraints.maxWidth / 3
            scrollInfo.value = scrollWidth to constraints.maxWidth
            textOffset = offset.value
            // a second copy follows the first one so the text scrolls in a loop
            secondText = subcompose("secondText") { createText(Modifier) }.first().measure(infiniteWidthConstraints)
            edges = subcompose("edges") {
                Row {
                    GradientEdge(background, Color.Transparent, edgeWidth.value)
                    Spacer(Modifier.weight(1f))
                    GradientEdge(Color.Transparent, background, edgeWidth.value)
                }
            }.first().measure(constraints.copy(maxHeight = mainText.height))
        }
        layout(constraints.maxWidth, mainText.height) {
            mainText.place(textOffset, 0)
            // The second copy trails the first by exactly the loop distance, matching the offset
            // range 0 to -scrollWidth.
            secondText?.place(textOffset + scrollWidth, 0)
            edges?.place(0, 0)
        }
    }
}

@Composable
fun PrimaryText(state: PrimaryTextState) {
    Text(
        text = state.text,
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.h4,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 2,
    )
}

@Composable
fun SecondaryText(state: String) {
    Text(
        text = state,
        color = MaterialTheme.colors.onBackground,
        modifier = Modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )
}

@Composable
fun TertiaryText(modifier: Modifier = Modifier, state: TertiaryTextState) {
    when (state) {
        is TertiaryTextState.NonClickableTertiaryText -> Text(
            text = state.text,
            modifier = modifier,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = state.lineAmount,
            style = (state.overrideTextStyle ?: MaterialTheme.typography.subtitle1).copy(
                color = state.overrideColor ?: MaterialTheme.colors.onSurface,
            ),
        )
        is TertiaryTextState.ClickableTertiaryText -> ClickableText(
            text = state.text,
            modifier = modifier,
            style = MaterialTheme.typography.subtitle1.copy(
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = state.lineAmount,
            onClick = { offset -> state.onClick(offset) },
        )
        is TertiaryTextState.StyledTertiaryText -> Text(
            text = state.text,
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = state.lineAmount,
        )
    }
}


/** A small label above the title, e.g. the kind of story. */
@Composable
fun Badge(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(MaterialTheme.colors.secondary, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = MaterialTheme.colors.onSecondary,
        style = MaterialTheme.typography.caption,
    )
}
