/*
 * Card that shows a program: title, date, logo and up to two nested episodes, each of which opens
 * its own detail sheet. bind fills the views and starts a logo load. When the logo arrives,
 * logoTarget takes a palette from it, animates the card, nested items and text toward its colors,
 * and then loads the wide art tinted with the accent. prepareForRecycling restores the colors read
 * from the layout at construction, so a reused card starts from the layout's look rather than the
 * previous program's palette.
 */
package org.peltalia.one.listening.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.util.Pair
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import org.peltalia.R
import org.peltalia.one.base.view.palette.PaletteBitmap
import org.peltalia.one.base.view.palette.PaletteBitmapViewTarget
import org.peltalia.one.base.view.palette.preferredAccent
import org.peltalia.one.base.view.palette.preferredTextColor
import org.peltalia.one.base.view.palette.ScrimTintedBitmapTransformation
import org.peltalia.one.listening.data.model.ProvidesEntityLogoTransition
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.viewmodel.ShowVM
import org.peltalia.one.listening.viewmodel.singleEpisodeInstance

class ContentShowView(context: Context) : CardView(context, null, R.attr.contentCardStyle), ProvidesEntityLogoTransition, ContentView<ShowVM> {

    /**
     * In milliseconds, and used both for the color animations and for the art crossfade.
     */
    override val animDuration get() = 400L

    /**
     * Shared-element pair for the detail screen transition: the logo view under the name
     * "ProgramLogo".
     */
    override fun transitionLogoPair(): Pair<View, String> = Pair(showLogo, "ProgramLogo")

    /**
     * Logo size in pixels from resources, read once on first use and passed to urlForWidth
     * together with the logo view.
     */
    private val minLogo by lazy { context.resources.getDimensionPixelSize(R.dimen.content_card_logo_size) }

    private val showTitle: TextView
    private val showDate: TextView
    private val showLogo: ImageView
    private val showItem1: ContentNestedStoryView
    private val showItem2: ContentNestedStoryView
    private val showItemsCardView: CardView

    private val showTopView: ImageView
    private val showSeeMore: TextView
    /**
     * Set by bind and read only when the logo finishes loading, so the art follows whichever
     * program was bound last.
     */
    private var artUrl: String? = null

    /**
     * These three are captured in init from the freshly inflated layout, before any palette has
     * recolored the card, and are used only to reset it.
     */
    private var defaultTintList: ColorStateList
    private var defaultTextColor: Int
    private var defaultTextTintList: ColorStateList

    override var lastVmHash: Int = 0

    init {
        // Inflates into this card itself, so each findViewById below must find its view or the !!
        // throws during construction.
        View.inflate(context, R.layout.content_show, this)

        showTitle = findViewById<TextView>(R.id.showTitle)!!
        showDate = findViewById<TextView>(R.id.showDate)!!
        showLogo = findViewById<ImageView>(R.id.showLogo)!!
        showItem1 = findViewById<ContentNestedStoryView>(R.id.showItem1)!!
        showItem2 = findViewById<ContentNestedStoryView>(R.id.showItem2)!!
        showItemsCardView = findViewById<CardView>(R.id.showItemsCardView)!!

        showTopView = findViewById<ImageView>(R.id.showTopView)!!
        showSeeMore = findViewById<TextView>(R.id.showSeeMore)!!

        defaultTintList = ColorStateList.valueOf(cardBackgroundColor.defaultColor)
        defaultTextColor = showTitle.currentTextColor
        defaultTextTintList = ColorStateList.valueOf(defaultTextColor)
    }

    /**
     * Puts back the layout's colors and drops the art bitmap. The palette animations change these
     * same properties, so without this a reused card would keep the last program's tint until a
     * new logo loads.
     */
    override fun prepareForRecycling() {
        showTopView.setImageBitmap(null)
        setCardBackgroundColor(defaultTintList)
        showItem1.tint(defaultTintList)
        showItem1.tintForeground(defaultTextTintList)
        showItem2.tint(defaultTintList)
        showItem2.tintForeground(defaultTextTintList)
        showTitle.setTextColor(defaultTextColor)
        showDate.setTextColor(defaultTextColor)
        showSeeMore.setTextColor(defaultTextColor)
    }

