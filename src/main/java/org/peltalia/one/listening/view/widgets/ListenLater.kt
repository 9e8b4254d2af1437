/*
 * Binds the button from the playlist repo's current uids. change wraps a repo write into a click
 * handler that, in the button's lifecycle scope, runs the write, rebinds by reading the uids again
 * and then calls onChanged. When no lifecycle owner is found, a click does nothing.
 */
package org.peltalia.one.listening.view.widgets

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.one.base.view.lifecycleOwner
import org.peltalia.one.di.appGraph

/**
 * Binds the listen-later button of the rec with this uid: it adds the rec when the playlist
 * doesn't hold it, else removes it, then shows the new state and calls [onChanged].
 */
fun AddToPlaylistButton.bindListenLater(uid: String, onChanged: () -> Unit = {}) {
    val repo = appGraph().listeningGraph.playlistUidsRepo
    val change: (suspend () -> Unit) -> () -> Unit = { write ->
        {
            lifecycleOwner(this)?.lifecycleScope?.launch {
                write()
                bindListenLater(uid, onChanged)
                onChanged()
            }
        }
    }
    bind(
        if (uid in repo.uids) {
            AddToPlaylistButtonState(R.drawable.ic_added_checkmark, R.string.listen_later_snackbar_added, change { repo.removeUids(listOf(uid)) })
        } else {
            AddToPlaylistButtonState(R.drawable.ic_add_plus, R.string.cd_listen_later, change { repo.addUids(listOf(uid)) })
        }
    )
}
