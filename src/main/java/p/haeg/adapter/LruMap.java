/*
 * A LinkedHashMap in access order that drops its least recently used entry whenever an insertion
 * pushes the size past 2000, which is what bounds BoundedSet.
 */
package p.haeg.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap<Object, String> {

    private static final int DEFAULT_BOUNDED_SET_SIZE = 2000;

    public final BoundedSet owner;

    public LruMap(BoundedSet owner) {
        super(DEFAULT_BOUNDED_SET_SIZE, .75f, true);
        this.owner = owner;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, String> eldest) {
        return size() > DEFAULT_BOUNDED_SET_SIZE;
    }

}
