/*
 * Shows a horizontal, slowly scrolling strip of tags with a "more" arrow, and can align its scroll
 * position to another instance. createView builds a slow-scroll layout manager and one adapter
 * that lasts for the view's lifetime. setInfiTags hands tags to the adapter and, the first time
 * the adapter reports new tags, scrolls smoothly to the last tag after a short delay. Both the
 * arrow click and tag clicks go to the callback stored in the adapter through setTagClickListener.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.SlowScrollLinearLayoutManager;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.TagsBarBinder;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

import java.util.List;

public class TimelineTagsBarView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "TimelineTagsBarView";

    private SlowScrollLinearLayoutManager mLayoutManager;

    private TagsBarBinder mBinder;

    private TimelineTagsBarAdapter mTagsBarAdapter;

    /**
     * Works as a one-shot: cleared after the first animated scroll, and set again only through
     * setAnimateOnNewTags.
     */
    private boolean mAnimateOnNewTags = true;

    public TimelineTagsBarView(Context context) {
        super(context);
        createView(context);
    }

    public TimelineTagsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public TimelineTagsBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        if (isInEditMode()) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        mBinder = DataBindingUtil.inflate(inflater, R.layout.timeline_tags_bar, this, true);

        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.margin_baseX2);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same margin_baseX2 size is used for top and bottom padding, with no horizontal
        // padding.
        setPadding(0, paddingVertical, 0, paddingVertical);

        mLayoutManager = new SlowScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.setSpeedFactor(250.0F);
        mLayoutManager.setUseLinearAcceleration(true);

        mTagsBarAdapter = new TimelineTagsBarAdapter();

        mBinder.recyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size.
        mBinder.recyclerView.setHasFixedSize(true);
        mBinder.recyclerView.setAdapter(mTagsBarAdapter);
        mBinder.ivMore.setOnClickListener(this);
    }

    /**
     * Does nothing if the other view has no visible item or no view for it. For example, if its
     * first item has x = -30, paddingStart is 16 and marginStart is 8, this view scrolls so the
     * same item sits at offset -54.
     */
    public void syncWithView(TimelineTagsBarView toBeSyncView) {
        mBinder.recyclerView.stopScroll();
        final int firstItemPos = toBeSyncView.mLayoutManager.findFirstVisibleItemPosition();
        if (firstItemPos == RecyclerView.NO_POSITION)
            return;

        View v = toBeSyncView.mLayoutManager.findViewByPosition(firstItemPos);
        if (v == null)
            return;

        // 与参考View的:第一个View的起始坐标 - 自身padding - View 自身的margin
        final int offset = (int) v.getX() - mBinder.recyclerView.getPaddingStart() - ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).getMarginStart();
        // Posted, so the scroll is applied on a later pass of the view's message queue rather than
        // inside this call.
        mBinder.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(firstItemPos, offset);
            }
        });
    }

    /**
     * Null or empty input is ignored, so the previous tags stay. Any ongoing scroll is stopped
     * whenever the adapter reports new tags, but the delayed scroll to the end happens only while
     * mAnimateOnNewTags is set.
     */
    public void setInfiTags(List<InfiTag> tags) {
        InfiLogger.d(TAG, "setInfiTags() called with: " + "tags = [" + (tags != null ? tags.size() : 0) + "]");
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            boolean isNewTags = mTagsBarAdapter.setTags(tags);

            // 需要滚动到底部
            if (isNewTags) {
                mBinder.recyclerView.stopScroll();
                if (mAnimateOnNewTags) {
                    mAnimateOnNewTags = false;
                    mBinder.recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The last index is read when the runnable runs, 200 ms later, so it
                            // reflects the adapter's count at that moment.
                            mBinder.recyclerView.smoothScrollToPosition(mTagsBarAdapter.getItemCount() - 1);
                        }
                    }, 200);
                }
            }
        }
    }

    public void setAnimateOnNewTags(boolean animateOnNewTags) {
        this.mAnimateOnNewTags = animateOnNewTags;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                // The arrow does nothing until a callback has been set through
                // setTagClickListener.
                if (mTagsBarAdapter.getTagsCallback() != null) {
                    mTagsBarAdapter.getTagsCallback().onTagsAdapterArrowClicked();
                }
                break;
        }
    }

    public void setTagClickListener(TimelineTagsBarAdapter.TagsCallback callback) {
        mTagsBarAdapter.setOnTagClickListener(callback);
    }
}
