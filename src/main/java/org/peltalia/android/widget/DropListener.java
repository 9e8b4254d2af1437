package org.peltalia.android.widget;

/**
 * Interface for handling a drag-to-reorder event
 */
public interface DropListener {

    /**
     * Called when an item has been dropped
     * @param from Index item was dragged from
     * @param to Index item was dropped on
     */
    void onDrop(int from, int to);

}
