/*
 * Converts stored event entities into event objects one by one, keeping list order; an empty list
 * yields an empty list.
 */
package com.welredor.android.engine

import com.welredor.android.event.db.model.EventEntity
import kotlinx.coroutines.channels.mapToEvent

internal object EventEntitiesToEvents : (List<EventEntity>) -> List<Any> {
    override fun invoke(entities: List<EventEntity>) = entities.map { it.mapToEvent() }
}
