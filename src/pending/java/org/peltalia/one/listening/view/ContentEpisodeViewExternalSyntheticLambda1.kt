package org.peltalia.one.listening.view

import android.view.View
import android.widget.TextView
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.modules.module.CollectionModuleVM

/**
 * Click listener whose action depends on classId, which each constructor fixes. first and second
 * hold the captured values in that constructor's argument order.
 */
class ContentEpisodeViewExternalSyntheticLambda1 private constructor(
    val classId: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    constructor(view: ContentEpisodeView, vm: EpisodeVM) : this(0, view, vm)

    constructor(view: ContentStationView, vm: StationStreamsVM) : this(1, view, vm)

    constructor(vm: CollectionModuleVM, view: TextView) : this(2, vm, view)

    override fun onClick(view: View) {
        when (classId) {
            0 -> launchEntityDetail(first as ContentEpisodeView, second as EpisodeVM)
            1 -> launchEntityDetail(first as ContentStationView, second as StationStreamsVM)
            else -> {
                val data = first as CollectionModuleVM
                val textView = second as TextView
                // moreClick is nullable, and when it is absent the click does nothing.
                data.moreClick?.invoke(data, textView.context)
            }
        }
    }
}
