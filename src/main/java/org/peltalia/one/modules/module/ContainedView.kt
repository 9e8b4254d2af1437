/*
 * Builds a module row in code from a CollectionModuleVM. bind rebuilds the item list on every call
 * and picks a view for each item by its type. It then runs bindExpandable and bindStation, which
 * show or hide the optional views by the kind of module. The expansion state lives in the view and
 * is kept while the same module uid is bound again. The show more / show less toggle flips that
 * state and calls bind again with the same data.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import org.peltalia.R
import org.peltalia.one.base.data.model.ShowClickHandler
import org.peltalia.one.base.view.NPRCustomizedView
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.view.LiveRadioChangeStationClickListener
import org.peltalia.one.listening.view.LiveRadioDonateClickListener
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.view.widgets.AddToPlaylistButton
import org.peltalia.one.listening.view.widgets.bindListenLater
import org.peltalia.util.optionalText

/**
 * A module row that lists its items under its title, with the module's "more" link below. An
 * expandable module shows its first items and a show more / show less toggle, a live-radio module
 * its station, logo and change-station and donate buttons, a headline module its browse link.
 */
open class ContainedView(context: Context, defStyleAttr: Int = 0) :
    LinearLayout(context, null, defStyleAttr), NPRCustomizedView<CollectionModuleVM<ContainerItemVM>> {
    /**
     * Public so code outside the class can reach the "more" link. It is set in init, so it is only
     * valid after construction.
     */
    lateinit var more: TextView
    private lateinit var title: TextView
    private lateinit var items: LinearLayout
    // A layout of a subclass may leave these out.
    private var logo: ImageView? = null
    private var subTitle: TextView? = null
    private var stationName: TextView? = null
    private var stationLocation: TextView? = null
    private var showMore: TextView? = null
    private var changeStation: MaterialButton? = null
    private var donate: MaterialButton? = null
    private var browse: TextView? = null
    /** The module bound last, and whether all its items show or only its first ones. */
    private var boundUid: String? = null
    /**
     * Starts collapsed; bind resets it whenever a module with a different uid arrives.
     */
    private var expanded = false

    /**
     * The title, items and "more" views must be in the inflated layout, because the non-null
     * assertions throw during construction otherwise; the other look-ups may return null.
     */
    init {
        orientation = VERTICAL
        // A row is as wide as the list it is in.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Attaching to this view puts the layout's children straight into this LinearLayout.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        title = findViewById(R.id.moduleTitle)!!
        items = findViewById(R.id.moduleItems)!!
        more = findViewById(R.id.moduleMore)!!
        logo = findViewById(R.id.stationLogo)
        subTitle = findViewById(R.id.subTitle)
        stationName = findViewById(R.id.stationName)
        stationLocation = findViewById(R.id.stationLocation)
        showMore = findViewById(R.id.moduleShowMore)
        changeStation = findViewById(R.id.changeStationButton)
        donate = findViewById(R.id.donateButton)
        browse = findViewById(R.id.browseButton)
    }

    /**
     * The default row layout; a subclass can override it to inflate a different layout with the
     * same ids.
     */
    open fun getLayoutId() = R.layout.module_contained

    /**
     * Rebuilds the whole row from data each time, so calling it again after a toggle or with new
     * data leaves no stale items behind.
     */
    override fun bind(data: CollectionModuleVM<ContainerItemVM>) {
        title.text = data.title
        subTitle.showText(data.subTitle)
        val expandable = data as? ExpandableContainedVM<*>
        // Rebinding the same module keeps the user's toggle. A new module starts collapsed unless
        // it is a LiveRadioSecondaryVM that asks to start expanded.
        if (data.uid != boundUid) {
            boundUid = data.uid
            expanded = (expandable as? LiveRadioSecondaryVM)?.expandedByDefault == true
        }
        // Item views are recreated on every bind, never reused.
        items.removeAllViews()
        // A non-expandable module or an expanded one shows every item. For example, 8 items with
        // initialItemDisplayAmount 3 show the first 3 while collapsed.
        val shown = if (expandable == null || expanded) data.items else data.items.take(expandable.initialItemDisplayAmount)
        shown.forEach { item ->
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
            // Any other item becomes a plain text label whose tap goes through open.
            val label = TextView(context).apply {
                text = item.label()
                setPadding(0, 8, 0, 8)
                setOnClickListener { item.open(this) }
            }
            // An episode names its show and its length under its title, and can be kept for later
            // from its row.
            if (item is EpisodeVM) {
                // Null parts are dropped. For example, a podcast name and a duration of "12 min"
                // give "name • 12 min", and both null gives an empty string, which adds no line.
                val details = listOfNotNull(item.podcastName, item.duration?.toString()).joinToString(" • ")
                items.addView(LinearLayout(context).apply {
                    addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                    // The label takes all spare width, and the listen-later button sits at the
                    // end, keyed by the episode's uid.
                    addView(AddToPlaylistButton(context, null).apply { bindListenLater(item.rec.uid) })
                })
                if (details.isNotEmpty()) items.addView(TextView(context).apply { text = details })
            } else {
                items.addView(label)
            }
        }
        more.text = data.moreText
        // The link shows only when both its text and its click exist.
        more.visibility = if (data.moreClick != null && data.moreText != null) VISIBLE else GONE
        // The click passes the bound module itself, so the handler knows which module's "more" was
        // tapped.
        more.setOnClickListener { data.moreClick?.invoke(data, context) }
        bindExpandable(data, expandable)
        bindStation(data as? LiveRadioPrimaryVM)
        val headline = data as? HeadlineSecondaryVM
        // The browse link shows only for a headline module that has text, a link and a click.
        // Every other module hides it.
        browse.showText(headline?.browseText?.takeIf { headline.browseLink != null && headline.browseClick != null })
        // For a module that is not a headline, headline is null, so the click does nothing.
        browse?.setOnClickListener { headline?.browseClick?.invoke(context, headline.browseLink!!) }
    }

    /** The toggle between the first items and all of them, the logo, and the title's station click. */
    private fun bindExpandable(data: CollectionModuleVM<ContainerItemVM>, expandable: ExpandableContainedVM<*>?) {
        // The toggle appears only when there are items left to reveal. For example, 5 items with
        // an amount of 3 get a toggle, and 3 items do not.
        val canExpand = expandable != null && data.items.size > expandable.initialItemDisplayAmount
        showMore.showText(if (!canExpand) null else if (expanded) expandable!!.showLessString else expandable!!.showMoreString)
        // Flipping the state and rebinding the same data keeps the uid the same, so bind does not
        // reset the new state.
        showMore?.setOnClickListener {
            expanded = !expanded
            bind(data)
        }
        val logoUrl = expandable?.logoUrl
        logo?.visibility = if (logoUrl == null) GONE else VISIBLE
        // The logo URL is resolved through the app's HTTP client before Glide loads it.
        if (logoUrl != null) logo?.let { Glide.with(it).load(appGraph().httpClient.resolve(logoUrl)).into(it) }
        (expandable as? LiveRadioSecondaryVM)?.elevation?.let { elevation = it }
        val stationClick = expandable?.stationClick
        val stationLink = data.moreLink
        // The title is tappable only when the module has both a station click and a link to hand
        // it.
        if (stationClick != null && stationLink != null) {
            title.setOnClickListener { stationClick(context, stationLink) }
        } else {
            title.setOnClickListener(null)
            // setOnClickListener makes a view clickable even for a null listener, so clickability
            // is switched off afterwards.
            title.isClickable = false
        }
    }

    /** A live-radio module's station, its place, and its change-station and donate buttons. */
    private fun bindStation(vm: LiveRadioPrimaryVM?) {
        // A null vm, meaning any module that is not LiveRadioPrimaryVM, hides all four station
        // views.
        stationName.showText(vm?.stationName)
        stationLocation.showText(vm?.stationLocation)
        // Each button shows only when its text exists and it has a handler to run.
        changeStation.showText(vm?.changeStationButtonText?.takeIf { vm.changeStationClick != null })
        donate.showText(vm?.donateButtonText?.takeIf { vm.donateClickHandler != null })
        if (vm != null) {
            changeStation?.let { it.setOnClickListener(LiveRadioChangeStationClickListener(vm, it)) }
            donate?.let { it.setOnClickListener(LiveRadioDonateClickListener(vm, it)) }
        }
    }

    /** Shows the text, or hides the view when there is none (an empty text included). */
    private fun TextView?.showText(value: String?) = this?.optionalText(value?.ifEmpty { null })

    /**
     * Episodes and show tiles use their rec's title. An empty item without a header shows an empty
     * label, and any other type falls back to its uid.
     */
    private fun ContainerItemVM.label(): String = when (this) {
        is EpisodeVM -> rec.title
        is PlayableVM -> title
        is ShowTileVM -> rec.title
        is EmptyItemVM -> header ?: ""
        else -> uid
    }

    /** What tapping an item does: play an episode or a playable, open a show. */
    private fun ContainerItemVM.open(view: TextView) {
        // An episode plays only when its play handler returns true; a missing pendRating is
        // replaced by a no-op. Items of other types do nothing when tapped.
        when (this) {
            is EpisodeVM -> if (playClickHandler(rec, pendRating ?: {})) play(rec, context)
            is PlayableVM -> clickHandler(context, rec)
            is ShowTileVM -> ShowClickHandler(rec, context, view, ImageView(context), pendRating)
            else -> Unit
        }
    }
}

/**
 * Uses ContainedView's layout and binding unchanged, as do the classes below.
 */
class ContainedItemView(context: Context) : ContainedView(context)

class ContainedTilesView(context: Context) : ContainedView(context)

class HeadlineContainedItemView(context: Context) : ContainedView(context)

open class ExpandableContainedView(context: Context) : ContainedView(context)

class StationExpandableContainedView(context: Context) : ExpandableContainedView(context)
