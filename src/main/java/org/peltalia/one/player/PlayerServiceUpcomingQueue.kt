/*
 * Reads the media browser's queue items, sets them as the media session's queue and titles that
 * queue with the upcoming channel's full name.
 */
package org.peltalia.one.player

import android.support.v4.media.session.MediaSessionCompat
import org.peltalia.one.listening.data.model.ClientSideChannels

internal suspend fun loadUpcomingQueue(service: PlayerService) {
    val mediaSession: MediaSessionCompat = service.mediaSession
    val mediaBrowser = service.mediaBrowser

    // Get the new queue and publish it
    val queue = mediaBrowser.queueItems()
    mediaSession.setQueue(queue)
    service.mediaSession.setQueueTitle(ClientSideChannels.upcoming.fullName)
}
