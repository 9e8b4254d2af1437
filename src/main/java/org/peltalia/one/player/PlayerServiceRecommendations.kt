/*
 * Makes the same match-or-refresh choice as the binge path, but the refresh passes no binge
 * parameters and no playback-queue flag.
 */
package org.peltalia.one.player

import org.peltalia.one.listening.data.repo.ActiveRecRepo

internal fun PlayerService.refreshRecommendations(
    parsedUid: String?,
    url: String
) {
    if (parsedUid != null && parsedUid == ActiveRecRepo.getInstance(this).activeRecFlow.value?.uid) {
        playbackMan.handlePlayRequest()
    } else {
        playbackMan.handlePauseRequest()
        ActiveRecRepo.getInstance(this).refresh(url, playInContext = true)
    }
}
