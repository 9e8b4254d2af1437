/*
 * Play button handler for a flow item. It passes the item's rec and pending rating to the item's
 * playClickHandler, and only if that returns true does it disable the holder view and start
 * playback.
 */
package org.peltalia.one.listening.view

import android.view.View

import org.peltalia.one.listening.data.model.play
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.modules.module.FlowPrimaryViewHolder
import org.peltalia.one.modules.module.FlowVM

class FlowPlayClickListener constructor(private val nprItemVM: NPRItemVM, private val holder: FlowPrimaryViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = nprItemVM as FlowVM
        val clicked = vm.playClickHandler.invoke(vm.rec, vm.pendRating)
        if (clicked){
            // disable the view once the click was accepted, then play
            holder.view.isEnabled = false
            vm.rec.play(v.context, true)
        }
    }
}
