/*
 * Owns the listening state on the main dispatcher. activeRecFlow holds the rec now playing, and
 * upcoming holds the queue, which is mirrored to LiveData and the database. refresh fetches a
 * recommendations document, makes its first item active and queues the rest. The end methods rate
 * the active rec, then promote the queue head or refresh when the queue is empty. Each rating is
 * posted in its own coroutine by rate.
 */
package org.peltalia.one.listening.data.repo

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.listening.data.repo.local.ListeningDb
import org.peltalia.listening.data.repo.remote.ListeningService
import org.peltalia.one.base.util.isListeningDeepLink
import org.peltalia.one.di.appGraph
import org.peltalia.one.getIsContinuousPlay

/**
 * The listening flow: the rec being played and those coming after it. Each way a rec ends
 * (complete, skip, time-out) is rated to the server and moves to the next rec; when none is left
 * the next recommendations are fetched.
 */
class ActiveRecRepo internal constructor(private val context: Context) : CoroutineScope {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope and every later launch;
     * Main is where all state changes run.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    val activeRecFlow = MutableStateFlow<Rec?>(null)

    private val _upcomingRecs = MutableLiveData<List<Rec>>(emptyList())
    val upcomingRecs: LiveData<List<Rec>> = _upcomingRecs

    /** Keeps the flow in the listening database (one write at a time, in order). */
    private val flowDb = Dispatchers.IO.limitedParallelism(1)

    /**
     * Every assignment goes through this setter, so LiveData and the database follow the queue;
     * because it sets LiveData.value it must run on the main thread, and the database write is
     * launched, not awaited.
     */
    private var upcoming: List<Rec> = emptyList()
        set(value) {
            field = value
            _upcomingRecs.value = value
            launch(flowDb) { ListeningDb.instance(context).recDao.replaceFlowRecs(value) }
        }

    fun activateRec(rec: Rec) {
        // Dropping the rec from the queue by uid keeps it from playing a second time if it was
        // already queued.
        upcoming = upcoming.filterNot { it.uid == rec.uid }
        activeRecFlow.value = rec
    }

    /** Activates the recommendations a listening link's query asks for; play starts them. */
    fun activateFromParams(query: String?, play: Boolean) {
        if (play) appGraph().listeningGraph.shouldPlay = true
        refresh(ListeningService.recommendationsUrl(query))
    }

    /**
     * Fetches recommendations from the url (none: the user's flow), the binge params added to its
     * query; the first becomes active and the rest come after it. With playInContext the first
     * plays as soon as it is active.
     */
    fun refresh(
        url: String?,
        bingeParams: String? = null,
        fromPlaybackQueue: Boolean = false,
        playInContext: Boolean = false
    ) {
        val base = url ?: ListeningService.recommendationsUrl(null)
        // E.g. base "recs?channel=x" with bingeParams "aggId=42" gives "recs?channel=x&aggId=42";
        // a base with no query gets "?aggId=42" instead.
        val full = when {
            bingeParams == null -> base
            base.contains('?') -> "$base&$bingeParams"
            else -> "$base?$bingeParams"
        }
        launch {
            when (val result = ListeningService.recommendationsWithUrl(full, AudioItemListDocument.serializer()).authenticatedResult()) {
                is Success -> {
                    val df = standardDateFormatter()
                    val recs = result.data.items.map { it.toAppModel(df) }
                    // An empty result changes nothing: the old active rec and queue stay, and
                    // shouldPlay is not set.
                    if (recs.isEmpty()) return@launch
                    if (playInContext) appGraph().listeningGraph.shouldPlay = true
                    // From the playback queue, new recs go ahead of the existing queue; otherwise
                    // they replace it. E.g. recs [A,B,C] with queue [X] give active A and queue
                    // [B,C,X], or just [B,C].
                    upcoming = if (fromPlaybackQueue) recs.drop(1) + upcoming else recs.drop(1)
                    activeRecFlow.value = recs.first()
                }
                is Failure -> appGraph().crashReporter.logException(result.error)
            }
        }
    }

    fun skipActive(elapsed: Int) = endActive("SKIP", elapsed)

