/*
 * Shows a horizontal, scrollable bar of years that can expand into months, and reports the
 * selected time to an OnTimeSelectedListener. A RecyclerView with TimeBarLayoutManager hosts
 * either a year adapter or a month adapter. A vertical fling, detected through SwipeHelper,
 * switches between them; each switch fades the list, swaps adapters while carrying the selected
 * year and month across, and recomputes the end padding. The item at the start edge becomes the
 * selection, either while dragging or when TimeBarSnapHelper reports a finished snap, and the
 * adapter update is posted before listeners are told. In month mode a row of year labels is placed
 * from the visible divider items after every scroll, and Builder, Year and MonthBuilder assemble
 * the year list in descending year order.
 */
package com.lanlalor.infi.timeline.timebar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.SnapToStartSmoothScroller;
import com.lanlalor.infi.base.ui.SwipeHelper;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.TimeBarItemTextBinder;
import com.lanlalor.infi.databinding.TimeBarViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeBarView extends FrameLayout implements TimeBarBaseAdapter.OnItemClickListener {
    private static final String TAG = "TimeBarView";
    private TimeBarLayoutManager mLayoutManager;
    private List<Year> mYearData;
    private TimeBarBaseAdapter mAdapter;
    private OnTimeSelectedListener mListener;
    private TimeBarViewBinder mBinder;
    private TimeBarMonthAdapter mMonthAdapter;

    private TimeBarSnapHelper mSnapHelper;
    private TimeBarYearAdapter mYearAdapter;
    private SwipeHelper mSwipeHelper;
    /**
     * True in month mode. It is set at the start of each mode change, before the animated adapter
     * swap completes.
     */
    private boolean mIsExpanded;
    /**
     * When true, every manual scroll step updates the selection; when false, only dragging back to
     * offset 0 does.
     */
    private boolean mSelectWhileScrolling;

    /**
     * mIsManualScroll becomes true on a drag and stays true through any fling that follows until
     * the list is idle. Scroll steps of such a fling therefore count as manual, while scrolls
     * started from code without a drag do not.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        private boolean mIsManualScroll;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mSelectWhileScrolling) {
                //select item every time, when manually scroll
                if (mIsManualScroll) {
                    setAdapterItemSelection(false);
                }
            } else {
                //select item only when scrolled to the beginning
                int offset = recyclerView.computeHorizontalScrollOffset();
                if (offset == 0 && mIsManualScroll) {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //selected and notify only when dragging, not for smooth scrolling
                        //scroll to start only when dragging,
                        //don't wait until smooth scroll finishes
                        setAdapterItemSelection(false);
                    }
                }
            }

            // Year labels exist only in month mode, where the years container is visible, and they
            // are repositioned on every scroll step.
            if (mBinder.yearsContainer.getVisibility() == View.VISIBLE) {
                scrollYears();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    mIsManualScroll = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    mIsManualScroll = true;
                    break;
            }
        }
    };
    private SnapToStartSmoothScroller mSmoothScroller;

    public TimeBarView(Context context) {
        this(context, null);
    }

    public TimeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In layout-editor previews nothing is inflated or wired, so fields such as mBinder stay null
     * there.
     */
    public TimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                    .timeline_timebar_view, this, true);
            setLayoutTransition(new LayoutTransition());

            mLayoutManager = new TimeBarLayoutManager(context);
            mSmoothScroller = new SnapToStartSmoothScroller(context);
            mBinder.recyclerView.setLayoutManager(mLayoutManager);
            mBinder.recyclerView.setHasFixedSize(true);
            // With no item animator, swapped or reselected items are redrawn without change
            // animations.
            mBinder.recyclerView.setItemAnimator(null);

            mBinder.recyclerView.addOnItemTouchListener(mItemTouchListener);
            mBinder.recyclerView.addOnScrollListener(mScrollListener);

            // Snaps items to the start edge, does not snap once the last item is fully shown, and
            // marks a selection as snapped when the snap settles.
            mSnapHelper = new TimeBarSnapHelper(Gravity.START, false,
                    new TimeBarSnapHelper.SnapListener() {
                @Override
                public void onSnap() {
                    setAdapterItemSelection(true);
                }
            });
            mSnapHelper.attachToRecyclerView(mBinder.recyclerView);

            mSwipeHelper = SwipeHelper.connect(this, new SwipeCallback(), 2);
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener l) {
        this.mListener = l;
    }

    /**
     * Passes the data to any adapter already created. The first call, made while no adapter
     * exists, switches to year mode, which builds the year adapter from this data. The whole view
     * is hidden for a null or empty list.
     */
    public void setYears(List<Year> years) {
        this.mYearData = years;

        if (mYearAdapter != null) {
            mYearAdapter.setData(mYearData);
        }

        if (mMonthAdapter != null) {
            mMonthAdapter.setData(mYearData);
        }

        if (mAdapter == null) {
            //if no adapter set , then it is default state when all years are shown
            showYears();
        }


        int visibility = JavaUtils.isNotNullNotEmpty(years) ? View.VISIBLE : View.GONE;
        mBinder.getRoot().setVisibility(visibility);
    }

    /**
     * Selects given year and month
     */
    public void setSelection(int year, int month) {
        // Does nothing until an adapter exists. Otherwise the adapter marks the matching item, and
        // the position it returns is scrolled flush with the start edge.
        if (mAdapter != null) {
            int position = mAdapter.setSelected(year, month);
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public void setSelectWhileScrolling(boolean selectWhileScrolling) {
        this.mSelectWhileScrolling = selectWhileScrolling;
    }

    public void setOverlayVisibility(int visibility) {
        mBinder.overlayFl.setVisibility(visibility);
    }

    /**
     * Selects the first visible item, which is the one at the start edge; the position is captured
     * now, but setSelected runs in a posted runnable after the current callback returns. Listeners
     * are told only when setSelected(first) returns true. isSnapped tells them whether the snap
     * helper (true) or a manual scroll (false) caused the selection.
     */
    private void setAdapterItemSelection(final boolean isSnapped) {
        InfiLogger.d(TAG, "setAdapterItemSelection() called with: " +
                "isSnapped = [" + isSnapped + "]");
        final int first = mLayoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }

        //only items of type TYPE_TEXT are selectable
        if (mAdapter.getItemAt(first).getType() != TimeBarBaseAdapter.Item.TYPE_TEXT)
            return;

        post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.setSelected(first)) {
                    notifySelection(isSnapped);
                }
            }
        });
    }

    /**
     * In year mode only the year is reported; in month mode the year and month of the adapter's
     * selected item are reported.
     */
    private void notifySelection(boolean isSnapped) {
        if (mListener != null) {
            TimeBarBaseAdapter.Item item = mAdapter.getSelectedItem();
            if (mAdapter instanceof TimeBarYearAdapter) {
                mListener.onYearSelected(item.year, isSnapped);
            } else {
                mListener.onMonthSelected(item.year, item.month, isSnapped);
            }
        }
    }

    /**
     * Each fling acts only when it would change mode, so repeated flings in the same direction do
     * nothing.
     */
    private class SwipeCallback extends SwipeHelper.CallbackVertical {
        @Override
        public void onFlingUp() {
            InfiLogger.d(TAG, "onFlingUp");
            if (mAdapter instanceof TimeBarYearAdapter) {
                showMonths();
            }
        }

        @Override
        public void onFlingDown() {
            InfiLogger.d(TAG, "onFlingDown");
            if (mAdapter instanceof TimeBarMonthAdapter) {
                showYears();
            }
        }
    }

    /**
     * Tells the years container where each visible year label belongs. The first visible item's
     * year is pinned at x 0 unless the first divider in view belongs to that same year. Each
     * visible year divider then places its year at the divider's horizontal center. Example: 2019
     * items at the start and a 2018 divider centred at 300 px give (2019, 0) and (2018, 300); with
     * no divider in view, only (2019, 0) is added.
     */
    private void scrollYears() {
        int first = mLayoutManager.findFirstVisibleItemPosition();

        //scroll full to last but not underlap sections
        mLayoutManager.setApplyClip(true);
        int last = mLayoutManager.findLastVisibleItemPosition();
        mLayoutManager.setApplyClip(false);

        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }

        // Null until the first item is read; set to -1 once a divider has been handled, so the
        // first year is pinned at most once.
        Integer firstYear = null;
        for (int i = first; i <= last; i++) {
            TimeBarBaseAdapter.Item item = mAdapter.getItems().get(i);
            if (firstYear == null) {
                firstYear = item.year;
            }
            //divider item
            if (item.getType() == TimeBarBaseAdapter.Item.TYPE_DIVIDER_YEAR) {
                TimeBarBaseAdapter.DividerItem dividerItem = ((TimeBarBaseAdapter.DividerItem) item);
                if (firstYear != -1) {
                    if (firstYear != dividerItem.year) {
                        //add first year scroll to beginning
                        mBinder.yearsContainer.addYearXPosition(firstYear, 0);
                    }
                    firstYear = -1;
                }
                View view = mLayoutManager.findViewByPosition(i);
                if (view != null) {
                    // The label is centred on the divider view; the width is halved with integer
                    // division.
                    float x = view.getX() + view.getWidth() / 2;
                    mBinder.yearsContainer.addYearXPosition(dividerItem.year, x);
                }
            }
        }
        //add year before this, which will include first visible position
        if (firstYear != null && firstYear != -1) {
            mBinder.yearsContainer.addYearXPosition(firstYear, 0);
        }
        mBinder.yearsContainer.endYearsScroll();
    }

    /**
     * Passes touches to the swipe helper only while the list is idle and always returns false, so
     * the RecyclerView keeps handling its own scrolling.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener
            = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                //disable swipe while recycler view scrolling
                //as it will cause loss of focus from timeline view
                // and manually view scroll to stop,
                // which will cause false selection and not corresponding scrolling state
                mSwipeHelper.onTouch(TimeBarView.this, e);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    @Override
    public void onItemClick(final int position) {
        // One SnapToStartSmoothScroller instance is reused to bring the tapped item to the start
        // edge.
        mSmoothScroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(mSmoothScroller);
    }

    /**
     * The listener is told only when leaving month mode, but year mode is always rebuilt.
     */
    private void showYears() {
        //if already years state then don't notify
        if (mListener != null && mIsExpanded) {
            mListener.onTimeBarStateChanged(false);
        }
        transform(false);
    }

    /**
     * The listener is told only when leaving year mode, but month mode is always rebuilt.
     */
    private void showMonths() {
        //if already months shown then don't notify
        if (mListener != null && !mIsExpanded) {
            mListener.onTimeBarStateChanged(true);
        }
        transform(true);
    }

    private void changeToYearsMode() {
        // The flag changes immediately, although the adapter swap waits for the fade to end.
        mIsExpanded = false;

        //initialize adapter when needed
        if (mYearAdapter == null) {
            mYearAdapter = new TimeBarYearAdapter(getContext());
            initAdapter(mYearAdapter);
        }

        changeAdapterAnimated(mYearAdapter, null);

        //hide years and show selector
        mBinder.yearsContainer.setVisibility(View.GONE);
        mBinder.selector.setVisibility(View.VISIBLE);
    }

    /**
     * The years container is cleared and shown now, and scrollYears is queued to run after the
     * month adapter is in place, so labels are placed for the new items.
     */
    private void changeToMonthsMode() {
        mIsExpanded = true;

        //initialize adapter when needed
        if (mMonthAdapter == null) {
            mMonthAdapter = new TimeBarMonthAdapter(getContext());
            initAdapter(mMonthAdapter);
        }

        //hide selector and show years
        mBinder.selector.setVisibility(View.GONE);
        mBinder.yearsContainer.setVisibility(View.VISIBLE);
        mBinder.yearsContainer.clearAll();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                scrollYears();
            }
        };

        changeAdapterAnimated(mMonthAdapter, runnable);
    }

    /**
     * Switches mode directly, without onTimeBarStateChanged; showYears and showMonths add that
     * notification. Every call runs the fade and the adapter swap, even if the mode is unchanged.
     */
    public void transform(boolean isExpanded) {
        if (isExpanded) {
            changeToMonthsMode();
        } else {
            changeToYearsMode();
        }
    }

    /**
     * Both adapters get the same year list and send taps back to onItemClick.
     */
    private void initAdapter(TimeBarBaseAdapter adapter) {
        adapter.setData(mYearData);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Fades the list to 20% alpha over 100 ms, swaps the adapter when the fade ends, and then
     * restores full opacity.
     */
    private void changeAdapterAnimated(final TimeBarBaseAdapter adapter,
                                       final Runnable runAfter) {
        mBinder.recyclerView.animate()
                .alpha(0.2f)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        changeAdapter(adapter, runAfter);
                        mBinder.recyclerView.setAlpha(1);
                    }
                })
                .start();
    }

    /**
     * The new adapter selects the old adapter's year and month before it is attached, which gives
     * the position to restore. The scroll to that position is posted so it runs after the
     * RecyclerView has taken the new adapter, and runAfter is posted after that scroll request.
     */
    private void changeAdapter(TimeBarBaseAdapter adapter, Runnable runAfter) {
        int position = RecyclerView.NO_POSITION;
        if (mAdapter != null) {
            TimeBarBaseAdapter.Item item = mAdapter.getSelectedItem();
            if (item != null) {
                position = adapter.setSelected(item.year, item.month);
            }
        }

        mAdapter = adapter;
        mBinder.recyclerView.setAdapter(adapter);

        //keep same selected position between changing adapters
        if (position != RecyclerView.NO_POSITION) {
            final int finalPosition = position;
            post(new Runnable() {
                @Override
                public void run() {
                    mLayoutManager.scrollToPositionWithOffset(finalPosition, 0);
                }
            });
        }

        manageRecyclerViewPadding();

        if (runAfter != null) {
            post(runAfter);
        }
    }

    /**
     * Adds padding to end of recycler view to allow new items appear without any problems
     */
    private void manageRecyclerViewPadding() {
        // Measures a detached copy of the last item as it would be bound, then sets the end
        // padding to the screen width minus 80% of that item's width. Assuming the list spans the
        // screen, this lets the last item scroll to the start edge with about 80% of it showing.
        // Example: a 1080 px screen and a 200 px item give 1080 - 160 = 920 px. An empty list
        // leaves the padding unchanged.
        int lastIndex = mAdapter.getItemCount() - 1;
        List<TimeBarBaseAdapter.Item> items = mAdapter.getItems();
        if (JavaUtils.isNotNullNotEmpty(items)) {
            TimeBarBaseAdapter.Item lastItem = items.get(lastIndex);

            TimeBarItemTextBinder binder = DataBindingUtil.inflate(LayoutInflater.from
                            (getContext()), R.layout.timeline_timebar_item_text,
                    mBinder.recyclerView, false);
            TimeBarItemTextViewModel viewModel =
                    new TimeBarItemTextViewModel(getContext(), mAdapter.getPadding());
            viewModel.set(lastItem.getText(), mAdapter.getSelected() == lastIndex,
                    false, lastIndex == 0, true);

            binder.tvMonth.setText(viewModel.getText());
            binder.tvMonth.setPaddingRelative(
                    viewModel.getPaddingStart(),
                    0,
                    viewModel.getPaddingEnd(),
                    0);
            // An UNSPECIFIED measure spec lets the item take its natural width.
            binder.getRoot().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int viewWidth = binder.getRoot().getMeasuredWidth();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            mBinder.recyclerView
                    .setPaddingRelative(0, 0, screenWidth - ((int) (viewWidth * 0.8f)), 0);
        }
    }

    /**
     * The month adapter is optional, but the year adapter must already exist, which the first
     * setYears call ensures.
     */
    public void clear() {
        if (mMonthAdapter != null) {
            mMonthAdapter.clear();
        }
        mYearAdapter.clear();
    }

    /**
     * Returns the selected item of whichever adapter is showing, not a position index; an adapter
     * must already be set.
     */
    public TimeBarBaseAdapter.Item getCurrentPosition() {
        return mAdapter.getSelectedItem();
    }

    /**
     * isSnapped is true when the selection followed a finished snap and false when it came from
     * dragging.
     */
    public interface OnTimeSelectedListener {
        void onMonthSelected(int year, int month, boolean isSnapped);

        void onYearSelected(int year, boolean isSnapped);

        void onTimeBarStateChanged(boolean isExpanded);
    }

    /**
     * A year is collected only when its MonthBuilder.buildYear runs, and duplicate years are kept.
     * build sorts the list in place in descending year order and returns the builder's own list.
     */
    public static class Builder {
        private List<Year> years;

        public Builder() {
            years = new ArrayList<>();
        }

        public MonthBuilder addYear(int year) {
            Year yearBuilder = new Year(this);
            return yearBuilder.addYear(year);
        }

        public List<Year> build() {
            Collections.sort(years, Collections.reverseOrder());
            return years;
        }
    }

    /**
     * Years are ordered by the year value alone; months stays null until the year's MonthBuilder
     * finishes.
     */
    public static class Year implements Comparable<Year> {
        int year;

        List<Integer> months;
        Builder builder;

        public Year(Builder builder) {
            this.builder = builder;
        }

        MonthBuilder addYear(int year) {
            this.year = year;
            return new MonthBuilder(this);
        }

        Builder build() {
            builder.years.add(this);
            return builder;
        }

        @Override
        public int compareTo(@NonNull Year o) {
            return JavaUtils.compare(this.year, o.year);
        }
    }

    /**
     * buildYear sorts the months in descending order, attaches them to the year and adds that year
     * to the parent Builder; duplicate months are kept.
     */
    public static class MonthBuilder {
        final List<Integer> months;
        Year year;

        public MonthBuilder(Year year) {
            months = new ArrayList<>();
            this.year = year;
        }

        public MonthBuilder addMonth(int month) {
            months.add(month);
            return this;
        }

        public TimeBarView.Builder buildYear() {
            Collections.sort(months, Collections.reverseOrder());
            year.months = months;
            return year.build();
        }
    }
}
