/*
 * Lays out an episode row in code: a weighted column of title and detail beside a play button. One
 * bind takes a card's NestedEpisode and the other an aggregation page's AggEpisodeVM; only the
 * second sets the row's own click. tint colours the background, and tintForeground colours the
 * text and the play icon.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import org.peltalia.R
import org.peltalia.one.listening.data.model.binge
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.data.model.trackPlayInteraction
import org.peltalia.one.listening.viewmodel.AggEpisodeVM
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.NestedEpisode
import org.peltalia.one.listening.viewmodel.PodcastVM

/**
 * One episode inside a podcast card or an aggregation's page: title, date and duration, and a play
 * button. The card sets the row's own click; the play button plays the episode.
 */
class ContentNestedEpisodeView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val episodeTitle = TextView(context)
    val episodeDetail = TextView(context)
    val episodePlay = ImageButton(context).apply { setImageResource(R.drawable.ic_btn_play2) }

    init {
        orientation = HORIZONTAL
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(episodeTitle)
            addView(episodeDetail)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(episodePlay)
    }

    fun bind(episode: NestedEpisode) {
        episodeTitle.text = episode.title
        // Missing parts are dropped along with their separator: a date alone shows just the date,
        // both show "date • duration", and neither shows empty text.
        episodeDetail.text = listOfNotNull(episode.date, episode.duration).joinToString(" • ")
        // The title doubles as the row's accessibility label.
        contentDescription = episode.title
        // An episode without an aggregation id is played alone. Otherwise the whole aggregation is
        // binged.
        episodePlay.setOnClickListener {
            if (episode.aggId == null) episode.play(context) else episode.binge(context)
        }
    }

    fun bind(vm: AggEpisodeVM) {
        episodeTitle.text = vm.title
        // With no rec the detail is null, which clears the text. Durations use the m:ss or h:mm:ss
        // form, e.g. 125 seconds shows "2:05".
        episodeDetail.text = vm.rec?.let { rec ->
            listOfNotNull(rec.date?.let { PodcastVM.formatDisplayDate(it) }, rec.duration?.let { ContentVM.formatAudioDuration(it) }).joinToString(" • ")
        }
        contentDescription = vm.title
        // The row and its play button both play the episode.
        val play = OnClickListener {
            // The interaction is tracked before either playback path runs.
            trackPlayInteraction(vm)
            val rec = vm.rec
            // With no recommendation attached, one is requested using the VM's uid, title and origin.
            if (rec != null) rec.play(context, true) else context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
        }
        // The NestedEpisode bind never sets the row's click, only the button's.
        setOnClickListener(play)
        episodePlay.setOnClickListener(play)
    }

    /** The row's background, as the card's palette colour. */
    fun tint(colors: ColorStateList) = setBackgroundColor(colors.defaultColor)

    /** The row's text and play button, as the card's text colour. */
    fun tintForeground(colors: ColorStateList) {
        episodeTitle.setTextColor(colors)
        episodeDetail.setTextColor(colors)
        // The icon follows the colour state list, as the text does.
        episodePlay.imageTintList = colors
    }
}
