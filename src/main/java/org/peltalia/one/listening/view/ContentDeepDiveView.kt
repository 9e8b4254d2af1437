/*
 * Builds a card that shows an external-link item: a title, a description, a logo whose top-left
 * pixel colours the card, and a white-tinted glyph. bind fills the card from a NestedContentVM and
 * sets a click handler. That handler opens the item's recommendation, plays an in-app listen link,
 * or opens the action URL.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import org.peltalia.R
import org.peltalia.one.base.view.palette.PaletteBitmap
import org.peltalia.one.base.view.palette.PaletteBitmapViewTarget
import org.peltalia.one.listening.data.model.openExternalLink
import org.peltalia.one.listening.data.model.playRecommendationForParams
import org.peltalia.one.listening.data.model.startActivityIfHandled
import org.peltalia.one.listening.viewmodel.ExternalLinkNestedVM
import org.peltalia.one.listening.viewmodel.NestedContentVM

class ContentDeepDiveView(context: Context) : CardView(context, null, R.attr.contentCardDeepDive) {

    init {
        inflate(context, R.layout.content_deepdive, this)
    }

    /**
     * These lookups run after the init block above has inflated the layout, so the init block must
     * stay above them.
     */
    val contentDeepDiveTitle: TextView = findViewById<TextView>(R.id.contentDeepDiveTitle)!!
    val contentDeepDiveDesc: TextView = findViewById<TextView>(R.id.contentDeepDiveDesc)!!
    val contentDeepDiveLogo: ImageView = findViewById<ImageView>(R.id.contentDeepDiveLogo)!!
    val contentDeepDiveGlyph: ImageView = findViewById<ImageView>(R.id.contentDeepDiveGlyph)!!

    private val logoTarget by lazy { object : PaletteBitmapViewTarget(contentDeepDiveLogo) {
        override fun onResourceReady(bitmap: PaletteBitmap?) {
            super.onResourceReady(bitmap)

            // The card background takes the colour of the logo bitmap's top-left pixel.
            var cardTint = bitmap?.bitmap?.getPixel(0, 0)
            setCardBackgroundColor(cardTint!!)
        }
    }}

    /**
     * The card-height dimension in pixels, passed as the width to urlForWidth. It is read once, on
     * first use.
     */
    private val minLogo by lazy { context.resources.getDimensionPixelSize(R.dimen.playable_card_height) }

    fun bind(vm: NestedContentVM) {
        contentDescription = vm.contentDescription

        // Other view models set only the content description, and the rest of the card keeps
        // whatever it showed before.
        if (vm !is ExternalLinkNestedVM) {
            return
        }

        ViewCompat.setTransitionName(this, vm.rec?.uid)

        contentDeepDiveTitle.text = vm.title
        contentDeepDiveDesc.text = vm.desc

        vm.logoUrl?.let {
            Glide.with(contentDeepDiveLogo)
                    .`as`(PaletteBitmap::class.java)
                    .load(urlForWidth(contentDeepDiveLogo, it, minLogo))
                    .into(logoTarget)
        } ?: run {
            // Clearing the target stops a load still pending from an earlier bind from filling
            // this logo.
            Glide.with(contentDeepDiveLogo).clear(logoTarget)
            contentDeepDiveLogo.setImageDrawable(null)
        }

        // When glyphUrl is null the glyph view is left as it was.
        vm.glyphUrl?.let {
            Glide.with(contentDeepDiveGlyph)
                    .load(it)
                    .into(contentDeepDiveGlyph)
            // SRC_ATOP with opaque white paints every visible glyph pixel white.
            contentDeepDiveGlyph.setColorFilter(0xFFFFFFFF.toInt(), PorterDuff.Mode.SRC_ATOP)
        }

        // Each bind replaces the listener, so a click acts on the most recently bound model.
        setOnClickListener { clicked ->
            val context = clicked.context

            vm.rec?.let {
                openExternalLink(it, context)
            }

            // Without a recommendation, fall back to the action URL
            if (vm.rec == null) {
                // Only reached when there is no recommendation.
                var uri = Uri.parse(vm.actionUrl)

                // A link with scheme "nprone" and host "listen" passes its query to playback. If
                // it has no query, nothing happens.
                if (uri.scheme?.equals("nprone") == true && uri.host?.equals("listen") == true) {
                    uri.query?.let { query ->
                        playRecommendationForParams(context.applicationContext, query)
                    }
                } else {
                    // NEW_TASK allows the launch from a context that is not an activity.
                    startActivityIfHandled(context,
                            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
}
