/*
 * On click, plays a rec from its detail sheet, sends a "play_selection" analytics event and a
 * story interaction, then dismisses the sheet. With no connected network, handleOfflinePlay runs
 * first, but play is still called afterward. The analytics context is the sheet's
 * analyticsContext, replaced by "Playlist" when HomeActivity's navigation is on the playlist
 * destination.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import org.peltalia.R
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.isPodcast
import org.peltalia.one.analytics.data.Interaction
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.listening.data.model.handleOfflinePlay
import org.peltalia.one.listening.data.model.play
import org.peltalia.util.Tracking
import org.peltalia.util.trackStoryInteraction

class RecPlayClickListener(val rec: Rec, val sheet: RecDetailBottomSheet) : View.OnClickListener {
  override fun onClick(view: View) {
    val cm = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    // A null activeNetworkInfo means there is no default network, which is handled the same as a
    // disconnected one.
    if (activeNetwork == null || !activeNetwork.isConnected) {
      handleOfflinePlay(rec)
    }

    rec.play(view.context, true)

    val ctx = view.context
    var contextString = sheet.analyticsContext
    // Assumes the sheet is attached to a HomeActivity; any other host, or no activity at all,
    // makes this cast throw.
    if ((sheet.activity as HomeActivity).navController.currentDestination?.id == R.id.dest_playlist) {
      contextString = "Playlist"
    }
    val tracking = Tracking.instance(view.context)
    val bundle = Bundle()
    // The id, title and context string are passed through truncateValue before going into the
    // bundle; is_podcast is stored as a plain boolean.
    bundle.putString("story_id", tracking.truncateValue(rec.uid, true))
    bundle.putString("story_title", tracking.truncateValue(rec.title, true))
    bundle.putBoolean("is_podcast", rec.isPodcast())
    bundle.putString("context", tracking.truncateValue(contextString, true))
    // Extra analytics pairs are added only when the view's context implements IAnalyticsInjector.
    if (ctx is Tracking.IAnalyticsInjector) {
      tracking.injectAnalyticsPairs(ctx, bundle)
    }
    appGraph().analytics.event("play_selection", bundle)

    trackStoryInteraction(Interaction.play, InteractionCtx.DetailView(contextString), rec.uid)
    // Dismissal comes last because the code above still reads the sheet's activity.
    sheet.dismiss()
  }
}
