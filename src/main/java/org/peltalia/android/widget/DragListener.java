/*
 * Callbacks for drag-to-reorder: start and stop receive the dragged view, and each move receives
 * its coordinates and ListView.
 */
package org.peltalia.android.widget;

import android.view.View;
import android.widget.ListView;

/**
 * Interface for Drag-to-re-order transitions
 */
public interface DragListener {
    void onDrag(int x, int y, ListView listView);

    void onStartDrag(View itemView);

    void onStopDrag(View itemView);
}
