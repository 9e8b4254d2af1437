/*
 * Decides where the app opens and draws the welcome screen. StartActivity waits until the update
 * checks report complete, then asks redirectOnboarding, which combines the account graph's
 * fresh-install state with the saved welcome flag. With no redirect it opens home at once.
 * Otherwise it shows WelcomeScreen1, whose continue button saves the flag before going home, so
 * later runs skip the screen. Small helpers follow: a link lookup by rel, a default-icon resource
 * URI and an analytics event shortcut.
 */
package org.peltalia.one

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.peltalia.R
import org.peltalia.listening.data.model.ImageLink
import org.peltalia.one.di.AccountGraphImpl
import org.peltalia.one.di.Analytics
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.inappupdates.InAppUpdateActivity
import org.peltalia.player.ui.PrimaryButton
import org.peltalia.player.ui.SecondaryButton
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.theme.NPRLightTheme
import org.peltalia.theme.NPRMaterialTheme
import org.peltalia.theme.ProvidesDimensions
import org.peltalia.util.PreferenceUtils

/**
 * The launcher: once the update gate lets it through, a first run shows the welcome screen, any
 * other run goes home.
 */
class StartActivity : InAppUpdateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkForAppUpdate(false)
    }

    override fun afterInAppUpdateChecksComplete() {
        // False means no welcome screen is due, so home opens and nothing is drawn here.
        if (!redirectOnboarding(this)) {
            openHome()
            return
        }
        // The welcome screen is set in the app's Material theme.
        setContent {
            NPRMaterialTheme {
                // The flag is saved as true before leaving, so redirectOnboarding returns false on
                // every later start; the null argument leaves out the secondary button.
                WelcomeScreen1(
                    getString(R.string.welcome_screen1_title),
                    PrimaryButtonState(getString(R.string.welcome_screen_continue_btn), onClick = {
                        PreferenceUtils.setWelcomeFlag(this, true)
                        openHome()
                    }),
                    null
                )
            }
        }
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes the launcher from the back stack, so Back from home does not come back
        // here.
        finish()
    }
}

@Composable
fun WelcomeScreen1Content(
    primaryButtonState: PrimaryButtonState,
    secondaryButtonState: SecondaryButtonState?,
    title: String
) {
    ProvidesDimensions {
        // Bottom arrangement pushes the title and buttons down to the lower edge of the screen.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Bottom,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2,
            )
            Spacer(Modifier.height(32.dp))
            PrimaryButton(primaryButtonState, Modifier.fillMaxWidth())
            // Without a secondary button its 8dp spacer is left out too, so the primary button
            // ends the column.
            if (secondaryButtonState != null) {
                Spacer(Modifier.height(8.dp))
                SecondaryButton(secondaryButtonState, Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Returns the first link whose rel matches; a null list, an empty list or no match gives null.
 */
fun findByRel(rel: String, links: List<ImageLink>?): ImageLink? = links?.find { it.rel == rel }

@Composable
public fun WelcomeScreen1(
    title: String,
    primaryButtonState: PrimaryButtonState,
    secondaryButtonState: SecondaryButtonState?
) {
    NPRLightTheme {
        WelcomeScreen1Content(primaryButtonState, secondaryButtonState, title)
    }
}

fun redirectOnboarding(context: Context): Boolean {
    // Both casts throw ClassCastException if the graphs are other implementations.
    with(AppGraphInstance.appGraph as NPROneAppGraphImpl) {
        // Worked cases: on a fresh install with a null flag, true && true gives true. Not fresh
        // with a null flag, false || false gives false. With a flag of false the right operand
        // gives true on any install.
        with(accountGraph as AccountGraphImpl) {
            // && binds tighter than ||. A welcome flag of false always redirects, a flag of true
            // never does, and a null flag redirects only on a fresh install.
            return freshInstall && PreferenceUtils.getWelcomeFlag(context) != true || PreferenceUtils.getWelcomeFlag(context) == false
        }
    }
}

fun defaultIcon(context: Context): String {
    val packageName = context.packageName
    val resources = context.resources
    val drawable = R.drawable.bg_podcast_logo_default
    return "android.resource://$packageName/drawable/${resources.getResourceEntryName(drawable)}"
}

/**
 * The cast throws ClassCastException for any Analytics that is not AnalyticsInstance.
 */
fun Analytics.event(tag: String, eventData: Bundle? = null) = (this as AnalyticsInstance).event(tag, eventData)
