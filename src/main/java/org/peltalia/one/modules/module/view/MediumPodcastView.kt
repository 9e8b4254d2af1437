/*
 * Builds a podcast search row in code, with a bold title over its teaser. A tap hands the row and
 * the VM to launchEntityDetail.
 */
package org.peltalia.one.modules.module.view

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.viewmodel.PodcastVM

/**
 * A search result row for a podcast: its title and teaser; tapping it opens the podcast's page.
 */
class MediumPodcastView(context: Context) : LinearLayout(context) {
    /**
     * Keeps the TextView's current typeface and only adds bold.
     */
    private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val subtitle = TextView(context)

    init {
        orientation = VERTICAL
        // The padding is in raw pixels, not dp.
        setPadding(0, 12, 0, 12)
        addView(title)
        addView(subtitle)
    }

    fun bind(vm: PodcastVM) {
        title.text = vm.title
        // A null teaser leaves the line empty rather than hiding it.
        subtitle.text = vm.teaser.orEmpty()
        contentDescription = vm.title
        setOnClickListener { launchEntityDetail(this, vm) }
    }
}
