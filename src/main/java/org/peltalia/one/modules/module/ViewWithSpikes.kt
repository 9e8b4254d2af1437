/*
 * Lets a story row show its related links in the row's own RecyclerView with a vertical list.
 */
package org.peltalia.one.modules.module

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A story row that lists its related links (spikes) under it. */
interface ViewWithSpikes {
    val spikeList: RecyclerView

    fun bindSpikes(context: Context, spikes: List<SpikeVM>) {
        // A fresh vertical layout manager is set on every call.
        spikeList.setLayoutManager(LinearLayoutManager(context))
        // A new adapter replaces any previous one on each call.
        spikeList.setAdapter(SpikeListAdapter(spikes))
    }
}
