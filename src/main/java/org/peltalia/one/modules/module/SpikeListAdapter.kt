/*
 * Shows a list of SpikeVM entries in a RecyclerView: each row inflates item_spike_story, shows the
 * entry's title in spikeTitle, and gets a SpikeViewHolderClickListener built from that entry and
 * holder.
 */
package org.peltalia.one.modules.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.peltalia.R

class SpikeListAdapter(val spikes: List<SpikeVM>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The cast always holds, because onCreateViewHolder only returns SpikeViewHolder. Each bind
     * replaces the click listener, so a recycled row reports its current entry.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vm = spikes[position]
        ((holder as SpikeViewHolder)
            .view.findViewById<View>(R.id.spikeTitle) as TextView).text = vm.title

        holder.view.setOnClickListener(SpikeViewHolderClickListener(vm, holder))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spike_story, parent, false)

        return SpikeViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return spikes.size
    }
}
