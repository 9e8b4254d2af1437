/*
 * Handles the live-radio donate tap. The public constructor always sets classId 2, so onClick
 * casts the stored VM and button back and passes the button's context and the donate url to the
 * VM's handler, if it has one.
 */
package org.peltalia.one.listening.view

import android.view.View
import com.google.android.material.button.MaterialButton
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.modules.module.LiveRadioPrimaryVM

/**
 * The live-radio row's donate click. The episode card's and station card's branches (classId 0
 * and 1) are merged into ContentEpisodeView and ContentStationView.
 */
class LiveRadioDonateClickListener private constructor(
    val classId: Int,
    val viewModel: Any,
    val buttonView: Any
) : View.OnClickListener {

    constructor(vm: CollectionModuleVM<*>, button: MaterialButton) : this(2, vm, button)

    override fun onClick(view: View) {
        when (classId) {
            else -> {
                // A VM that is not a LiveRadioPrimaryVM throws here.
                val data = viewModel as LiveRadioPrimaryVM
                val button = buttonView as MaterialButton
                // donateButtonUrl must be non-null when clicked, or the !! throws a
                // NullPointerException.
                data.donateClickHandler?.invoke(button.context, data.donateButtonUrl!!)
            }
        }
    }
}
