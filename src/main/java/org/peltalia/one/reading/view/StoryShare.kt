/*
 * Shares a story's URL as plain text through the system chooser. It builds a send intent and asks
 * the package manager which activities handle it. For each installed one in a fixed package list,
 * it adds a replacement bundle keyed by that package. A ShareCompleteReceiver broadcast is
 * attached as the chooser's callback. The share analytics event is logged before the chooser
 * opens, so it is recorded even when the user then backs out.
 */
package org.peltalia.one.reading.view

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import org.peltalia.R
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.base.view.BaseWebViewFragment
import org.peltalia.one.share.ShareCompleteReceiver
import org.peltalia.util.StoryType
import org.peltalia.util.trackShareInitiate

/**
 * The story toolbar's share action: the menu listener of the story screen's toolbar (a web screen)
 * hands it the item and the story's share URL. Returns false in every case, including after the
 * chooser is started.
 */
fun BaseWebViewFragment.onShareMenuItemClick(item: MenuItem, shareUrl: String?): Boolean {
    if (item.itemId == R.id.shareButton) {
        // Nothing happens when there is no share URL.
        if (shareUrl != null) {
            trackShareInitiate(InteractionCtx.StoryView, StoryType.text, shareUrl)

            // The page title with the trailing share suffix removed. It is empty when the
            // title is null.
            val subject = webView.title
                ?.removeSuffix(getString(R.string.share_title_trailing)) ?: ""

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_story))
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            shareIntent.setType("text/plain")

            // Only these packages get replacement extras. Every other target receives the base
            // intent.
            val shareablePackages = listOf(
                "com.google.android.gm", "com.microsoft.office.outlook",
                "com.google.android.apps.docs", "com.google.android.keep",
                "com.Slack"
            )
            val extraReplacements = Bundle()
            // Flags 0 return every activity that can take the send intent; only these packages can
            // get replacement extras.
            val contacts = requireActivity().packageManager.queryIntentActivities(shareIntent, 0)
            contacts.forEach { info ->
                val packageName = info.activityInfo.packageName
                if (shareablePackages.contains(packageName)) {
                    val extras = Bundle()
                    extras.putString(Intent.EXTRA_SUBJECT, subject)
                    // Keep gets the subject, a blank line and then the URL in its body, plus
                    // the subject as a name extra.
                    if (packageName == "com.google.android.keep") {
                        extras.putString(Intent.EXTRA_TEXT, "$subject\n\n$shareUrl")
                        extras.putString("com.google.android.gms.actions.extra.NAME", subject)
                    } else {
                        extras.putString(Intent.EXTRA_TEXT, shareUrl)
                    }
                    // The chooser lays this bundle over the base intent when the user picks that
                    // package, so its subject and text override the base ones.
                    extraReplacements.putBundle(packageName, extras)
                }
            }
            // chooser intent
            val receiverIntent = Intent(requireActivity(), ShareCompleteReceiver::class.java).apply {
                // The receiver gets the share URL under story_id and the fixed type "text".
                putExtra("story_id", shareUrl)
                putExtra("story_type", "text")
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each share
            // replaces the previous extras. On Android 12 and later, mutability must be
            // declared. FLAG_MUTABLE lets the chooser add the chosen component before
            // broadcasting.
            val pendingIntent = PendingIntent.getBroadcast(
                requireContext(),
                0,
                receiverIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            // The title is a fixed literal; the chooser fires the IntentSender after a target is
            // picked and adds the chosen component to it.
            val chooser = Intent.createChooser(
                shareIntent,
                "Share story to",
                pendingIntent.intentSender
            )
            // Keyed by package name, matching the bundles built above.
            chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extraReplacements)
            // Started from the fragment; the function then falls through to its false return.
            startActivity(chooser)
        }
    }
    return false
}
