/*
 * Renders a station card from a StationStreamsVM: a title, an org logo and up to two nested stream
 * rows, each wired to clicks that play a stream, open entity detail or show a bottom sheet. bind
 * fills the views and starts a Glide load into one reused palette target. When the bitmap arrives,
 * that target animates the card and text colors toward the palette's accent and text color.
 * prepareForRecycling puts back the colors captured at construction, so a reused card does not
 * keep the previous station's palette.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import org.peltalia.R
import org.peltalia.one.base.util.SquareBitmapTransformation
import org.peltalia.one.base.view.palette.PaletteBitmap
import org.peltalia.one.base.view.palette.PaletteBitmapViewTarget
import org.peltalia.one.base.view.palette.preferredAccent
import org.peltalia.one.base.view.palette.preferredTextColor
import org.peltalia.one.listening.data.model.ProvidesEntityLogoTransition
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.data.model.trackPlayInteraction
import org.peltalia.one.listening.viewmodel.StationStreamsVM

class ContentStationView(context: Context) : CardView(context,
    null,
    R.attr.contentCardStyle
), ProvidesEntityLogoTransition, ContentView<StationStreamsVM> {
  /**
   * Shared by both palette color animators, so background and text fade together over 400 ms.
   */
  override val animDuration: Long
    get() = 400L

  override var lastVmHash: Int = 0

  /**
   * Must stay above the findViewById fields: Kotlin runs initializers in declaration order, and
   * before inflation each lookup returns null and the !! throws.
   */
  init {
    View.inflate(context, R.layout.content_show, this)
  }

  private val showTitle = findViewById<TextView>(R.id.showTitle)!!
  private val showDate = findViewById<TextView>(R.id.showDate)!!
  private val showLogo = findViewById<ImageView>(R.id.showLogo)!!
  private val showItem1 = findViewById<ContentNestedStoryView>(R.id.showItem1)!!
  private val showItem2 = findViewById<ContentNestedStoryView>(R.id.showItem2)!!
  private val showItemsCardView = findViewById<CardView>(R.id.showItemsCardView)!!
  private val showTopView = findViewById<ImageView>(R.id.showTopView)!!
  private val showSeeMore = findViewById<TextView>(R.id.showSeeMore)!!

  /**
   * Resolved on first use in bind, after the view has a context with resources.
   */
  private val minLogo by lazy { context.resources.getDimensionPixelSize(R.dimen.content_card_logo_size) }

  /**
   * Captured once at construction, before any palette tint, so these three hold the layout's own
   * colors that prepareForRecycling restores.
   */
  private var defaultTintList = ColorStateList.valueOf(cardBackgroundColor.defaultColor)
  private var defaultTextColor = showTitle.currentTextColor
  private var defaultTextTintList = ColorStateList.valueOf(defaultTextColor)

  /**
   * One target is kept for the card's lifetime, so a new load or clear on it replaces the previous
   * station's pending request rather than racing it.
   */
  private val logoTarget by lazy {
    object : PaletteBitmapViewTarget(showLogo) {
      override fun onResourceReady(resource: PaletteBitmap, glideAnimation: Transition<in PaletteBitmap>?) {
        super.onResourceReady(resource, glideAnimation)
        val preferredAccent = resource.palette.preferredAccent()
        val animatorList = mutableListOf<Animator>()

        // An animator is only built when the color actually changes; if neither color differs, the
        // AnimatorSet below starts with an empty list and nothing moves.
        if (cardBackgroundColor.defaultColor != preferredAccent) {
          val animator = colorAnimator(cardBackgroundColor.defaultColor, preferredAccent, animDuration)
          animator.addUpdateListener { valueAnimator ->
            val color = (valueAnimator.animatedValue as Int).let { ColorStateList.valueOf(it) }
            setCardBackgroundColor(color)
            showItem1.tint(color)
            showItem2.tint(color)
          }
          animatorList.add(animator)
        }

        val currentTextColor = showTitle.currentTextColor
        val preferredTextColor = resource.palette.preferredTextColor(context)
        if (currentTextColor != preferredTextColor) {
          // Title, date and "see more" share one animated text color, which also becomes the
          // nested rows' foreground tint.
          val animator = colorAnimator(showTitle.currentTextColor, preferredTextColor, animDuration)
          animator.addUpdateListener { valueAnimator ->
            val color = (valueAnimator.animatedValue as Int)
            showTitle.setTextColor(color)
            showDate.setTextColor(color)
            showSeeMore.setTextColor(color)
            val tintColor = color.let { ColorStateList.valueOf(it) }
            showItem1.tintForeground(tintColor)
            showItem2.tintForeground(tintColor)
          }
          animatorList.add(animator)
        }

        AnimatorSet().also {
          it.playTogether(animatorList)
        }.start()
      }
    }
  }

  override fun bind(vm: StationStreamsVM) {
    // Called first so the views are reset before the new model's values are written.
    maybeRecycle(vm)

    showTitle.text = vm.title
    showDate.visibility = View.GONE

    showLogo.contentDescription = vm.logoContentDescription

    vm.nestedStream2?.let { stream ->
      showItem2.visibility = View.VISIBLE
      // A null origin is shown as "SEARCH" in the row, while the fallback below passes vm.origin
      // unchanged.
      showItem2.bind(stream, vm.origin ?: "SEARCH")
      showItem2.setOnClickListener { recButton ->
        recButton.context.trackPlayInteraction(vm, stream)
        // If play returns false, the click instead asks for a recommendation using the station's
        // own uid and title.
        if (!stream.play(recButton.context, true)) {
          recButton.context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
        }
      }
    } ?: run { showItem2.visibility = View.GONE }

    // The surrounding items card follows only the first stream: with nestedStream null it is
    // hidden even when nestedStream2 is set.
    vm.nestedStream?.let { stream ->
      showItemsCardView.visibility = View.VISIBLE
      showItem1.visibility = View.VISIBLE
      showItem1.bind(stream, vm.origin ?: "SEARCH")

      showItem1.setOnClickListener { recButton ->
        recButton.context.trackPlayInteraction(vm, stream)
        if (!stream.play(recButton.context, true)) {
          recButton.context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
        }
      }
    } ?: run {
      showItem1.visibility = View.GONE
      showItemsCardView.visibility = View.GONE
    }

    showLogo.setOnClickListener {
      launchEntityDetail(this, vm)
    }

    showSeeMore.setOnClickListener { launchEntityDetail(this, vm) }

    setOnClickListener {
      // With any other context the card click does nothing.
      if (context is AppCompatActivity) {
        RecDetailBottomSheet.newInstance(vm).show((context as AppCompatActivity).supportFragmentManager, "RECDIALOG")
      }
    }

    // A null orgLogo clears the target, cancelling any pending load, and shows the default
    // drawable with no palette animation.
    vm.orgLogo?.also { orgLogo ->
      val logoRadius = context.resources.getDimensionPixelSize(R.dimen.content_card_logo_radius)
      val squareSize = context.resources.getDimensionPixelSize(R.dimen.content_card_text_vertical_spacing)

      val urlForWidth = urlForWidth(showLogo, orgLogo, minLogo)

      Glide.with(this)
          .`as`(PaletteBitmap::class.java)
          .load(urlForWidth)
          .apply(RequestOptions().transform(SquareBitmapTransformation(squareSize), RoundedCorners(logoRadius)))
          .into(logoTarget)
    } ?: run {
      Glide.with(this).clear(logoTarget)
      showLogo.setImageResource(R.drawable.bg_podcast_logo_default)
    }
  }

  /**
   * Logo, texts and click listeners are left as they are because the next bind overwrites them.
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

  /**
   * The logo view is paired with the shared-element name "ProgramLogo" for the entity detail
   * transition.
   */
  override fun transitionLogoPair() = Pair<View, String>(showLogo, "ProgramLogo")
}
