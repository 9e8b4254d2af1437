/*
 * Exposes one read-only StateFlow, so a new collector gets the latest value first.
 */
package org.peltalia.base.data

import kotlinx.coroutines.flow.StateFlow

/**
 * Something whose current value readers follow as a StateFlow; null while not yet known.
 */
interface StateFlowDataReader<T> {
    val data: StateFlow<T?>
}
