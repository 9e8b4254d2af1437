/*
 * Keeps a home-screen widget of up to three headlines. onUpdate holds the broadcast open with
 * goAsync, loads the headlines in a coroutine from appGraph and always finishes the pending
 * result. Headlines come from the navigation config: the launch tab's content link is fetched as a
 * module list, and the titles of its text items are kept in order. Any failure along the way
 * yields an empty list, which the views show as blank lines. Enabling and disabling the widget
 * record its presence in shared preferences.
 */
package org.peltalia.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.home.data.model.ModuleListDocument
import org.peltalia.one.StartActivity
import org.peltalia.one.di.appGraph
import org.peltalia.reading.data.model.TextItemDocument

/**
 * The home-screen headlines widget: the first headlines of the launch tab's feed; a tap opens the
 * app.
 */
class HeadlinesWidgetProvider : AppWidgetProvider() {

    /**
     * Records that at least one widget exists; onDisabled clears the flag when the last one goes.
     */
    override fun onEnabled(context: Context) = updateHasHeadlinesWidget(context, true)

    override fun onDisabled(context: Context) = updateHasHeadlinesWidget(context, false)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Null when called outside a broadcast (no result to hold open).
        val pending: PendingResult? = goAsync()
        // The work runs in appGraph's coroutine scope, so the network calls stay off the broadcast
        // thread.
        appGraph().launch {
            try {
                // Every widget id gets the same views; if headlines throws, no update happens, but
                // finally still releases the broadcast.
                appWidgetManager.updateAppWidget(appWidgetIds, views(context, headlines()))
            } finally {
                pending?.finish()
            }
        }
    }

    /** The text items of the launch tab's feed, in feed order; none when it can't be had. */
    private suspend fun headlines(): List<String> {
        // A refresh that throws counts as having no headlines.
        val items = runCatching { appGraph().navConfigRepo.refresh() }.getOrElse { return emptyList() }
        // Prefers the tab flagged activeOnLaunch, falls back to the first tab, and gives up when
        // the list is empty.
        val launch = items.firstOrNull { it.activeOnLaunch } ?: items.firstOrNull() ?: return emptyList()
        val feed = appGraph().httpClient.get(launch.contentLink, ModuleListDocument.serializer())
        if (feed !is Success) return emptyList()
        // Flattens every module's items and keeps only text items, so audio-only modules
        // contribute no headlines.
        return feed.data.items.flatMap { it.items }.filterIsInstance<TextItemDocument>().map { it.attributes.title }
    }

    private fun views(context: Context, headlines: List<String>) =
        RemoteViews(context.packageName, R.layout.widget_headlines).apply {
            // Only the first three headlines are shown; with one headline, the second and third
            // views are set to empty text.
            listOf(R.id.widget_headline_1, R.id.widget_headline_2, R.id.widget_headline_3).forEachIndexed { i, id ->
                setTextViewText(id, headlines.getOrNull(i) ?: "")
            }
            // Request code 0 and FLAG_IMMUTABLE: every widget shares one click intent that opens
            // StartActivity.
            setOnClickPendingIntent(R.id.widget_headlines_root, PendingIntent.getActivity(
                context, 0, Intent(context, StartActivity::class.java), PendingIntent.FLAG_IMMUTABLE
            ))
        }
}

fun updateHasHeadlinesWidget(context: Context, hasWidget: Boolean) {
    // MODE_MULTI_PROCESS prefs written with apply, which commits asynchronously.
    val editor = context.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).edit()
    editor.putBoolean("has_headlines_widget", hasWidget)
    editor.apply()
}
