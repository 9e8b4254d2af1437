/*
 * Collects the upstream flow through one of several wrapping collectors, chosen by classId, each
 * given the downstream collector. Every collect call builds a new wrapper, so any state, such as
 * the IntRef counters, belongs to that one collection and is not shared between collections. Case
 * 4 can end early: an AbortFlowException whose owner is the object handed to its wrapper ends the
 * collection normally.
 */
package kotlinx.coroutines.flow

import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref
import org.peltalia.one.di.`AttributionGraphImpl$start$1$1$2`
import org.peltalia.one.inappmessaging.repo.`IAMRepoImpl$event$$inlined$map$3$2`

// Several upstream-wrapping flows share this class; classId picks which collector wraps the downstream one.
public class `FlowKt__LimitKt$drop$$inlined$unsafeFlow$1` (@JvmField val upstream: Flow<Any?>, @JvmField val classId: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Cases other than 0 and 4 differ only in the integer passed with the downstream collector
        // to the same wrapper type.
        when (classId) {
            0 -> {
                // New counter per collection, starting at zero, so collecting this flow again does
                // not resume an earlier count.
                val index = Ref.IntRef()
                upstream.collect(`AttributionGraphImpl$start$1$1$2`(9, index, collector))
            }
            1 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 5))
            }
            2 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 6))
            }
            3 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 8))
            }
            4 -> {
                val index = Ref.IntRef()
                // A fresh identity object lets the catch below tell this collection's abort apart
                // from one raised by a nested or outer collection.
                val takeOwner = Any()
                try {
                    upstream.collect(`FlowKt__LimitKt$take$2$1`(index, collector, takeOwner, 0))
                } catch (e: AbortFlowException) {
                    // Only swallow the abort raised by this collection; rethrow any other.
                    if (e.owner !== takeOwner)
                        throw e
                }
            }
            5 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 10))
            }
            6 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 11))
            }
            7 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 12))
            }
            8 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 13))
            }
            9 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 20))
            }
            10 -> {
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 21))
            }
            else -> {
                // Any classId below 0 or above 10 lands here.
                upstream.collect(`IAMRepoImpl$event$$inlined$map$3$2`(collector, 22))
            }
        }
    }
}