    /** The rec played to its end; with continuous play off the next is made ready, not played. */
    fun completeActive(elapsed: Int) {
        if (!getIsContinuousPlay(context)) appGraph().listeningGraph.shouldPlay = false
        endActive("COMPLETED", elapsed)
    }

    fun timeoutActive(elapsed: Int) = endActive("TIMEOUT", elapsed)

    fun markInteresting(elapsed: Int) {
        // A thumbs-up is only rated; the rec stays active and the queue is untouched.
        activeRecFlow.value?.let { rate(it, "THUMBUP", elapsed) }
    }

    /**
     * Rates the active rec as tapped through and follows its listening link, at the elapsed time
     * or, when given, at that share of its duration. False when there is no such link to follow.
     */
    fun tapThroughRating(elapsed: Int, progress: Float? = null): Boolean {
        val rec = activeRecFlow.value ?: return false
        val link = (rec.actionUrl ?: rec.sponsorshipRelatedUrl)?.let { Uri.parse(it) }
        if (link == null || !link.isListeningDeepLink()) return false
        // With progress given, elapsed is ignored: e.g. duration 300 and progress 0.5 rate at 150,
        // and toInt truncates toward zero.
        rate(rec, "TAPTHRU", progress?.let { (rec.rating.duration * it).toInt() } ?: elapsed)
        activateFromParams(link.query, true)
        return true
    }

    /** Keeps the active rec's position; with send, the position is also rated to the server. */
    fun updateElapsed(elapsed: Int, send: Boolean) {
        val rec = activeRecFlow.value ?: return
        val position = elapsed.coerceAtLeast(0)
        activeRecFlow.value = rec.copy(rating = rec.rating.copy(elapsed = position))
        // The rec's own rating name is sent again with the new position and a fresh timestamp.
        if (send) rate(rec, rec.rating.rating, position)
    }

    /** The rec was heard up to elapsed: its START rating goes to the server. */
    fun storeRating(rec: Rec, elapsed: Int) = rate(rec, "START", elapsed)

    fun updateDuration(rec: Rec?, duration: Int) {
        val active = activeRecFlow.value ?: return
        // A duration for any rec other than the active one is dropped, as is one with a null rec.
        if (rec != null && rec.uid == active.uid) {
            activeRecFlow.value = active.copy(rating = active.rating.copy(duration = duration))
        }
    }

    /**
     * If there is an active rec it is rated, then the queue head becomes active. With an empty
     * queue, refresh fetches from the ended rec's recommendations url, or the default flow when
     * that is null, and the ended rec stays active until the fetch succeeds.
     */
    private fun endActive(rating: String, elapsed: Int) {
        val rec = activeRecFlow.value
        rec?.let { rate(it, rating, elapsed) }
        val next = upcoming.firstOrNull()
        if (next != null) {
            upcoming = upcoming.drop(1)
            activeRecFlow.value = next
        } else {
            refresh(rec?.recommendationsUrl)
        }
    }

    private fun rate(rec: Rec, rating: String, elapsed: Int) {
        // Only a copy is changed (rating name, position and a timestamp formatted now); the rec
        // held in activeRecFlow keeps its rating as it was.
        val r = rec.rating.copy(rating = rating, elapsed = elapsed, timestamp = standardDateFormatter().format(Date()))
        launch { ListeningService.postRatings(rec.ratingsUrl, listOf(r)) }
    }

    companion object {
        /** The app's one repo, which its listening graph holds. */
        fun getInstance(context: Context): ActiveRecRepo = appGraph().listeningGraph.activeRecRepo
    }
}

/** Calls each impression link of the rec, as the server counts a rec shown. */
suspend fun recordImpressions(rec: Rec, context: Context) {
    val client: HttpClient = appGraph().httpClient
    // Requests run one after another in list order; each response is parsed as generic JSON and
    // not used.
    rec.impressionUrls.forEach { client.request("GET", it, null, kotlinx.serialization.json.JsonElement.serializer()) }
}

/** Calls the sponsorship's click link, as the sponsor counts a click. */
suspend fun Rec.recordSponsorClick(context: Context) {
    sponsorshipClickUrl?.let { appGraph().httpClient.request("GET", it, null, kotlinx.serialization.json.JsonElement.serializer()) }
}
