/*
 * A header container that wires callbacks into child views of an item-header binding: the details
 * bar's manager, the tags bar's click callback and the mutual-stories listener.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanlalor.infi.databinding.TimelineItemHeaderBinder;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;

public class TimelineHeaderView extends LinearLayout {

    public TimelineHeaderView(Context context) {
        this(context, null);
    }

    public TimelineHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts on the binder passed in rather than on this view's own state, so the caller must pass
     * the binding for this header.
     */
    public void setDetailsBarManager(TimelineItemHeaderBinder binder, TimelineAdapter.IDetailsBarManager callback) {
        binder.detailsBar.setManager(callback);
    }

    public void setTagsBarCallback(TimelineItemHeaderBinder binder, TimelineTagsBarAdapter.TagsCallback tagsCallback) {
        binder.tagsBar.setTagClickListener(tagsCallback);
    }

    public void setMutualClickListener(TimelineItemHeaderBinder binder, TimelineMutualStoriesBarView.MutualStoryClickListener mutualStoryClickListener) {
        // A null listener is skipped, so the bar keeps whatever listener it already had.
        if (mutualStoryClickListener != null)binder.mutualStories.setMutualStoryClickLisener(mutualStoryClickListener);
    }
}
