package org.peltalia.one.modules.module

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
import org.peltalia.R
import org.peltalia.one.base.data.model.ShowClickHandler
import org.peltalia.one.base.view.NPRCustomizedView
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.base.view.lifecycleOwner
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
        items.removeAllViews()
        data.items.forEach { item ->
            val label = TextView(context).apply {
                text = item.label()
                setPadding(0, 8, 0, 8)
                setOnClickListener { item.open(this) }
            }
            // A live stream's row follows the program on air.
            if (item is LiveRadioVM) lifecycleOwner(this)?.let { owner ->
                item.programMetaLiveData?.observe(owner) {
                    label.text = "${item.rec.title} ${context.getString(R.string.module_meta_divider)} $it"
                }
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
        is StoryVM -> rec.title
        is EpisodeVM -> rec.title
        is PlayableVM -> title
        is LiveRadioVM -> rec.title
        is LiveCoverageVM -> rec.title
        is ShowTileVM -> rec.title
        is EmptyItemVM -> header ?: ""
        is SearchLiveStreamVM -> title
        else -> uid
    }

    /** What tapping an item does: read a story, play an episode or stream, open a show. */
    private fun ContainerItemVM.open(view: TextView) {
        when (this) {
            is StoryVM -> readClickHandler(rec, context, pendRating, view.findNavController())
            is EpisodeVM -> if (playClickHandler(rec, pendRating ?: {})) play(rec, context)
            is LiveRadioVM -> if (playClickHandler(rec, pendRating ?: {})) play(rec, context)
            is LiveCoverageVM -> if (playClickHandler(rec, pendRating)) play(rec, context)
            is PlayableVM -> clickHandler(context, rec)
            is ShowTileVM -> ShowClickHandler(rec, context, view, ImageView(context), pendRating)
            is SearchLiveStreamVM -> getAndPlayRecommendation(appGraph().appCtx(), uid, title, "SEARCH")
            else -> Unit
        }
    }
}

class ContainedItemView(context: Context) : ContainedView(context)

class ContainedTilesView(context: Context) : ContainedView(context)

class HeadlineContainedItemView(context: Context) : ContainedView(context)

open class ExpandableContainedView(context: Context) : ContainedView(context)

class StationExpandableContainedView(context: Context) : ExpandableContainedView(context)
