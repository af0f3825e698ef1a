/*
 * Holds an expandable header row for one moment, with an image, a title and a count rendered
 * through a caller-supplied format string. Tapping the container rotates the given view and
 * toggles the row's expansion together.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model;

import android.support.annotation.StringRes;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;

public class TimelineStoryCommentsInfisMomentItemVM extends
        DataBindingAdapterExpandableItemBaseVM<IDataBindingAdapterItemBaseVM> {
    private Object mImage;
    private String mTitle;
    private long mCount;
    @StringRes
    private int mCountTextFormatResId;

    public TimelineStoryCommentsInfisMomentItemVM(Object image, String title, long count,
                                                 @StringRes int countTextFormatResId) {
        mImage = image;
        mTitle = title;
        mCount = count;
        mCountTextFormatResId = countTextFormatResId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.timeline_story_comments_infis_moment_item;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The count is wrapped as a one-element argument array so the layout can pass it as format
     * arguments for mCountTextFormatResId.
     */
    public Object[] getCount() {
        return new Object[]{mCount};
    }

    public Object getImage() {
        return mImage;
    }

    public int getCountTextFormatResId() {
        return mCountTextFormatResId;
    }

    /**
     * The view animation and the expansion state are toggled as a pair, so the rotation matches
     * the expanded state only if each tap goes through here.
     */
    public void onContainerClick(RotatableViewContainer view) {
        view.toggleViewAnimation();
        toggleExpanded();
    }

}
