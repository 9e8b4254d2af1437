/*
 * Shows one podcast-episode card in a nested content list, inflating its layout when built and
 * filling it each time bind gets a view model. The first init block inflates the layout, and the
 * view properties and the download-status setup then look up children by id; Kotlin runs
 * initializers in declaration order, so inflation always comes first. bind calls the parent class
 * first. Then, only for a PodcastEpisodeNestedVM, it sets text, the explicit marker, the
 * Glide-loaded logo and three click handlers, whose behaviour depends on whether rec and uplink
 * are null. On every bind the logo image, the logo listener and the explicit marker are each
 * either set or cleared.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.peltalia.R
import org.peltalia.one.listening.data.model.launchProgramDetailFromUrl
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.trackPlayInteraction
import org.peltalia.one.listening.viewmodel.NestedContentVM
import org.peltalia.one.listening.viewmodel.PodcastEpisodeNestedVM
import org.peltalia.util.suggestionSelected

class ContentNestedPodcastView(context: Context) :
    ContentViewWithDowloadStatus(context, attrs = null, style = R.style.ContentCard_Item) {
    /**
     * Minimum logo size in pixels, read lazily from resources on first use and passed with the
     * logo view to urlForWidth.
     */
    private val minLogo by lazy { resources.getDimensionPixelSize(R.dimen.content_card_icon_layout_size) }

    // The layout must be inflated before the views below are looked up.
    init {
        View.inflate(context, R.layout.content_podcast_episode_item, this)
    }

    /**
     * Each lookup uses !!, so building the card throws if the inflated layout lacks this id; the
     * same holds for the next four views.
     */
    val podcastItemTitle: TextView = findViewById<TextView>(R.id.podcastItemTitle)!!
    val podcastItemDuration: TextView = findViewById<TextView>(R.id.podcastItemDuration)!!
    val podcastItemDate: TextView = findViewById<TextView>(R.id.podcastItemDate)!!
    val podcastItemLogo: ImageView = findViewById<ImageView>(R.id.podcastItemLogo)!!
    val podcastPlayFab: FloatingActionButton = findViewById<FloatingActionButton>(R.id.podcastPlayFab)!!

    init {
        // This init block runs after the property initializers above, so the layout is already
        // inflated when the download-status icon is looked up.
        setDownloadStatus(findViewById<ImageView>(R.id.downloadStatus)!!)
    }

    override fun bind(vm: NestedContentVM) {
        super.bind(vm)
        contentDescription = vm.contentDescription

        (viewmodel as? PodcastEpisodeNestedVM)?.let {
            // This reads the inherited viewmodel property after super.bind, not the vm parameter;
            // for any other view model type the whole block is skipped.
            transitionName = it.uid
            podcastItemTitle.text = it.title
            podcastItemDuration.text = it.duration
            // There are four cases, based on which of rec and uplink are present; with both set
            // and a program named X, the label is "X view details and episodes".
            podcastItemLogo.contentDescription = when {
                it.rec != null && it.uplink != null -> "${it.rec.program} view details and episodes"
                it.rec != null -> "From ${it.rec.program}"
                it.uplink != null -> "View details and episodes"
                else -> "Show's logo"
            }

            when {
                // Both branches set all four drawables, so a card reused for a non-explicit
                // episode loses the icon.
                it.isExplicit -> podcastItemDuration.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_explicit_16dp, 0)
                !it.isExplicit -> podcastItemDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            val rec = it.rec

            // Records the interaction, then plays rec directly when it is present; when rec is
            // null it falls back to fetching by uid, title and origin.
            podcastPlayFab.setOnClickListener { _ ->
                trackPlayInteraction(it)
                it.rec?.play(context, true) ?: context.getAndPlayRecommendation(it.uid, it.title, it.origin)
            }

            val radius = context.resources.getDimensionPixelSize(R.dimen.content_card_logo_radius)

            val options = RequestOptions().transform(RoundedCorners(radius))

            if (it.logoUrl != null) {
                val logoUrlForWidth = urlForWidth(podcastItemLogo, it.logoUrl, minLogo)
                Glide.with(this)
                    .load(logoUrlForWidth)
                    .apply(options)
                    .into(podcastItemLogo)
            } else {
                // Clearing cancels any Glide load still pending from an earlier bind, so an old
                // logo cannot land on this card, and then the shown image is removed.
                Glide.with(this).clear(podcastItemLogo)
                podcastItemLogo.setImageDrawable(null)
            }

            if (it.uplink != null) {
                // Opens the program detail for uplink; a null trackingChannel is sent as
                // "unknown".
                podcastItemLogo.setOnClickListener { _ ->
                    launchProgramDetailFromUrl(
                        this@ContentNestedPodcastView,
                        it.uplink,
                        it.logoUrl,
                        it.trackingChannel?.toString() ?: "unknown"
                    )
                }
            } else {
                // Removed so that a card rebound without an uplink does not keep the previous
                // item's handler.
                podcastItemLogo.setOnClickListener(null)
            }

            // A card tap does nothing without a rec. With one, the suggestion is marked selected,
            // and the detail bottom sheet opens only when the context is an AppCompatActivity.
            setOnClickListener { _ ->
                rec?.let { recommendation ->
                    recommendation.suggestionSelected()
                    (context as? AppCompatActivity)?.let { activity ->
                        RecDetailBottomSheet.newInstance(recommendation, it.trackingChannel?.toString()).show(activity.supportFragmentManager, "RECDIALOG")
                    }
                }
            }

            podcastItemDate.visibility = VISIBLE
            podcastItemDate.text = it.date
        }

        // The play button's tint changes only for a non-null tintColor; otherwise it keeps
        // whatever tint it already has.
        vm.tintColor?.let {
            val colorState = ColorStateList.valueOf(it)
            podcastPlayFab.backgroundTintList = colorState
        }
    }
}
