package p.haeg.adapter;

/**
 * Runs a task so that an exception or an out-of-memory error thrown by it does not escape.
 * Exceptions are passed to the error reporter.
 */
public final class SafeCallable implements DataEvent<Object> {
    public Task2<Object> task;

    /**
     * Constructs a new SafeCallable with the given task.
     *
     * @param task The task to be safely executed.
     */
    public SafeCallable(Task2<Object> task) {
        this.task = task;
    }

    /**
     * Runs the task, if it has not been released, handling any exception or out-of-memory error.
     *
     * @return always {@code null}.
     */
    @Override
    public final Object call() throws Exception {
        try {
            if (task != null) {
                // A released task is skipped, and call still returns null.
                task.run();
            }
        } catch (Exception e) {
            // Only Exceptions are reported. An OutOfMemoryError is dropped, and other Errors
            // propagate.
            ErrorReporter2.INSTANCE.reportError(e);
        } catch (OutOfMemoryError e) {
            // ignored
        }
        return null;
    }

    @Override
    public final void release() {
        // After release, call does nothing and the task can be collected.
        this.task = null;
    }


    public interface Task2<T> {
        void run();
    }
}
