/*
 * Lays out a two-line row, title over detail, for an episode in a show card or a stream in a
 * station card. The episode bind joins date and duration as the episode row does. The stream bind
 * clears the detail line, so a row bound earlier to an episode keeps none of its text. tint and
 * tintForeground split background from text colour.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import org.peltalia.one.listening.viewmodel.NestedEpisode
import org.peltalia.one.search.data.model.SearchStream

/** One row inside a show card (an episode) or a station card (a stream): a title and a line under it. */
class ContentNestedStoryView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val storyTitle = TextView(context)
    val storyDetail = TextView(context)

    init {
        orientation = VERTICAL
        addView(storyTitle)
        addView(storyDetail)
    }

    fun bind(episode: NestedEpisode) {
        storyTitle.text = episode.title
        // "date • duration", with missing parts and their separator dropped.
        storyDetail.text = listOfNotNull(episode.date, episode.duration).joinToString(" • ")
        contentDescription = episode.title
    }

    /** A station's stream; origin says where the station was found. */
    fun bind(stream: SearchStream, origin: String) {
        storyTitle.text = stream.title
        storyDetail.text = null
        contentDescription = stream.title
    }

    fun tint(colors: ColorStateList) = setBackgroundColor(colors.defaultColor)

    fun tintForeground(colors: ColorStateList) {
        storyTitle.setTextColor(colors)
        storyDetail.setTextColor(colors)
    }
}
