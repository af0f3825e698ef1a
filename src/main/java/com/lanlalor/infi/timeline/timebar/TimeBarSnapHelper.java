/*
 * Snaps RecyclerView items to one chosen edge (start, end, top or bottom) rather than to the
 * center that LinearSnapHelper uses, and tells an optional listener when a snap settles.
 * findSnapView picks the child to align from how much of the edge item is still showing, skipping
 * a divider row at the start, and records that a snap is pending. calculateDistanceToFinalSnap
 * then measures the offset from that child to the padded edge, with start and end swapped in
 * right-to-left horizontal layouts. A scroll listener clears the pending flag when a settling
 * scroll starts and, if the flag is still set when scrolling goes idle, calls SnapListener.onSnap.
 */
package com.lanlalor.infi.timeline.timebar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.lanlalor.infi.base.utilities.InfiLogger;

/**
 * Custom {@link LinearSnapHelper} implementation for {@link RecyclerView}
 * which snaps child view to specified gravity.
 * <p>
 * With possibility to set custom {@link SnapListener}
 */
public class TimeBarSnapHelper extends LinearSnapHelper {

    private static final String TAG = "TimeBarSnapHelper";
    private int mGravity;
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;
    /**
     * True only for START/END gravity on a right-to-left RecyclerView; it is set in
     * attachToRecyclerView and is not touched for TOP/BOTTOM gravity.
     */
    private boolean mIsRtlHorizontal;
    /**
     * Set by findSnapView whenever it returns a view; cleared when a settling scroll starts or
     * right after the listener has been told.
     */
    private boolean mSnapping;
    /**
     * When true, the item at the far end of the list can still be chosen as the snap target after
     * it is fully visible; see findStartView and findEndView.
     */
    private boolean mSnapLastItemEnabled;

    private SnapListener mSnapListener;

    /**
     * findStartView uses it to look up view holders, so it is null until attachToRecyclerView is
     * called.
     */
    private RecyclerView mRecyclerView;

