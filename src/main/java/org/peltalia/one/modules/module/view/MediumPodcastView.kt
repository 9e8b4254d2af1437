package org.peltalia.one.modules.module.view

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.PodcastVM

/**
 * A search result row: a podcast (title and teaser) or an episode (title, then podcast, duration
 * and date); tapping an episode plays it.
 */
class MediumPodcastView(context: Context) : LinearLayout(context) {
    private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val subtitle = TextView(context)

    init {
        orientation = VERTICAL
        setPadding(0, 12, 0, 12)
        addView(title)
        addView(subtitle)
    }

    fun bind(vm: PodcastVM) {
        title.text = vm.title
        subtitle.text = vm.teaser.orEmpty()
        contentDescription = vm.title
        setOnClickListener(null)
    }

    fun bind(vm: EpisodeVM) {
        title.text = vm.title
        subtitle.text = listOfNotNull(vm.podcastName, vm.audioDuration.ifEmpty { null }, vm.displayDate).joinToString(" • ")
        contentDescription = vm.title
        setOnClickListener { getAndPlayRecommendation(context, vm.uid, vm.title, vm.origin) }
    }
}
