/*
 * A sealed set of metadata layouts: each variant holds the text, badge and button states it shows
 * and draws them through ComposeLayout. A caller picks one variant and calls ComposeLayout with a
 * modifier, and because the class is sealed, a when over MetadataState can be exhaustive. Every
 * variant except Empty draws a top-arranged, horizontally centred Column that receives the
 * caller's modifier. Spacing follows one pattern: 8dp between non-button items and 12dp before a
 * button.
 */
package org.peltalia.player.ui.state

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import org.peltalia.player.ui.Badge
import org.peltalia.player.ui.PrimaryButton
import org.peltalia.player.ui.PrimaryText
import org.peltalia.player.ui.SecondaryButton
import org.peltalia.player.ui.SecondaryText
import org.peltalia.player.ui.TertiaryText

sealed class MetadataState {

    /**
     * ComposeLayout emits nothing here, so the modifier is ignored and the slot takes no space.
     */
    object Empty : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
        }
    }

    /**
     * Uses the same Column arrangement as the richer variants, so switching to or from this state
     * keeps the text in the same horizontal position.
     */
    data class PrimaryTxt(
        val p: PrimaryTextState,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryText(p)
            }
        }
    }

    /**
     * Both fields are narrowed to NonClickableTertiaryText, while the other variants accept any
     * TertiaryTextState.
     */
    data class TertiaryTxtTertiaryTxt(
        val s1: TertiaryTextState.NonClickableTertiaryText,
        val s2: TertiaryTextState.NonClickableTertiaryText,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            // Shown only outside portrait orientation
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Returning before the Column means nothing is emitted in portrait, not even the
                // modifier's padding or size. Reading LocalConfiguration.current subscribes this
                // composable to configuration changes, so rotating the device recomposes it and
                // shows the column again.
                return
            }
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TertiaryText(state = s1)
                Spacer(modifier = Modifier.height(8.dp))
                TertiaryText(state = s2)
            }
        }
    }

    /**
     * The badge and primary text are required, and the secondary text is optional.
     */
    data class BadgePrimaryTxtSecondaryTxt(
        val b: String,
        val p: PrimaryTextState,
        val s: String?,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Badge(b)
                Spacer(modifier = Modifier.height(8.dp))
                PrimaryText(p)
                // When s is null, both the secondary text and its spacer are skipped, so no stray
                // 8dp gap is left below the primary text.
                if (s != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    SecondaryText(s)
                }
            }
        }
    }

    /**
     * Unlike TertiaryTxtTertiaryTxt, this variant takes the full TertiaryTextState type and draws
     * in every orientation.
     */
    data class PrimaryTxtTertiaryTxt(
        val p: PrimaryTextState,
        val s: TertiaryTextState,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryText(p)
                Spacer(modifier = Modifier.height(8.dp))
                TertiaryText(state = s)
            }
        }
    }

    data class PrimaryTxtPrimaryBtn(
        val p: PrimaryTextState,
        val b: PrimaryButtonState,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryText(p)
                // A button is separated by 12dp rather than the 8dp used between text items.
                Spacer(modifier = Modifier.height(12.dp))
                PrimaryButton(b)
            }
        }
    }

    /**
     * Here s is a non-null String, so the secondary text and its 8dp spacer always render, unlike
     * in BadgePrimaryTxtSecondaryTxt.
     */
    data class PrimaryTxtSecondaryTxtPrimaryBtn(
        val p: PrimaryTextState,
        val s: String,
        val b: PrimaryButtonState,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryText(p)
                Spacer(modifier = Modifier.height(8.dp))
                SecondaryText(s)
                Spacer(modifier = Modifier.height(12.dp))
                PrimaryButton(b)
            }
        }
    }

    data class PrimaryTxtSecondaryBtn(
        val p: PrimaryTextState,
        val b: SecondaryButtonState,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryText(p)
                Spacer(modifier = Modifier.height(12.dp))
                SecondaryButton(b)
            }
        }
    }

    /**
     * In this variant s is the SecondaryButtonState and t is the tertiary text, so the letters
     * differ from their meaning in the other variants.
     */
    data class PrimaryTxtTertiaryTxtSecondaryBtn(
        val p: PrimaryTextState,
        val t: TertiaryTextState,
        val s: SecondaryButtonState,
    ) : MetadataState() {
        @Composable
        override fun ComposeLayout(modifier: Modifier) {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryText(p)
                Spacer(modifier = Modifier.height(8.dp))
                TertiaryText(state = t)
                Spacer(modifier = Modifier.height(12.dp))
                SecondaryButton(s)
            }
        }
    }

    /**
     * The modifier is applied only to the outer Column, and the spacers use a fresh Modifier.
     * Empty ignores the modifier, and TertiaryTxtTertiaryTxt ignores it in portrait.
     */
    @Composable
    abstract fun ComposeLayout(modifier: Modifier)
}
