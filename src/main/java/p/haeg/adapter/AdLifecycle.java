/*
 * Describes a resettable component with an interval, an active flag and a coroutine wait until it
 * is ready.
 */
package p.haeg.adapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdLifecycle {
    long getInterval();

    boolean isActive();

    Object suspendUntilReady(Continuation<? super Unit> continuation);

    void reset();
}
