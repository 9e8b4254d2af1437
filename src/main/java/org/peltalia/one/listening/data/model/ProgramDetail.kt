/*
 * Navigates to the aggregation detail destination, passing the url, the logo url (possibly null)
 * and the channel under KeyUrl, KeyLogoUrl and KeyChannel.
 */
package org.peltalia.one.listening.data.model

import android.view.View
import androidx.core.os.bundleOf
import org.peltalia.R
import org.peltalia.util.navigate

/**
 * Opens a program's page (the aggregation its link names), with its logo and the channel the
 * tap came from.
 */
fun launchProgramDetailFromUrl(view: View, url: String, logoUrl: String?, channel: String) {
    view.context.navigate(R.id.dest_agg_detail, bundleOf("KeyUrl" to url, "KeyLogoUrl" to logoUrl, "KeyChannel" to channel))
}
