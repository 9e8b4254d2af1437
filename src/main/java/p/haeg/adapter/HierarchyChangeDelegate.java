/*
 * Forwards view-hierarchy add and remove events to a wrapped listener while spreading itself
 * through nested layouts. When a ViewGroup child is added, the wrapped listener hears about it
 * first, then this delegate installs itself on that child and replays an add for each descendant
 * already inside it, depth first. On removal the order is reversed: descendants are replayed and
 * unhooked first, so the wrapped listener sees children removed before their parent.
 */
package p.haeg.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {

    public ViewGroup.OnHierarchyChangeListener delegate;

    public HierarchyChangeDelegate(ViewGroup.OnHierarchyChangeListener delegate) {
        Objects.requireNonNull(delegate, "Delegate must not be null.");
        this.delegate = delegate;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }

        // Views already inside an added group never fire an add event to this listener, so they
        // are replayed here.
        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) child);
            viewGroup.setOnHierarchyChangeListener(this);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                onChildViewAdded(viewGroup, viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) child);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                onChildViewRemoved(viewGroup, viewGroup.getChildAt(i));
            }
            // Unhooking happens after the loop, so the removed group stops reporting here only
            // once its descendants are handled.
            viewGroup.setOnHierarchyChangeListener(null);

        }

        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }

    }
}