    /**
     * Only the four single edge gravities are accepted; CENTER or combined flags such as START|TOP
     * throw. With a null listener no scroll listener is registered.
     */
    public TimeBarSnapHelper(int gravity, boolean enableSnapLastItem, SnapListener snapListener) {
        if (gravity != Gravity.START
                && gravity != Gravity.END
                && gravity != Gravity.BOTTOM
                && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START " +
                    "| END | BOTTOM | TOP constants");
        }
        mSnapListener = snapListener;
        mGravity = gravity;
        mSnapLastItemEnabled = enableSnapLastItem;
    }

    public TimeBarSnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public TimeBarSnapHelper(int gravity, boolean enableSnapLastItem) {
        this(gravity, enableSnapLastItem, null);
    }

    public boolean isSnapping() {
        return mSnapping;
    }

    /**
     * This listener is registered only when a SnapListener was supplied.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            InfiLogger.d(TAG, "scroll state: " + newState);
            InfiLogger.d(TAG, "snapping: " + mSnapping);
            // A settling scroll (a fling or a snap animation) starts afresh, so a snap target
            // found before it no longer counts.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mSnapping = false;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // onSnap fires at most once per pending snap because the flag is reset right after
                // the call.
                if (mSnapping && mSnapListener != null) {
                    //when snapping and manually scrolled we need to know about end of snapping animation
                    mSnapListener.onSnap();
                    mSnapping = false;
                }
            }
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // The field is assigned before the null check, so detaching with null also drops the
        // stored view.
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            // Layout direction only matters for horizontal gravities and is read once here; a
            // later direction change is not picked up.
            if (mGravity == Gravity.START || mGravity == Gravity.END) {
                mIsRtlHorizontal = recyclerView.getLayoutDirection()
                        == ViewCompat.LAYOUT_DIRECTION_RTL;
            }
            if (mSnapListener != null) {
                // This listener is added before the base class attaches its own.
                recyclerView.addOnScrollListener(mScrollListener);
            }
        }
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns {dx, dy} so that the target's edge meets the padded edge of the list; an axis the
     * layout manager cannot scroll gets 0. On the horizontal axis any gravity other than START is
     * measured to the end edge, and on the vertical axis any gravity other than TOP is. Example:
     * LTR, START gravity, a target starting at 40 px with 16 px start padding gives dx = 24.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (mGravity == Gravity.START) {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            } else { // END
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (mGravity == Gravity.TOP) {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            } else { // BOTTOM
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * A layout manager that is not a LinearLayoutManager yields null, which also leaves mSnapping
     * false.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            switch (mGravity) {
                case Gravity.START:
                    snapView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
                    break;
                case Gravity.END:
                    snapView = findEndView(layoutManager, getHorizontalHelper(layoutManager));
                    break;
                case Gravity.TOP:
                    snapView = findStartView(layoutManager, getVerticalHelper(layoutManager));
                    break;
                case Gravity.BOTTOM:
                    snapView = findEndView(layoutManager, getVerticalHelper(layoutManager));
                    break;
            }
        }
        mSnapping = snapView != null;
        return snapView;
    }

    public void enableLastItemSnap(boolean snap) {
        mSnapLastItemEnabled = snap;
    }

    /**
     * In RTL horizontal mode the start of the list is the physical end, so the call is routed to
     * distanceToEnd with the flag set; the flag stops the two methods from calling each other
     * endlessly. Otherwise the result is the item's decorated start minus the start padding.
     */
    private int distanceToStart(View targetView, OrientationHelper helper, boolean fromEnd) {
        return mIsRtlHorizontal && !fromEnd ?
                distanceToEnd(targetView, helper, true) :
                helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Mirror of distanceToStart: the decorated end minus the end padding, or routed to
     * distanceToStart in RTL horizontal mode.
     */
    private int distanceToEnd(View targetView, OrientationHelper helper, boolean fromStart) {
        return mIsRtlHorizontal && !fromStart ?
                distanceToStart(targetView, helper, true) :
                helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Chooses between the first visible item and the one after it. A divider row in the first
     * position is skipped straight to the next item. Otherwise the first item is kept when more
     * than half of it is in view; for example, a 100 px item whose end is at 60 px gives 0.6. When
     * the last item is already fully visible, the method returns the first item only if last-item
     * snapping is on, and null (no snap) otherwise.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            if (firstChild == RecyclerView.NO_POSITION) {
                return null;
            }

            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(firstChild);
            if (viewHolder instanceof TimeBarBaseAdapter.DividerViewHolder) {
                return layoutManager.findViewByPosition(firstChild + 1);
            }

            View child = layoutManager.findViewByPosition(firstChild);
            // The fraction of the child lying on the visible side of the start edge; in RTL it is
            // measured from the right using the total space.
            float visibleFraction = mIsRtlHorizontal ? (helper.getTotalSpace() - helper.getDecoratedStart(child)) / (float) helper.getDecoratedMeasurement(child)
                    : helper.getDecoratedEnd(child) / (float) helper.getDecoratedMeasurement(child);
            boolean isLast = ((LinearLayoutManager) layoutManager)
                    .findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if ((visibleFraction > 0.5f && !isLast) || (mSnapLastItemEnabled && isLast)) {
                return child;
            }

            if (isLast) {
                return null;
            } else {
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        }
        return null;
    }

    /**
     * Mirror of findStartView for END/BOTTOM: it keeps the last visible item when more than half
     * of it shows and otherwise steps back one position. When item 0 is fully visible, it returns
     * the last visible item only with last-item snapping on, and null otherwise. No divider check
     * is made here.
     */
    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int lastChild = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
            if (lastChild == RecyclerView.NO_POSITION) {
                return null;
            }
            View child = layoutManager.findViewByPosition(lastChild);
            float visibleFraction = mIsRtlHorizontal ? helper.getDecoratedEnd(child) / (float) helper.getDecoratedMeasurement(child)
                    : (helper.getTotalSpace() - helper.getDecoratedStart(child)) / (float) helper.getDecoratedMeasurement(child);
            boolean isFirst = ((LinearLayoutManager) layoutManager)
                    .findFirstCompletelyVisibleItemPosition() == 0;
            if ((visibleFraction > 0.5f && !isFirst) || (mSnapLastItemEnabled && isFirst)) {
                return child;
            }

            if (isFirst) {
                return null;
            } else {
                return layoutManager.findViewByPosition(lastChild - 1);
            }
        }
        return null;
    }

    /**
     * Reports the adapter position at the snap edge: the first fully visible item for START/TOP,
     * the last for END/BOTTOM. Returns NO_POSITION when the layout manager is not linear or no
     * item is fully visible.
     */
    int getSnappedPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (mGravity == Gravity.START || mGravity == Gravity.TOP) {
                return ((LinearLayoutManager) layoutManager)
                        .findFirstCompletelyVisibleItemPosition();
            } else if (mGravity == Gravity.END || mGravity == Gravity.BOTTOM) {
                return ((LinearLayoutManager) layoutManager)
                        .findLastCompletelyVisibleItemPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Created on first use from the layout manager passed at that time and reused afterwards, even
     * if a different manager is passed later; the horizontal helper below works the same way.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    /**
     * Called from the scroll listener when scrolling goes idle while a snap target found by
     * findSnapView is still pending.
     */
    public interface SnapListener {
        void onSnap();
    }
}
