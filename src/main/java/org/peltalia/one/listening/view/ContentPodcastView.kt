/*
 * Fills a podcast card from a PodcastVM: the title, a rounded logo, up to two nested episode rows
 * and a banner image. bind sets text, visibility and click handlers, and stores the first
 * episode's image URL in artUrl. It then loads the logo through Glide as a PaletteBitmap into
 * logoTarget. When the logo arrives, the palette's accent and text colors are animated onto the
 * card and its text. Only after that is the banner loaded from artUrl, with a scrim tinted by the
 * same accent. prepareForRecycling puts back the colors captured when the view was built, so a
 * reused card does not keep the previous podcast's tint.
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
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import org.peltalia.R
import org.peltalia.one.base.view.palette.PaletteBitmap
import org.peltalia.one.base.view.palette.PaletteBitmapViewTarget
import org.peltalia.one.base.view.palette.ScrimTintedBitmapTransformation
import org.peltalia.one.base.view.palette.preferredAccent
import org.peltalia.one.base.view.palette.preferredTextColor
import org.peltalia.one.listening.data.model.ProvidesEntityLogoTransition
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.singleEpisodeInstance

class ContentPodcastView : ContentView<PodcastVM>, ProvidesEntityLogoTransition, CardView {

  /**
   * This one duration drives both color animators and the banner cross-fade.
   */
  override val animDuration: Long
    get() = 400L

  /**
   * The pixel size is passed to urlForWidth with showLogo when building the logo URL. It is lazy,
   * so resources are only read on first use.
   */
  private val minLogo by lazy { resources.getDimensionPixelSize(R.dimen.content_card_logo_size) }

  // The layout must be inflated before the child views below are looked up.
  init {
    inflate(context, R.layout.content_podcast, this)
  }

  private val showTitle: TextView = findViewById<TextView>(R.id.showTitle)!!
  private val showLogo: ImageView = findViewById<ImageView>(R.id.showLogo)!!

  private val showItem1: ContentNestedEpisodeView = findViewById<ContentNestedEpisodeView>(R.id.showItem1)!!
  private val showItem2: ContentNestedEpisodeView = findViewById<ContentNestedEpisodeView>(R.id.showItem2)!!
  private val showItemsCardView: CardView = findViewById<CardView>(R.id.showItemsCardView)!!

  private val podcastPhotoCredit: TextView = findViewById<TextView>(R.id.podcastPhotoCredit)!!
  private val showSeeMore: TextView = findViewById<TextView>(R.id.showSeeMore)!!
  /**
   * Taken from the card background at construction, before any palette tint is applied, so
   * prepareForRecycling can restore the untinted color.
   */
  private var defaultTintList: ColorStateList = ColorStateList.valueOf(cardBackgroundColor.defaultColor)
  private val podcastTopView: ImageView = findViewById<ImageView>(R.id.podcastTopView)!!
  /**
   * The title's color before any animation; it serves as the reset color for all three text views.
   * Wrapped as defaultTextTintList, it also resets the episode rows' foregrounds.
   */
  private var defaultTextColor = showTitle.currentTextColor
  private var defaultTextTintList: ColorStateList = ColorStateList.valueOf(defaultTextColor)
  /**
   * Written by bind and read later in logoTarget's callback, so the banner follows whatever bind
   * last stored. Null means no banner request is made.
   */
  var artUrl: String? = null

  override var lastVmHash: Int = 0

  /**
   * There is no AttributeSet, so the card's look comes from the contentCardStyle default style
   * attribute.
   */
  constructor(context: Context) : super(context, null, R.attr.contentCardStyle)

  override fun bind(vm: PodcastVM) {
    super.maybeRecycle(vm)
    showTitle.text = vm.podcastName
    showLogo.contentDescription = vm.logoContentDescription
    // A missing second episode uses GONE and gives up its space, while a missing first episode
    // uses INVISIBLE below and keeps its space.
    if (vm.nestedEpisode2 != null) {
      showItem2.visibility = VISIBLE
      showItem2.bind(vm.nestedEpisode2)
      showItem2.setOnClickListener(PodcastPlayClickListener(vm))
    } else {
      showItem2.visibility = GONE
    }
    if (vm.nestedEpisode1 != null) {
      showItemsCardView.visibility = VISIBLE
      showItem1.visibility = VISIBLE
      showItem1.bind(vm.nestedEpisode1)
      artUrl = vm.nestedEpisode1.imageUrl
      podcastPhotoCredit.text = vm.nestedEpisode1.imageCredit
      // The detail sheet opens only when the context is an AppCompatActivity, since it needs
      // supportFragmentManager; in any other context the click does nothing.
      showItem1.setOnClickListener {
        context.let {
          if (it is AppCompatActivity)
            RecDetailBottomSheet.newInstance(singleEpisodeInstance(vm, true))
              .show(it.supportFragmentManager, "RECDIALOG")
        }
      }
    } else {
      showItem1.visibility = INVISIBLE
      // Clearing artUrl stops the pending logo callback from loading the previous podcast's banner
      // into this card.
      artUrl = null
      podcastPhotoCredit.text = null
    }
    showLogo.setOnClickListener { launchEntityDetail(this, vm) }
    showSeeMore.setOnClickListener { launchEntityDetail(this, vm) }

    // Loading as PaletteBitmap is what gives logoTarget a palette to tint from. If podcastImage is
    // null, null is passed to load.
    Glide.with(this)
      .`as`(PaletteBitmap::class.java)
      .load(
          vm.podcastImage?.let { urlForWidth(showLogo, it, minLogo) })
      .apply(RequestOptions().transform(RoundedCorners(
          resources.getDimensionPixelSize(R.dimen.content_card_logo_radius))))
      .into(logoTarget)
  }

  /**
   * A single target instance serves every bind, so a new logo load into it takes over from any
   * earlier request on showLogo.
   */
  private val logoTarget by lazy {
    object : PaletteBitmapViewTarget(showLogo) {
      override fun onResourceReady(resource: PaletteBitmap, transition: Transition<in PaletteBitmap>?) {
        super.onResourceReady(resource, transition)
        val palette = resource.palette
        val tint = palette.preferredAccent()
        val animators = mutableListOf<Animator>()

        // If the card already has the accent color, for example when the same logo loads twice, no
        // background animator is added.
        val cardTint = cardBackgroundColor.defaultColor
        if (cardTint != tint) {
          colorAnimator(cardTint, tint, animDuration).apply {
            addUpdateListener { setCardBackgroundColor(it.animatedValue as Int) }
            animators.add(this)
          }
        }

        // This compares against the title's current color, which may be mid-animation or left over
        // from an earlier bind, rather than against the default.
        val nowTextColor = showTitle.currentTextColor
        val tintTextColor = palette.preferredTextColor(context)
        if (nowTextColor != tintTextColor) {
          colorAnimator(nowTextColor, tintTextColor, animDuration).apply {
            addUpdateListener { v ->
              animateTextColors(v.animatedValue as Int)
            }
            animators.add(this)
          }
        }

        // Both animators share one AnimatorSet and run together for 400 ms. If neither color
        // differs, nothing is started.
        if (animators.isNotEmpty()) {
          AnimatorSet().apply {
            playTogether(animators)
            start()
          }
        }

        // The banner waits for the logo's palette because its scrim is tinted with the accent. It
        // is center-cropped and cross-faded over animDuration, converted to int milliseconds.
        artUrl?.let {
          Glide.with(this@ContentPodcastView)
            .asBitmap()
            .load(it)
            .apply(
                RequestOptions()
                  .transforms(CenterCrop(), ScrimTintedBitmapTransformation(tint)))
            .transition(
                BitmapTransitionOptions().crossFade(
                    DrawableCrossFadeFactory.Builder(animDuration.toInt()).build()))
            .into(BitmapImageViewTarget(podcastTopView))
        }
      }
    }
  }

  /**
   * Applies one color to the title, the see-more link and the photo credit. The episode rows are
   * not recolored here.
   */
  private fun animateTextColors(int: Int) {
    showTitle.setTextColor(int)
    showSeeMore.setTextColor(int)
    podcastPhotoCredit.setTextColor(int)
  }

  /**
   * Clears the banner bitmap and returns the card, both episode rows and the three text views to
   * the default colors captured at construction.
   */
  override fun prepareForRecycling() {
    podcastTopView.setImageBitmap(null)
    setCardBackgroundColor(defaultTintList)
    showItem1.tint(defaultTintList)
    showItem1.tintForeground(defaultTextTintList)
    showItem2.tint(defaultTintList)
    showItem2.tintForeground(defaultTextTintList)
    showTitle.setTextColor(defaultTextColor)
    showSeeMore.setTextColor(defaultTextColor)
    podcastPhotoCredit.setTextColor(defaultTextColor)
  }

  /**
   * The logo view is paired with the shared-element name "ProgramLogo".
   */
  override fun transitionLogoPair() = Pair<View, String>(showLogo, "ProgramLogo")
}
