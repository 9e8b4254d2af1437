package org.peltalia.listening.data.model

/** A rec of the listening flow as the listening database keeps it, in flow order by id. */
data class FlowRec(
    val id: Long,
    val rec: Rec,
)
