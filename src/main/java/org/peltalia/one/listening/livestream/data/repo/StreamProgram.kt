/*
 * Polls a stream's program link for the name of the program now airing, exposed as a cold flow and
 * as LiveData. Each collection runs its own endless loop, which ends only when its collector is
 * cancelled, for example when the LiveData has had no observers for longer than its timeout.
 */
package org.peltalia.one.listening.livestream.data.repo

import androidx.lifecycle.asLiveData
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.one.di.appGraph
import org.peltalia.stationassets.data.model.StreamProgramDocuments

/**
 * The name of the program a stream is airing, read from its program link every pollingInterval
 * seconds; null while it can't be read.
 */
fun streamProgramAsFlow(pollingInterval: Int, programMetaLink: String): Flow<String?> = flow {
    while (true) {
        val result = appGraph().httpClient.get(programMetaLink, StreamProgramDocuments.serializer())
        // A failed request, or a document with no items, emits null; only the first item's name is
        // read.
        emit((result as? Success)?.data?.items?.firstOrNull()?.attributes?.name)
        // The interval is in seconds, e.g. 30 waits 30,000 ms; a request is made first, so the
        // first name arrives without waiting.
        delay(pollingInterval * 1000L)
    }
}

/**
 * Null emissions are dropped, and the flow runs in the scope's context while the LiveData is
 * observed.
 */
fun streamProgramLiveData(scope: CoroutineScope?,
                          programMetaLink: String,
                          pollingInterval: Int) =
    streamProgramAsFlow(pollingInterval, programMetaLink)
        .filterNotNull()
        .asLiveData(scope?.coroutineContext ?: EmptyCoroutineContext)

