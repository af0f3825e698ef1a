/*
 * View model for the list row that adds a new moment: it supplies the row's layout and forwards
 * the row's click to a listener registered through setListener.
 */
package com.lanlalor.infi.publish.edit.story.mvp.model;

import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class EditStoryAddMomentItemVM extends DataBindingAdapterItemBaseVM {
    private OnMomentClickListener mListener;

    public EditStoryAddMomentItemVM(int viewType) {
        super(viewType);
    }

    public EditStoryAddMomentItemVM setListener(OnMomentClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_add_new_moment_item;
    }

    /**
     * Does nothing until a listener is set, so clicks that come before setListener are dropped.
     */
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onAddNewMomentClick(view);
        }
    }

    public interface OnMomentClickListener {
        void onAddNewMomentClick(View view);
    }

}
