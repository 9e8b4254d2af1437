/*
 * Shows one podcast episode as a card and recolours it from the podcast logo. bind fills the text
 * views from an EpisodeVM and sets click handlers, then loads the logo through Glide as a
 * PaletteBitmap into logoTarget. When the image arrives, logoTarget animates the stripe, the FAB
 * tint and the more-button text from the stripe's current colour to an accent taken from the
 * palette. prepareForRecycling puts those three views back to the colour the stripe had right
 * after inflation.
 */
package org.peltalia.one.listening.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.util.Pair
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.peltalia.R
import org.peltalia.one.base.view.palette.PaletteBitmap
import org.peltalia.one.base.view.palette.PaletteBitmapViewTarget
import org.peltalia.one.base.view.palette.preferredAccentOnWhite
import org.peltalia.one.listening.data.model.ProvidesEntityLogoTransition
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.view.widgets.MoreFromButton
import org.peltalia.one.listening.viewmodel.EpisodeVM

class ContentEpisodeView(context: Context) : CardView(context, null, R.attr.contentCardIndividualStyle), ContentView<EpisodeVM>, ProvidesEntityLogoTransition {
    val episodeStripe: View
    val episodeTitle: TextView
    val episodeDate: TextView
    val episodeDuration: TextView
    val episodeLogo: ImageView
    val episodeMoreButton: MoreFromButton
    val episodeFab: FloatingActionButton

    /**
     * Pixel size passed with the logo view to urlForWidth as the width for the image URL; read
     * once, on first bind.
     */
    private val minLogo: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.content_card_icon_layout_size) }

    var defaultTint: Int = 0
    var defaultTintList: ColorStateList

    override var lastVmHash: Int = 0

    init {
        inflate(context, R.layout.content_episode, this)

        episodeStripe = findViewById<View>(R.id.episodeStripe)!!
        episodeTitle = findViewById<TextView>(R.id.episodeTitle)!!
        episodeDate = findViewById<TextView>(R.id.episodeDate)!!
        episodeDuration = findViewById<TextView>(R.id.episodeDuration)!!
        episodeLogo = findViewById<ImageView>(R.id.episodeLogo)!!
        episodeMoreButton = findViewById<MoreFromButton>(R.id.episodeMoreButton)!!
        episodeFab = findViewById<FloatingActionButton>(R.id.episodeFab)!!
        // Reads the stripe colour set by the layout before any palette colour is applied;
        // prepareForRecycling uses it, and defaultTintList, to undo the animation.
        defaultTint = getBackgroundColor(episodeStripe)
        defaultTintList = ColorStateList.valueOf(defaultTint)
    }

    override fun bind(vm: EpisodeVM) {
        maybeRecycle(vm)

        episodeTitle.text = vm.title
        episodeDate.text = vm.displayDate
        episodeDuration.text = vm.audioDuration
        episodeLogo.contentDescription = vm.logoContentDescription
        // Puts the explicit icon at the end of the duration text; the other branch clears every
        // compound drawable so a reused card does not keep an old icon.
        if (vm.isExplicit) {
            val explicitIndicator = R.drawable.ic_explicit_16dp
            episodeDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, explicitIndicator, 0)
        } else if (!vm.isExplicit) {
            episodeDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        episodeMoreButton.text = vm.podcastName
        // Each lambda captures this vm, so every bind replaces the previous listeners.
        episodeFab.setOnClickListener { getAndPlayRecommendation(context, vm.uid, vm.title, vm.origin) }

        val radius: Int = context.resources.getDimensionPixelSize(R.dimen.content_card_icon_radius)

        // With no podcastImage, Glide is given a null model.
        val podcastImage = vm.podcastImage?.let { urlForWidth(episodeLogo, it, minLogo) }
        val logoOptions: RequestOptions = RequestOptions().transform(RoundedCorners(radius))

        // Loading as PaletteBitmap gives the target a palette along with the bitmap; logoTarget is
        // one lazily created target reused by every bind.
        Glide.with(this)
                .`as`(PaletteBitmap::class.java)
                .load(podcastImage)
                .apply(logoOptions)
                .into(logoTarget)

        setOnClickListener {
            // Outside an AppCompatActivity there is no fragment manager to use, so the card click
            // does nothing.
            if (context is AppCompatActivity) {
                RecDetailBottomSheet.newInstance(vm).show((context as AppCompatActivity).supportFragmentManager, "RECDIALOG")
            }
        }
        episodeLogo.setOnClickListener { launchEntityDetail(this, vm) }
        episodeMoreButton.setOnClickListener {
            launchEntityDetail(this, vm)
        }
    }

    override val animDuration: Long
        get() = 400L

    private val logoTarget: PaletteBitmapViewTarget by lazy {
        object : PaletteBitmapViewTarget(episodeLogo) {
            override fun onResourceReady(resource: PaletteBitmap, transition: Transition<in PaletteBitmap>?) {
                super.onResourceReady(resource, transition)

                val palette = resource.palette
                val toBg = preferredAccentOnWhite(palette, context)
                // Starts from the stripe's current colour, either the default or the last palette
                // colour, so the change is smooth; equal colours skip the animation.
                val fromBg = getBackgroundColor(episodeStripe)
                if (fromBg != toBg) {
                    // Each animation frame applies the same colour to the stripe, FAB tint and
                    // more-button text.
                    val colorAnim = colorAnimator(fromBg, toBg, animDuration)
                    colorAnim.addUpdateListener {
                        val bg = it.animatedValue as Int
                        episodeStripe.setBackgroundColor(bg)
                        episodeFab.setBackgroundTintList(ColorStateList.valueOf(bg))
                        episodeMoreButton.setTextColor(bg)
                    }
                    colorAnim.start()
                }
            }
        }
    }


    /**
     * Restores exactly the three views the palette animation changes.
     */
    override fun prepareForRecycling() {
        episodeStripe.setBackgroundColor(defaultTint);
        episodeMoreButton.setTextColor(defaultTint);
        episodeFab.setBackgroundTintList(defaultTintList);
    }

    /**
     * The pair links episodeLogo to the transition name "ProgramLogo".
     */
    override fun transitionLogoPair(): Pair<View, String> = Pair(episodeLogo, "ProgramLogo")

}
