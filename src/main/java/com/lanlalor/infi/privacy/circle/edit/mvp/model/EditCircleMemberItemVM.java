/*
 * Backs one friend row in the circle member list, holding the friend entity and whether it is
 * checked. A click flips the checked flag, notifies data binding of the selected property and then
 * reports the row to its callback, which the presenter uses to update its selection set.
 */
package com.lanlalor.infi.privacy.circle.edit.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.database.models.BaseEntity;

public class EditCircleMemberItemVM extends DataBindingAdapterItemBaseVM {
    private BaseEntity mFriend;
    private boolean mIsSelected;

    private Callback mCallback;

    public EditCircleMemberItemVM(BaseEntity friend, boolean isSelected) {
        mFriend = friend;
        mIsSelected = isSelected;
    }

    public EditCircleMemberItemVM setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Bindable
    public BaseEntity getFriend() {
        return mFriend;
    }

    //-------------------------------------------------------------------
    // DataBindingAdapterItemBaseVM INTERFACE
    //-------------------------------------------------------------------

    @Override
    public int getLayoutResId() {
        return R.layout.privacy_manage_circle_members_item;
    }

    @Bindable
    public String getName() {
        return mFriend.getName();
    }

    @Bindable
    public Object getImage() {
        return mFriend.getProfileImageUrl();
    }

    @Bindable
    public boolean isSelected() {
        return mIsSelected;
    }

    public void onClick() {
        // The flag flips before the callback runs, so the listener reads the new state through
        // isSelected(). Without a callback, the row still toggles visually.
        mIsSelected = !mIsSelected;
        notifyPropertyChanged(BR.selected);

        if (mCallback != null) {
            mCallback.onSelectionChanged(this);
        }
    }

    public interface Callback {
        void onSelectionChanged(EditCircleMemberItemVM viewModel);
    }
}
