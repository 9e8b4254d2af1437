/*
 * Shows one playable card in a nested content list: it inflates its layout when built, and bind
 * fills title, duration, explicit marker and logo from a PlayableNestedVM and sets the click
 * handlers. There is no download status and no separate play button; a tap on the whole card
 * starts playback. That tap takes one of three paths in order: play rec if present, otherwise pass
 * a matching listen URL's query to playRecommendationForParams, otherwise open actionUrl with an
 * ACTION_VIEW intent. Any other view model type gets only its contentDescription set.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.peltalia.R
import org.peltalia.one.listening.data.model.launchProgramDetailFromUrl
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.data.model.playRecommendationForParams
import org.peltalia.one.listening.data.model.startActivityIfHandled
import org.peltalia.one.listening.viewmodel.NestedContentVM
import org.peltalia.one.listening.viewmodel.PlayableNestedVM
import org.peltalia.util.suggestionSelected

class ContentPlayableView(context: Context) : RelativeLayout(context, null, 0, R.style.ContentCard_PlayableItem) {
    /**
     * Minimum logo size in pixels, read lazily on first use and passed with the logo view to
     * urlForWidth.
     */
    private val minLogo by lazy { resources.getDimensionPixelSize(R.dimen.content_card_icon_layout_size) }

    // The layout must be inflated before the views below are looked up.
    init {
        inflate(context, R.layout.content_playable_item, this)
    }

    /**
     * Each lookup uses !!, so building the card throws if the inflated layout lacks this id; the
     * same holds for the next two views.
     */
    val playableItemTitle: TextView = findViewById<TextView>(R.id.playableItemTitle)!!
    val playableItemDuration: TextView = findViewById<TextView>(R.id.playableItemDuration)!!
    val playableItemLogo: ImageView = findViewById<ImageView>(R.id.playableItemLogo)!!

    fun bind(vm: NestedContentVM) {
        contentDescription = vm.contentDescription

        (vm as? PlayableNestedVM)?.let {
            val rec = it.rec
            // Null when there is no rec, which also clears any name left from an earlier bind.
            transitionName = rec?.uid
            playableItemTitle.text = it.title
            playableItemDuration.text = it.duration
            when {
                // Both branches set all four drawables, so a reused card does not keep an explicit
                // icon.
                it.isExplicit -> playableItemDuration.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_explicit_16dp, 0)
                !it.isExplicit -> playableItemDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            val radius = context.resources.getDimensionPixelSize(R.dimen.content_card_logo_radius)

            val options = RequestOptions().transform(RoundedCorners(radius))

            if (it.logoUrl != null) {
                val logoUrlForWidth = urlForWidth(playableItemLogo, it.logoUrl, minLogo)
                Glide.with(this)
                    .load(logoUrlForWidth)
                    .apply(options)
                    .into(playableItemLogo)
            } else {
                // Cancels any pending Glide load from an earlier bind before the image is removed,
                // so a late result cannot show the wrong logo.
                Glide.with(this).clear(playableItemLogo)
                playableItemLogo.setImageDrawable(null)
            }

            if (it.uplink != null) {
                playableItemLogo.setOnClickListener { _ ->
                    launchProgramDetailFromUrl(
                        this@ContentPlayableView,
                        it.uplink,
                        it.logoUrl,
                        it.trackingChannel?.toString() ?: "unknown"
                    )
                }
            } else {
                // Removed so that a card rebound without an uplink keeps no stale handler.
                playableItemLogo.setOnClickListener(null)
            }

            setOnClickListener { _ ->
                it.rec?.suggestionSelected()
                val context = context
                // The view model is read at tap time through the closure, so the tap follows the
                // item bound last.
                if (it.rec != null) {
                    it.rec.play(context, true)
                } else {
                    // With neither rec nor actionUrl, the tap does nothing.
                    it.actionUrl?.let {
                        val actionUrl = Uri.parse(it)
                        // Only an exact scheme and host match takes this path, passing the raw
                        // query string; a matching URL with no query does nothing.
                        if (actionUrl.scheme == "nprone" && actionUrl.host == "listen") {
                            if (actionUrl.query != null) {
                                playRecommendationForParams(context.applicationContext, actionUrl.query!!)
                            }
                        } else {
                            // Any other URL, for example one with an https scheme, goes to
                            // startActivityIfHandled as an ACTION_VIEW intent with the card's
                            // context.
                            val intent = Intent(Intent.ACTION_VIEW, actionUrl)
                            // Starting from the application context needs a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivityIfHandled(context, intent)
                        }
                    }
                }
            }
        }
    }
}
