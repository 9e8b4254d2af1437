/*
 * Wraps an ArrayList so that add and indexed get both run under one static lock shared by every
 * instance, and get returns null for an index at or past the end instead of throwing.
 */
package p.haeg.adapter;

import java.util.ArrayList;

public final class SyncList<T> {

    public final static Object LOCK = new Object();

    public final ArrayList<T> items = new ArrayList<>();

    public final void add(T item) {
        synchronized (LOCK) {
            items.add(item);
        }
    }

    public final T get(int index) {
        synchronized (LOCK) {
            if (items.size() <= index) return null;
            return items.get(index);
        }
    }
}
