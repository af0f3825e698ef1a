/*
 * Finds the adapter position of the RecyclerView item that holds a given view by climbing its
 * parent chain one level per recursive call.
 */
package com.lanlalor.infi.base.adapter.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Title: RecyclerViewUtils<br>
 * Description: class with helper functions for the view hierarchy
 */
public class RecyclerViewUtils {

    public static int findViewPosition(View view) {
        if (view == null || view instanceof RecyclerView) {
            return -1;
        }

        // A parent that is not a View becomes null here, which ends the climb with -1 on the next
        // call.
        View parentView = (view.getParent() != null && view.getParent() instanceof View) ? (View) view.getParent() : null;
        if (view.getParent() instanceof RecyclerView) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            return lp.getViewAdapterPosition();
        } else
            return findViewPosition(parentView);

    }

}
