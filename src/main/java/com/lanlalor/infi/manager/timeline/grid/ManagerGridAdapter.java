/*
 * Feeds a RecyclerView grid from one story: the story fills the first two positions, once as a
 * source-info header and once as a details bar, and its moments fill every later position. The
 * view type comes from the position alone, and each view holder reads its own item from the shared
 * mDataSet by adapter position when bound. Moment cells route touches through a gesture detector
 * that separates single tap, double tap and long press, then report them to one
 * OnMomentClickListener. Single taps act differently in multi-select mode. Span count changes
 * reach moment cells as a partial-bind payload instead of a full rebind.
 */
package com.lanlalor.infi.manager.timeline.grid;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.databinding.ManagerGridItemSourceInfoBinder;
import com.lanlalor.infi.databinding.ManagerGridMomentBinder;
import com.lanlalor.infi.databinding.ManagerReactionBarViewBinder;
import com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridMomentVM;
import com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM;
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;
import com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView;

import java.util.ArrayList;
import java.util.List;

public class ManagerGridAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {
    private static final String TAG = "ManagerGridAdapter";

    /**
     * Values 0 and 1 equal the positions of the two header rows, which getItemViewType relies on.
     */
    private static final int TYPE_SOURCE = 0;
    private static final int TYPE_REACTION = 1;
    public static final int TYPE_MOMENT = 2;

    /**
     * Holds the Story at indices 0 and 1 and Moment objects from index 2 on; the view holders cast
     * by position, so this order must be kept.
     */
    private final List<Object> mDataSet = new ArrayList<>();
    /**
     * Read at tap time, so a change applies to the next click without rebinding.
     */
    private boolean mMultiSelectMode;
    /**
     * Span count given to moment view models on a full bind; partial updates carry it as a payload
     * instead.
     */
    private int mSpanCount;
    private TimelineDetailsBarView.OnDetailsClickListener mOnDetailsClickListener;
    private OnMomentClickListener mOnMomentClickListener;
    /**
     * Applied negated by ReactionViewHolder so the details bar reaches past the list's side
     * margins.
     */
    private int mRecyclerViewMargin;

    public ManagerGridAdapter(int recyclerViewMargin, int spanCount) {
        mRecyclerViewMargin = recyclerViewMargin;
        mSpanCount = spanCount;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        mMultiSelectMode = multiSelectMode;
    }

