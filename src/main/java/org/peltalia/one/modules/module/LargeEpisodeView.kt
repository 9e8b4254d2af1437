/*
 * Shows one episode row. A subclass chooses the layout through getLayoutId and the style through
 * the constructor. The first bind fills the title and detail line and plays on tap. The second
 * bind turns a search hit's episode into the first bind's EpisodeVM, with a play handler that
 * fetches the episode by uid instead of playing it directly.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import org.peltalia.R
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rating
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.RecDetailClickHandler
import org.peltalia.one.base.data.model.defaultButtonState
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.play

/**
 * An episode row in the layout its subclass names (getLayoutId), styled by style: the title, then
 * the show and the duration line; a tap plays the episode when its play handler lets it.
 */
abstract class LargeEpisodeView(context: Context, style: Int) : LinearLayout(context, null, 0, style) {

    /**
     * This init block comes before the two view properties below, so the layout is inflated before
     * their findViewById calls run. A subclass's getLayoutId is therefore called during
     * construction.
     */
    init {
        inflate(context, getLayoutId(), this)
    }

    /**
     * The layout must contain episodeTitle and episodeDuration, because the non-null assertions
     * below throw otherwise.
     */
    abstract fun getLayoutId(): Int

    private val title: TextView = findViewById(R.id.episodeTitle)!!
    private val detail: TextView = findViewById(R.id.episodeDuration)!!

    open fun bind(data: EpisodeVM) {
        title.text = data.rec.title
        // An empty duration counts as missing. For example, a podcast name with an empty duration
        // shows just the name, with no separator.
        detail.text = listOfNotNull(data.podcastName, data.duration?.ifEmpty { null }).joinToString(" • ")
        contentDescription = data.rec.title
        // The handler decides whether the tap plays the rec directly. A missing pendRating becomes
        // a no-op.
        setOnClickListener { if (data.playClickHandler(data.rec, data.pendRating ?: {})) play(data.rec, context) }
    }

    /**
     * A search hit's episode, as an episode row that shows its offline status. The hit carries no
     * audio link, so its rec holds only what the row shows, and a tap asks the player to fetch and
     * play the episode by its uid.
     */
    fun bind(vm: org.peltalia.one.listening.viewmodel.EpisodeVM) {
        val rec = Rec(vm.uid, CardType.AUDIO, vm.title, Rating(vm.uid, vm.origin.orEmpty(), "", 0, 0, null, "", ""),
            null, null, null, null, null, vm.podcastName, null, "", vm.podcastImage, null, null, null, null, null, null)
        // Always returns false, so the first bind never calls play itself; the episode is fetched
        // and played by uid instead.
        val playByUid: (Rec, (org.peltalia.modules.data.repo.ModuleRating) -> Unit) -> Boolean = { _, _ ->
            getAndPlayRecommendation(context, vm.uid, vm.title, vm.origin)
            false
        }
        // The duration field carries the audio length and the display date, empty length dropped.
        // For example, "24 min" and a date give "24 min • date". The first bind then puts the
        // podcast name in front of that.
        bind(EpisodeVM(rec, listOfNotNull(vm.audioDuration.ifEmpty { null }, vm.displayDate).joinToString(" • "), defaultButtonState(),
            playByUid, RecDetailClickHandler, null, null, false, vm.podcastName, false, false, false, null, true))
    }
}
