/*
 * Decides where a link should open outside the app. It reads the API host and own domain from
 * string resources, and it checks whether a link's host is that domain or one of its subdomains.
 * For a URI, it builds one explicit intent for every other app that can view it, then returns
 * nothing, that single intent, or a chooser over all of them.
 */
package org.peltalia.one.modules.module

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import org.peltalia.R

/** The API host whose links web rows hand to the player. */
fun Context.apiHost(): String = getString(R.string.web_api_host)

/** Whether a link is on the app's own domain (or a subdomain of it). */
fun Uri.isNprDomain(ctx: Context): Boolean {
    val domain = ctx.getString(R.string.web_own_domain)
    // A subdomain must end in "." plus the domain, so a host that merely ends with the domain's
    // letters does not match. A null host gives false.
    return host?.let { it.equals(domain, ignoreCase = true) || it.endsWith(".$domain", ignoreCase = true) } == true
}

/**
 * Returns null when only this app handles the URI, one explicit intent when there is one other
 * handler, and a chooser otherwise.
 */
fun forwardToBrowser(receivedIntent: Uri?, ctx: Context): Intent? {
    val externalIntent = Intent()
    externalIntent.action = Intent.ACTION_VIEW
    // A null type makes resolution match on the URI alone.
    externalIntent.setDataAndType(receivedIntent, null)
    // Flags of 0 ask for every activity that matches, not only the default ones.
    val resolveInfoList = ctx.packageManager.queryIntentActivities(externalIntent, 0)
    // resolveInfoList contains "our" package, that we must remove!
    val intentsList = ArrayList<Intent>()
    val ourPackageName = ctx.packageName
    for (info in resolveInfoList) {
        val externalPackageName = info.activityInfo.packageName
        // Skip this app's own activities so the forwarded intent can never resolve back into
        // this app.
        if (ourPackageName != externalPackageName) {
            val individualIntent = Intent(Intent.ACTION_VIEW)
            // Copies the URI and type of the probe intent so every candidate intent asks for the
            // same thing.
            individualIntent.setDataAndType(externalIntent.data, externalIntent.type)
            individualIntent.setPackage(externalIntent.getPackage())
            // An explicit component pins each intent to the activity just resolved, so the
            // system does not run resolution again.
            individualIntent.setComponent(
                ComponentName(
                    externalPackageName,
                    info.activityInfo.name
                )
            )
            intentsList.add(individualIntent)
        }
    }
    // Null means only this app can handle the URI.
    return if (intentsList.size == 0) {
        // No external browser found
        null
    } else if (intentsList.size == 1) {
        // One external browser found
        intentsList[0]
    } else {
        // Multiple external browser found
        val forwardingIntent = Intent.createChooser(intentsList[0], "Open with")
        // The chooser lists these as explicit choices alongside its target intent.
        forwardingIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsList.toTypedArray<Parcelable>())
        forwardingIntent
    }
}
