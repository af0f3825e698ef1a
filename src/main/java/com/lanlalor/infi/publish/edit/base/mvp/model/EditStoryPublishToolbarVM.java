/*
 * List-item model for the publish toolbar. Its button label switches between the suggest and
 * publish strings with suggest mode, and its enabled state is bindable. A tap on the publish
 * button is reported to a listener as ButtonId.PUBLISH.
 */
package com.lanlalor.infi.publish.edit.base.mvp.model;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class EditStoryPublishToolbarVM extends DataBindingAdapterItemBaseVM {

    private boolean mIsSuggestMode;
    private OnClickListener mListener;
    private boolean mPublishButtonEnable;

    public EditStoryPublishToolbarVM(boolean isSuggestMode) {
        mIsSuggestMode = isSuggestMode;
    }

    /**
     * Notifies titleResId because getTitleResId derives the label from this flag; an unchanged
     * value sends nothing.
     */
    public void setSuggestMode(boolean suggestMode) {
        if (mIsSuggestMode != suggestMode) {
            mIsSuggestMode = suggestMode;
            notifyPropertyChanged(BR.titleResId);
        }
    }

    public EditStoryPublishToolbarVM setListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_publish_story_toolbar;
    }

    /**
     * Taps are ignored when no listener is set, and only the btnPublish view id is mapped; any
     * other id does nothing.
     */
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnPublish:
                mListener.onBottomBarButtonClick(ButtonId.PUBLISH);
                break;
        }
    }

    @Bindable
    public boolean isPublishButtonEnable() {
        return mPublishButtonEnable;
    }

    public EditStoryPublishToolbarVM setPublishButtonEnable(boolean publishButtonEnable) {
        if (publishButtonEnable != mPublishButtonEnable) {
            mPublishButtonEnable = publishButtonEnable;
            notifyPropertyChanged(BR.publishButtonEnable);
        }
        return this;
    }

    @Bindable
    public int getTitleResId() {
        // Computed on each read rather than stored; for example, suggest mode true yields
        // R.string.gen_suggest.
        return mIsSuggestMode ? R.string.gen_suggest : R.string.publish;
    }

    public @interface ButtonId {
        int PUBLISH = 0;
        int SHARE = 1;
    }

    public interface OnClickListener {
        void onBottomBarButtonClick(@ButtonId int buttonId);
    }
}
