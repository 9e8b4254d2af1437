/*
 * Lets any view that exposes the overlay, logo and title bind a VideoVM to its main video screen.
 * resetMainVideoScreen shows the overlay, loads the view model's image as a logo with rounded
 * corners, sets the title from the recommendation's button text and only then asks the implementer
 * to bind the play button. A null view model shows the overlay and binds nothing else.
 */
package org.peltalia.one.modules.module.view

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.peltalia.R
import org.peltalia.one.modules.module.VideoVM
import org.peltalia.player.ui.state.loadImageForMeasuredWidth

/** A video module's main screen: the selected video's logo, title and play button over an overlay. */
interface ViewWithVideoScreen {
    val mainVideoOverlay: View
    val mainVideoLogo: ImageView
    val mainVideoTitle: TextView

    /**
     * Supplied by the implementer; called last in resetMainVideoScreen, after the logo load has
     * started and the title is set.
     */
    fun bindPlayBtn(context: Context, vm: VideoVM)

    fun resetMainVideoScreen(context: Context, vm: VideoVM?) {
        // The overlay is shown even when vm is null.
        mainVideoOverlay.visibility = View.VISIBLE
        if (vm != null) {
            // The corner radius comes from resources in pixels, so it scales with screen density.
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.module_logo_radius)
            val options = RequestOptions().transform(RoundedCorners(dimensionPixelSize), true)
            // A failed logo load is only logged, and the rest of the binding still runs.
            mainVideoLogo.loadImageForMeasuredWidth(vm.imageUrl, requestOptions = options) {
                Log.w("ViewWithVideoScreen", "Could not load logo ${vm.imageUrl}")
            }
            // The title text comes from the recommendation's button text, not from the video's own
            // name.
            val buttonText = vm.rec.buttonText
            // The title is never hidden here, so a title shown earlier stays visible when
            // buttonText is null.
            if (buttonText != null) {
                mainVideoTitle.text = buttonText
                mainVideoTitle.visibility = View.VISIBLE
            }
            // Not reached when vm is null, so no play button is bound then.
            bindPlayBtn(context, vm)
        }
    }
}
