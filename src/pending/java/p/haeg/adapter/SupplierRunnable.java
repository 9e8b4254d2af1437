/*
 * Runs a Task2 when called and returns its result. It returns null when the task is null or
 * cleared, or when the task throws an Exception, which is reported to ErrorReporter2, or an
 * OutOfMemoryError.
 */
package p.haeg.adapter;

import java.util.logging.Logger;

/**
 * Generic wrapper that safely executes tasks and returns results.
 */
public final class SupplierRunnable<T> implements DataEvent<T> {

    public Task2<T> task;

    public SupplierRunnable(Task2<T> task) {
        this.task = task;
    }

    @Override
    public T call() throws Exception {
        try {
            if (task != null) {
                return task.run();
            }

        } catch (Exception e) {
            Logger logger = SdkLogger.logger;
            ErrorReporter2.INSTANCE.reportError(e);
        } catch (OutOfMemoryError e) {
            Logger logger = SdkLogger.logger;
        }
        return null;
    }

    @Override
    public void clear() {
        // After clear, every later call returns null without running anything.
        task = null;
    }

    public interface Task2<T> {
        T run();
    }
}
