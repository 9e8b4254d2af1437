/*
 * Wraps a HashSet so that adds and clears run while holding one shared lock.
 */
package p.haeg.adapter;

import java.util.HashSet;

public final class SynchronizedSet<T> {
    /**
     * This lock is static, so add and clear on every instance wait on the same monitor.
     */
    public static final Object LOCK = new Object();
    public final HashSet<T> items = new HashSet<>();

    public void add(T item) {
        synchronized (LOCK) {
            items.add(item);
        }
    }

    public void clear() {
        synchronized (LOCK) {
            items.clear();
        }
    }
}
