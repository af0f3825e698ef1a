/*
 * Backs one empty-state row in the timeline list. It tells the data-binding adapter which layout
 * and binding variable to use, and holds an icon plus optional top and bottom string resources.
 * Visibility values for the views are derived from those fields. Setters chain by returning this.
 * The text setters, show() and hide() notify bound views only when a value really changes. Icon
 * taps are passed to an optional listener.
 */
package com.lanlalor.infi.timeline.emptypages;

import android.databinding.Bindable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;

public class EmptyPageVM extends DataBindingAdapterItemBaseVM implements TimelineItem {

    /**
     * A resource id of 0 means no text; the visibility getters turn 0 into GONE.
     */
    @StringRes
    private int mBottomTextResId = 0;
    @StringRes
    private int mTopTextResId = 0;
    @DrawableRes
    private int mIconResId = 0;
    private EmptyPageClickListener mClickListener;
    /**
     * Starts false, so the whole container is GONE until show() or setVisible(true).
     */
    private boolean mIsVisible;

    @Override
    public int getBindingVariable() {
        return BR.emptyPageVM;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.empty_page_recycler_item;
    }

    public EmptyPageVM() {
    }

    public EmptyPageVM(@DrawableRes int iconResId) {
        mIconResId = iconResId;
    }

    public EmptyPageVM(@StringRes int bottomTextResId, @DrawableRes int iconResId) {
        mBottomTextResId = bottomTextResId;
        mIconResId = iconResId;
    }

    /**
     * Parameter order is bottom text, then icon, then top text, so the two string ids are not next
     * to each other.
     */
    public EmptyPageVM(@StringRes int textResId, @DrawableRes int iconResId,
                       @StringRes int topTextResId) {
        mBottomTextResId = textResId;
        mTopTextResId = topTextResId;
        mIconResId = iconResId;
    }

    /**
     * Raises no change notification, unlike the text setters.
     */
    public EmptyPageVM setIconResId(int iconResId) {
        mIconResId = iconResId;
        return this;
    }

    public EmptyPageVM setBottomTextResId(int bottomTextResId) {
        // Equal ids are skipped so bound views are not notified for nothing; the key is textResId,
        // matching getTextResId rather than the field name.
        if (bottomTextResId != mBottomTextResId) {
            this.mBottomTextResId = bottomTextResId;
            notifyPropertyChanged(BR.textResId);
        }
        return this;
    }

    public EmptyPageVM setTopTextResId(int topTextResId) {
        if (topTextResId != mTopTextResId) {
            this.mTopTextResId = topTextResId;
            notifyPropertyChanged(BR.topTextResId);
        }
        return this;
    }

    public EmptyPageVM setClickListener(EmptyPageClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    /**
     * Sets the flag without notifying; once views are bound, show() or hide() are the calls that
     * refresh containerVisibility.
     */
    public EmptyPageVM setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        return this;
    }

    public void show() {
        // Only a false-to-true change notifies, so calling show() twice sends one notification.
        if (!mIsVisible) {
            mIsVisible = true;
            notifyPropertyChanged(BR.containerVisibility);
        }
    }

    public void hide() {
        if (mIsVisible) {
            mIsVisible = false;
            notifyPropertyChanged(BR.containerVisibility);
        }
    }

    @Bindable
    public int getTopTextResId() {
        return mTopTextResId;
    }

    @Bindable
    public int getTextResId() {
        return mBottomTextResId;
    }

    public int getIconResId() {
        return mIconResId;
    }

    @Bindable
    public int getContainerVisibility() {
        // GONE rather than INVISIBLE, so a hidden empty page takes no space in the list.
        return mIsVisible ? View.VISIBLE : View.GONE;
    }

    /**
     * Example: with the one-argument constructor both text ids stay 0, so both text views are GONE
     * and only the icon shows.
     */
    public int getTopTextVisibility() {
        return mTopTextResId != 0 ? View.VISIBLE : View.GONE;
    }

    public int getTextVisibility() {
        return mBottomTextResId != 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.EMPTY_PAGE_ITEM;
    }

    public void onIconClick() {
        // With no listener set, icon taps are ignored.
        if (mClickListener != null) {
            mClickListener.onEmptyPageClick();
        }
    }

    public interface EmptyPageClickListener {
        void onEmptyPageClick();
    }
}
