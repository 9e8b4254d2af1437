package org.peltalia.one.listening.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.modules.module.LiveRadioPrimaryVM

/**
 * Each constructor fixes classId to 0, 1 or 2, and that value picks the action in onClick. first
 * and second keep the constructor's argument order.
 */
class ContentEpisodeViewExternalSyntheticLambda2 private constructor(
    val classId: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    constructor(view: ContentEpisodeView, vm: EpisodeVM) : this(0, view, vm)

    constructor(view: ContentStationView, vm: StationStreamsVM) : this(1, view, vm)

    constructor(vm: CollectionModuleVM, button: MaterialButton) : this(2, vm, button)

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val layout = first as ContentEpisodeView
                val vm = second as EpisodeVM
                // Only an AppCompatActivity context can show the sheet; any other context ignores
                // the click. The tag "RECDIALOG" matches the card click in ContentEpisodeView.
                if (layout.context is AppCompatActivity) {
                    val activity = layout.context as AppCompatActivity
                    RecDetailBottomSheet.newInstance(vm).show(activity.supportFragmentManager, "RECDIALOG")
                }
            }
            1 -> {
                val layout = first as ContentStationView
                val vm = second as StationStreamsVM
                if (layout.context is AppCompatActivity) {
                    val activity = layout.context as AppCompatActivity
                    RecDetailBottomSheet.newInstance(vm).show(activity.supportFragmentManager, "RECDIALOG")
                }
            }
            else -> {
                val data = first as LiveRadioPrimaryVM
                val button = second as MaterialButton
                // changeStationButtonUrl must be non-null when clicked, or the !! throws a
                // NullPointerException.
                data.changeStationClick.invoke(Navigation.findNavController(button), data.changeStationButtonUrl!!)
            }
        }
    }
}
