/*
 * Handles a binge play request: if parsedUid matches the current active rec, playback resumes;
 * otherwise playback pauses and the repo refreshes from the url with the binge parameters.
 */
package org.peltalia.one.player

import org.peltalia.one.listening.data.repo.ActiveRecRepo

internal fun PlayerService.playBingeRecommendation(
    parsedUid: String?,
    url: String,
    bingeParams: String
) {
    // A null parsedUid never matches, so it always takes the pause-and-refresh path.
    if (parsedUid != null && parsedUid == ActiveRecRepo.getInstance(this).activeRecFlow.value?.uid) {
        playbackMan.handlePlayRequest()
    } else {
        playbackMan.handlePauseRequest()
        ActiveRecRepo.getInstance(this).refresh(url, bingeParams, fromPlaybackQueue = true, playInContext = true)
    }
}
