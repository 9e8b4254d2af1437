/*
 * Draws the account-deletion screen from state its caller passes in. A fixed header and footer
 * frame the body. Before deletion the body is the warning with its confirmation checkbox; once
 * accountDeleted is true it is the after-deletion message. Only the checkbox's checked state is
 * kept here, and before deletion it gates the primary button. ErrorHeader is separate, and the
 * caller draws it above this screen.
 */
package org.peltalia.one.accountdeletion.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.peltalia.player.ui.PrimaryButton
import org.peltalia.player.ui.SecondaryButton
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.theme.NPRMaterialTheme
import org.peltalia.theme.R
import org.peltalia.theme.colors.NPRRed

@Composable
fun AccountDeletionScreen(
    primaryButtonState: PrimaryButtonState,
    secondaryButtonState: SecondaryButtonState?,
    accountDeleted: Boolean,
) {
    // The checkbox state lives here and BeforeDeletion only reports changes, so it stays
    // stateless. It is held only across recompositions.
    var checked by remember { mutableStateOf(false) }
    NPRMaterialTheme(false) {
        Column {
            Header()
            // Switching to the after-deletion body leaves checked as it was; it only matters again
            // if accountDeleted goes back to false.
            if (accountDeleted) {
                AfterDeletion()
            } else {
                // The lambda writes the new value into checked, which recomposes the screen and
                // recomputes the footer's enabled state.
                BeforeDeletion(checked) { checked = it }
            }
            // The footer buttons show both before and after deletion. Only the body between header
            // and footer switches; before deletion the primary button acts only once the box is
            // checked.
            Footer(primaryButtonState.copy(enabled = primaryButtonState.enabled && (accountDeleted || checked)), secondaryButtonState)
        }
    }
}

/**
 * The message shown once deletion has succeeded: a centred title and subtitle, with 24dp gaps
 * above, between and below.
 */
@Composable
fun AfterDeletion() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.account_after_deletion_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        Spacer(Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.account_after_deletion_subtitle),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
        Spacer(Modifier.size(24.dp))
    }
}

/**
 * The warning body: title, subtitle, four fixed bullet lines and the confirmation checkbox. It
 * draws checked as given and passes each change to onCheckedChange.
 */
@Composable
fun BeforeDeletion(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.account_deletion_title),
            style = MaterialTheme.typography.h4,
        )
        // The 8dp gap keeps the title and subtitle together; the 24dp gaps separate the larger
        // blocks.
        Spacer(Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.account_deletion_subtitle),
            style = MaterialTheme.typography.body1,
        )
        Spacer(Modifier.size(24.dp))
        BulletRow(stringResource(R.string.account_deletion_bullet1), MaterialTheme.typography.body2)
        BulletRow(stringResource(R.string.account_deletion_bullet2), MaterialTheme.typography.body2)
        BulletRow(stringResource(R.string.account_deletion_bullet3), MaterialTheme.typography.body2)
        BulletRow(stringResource(R.string.account_deletion_bullet4), MaterialTheme.typography.body2)
        Spacer(Modifier.size(24.dp))
        Row(Modifier.fillMaxWidth()) {
            // The colours come from whatever MaterialTheme is current, here the one
            // NPRMaterialTheme(false) sets around the screen.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = 0.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.colors.primary,
                    checkmarkColor = MaterialTheme.colors.background,
                    uncheckedColor = MaterialTheme.colors.onBackground,
                ),
            )
            Text(
                text = stringResource(R.string.account_deletion_checkbox),
                style = MaterialTheme.typography.body2,
            )
        }
        Spacer(Modifier.size(24.dp))
    }
}

/**
 * Draws the bullet glyph, then the text, in one full-width row; the text wraps within the width
 * the glyph leaves.
 */
@Composable
fun BulletRow(text: String, style: TextStyle) {
    Row(Modifier.fillMaxWidth()) {
        // The bullet uses the default text style, not the style passed in.
        Text(" \u2022  ")
        Text(text = text, style = style)
    }
}

/**
 * A red band 75dp tall across the full width, with the error text in white, centred vertically and
 * set 33dp in from the start.
 */
@Composable
fun ErrorHeader() {
    Column(
        modifier = Modifier
            .height(75.dp)
            .fillMaxWidth()
            .background(NPRRed.key, RectangleShape)
            .padding(start = 33.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.account_deletion_error),
            color = Color.White,
            style = MaterialTheme.typography.subtitle1,
        )
    }
}

/**
 * Places the secondary button above the primary one; with no secondary button the 8dp gap goes
 * too, and the 32dp bottom padding stays.
 */
@Composable
fun Footer(primaryButtonState: PrimaryButtonState, secondaryButtonState: SecondaryButtonState?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (secondaryButtonState != null) {
            SecondaryButton(secondaryButtonState, Modifier.fillMaxWidth())
            Spacer(Modifier.height(8.dp))
        }
        PrimaryButton(primaryButtonState, Modifier.fillMaxWidth())
    }
}

/**
 * The logo is centred between two 24dp spaces, followed by a red divider across the width.
 */
@Composable
fun Header() {
    Column {
        Spacer(Modifier.size(24.dp))
        Image(
            painter = painterResource(R.drawable.npr_logo_daynight),
            contentDescription = "",
            modifier = Modifier
                .width(72.dp)
                .height(24.dp)
                .align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.size(24.dp))
        // The divider uses the same red as ErrorHeader's band.
        Divider(color = NPRRed.key, thickness = 3.dp)
    }
}
