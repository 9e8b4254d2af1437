/*
 * Binds an offline playlist header item into four text views. Title, offline title and offline
 * subtitle are each shown with their text when present and hidden when null. The subtitle always
 * takes the duration text.
 */
package org.peltalia.one.listening.playlist.view

import android.view.View
import android.widget.TextView
import org.peltalia.R
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRViewHolder

class OfflinePlaylistMetaViewHolder(val view: View) : NPRViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val offlineTitle: TextView = view.findViewById(R.id.offlineTitle)
    val offlineSubtitle: TextView = view.findViewById(R.id.offlineSubtitle)

    override fun bind(nprItemVM: NPRItemVM) {
        (nprItemVM as? OfflinePlaylistMetaVM)?.apply {

            offlineHeader?.also {
                title.visibility = View.VISIBLE
                title.text = it
            } ?: run {
                title.visibility = View.GONE
            }

            // The subtitle is never hidden, unlike the other three views.
            subtitle.text = durationMetaText

            // Inside apply, the bare names offlineTitle and offlineSubtitle resolve to the view
            // model's properties, so the views must be reached through the qualified this@
            // receiver.
            offlineTitle?.also {
                this@OfflinePlaylistMetaViewHolder.offlineTitle.visibility = View.VISIBLE
                this@OfflinePlaylistMetaViewHolder.offlineTitle.text = it
            } ?: run {
                this@OfflinePlaylistMetaViewHolder.offlineTitle.visibility = View.GONE
            }

            offlineSubtitle?.also {
                this@OfflinePlaylistMetaViewHolder.offlineSubtitle.visibility = View.VISIBLE
                this@OfflinePlaylistMetaViewHolder.offlineSubtitle.text = it
            } ?: run {
                this@OfflinePlaylistMetaViewHolder.offlineSubtitle.visibility = View.GONE
            }

        }
    }
}
