/*
 * Builds an unresponsive-application Error with no stack frames of its own. Its cause chain of
 * SnapshotThrowables carries captured thread names and stacks, and each one links to the next as
 * its cause.
 */
package p.haeg.adapter;

import java.io.Serializable;

public final class AnrError extends Error {

    public static final class ThreadSnapshot implements Serializable {

        public final String snapshotName;

        public final StackTraceElement[] snapshotTrace;

        public ThreadSnapshot(String name, StackTraceElement[] trace) {
            snapshotName = name;
            snapshotTrace = trace;
        }

        public final class SnapshotThrowable extends Throwable {

            public SnapshotThrowable(SnapshotThrowable cause) {
                super(snapshotName, cause);
            }

            @Override
            public final Throwable fillInStackTrace() {
                // Throwable's constructor calls this, so the trace is the captured stack and not
                // the stack of the thread that creates the object.
                setStackTrace(snapshotTrace);
                return this;
            }
        }
    }

    /**
     * Formats a thread as its name followed by its state, e.g. "main (state = BLOCKED)".
     */
    public static String describeThread(Thread thread) {
        return thread.getName() + " (state = " + thread.getState() + ")";
    }

    public AnrError(ThreadSnapshot.SnapshotThrowable cause, long durationMs) {
        super("Application Not Responding for at least " + durationMs + " ms.", cause);
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

}
