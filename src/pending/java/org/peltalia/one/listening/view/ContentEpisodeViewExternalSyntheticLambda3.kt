package org.peltalia.one.listening.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.modules.module.LiveRadioPrimaryVM

/**
 * For classId 0 the vm comes first and the view second, which is the reverse of the other listener
 * classes here. The casts in onClick follow that order.
 */
class ContentEpisodeViewExternalSyntheticLambda3 private constructor(
    val classId: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    constructor(view: ContentStationView, vm: StationStreamsVM) : this(1, view, vm)

    constructor(vm: EpisodeVM, view: ContentEpisodeView) : this(0, vm, view)

    constructor(vm: CollectionModuleVM, button: MaterialButton) : this(2, vm, button)

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val vm = first as EpisodeVM
                val layout = second as ContentEpisodeView
                // Same call as the fab listener in ContentEpisodeView.bind, using the view's
                // context.
                getAndPlayRecommendation(layout.context, vm.uid, vm.title, vm.origin)
            }
            1 -> {
                val layout = first as ContentStationView
                val vm = second as StationStreamsVM
                // Only an AppCompatActivity context can show the sheet; any other context ignores
                // the click.
                if (layout.context is AppCompatActivity) {
                    val activity = layout.context as AppCompatActivity
                    RecDetailBottomSheet.newInstance(vm).show(activity.supportFragmentManager, "RECDIALOG")
                }
            }
            else -> {
                val data = first as LiveRadioPrimaryVM
                val button = second as MaterialButton
                // donateButtonUrl must be non-null when clicked, or the !! throws a
                // NullPointerException.
                data.donateClickHandler.invoke(button.context, data.donateButtonUrl!!)
            }
        }
    }
}
