/*
 * Declares the flow's two DAO operations, a limited live read and a full replacement. RecDao_Impl
 * carries both out with SQL on FlowRec.
 */
package org.peltalia.listening.data.repo.local

import androidx.lifecycle.LiveData
import org.peltalia.listening.data.model.FlowRec
import org.peltalia.listening.data.model.Rec

abstract class RecDao {
    /** The first recs of the flow, at most limit, kept up to date. */
    abstract fun observeFlowRecs(limit: Int): LiveData<List<FlowRec>>

    /** Replaces the flow with these recs, in order. */
    abstract fun replaceFlowRecs(recs: List<Rec>)
}