    /**
     * A null story leaves the list empty, and a story with null moments yields only the two header
     * rows. For example, a story with 5 moments gives 7 items.
     */
    public void setStory(Story story) {
        mDataSet.clear();

        if (story != null) {
            mDataSet.add(story);
            mDataSet.add(story);
            if (story.getMoments() != null) {
                mDataSet.addAll(story.getMoments());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Only moment rows, from position 2 on, are notified, with the new span count as payload so
     * the partial bind path runs. For example, 7 items notifies positions 2 to 6, a count of 5.
     * With fewer than 2 items nothing is notified, and with exactly 2 the range is empty.
     */
    public void setSpanCount(int spanCount) {
        if (mSpanCount != spanCount) {
            mSpanCount = spanCount;

            int count = getItemCount();
            if (count >= 2)
                notifyItemRangeChanged(2, count - 2, spanCount);
        }
    }

    public void setOnDetailsClickListener(TimelineDetailsBarView.OnDetailsClickListener onDetailsClickListener) {
        mOnDetailsClickListener = onDetailsClickListener;
    }

    public void setOnMomentClickListener(OnMomentClickListener onMomentClickListener) {
        mOnMomentClickListener = onMomentClickListener;
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        DataBindingViewHolder holder;
        switch (viewType) {
            case TYPE_SOURCE:
                ManagerGridItemSourceInfoBinder sourceInfoBinder = ManagerGridItemSourceInfoBinder.inflate(inflater, parent, false);
                holder = new SourceInfoViewHolder(sourceInfoBinder);
                break;
            case TYPE_REACTION:
                ManagerReactionBarViewBinder reactionBarViewBinder = ManagerReactionBarViewBinder.inflate(inflater, parent, false);
                holder = new ReactionViewHolder(reactionBarViewBinder);
                break;
            // Any type other than 0 or 1 gets a moment cell.
            default:
                ManagerGridMomentBinder gridMomentBinder = ManagerGridMomentBinder.inflate(inflater, parent, false);
                holder = new ImageViewHolder(gridMomentBinder);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        // Each holder fetches its own item through getAdapterPosition, so position is not used
        // here.
        holder.bindData();
    }

    /**
     * Only the first payload is read, and it must be an Integer span count. Header holders or an
     * empty payload list fall back to super, which calls the two-argument method for a full bind.
     */
    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position, List<Object> payloads) {
        if (JavaUtils.isNotNullNotEmpty(payloads) && holder instanceof ImageViewHolder) {
            int spanCount = (int) payloads.get(0);
            ((ImageViewHolder) holder).setSpanCount(spanCount);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map straight to TYPE_SOURCE and TYPE_REACTION; position 5, for
        // example, gives TYPE_MOMENT.
        return position >= 2 ? TYPE_MOMENT : position;
    }

    public class SourceInfoViewHolder extends DataBindingViewHolder<ManagerGridItemSourceInfoBinder> {
        public SourceInfoViewHolder(ManagerGridItemSourceInfoBinder binder) {
            super(binder);
            binder.setViewModel(new ManagerSourceInfoVM(itemView.getContext()));
        }

        @Override
        public void bindData() {
            Story story = (Story) mDataSet.get(getAdapterPosition());
            getBinder().getViewModel().setStory(story);
        }
    }

    public class ReactionViewHolder extends DataBindingViewHolder<ManagerReactionBarViewBinder> {
        public ReactionViewHolder(ManagerReactionBarViewBinder binder) {
            super(binder);
            binder.setDetailsVM(new DetailsVM());
            binder.getDetailsVM().setIconGravity(0);
            // The cast needs the inflated item to carry MarginLayoutParams; any other params type
            // would throw here.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.leftMargin = -mRecyclerViewMargin;
            lp.rightMargin = -mRecyclerViewMargin;
            itemView.setLayoutParams(lp);
        }

        @Override
        public void bindData() {
            Story story = (Story) mDataSet.get(getAdapterPosition());
            getBinder().getDetailsVM().setDetailsVM(story);
            // The listener field is read on each bind, so one set after the holder was created
            // still gets attached.
            getBinder().detailsBar.setOnDetailsButtonClickListener(mOnDetailsClickListener);
        }
    }

    public class ImageViewHolder extends DataBindingViewHolder<ManagerGridMomentBinder>
            implements View.OnClickListener {
        public ImageViewHolder(ManagerGridMomentBinder binder) {
            super(binder);

            binder.setViewModel(new ManagerGridMomentVM(itemView.getContext()));
            itemView.setOnClickListener(this);
        }

        public void setSpanCount(int spanCount) {
            getBinder().getViewModel().setSpanCount(spanCount);
        }

        @Override
        public void bindData() {
            Moment moment = (Moment) mDataSet.get(getAdapterPosition());

            ManagerGridMomentVM viewModel = getBinder().getViewModel();
            // A full bind uses the adapter's current span count, not a payload.
            viewModel.set(moment, mSpanCount);

            // detect double click
            itemView.setOnTouchListener(new OnAGVItemTouchListener(
                    moment, itemView.getRootView(), viewModel));
        }

        /**
         * Does nothing without a listener. In multi-select mode it flips the cell's selected flag
         * and reports the new state; an unselected cell, for example, becomes selected and
         * onMomentSelected is called. Otherwise it reports a plain click.
         */
        @Override
        public void onClick(View v) {
            if (mOnMomentClickListener != null) {
                Moment moment = (Moment) mDataSet.get(getAdapterPosition());
                if (mMultiSelectMode) {
                    ManagerGridMomentVM viewModel = getBinder().getViewModel();
                    boolean isSelected = !viewModel.getIsSelected();
                    viewModel.setSelected(isSelected);

                    if (isSelected) {
                        mOnMomentClickListener.onMomentSelected(moment, viewModel);
                    } else {
                        mOnMomentClickListener.onMomentUnSelected(moment, viewModel);
                    }
                } else {
                    mOnMomentClickListener.onMomentClick(moment);
                }
            }
        }
    }

    /**
     * A new instance is made on every bind, so it holds the moment and view model of the current
     * binding rather than those of a recycled one.
     */
    private class OnAGVItemTouchListener implements View.OnTouchListener {
        private GestureDetector gestureDetector = new GestureDetector(
                BaseApplication.getInstance(),
                new GestureDetector.SimpleOnGestureListener() {
                    // Fires only after the double-tap window passes without a second tap, so
                    // single taps arrive late.
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        InfiLogger.d(TAG, "onSingleTapConfirmed");
                        mView.performClick();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        InfiLogger.d(TAG, "onDoubleTap");
                        mOnMomentClickListener.onMomentDoubleClick(mView, e, mMoment, mViewModel);
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // Ignored in multi-select mode. Otherwise it reports the long click, flips
                        // the selection and reports the moment through onMomentSelected.
                        if (mOnMomentClickListener != null && !mMultiSelectMode) {
                            mOnMomentClickListener.onMomentLongClick(mMoment);
                            mViewModel.setSelected(!mViewModel.getIsSelected());
                            mOnMomentClickListener.onMomentSelected(mMoment, mViewModel);
                        }
                    }
                }
        );

        private Moment mMoment;
        private View mView;
        private ManagerGridMomentVM mViewModel;

        private OnAGVItemTouchListener(Moment moment, View view, ManagerGridMomentVM viewModel) {
            mMoment = moment;
            mView = view;
            mViewModel = viewModel;
        }

        /**
         * Returns true for every event so the detector gets the whole gesture, including the up
         * event it needs to recognise taps.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InfiLogger.d(TAG, "Raw event: " + event.getAction() + ", (" +
                    event.getRawX() + ", " + event.getRawY() + ")");
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Callbacks from moment cells. The double-click and selection callbacks also pass the cell's
     * view model so the receiver can update it.
     */
    public interface OnMomentClickListener {
        void onMomentDoubleClick(View view, MotionEvent e, Moment moment, ManagerGridMomentVM viewModel);

        void onMomentClick(Moment moment);

        void onMomentLongClick(Moment moment);

        void onMomentSelected(Moment moment, ManagerGridMomentVM viewModel);

        void onMomentUnSelected(Moment moment, ManagerGridMomentVM viewModel);
    }
}
