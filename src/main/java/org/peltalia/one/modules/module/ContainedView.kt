package org.peltalia.one.modules.module

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.peltalia.R
import org.peltalia.one.base.data.model.ShowClickHandler
import org.peltalia.one.base.view.NPRCustomizedView
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.view.widgets.AddToPlaylistButton
import org.peltalia.one.listening.view.widgets.bindListenLater

/**
 * A module row that lists its items under its title, with the module's "more" link below.
 */
open class ContainedView(context: Context, defStyleAttr: Int = 0) :
    LinearLayout(context, null, defStyleAttr), NPRCustomizedView<CollectionModuleVM<ContainerItemVM>> {
    lateinit var more: TextView
    private lateinit var title: TextView
    private lateinit var items: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        title = findViewById(R.id.moduleTitle)!!
        items = findViewById(R.id.moduleItems)!!
        more = findViewById(R.id.moduleMore)!!
    }

    open fun getLayoutId() = R.layout.module_contained

    override fun bind(data: CollectionModuleVM<ContainerItemVM>) {
        title.text = data.title
        // A station's title is its link: it opens the station's profile.
        val stationClick = (data as? ExpandableContainedVM<*>)?.stationClick
        val link = data.moreLink
        if (stationClick != null && link != null) title.setOnClickListener { stationClick(context, link) }
        else title.apply { setOnClickListener(null); isClickable = false }
        items.removeAllViews()
        data.items.forEach { item ->
            // A story shows as its own card: badge, title, image and related links.
            if (item is StoryVM) {
                items.addView(StoryView(context).also { it.bind(item) })
                return@forEach
            }
            // A live stream or live coverage item has its own play button.
            if (item is LiveRadioVM || item is SearchLiveStreamVM) {
                items.addView(LiveRadioView(context).also { it.bind(item) })
                return@forEach
            }
            if (item is LiveCoverageVM) {
                items.addView(LiveCoverageSecondaryView(context).also { it.bind(item) })
                return@forEach
            }
            val label = TextView(context).apply {
                text = item.label()
                setPadding(0, 8, 0, 8)
                setOnClickListener { item.open(this) }
            }
            // An episode can be kept for later from its row.
            if (item is EpisodeVM) {
                items.addView(LinearLayout(context).apply {
                    addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                    addView(AddToPlaylistButton(context, null).apply { bindListenLater(item.rec.uid) })
                })
            } else {
                items.addView(label)
            }
        }
        more.text = data.moreText
        more.visibility = if (data.moreClick != null && data.moreText != null) VISIBLE else GONE
        more.setOnClickListener { data.moreClick?.invoke(data, context) }
    }

    private fun ContainerItemVM.label(): String = when (this) {
        is EpisodeVM -> rec.title
        is PlayableVM -> title
        is ShowTileVM -> rec.title
        is EmptyItemVM -> header ?: ""
        else -> uid
    }

    /** What tapping an item does: play an episode or a playable, open a show. */
    private fun ContainerItemVM.open(view: TextView) {
        when (this) {
            is EpisodeVM -> if (playClickHandler(rec, pendRating ?: {})) play(rec, context)
            is PlayableVM -> clickHandler(context, rec)
            is ShowTileVM -> ShowClickHandler(rec, context, view, ImageView(context), pendRating)
            else -> Unit
        }
    }
}

class ContainedItemView(context: Context) : ContainedView(context)

class ContainedTilesView(context: Context) : ContainedView(context)

class HeadlineContainedItemView(context: Context) : ContainedView(context)

open class ExpandableContainedView(context: Context) : ContainedView(context)

class StationExpandableContainedView(context: Context) : ExpandableContainedView(context)
