/*
 * View model for the cover row of a moment editing screen. It holds the cover image as an untyped
 * object and the visibility of an edit button, pushes each change to data binding, and forwards
 * cover clicks to a listener given at construction.
 */
package com.lanlalor.infi.publish.edit.moment.mvp.model;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.publish.edit.moment.mvp.EditMomentPresenter;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;

public class EditMomentCoverVM extends SettingsBaseItemVM {
    private Object mImage;
    private EditCoverClickListener mCoverClickListener;
    /**
     * Starts hidden; only setBtnEditVisibility can make it visible.
     */
    private int mBtnEditVisibility = View.GONE;

    public EditMomentCoverVM(@EditMomentPresenter.Ids int id, EditCoverClickListener coverClickListener) {
        super(id);
        mCoverClickListener = coverClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_edit_moment_cover_item;
    }

    @Bindable
    public Object getImage() {
        return mImage;
    }

    public EditMomentCoverVM setImage(Object image) {
        // Skips the binding notification when the new image equals the current one, so setting the
        // same value again does not rebind the view.
        if (!JavaUtils.equals(image, mImage)) {
            mImage = image;
            notifyPropertyChanged(BR.image);
        }

        return this;
    }

    @Bindable
    public int getBtnEditVisibility() {
        return mBtnEditVisibility;
    }

    /*
    Edit
     */

    public EditMomentCoverVM setBtnEditVisibility(boolean btnEditVisibility) {
        mBtnEditVisibility = btnEditVisibility ? View.VISIBLE : View.GONE;
        notifyPropertyChanged(BR.btnEditVisibility);
        return this;
    }

    public void onEditCoverClick() {
        // The listener may be null, in which case the click is ignored.
        if (mCoverClickListener != null) {
            mCoverClickListener.onEditCoverClick();
        }
    }

    /*
    Interfaces
     */

    public interface EditCoverClickListener {
        void onEditCoverClick();
    }
}
