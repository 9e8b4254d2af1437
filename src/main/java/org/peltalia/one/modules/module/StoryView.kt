/*
 * Renders a StoryVM as a card with a badge, title, optional audio icon and image, and an optional
 * row of spikes. The layout is inflated once at construction and its children are looked up once;
 * bind refills them from the view model on each call. A click hands the record, the rating
 * callback and the view's NavController to the view model's read handler.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.peltalia.R
import org.peltalia.one.base.view.NPRCustomizedView
import org.peltalia.one.di.appGraph

class StoryView(context: Context) :
    ConstraintLayout(context, null, R.style.Explore_Card),
    NPRCustomizedView<ContainerItemVM>, ViewWithSpikes {

    /**
     * This block runs before the property initializers below because it is declared first, so the
     * children exist when findViewById runs; placed after them, the lookups would return null and
     * the !! would throw.
     */
    init {
        View.inflate(context, R.layout.contained_item_story, this)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override val spikeList: RecyclerView = findViewById<RecyclerView>(R.id.spikeList)!!
    val containedStoryCL: ConstraintLayout = findViewById<ConstraintLayout>(R.id.containedStoryCL)!!
    val headlineLabel: TextView = findViewById<TextView>(R.id.headlineLabel)!!
    val storyMeta: TextView = findViewById<TextView>(R.id.storyMeta)!!
    val headlineTitle: TextView = findViewById<TextView>(R.id.headlineTitle)!!
    val headlineImage: ImageView = findViewById<ImageView>(R.id.headlineImage)!!

    override fun bind(contentObject: ContainerItemVM) {
        // Only StoryVM is supported; any other ContainerItemVM makes this cast throw
        // ClassCastException.
        val vm = contentObject as StoryVM


        // The first item in a container uses its own top guideline, so its top spacing can differ
        // from the rest.
        val topGuidelineId = if (vm.applyFirstItemPadding) {
            R.id.topGuidelineFirstItem
        } else {
            R.id.topGuidelineDefault
        }
        // Copies the current constraints, re-links the label and the image using the chosen
        // guideline, and applies the result back to the layout.
        ConstraintSet().run {
            clone(containedStoryCL)
            connect(R.id.headlineLabel, topGuidelineId)
            connect(R.id.headlineImage, topGuidelineId)
            applyTo(containedStoryCL)
        }
        headlineLabel.text = vm.rec.badge
        storyMeta.visibility = View.GONE
        headlineTitle.text = vm.rec.title
        setOnClickListener { view ->
            vm.readClickHandler(vm.rec, view.context, vm.pendRating, view.findNavController())
        }
        if (vm.rec.hasAudio) {
            // The leading asterisk is a placeholder: the ImageSpan over index 0 to 1 draws the
            // headset icon in its place, so "* Title" shows as icon, space, title.
            val iconSpan = SpannableStringBuilder("* ${vm.rec.title}")
            iconSpan.setSpan(ImageSpan(context, R.drawable.ic_headset, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            headlineTitle.setText(iconSpan, TextView.BufferType.SPANNABLE)
        } else {
            headlineTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null)
        }
        // Each optional part sets its visibility in both branches, so the result does not carry
        // over from an earlier bind.
        if (vm.rec.badge != null) {
            headlineLabel.visibility = View.VISIBLE
            headlineLabel.text = vm.rec.badge
        } else {
            headlineLabel.visibility = View.GONE
        }
        if (vm.rec.image != null) {
            val roundCornerRadius = context.resources.getDimensionPixelSize(R.dimen.module_logo_radius)
            val options = RequestOptions().transform(CenterCrop(), RoundedCorners(roundCornerRadius))
            headlineImage.visibility = View.VISIBLE
            Glide.with(context)
                .load(appGraph().httpClient.resolve(vm.rec.image))
                .apply(options)
                .into(headlineImage)
        } else {
            headlineImage.visibility = View.GONE
        }

        vm.spikes?.let {
            bindSpikes(context, it)
        }
    }

}
