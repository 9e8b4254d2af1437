/*
 * Processes Android views for the tree walk. One method reports a view's on-screen rectangle. The
 * other hands each child of a ViewGroup back to the TreeWalker with this processor, so the walk
 * recurses through the whole hierarchy. Children are visited either in ascending z order or in
 * plain child order.
 */
package com.iab.omid.library.amazon.processor;

import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.amazon.walking.TreeWalker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public final class ViewPositionProcessor implements a {

    /**
     * Reused buffer for getLocationOnScreen; each call overwrites it, so it is not for concurrent
     * calls.
     */
    public final int[] screenLocation = new int[2];

    @Override
    public final void a(final View view, final JSONObject jsonObject,
            final a.ChildWalker walker, final boolean z_index, final boolean isRootOfWebView) {
        // Leaf views have no children, so nothing is walked.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup rootView = (ViewGroup) view;
        if (z_index) {
            final HashMap<Float, ArrayList<View>> zPositionGroupings = new HashMap<>();

            for (int i = 0; i < rootView.getChildCount(); i++) {
                final View nextView = rootView.getChildAt(i);
                final Float viewZIndex = nextView.getZ();
                ArrayList<View> zGroupViews = zPositionGroupings.get(viewZIndex);
                if (zGroupViews == null) {
                    zGroupViews = new ArrayList<>();
                    zPositionGroupings.put(viewZIndex, zGroupViews);
                }
                zGroupViews.add(nextView);
            }

            // Ascending z order: for children with z 2, 0, 2, the second child is visited first,
            // then the first and third, keeping child order inside a group.
            final ArrayList<Float> sortedZKeys = new ArrayList<>(zPositionGroupings.keySet());
            Collections.sort(sortedZKeys);
            for (final Float zKey : sortedZKeys) {
                final ArrayList<View> viewsGroupedByZIndex = zPositionGroupings.get(zKey);
                for (final View zIndexedView : viewsGroupedByZIndex) {
                    ((TreeWalker) walker).a(zIndexedView, this, jsonObject, isRootOfWebView);
                }
            }
        } else {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                final View childView = rootView.getChildAt(i);
                ((TreeWalker) walker).a(childView, this, jsonObject, isRootOfWebView);
            }
        }
    }

    @Override
    public final JSONObject a(final View view) {
        // A null view yields an all-zero rectangle instead of failing.
        if (view == null) {
            return com.iab.omid.library.amazon.utils.c.a(0, 0, 0, 0);
        }

        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        // Position is relative to the screen, while the size is the view's own width and height.
        view.getLocationOnScreen(screenLocation);

        return com.iab.omid.library.amazon.utils.c.a(screenLocation[0], screenLocation[1], viewWidth, viewHeight);
    }
}
