/*
 * Keeps a set of recently added keys, capped at a fixed size, on top of an access-ordered LruMap
 * whose values are unused empty strings. Every operation locks the one static LOCK, so all
 * BoundedSet instances serialize against each other and not only calls on the same set.
 */
package p.haeg.adapter;

public final class BoundedSet<K> {

    public final LruMap map;
    public static final Object LOCK = new Object();

    public BoundedSet() {
        map = new LruMap(this);
    }

    public final void add(K item) {
        synchronized (LOCK) {
            // Adding an item that is already present moves it to the most recent end, because the
            // map is access-ordered, so it becomes the last to be evicted.
            map.put(item, "");
        }
    }

    public final boolean contains(K item) {
        try {
            synchronized (LOCK) {
                // containsKey does not count as an access in a LinkedHashMap, so checking an item
                // does not protect it from eviction.
                return map.containsKey(item);
            }
        } catch (NullPointerException | IllegalStateException e) {
            // on failure, treat the item as already present
            return true;
        }
    }

    // Method to remove an item from the set
    public final void remove(K item) {
        try {
            synchronized (LOCK) {
                map.remove(item);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public final void clear() {
        synchronized (LOCK) {
            map.clear();
        }
    }
}
