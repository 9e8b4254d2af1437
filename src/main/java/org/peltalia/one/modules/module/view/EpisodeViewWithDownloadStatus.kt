/*
 * Shows an episode's offline-download state on an ImageView supplied by the implementing view.
 * bindOfflineStatus subscribes a per-episode OfflineResourceLivedata to the current fragment's
 * lifecycle and maps each status to an icon, a progress drawable or a hidden view. The
 * downloadLiveData slot keeps the previous subscription so that the next bind can detach it first.
 */
package org.peltalia.one.modules.module.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import org.peltalia.R
import org.peltalia.one.listening.offline.data.model.OfflineResourceStatus
import org.peltalia.one.listening.offline.data.repo.OfflineResourceLivedata
import org.peltalia.one.listening.offline.view.DownloadProgressDrawable
import org.peltalia.one.modules.module.EpisodeVM
import org.peltalia.util.currentFragment

interface EpisodeViewWithDownloadStatus {
    /**
     * Set by each bind that shows offline status, so the following bind knows which observers to
     * remove.
     */
    var downloadLiveData: OfflineResourceLivedata?
    val downloadStatus: ImageView

    fun bindOfflineStatus(context: Context, data: EpisodeVM) {
        // If no current fragment is found in the main nav host, nothing happens: the icon and any
        // earlier subscription stay as they were.
        val fragment = context.currentFragment(R.id.nav_host_fragment_activity_main)
        if (fragment != null) {
            // Runs before the new subscription so a view bound again stops reacting to the
            // previous episode, even when the new episode hides the icon.
            this.downloadLiveData?.removeObservers(fragment)
            // showOfflineStatus is nullable, so null is handled like false and hides the icon.
            if (data.showOfflineStatus == true) {
                val uid = data.rec.uid
                val liveData = OfflineResourceLivedata(context, uid)
                downloadLiveData = liveData

                liveData.observe(fragment, {
                    when (it) {
                        is OfflineResourceStatus.Downloaded -> {
                            downloadStatus.visibility = View.VISIBLE
                            downloadStatus.setImageResource(it.icon)
                        }
                        is OfflineResourceStatus.DownloadInProgress -> {
                            downloadStatus.visibility = View.VISIBLE
                            // Reusing the progress drawable already on the icon sends successive
                            // updates to the same drawable; after a Downloaded icon or any other
                            // drawable, a new one tinted with the dark blue colour replaces it.
                            val drawable = downloadStatus.drawable
                            if (drawable is DownloadProgressDrawable) {
                                drawable.animateProgressTo(it.progress)
                            } else {
                                val newDrawable = DownloadProgressDrawable(fragment.requireContext())
                                newDrawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.blue_background_dark))
                                downloadStatus.setImageDrawable(newDrawable)
                                newDrawable.animateProgressTo(it.progress)
                            }
                        }
                        else -> downloadStatus.visibility = View.GONE
                    }
                })
            } else {
                downloadStatus.visibility = View.GONE
            }
        }
    }
}