    override fun bind(vm: ShowVM) {
        maybeRecycle(vm)

        showTitle.text = vm.title

        showDate.text = vm.displayDate
        showLogo.contentDescription = vm.logoContentDescription

        artUrl = vm.artUrl

        // Each nested episode opens the detail sheet: the second passes false to
        // singleEpisodeInstance and the first passes true. Outside an AppCompatActivity the click
        // does nothing.
        if (vm.nestedEpisode2 != null) {
            showItem2.visibility = View.VISIBLE
            showItem2.bind(vm.nestedEpisode2)
            showItem2.setOnClickListener {
                if (context is AppCompatActivity) {
                    RecDetailBottomSheet.newInstance(singleEpisodeInstance(vm, false))
                            .show((context as AppCompatActivity).supportFragmentManager, "RECDIALOG")
                }
            }
        } else {
            showItem2.visibility = View.GONE
        }

        // The items container is made visible here, and only when a first nested episode exists.
        if (vm.nestedEpisode1 != null) {
            showItemsCardView.visibility = View.VISIBLE
            showItem1.visibility = View.VISIBLE
            showItem1.bind(vm.nestedEpisode1)
            showItem1.setOnClickListener {
                if (context is AppCompatActivity) {
                    RecDetailBottomSheet.newInstance(singleEpisodeInstance(vm, true))
                            .show((context as AppCompatActivity).supportFragmentManager, "RECDIALOG")
                }
            }
        } else {
            showItem1.visibility = View.GONE
        }

        // The logo and see-more both open the program's detail.
        showLogo.setOnClickListener { launchEntityDetail(vm) }
        showSeeMore.setOnClickListener { launchEntityDetail(vm) }

        // With a logo URL, this starts a palette-bitmap load with rounded corners into the shared
        // logoTarget. With no URL, it clears any load still pending on that target, so an earlier
        // program's logo cannot land later, and shows the default logo.
        vm.logoUrl?.let { url ->
            val radius = context.resources.getDimensionPixelSize(R.dimen.content_card_logo_radius)
            val options = RequestOptions()
                    .transform(RoundedCorners(radius))
            val newUrl = urlForWidth(showLogo, url, minLogo)
            Glide.with(this)
                    .`as`(PaletteBitmap::class.java)
                    .load(newUrl)
                    .apply(options)
                    .into(logoTarget)
        } ?: run {
            Glide.with(this).clear(logoTarget)
            showLogo.setImageResource(R.drawable.bg_podcast_logo_default)
        }
    }

    /**
     * Created once and reused for every bind, so each new load into it replaces the previous
     * request for this card.
     */
    private val logoTarget by lazy {
        object : PaletteBitmapViewTarget(showLogo) {
            override fun onResourceReady(paletteBitmap: PaletteBitmap, transition: Transition<in PaletteBitmap>?) {
                super.onResourceReady(paletteBitmap, transition)
                val palette = paletteBitmap.palette

                val accent = palette.preferredAccent()

                val colorAnims = mutableListOf<Animator>()

                // Only colors that differ get an animator. If both background and text already
                // match the palette, the set starts with no children and the colors stay as they
                // are.
                val oldColor = cardBackgroundColor.defaultColor
                if (oldColor != accent) {
                    val bgColorAnim = colorAnimator(oldColor, accent, animDuration)
                    // Each frame applies the same interpolated color to the card and both nested
                    // items, so they change in step.
                    bgColorAnim.addUpdateListener {
                        val integer = it.animatedValue as Int
                        val intColor = ColorStateList.valueOf(integer)
                        setCardBackgroundColor(intColor)
                        showItem1.tint(intColor)
                        showItem2.tint(intColor)
                    }
                    colorAnims.add(bgColorAnim)
                }

                val oldTextColor = showTitle.currentTextColor
                val newTextColor = palette.preferredTextColor(context)
                if (oldTextColor != newTextColor) {
                    val textColorAnim = colorAnimator(oldTextColor, newTextColor, animDuration)
                    // Title, date and see-more take the raw color, while the nested items take it
                    // as a foreground tint list.
                    textColorAnim.addUpdateListener {
                        val x = ColorStateList.valueOf(it.animatedValue as Int)
                        showTitle.setTextColor(it.animatedValue as Int)
                        showDate.setTextColor(it.animatedValue as Int)
                        showSeeMore.setTextColor(it.animatedValue as Int)

                        showItem1.tintForeground(x)
                        showItem2.tintForeground(x)
                    }
                    colorAnims.add(textColorAnim)
                }

                AnimatorSet().apply {
                    playTogether(colorAnims)
                }.start()

                // The art loads only after the palette because its scrim is tinted with the
                // accent. It is center-cropped and crossfades in over animDuration.
                artUrl?.let {
                    val options = RequestOptions().transforms(CenterCrop(), ScrimTintedBitmapTransformation(accent))
                    Glide.with(this@ContentShowView)
                            .asBitmap()
                            .load(it)
                            .apply(options)
                            .transition(BitmapTransitionOptions().crossFade(animDuration.toInt()))
                            .into(BitmapImageViewTarget(showTopView))
                }
            }
        }
    }
}
