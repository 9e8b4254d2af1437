/*
 * Implements the queue-drain pattern used with RxJava QueueDrainObserver. drainLoop polls values
 * from the queue and hands each one to the drain observer's accept. It then uses the observer's
 * leave counter to exit, or to loop again when more drain requests came in meanwhile.
 * checkTerminated is consulted before each item. It disposes and clears on cancel, delivers an
 * error at once, and delivers completion only once done and the queue is empty. convert always
 * returns null.
 */
package androidx.tracing;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil$ResultConverter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.observers.QueueDrainObserver;

public final class TraceApi18Impl implements PendingResultUtil$ResultConverter {


    public static boolean checkTerminated(boolean done, boolean empty, Observer observer, SimpleQueue simpleQueue, Disposable disposable, QueueDrainObserver queueDrainObserver) {
        // Cancellation wins over everything. Unlike the other branches, this one calls dispose
        // without a null check, so disposable must be non-null here.
        if (queueDrainObserver.cancelled) {
            simpleQueue.clear();
            disposable.dispose();
            return true;
        } else if (done) {
            Throwable error = queueDrainObserver.error;
            // An error is signalled immediately, and still-queued values are dropped.
            if (error != null) {
                simpleQueue.clear();
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onError(error);
                return true;
            } else if (!empty) {
                return false;
            } else {
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onComplete();
                return true;
            }
        } else {
            return false;
        }
    }

    public static void drainLoop(SimplePlainQueue simplePlainQueue, Observer observer, Disposable disposable, QueueDrainObserver queueDrainObserver) {
        // Number of pending drain requests still to be handled
        int missed = 1;
        // The outer check catches a terminal state before polling starts, and again after each
        // leave that reports further requests.
        while (!checkTerminated(queueDrainObserver.done, simplePlainQueue.isEmpty(), observer, simplePlainQueue, disposable, queueDrainObserver)) {
            while (true) {
                // done is read before poll, so done with an empty poll means no more values can
                // arrive.
                boolean done = queueDrainObserver.done;
                Object value = simplePlainQueue.poll();
                boolean empty = value == null;
                if (checkTerminated(done, empty, observer, simplePlainQueue, disposable, queueDrainObserver)) {
                    return;
                }
                if (!empty) {
                    queueDrainObserver.accept(observer, value);
                } else {
                    // leave subtracts the requests handled so far and returns what remains. Zero
                    // means no drain call came in meanwhile, so the loop can stop; otherwise it
                    // polls again with the new count.
                    missed = queueDrainObserver.leave(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public Object convert(Result result) {
        return null;
    }
}
