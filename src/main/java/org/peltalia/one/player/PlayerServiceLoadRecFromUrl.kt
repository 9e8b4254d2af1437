/*
 * Fetches a recommendation document from a url, converts its first item into a rec and activates
 * it in the playback manager. The authenticated network call suspends the caller. Activation is
 * launched separately on the main dispatcher, so this function can return before the rec is
 * activated.
 */
package org.peltalia.one.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.listening.data.repo.remote.ListeningService
import org.peltalia.one.di.appGraph

internal suspend fun CoroutineScope.loadRecFromUrl(playerService: PlayerService, url: String) {
    // A successful response with no items does nothing, because firstOrNull yields null and both
    // let blocks are skipped.
    when (
        val result = ListeningService.recommendationsWithUrl(
            url,
            AudioItemListDocument.serializer()
        ).authenticatedResult()
    ) {
        is Success -> {
            (result.data)
                .items
                .firstOrNull()
                ?.let { document ->
                    document.toAppModel(standardDateFormatter())
                }
                ?.let { rec ->
                    launch(Dispatchers.Main) {
                        playerService.playbackMan.activateRec(rec)
                    }
                }
        }

        is Failure -> {
            // On failure the error is only printed and reported, and playback is left unchanged.
            result.error?.printStackTrace()
            appGraph().crashReporter.logException(result.error)
        }
    }
}
