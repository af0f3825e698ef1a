/*
 * Backs one friend row inside a circle's expandable header. Its bindable getters read the profile
 * image and name straight from the wrapped entity. The padding setters store dimension resource
 * ids and notify data binding so the bound row updates. A click is forwarded to the callback,
 * which the presenter sets to itself.
 */
package com.lanlalor.infi.privacy.circle.manage.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.DimenRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.database.models.BaseEntity;

public class ManageCirclesFriendItemVM extends DataBindingAdapterItemBaseVM {
    private BaseEntity mEntity;
    private Callback mCallback;

    /**
     * Both paddings hold dimension resource ids, not pixel values; they stay 0 until a setter is
     * called.
     */
    @DimenRes
    private int mPaddingStartResId;
    @DimenRes
    private int mPaddingEndResId;

    public interface Callback {
        void onFriendClick(ManageCirclesFriendItemVM viewModel);
    }

    public ManageCirclesFriendItemVM(BaseEntity entity) {
        mEntity = entity;
    }

    public ManageCirclesFriendItemVM setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public BaseEntity getEntity() {
        return mEntity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.privacy_manage_circles_friend_item;
    }

    @Bindable
    public Object getImageUrl() {
        return mEntity.getProfileImageUrl();
    }

    @Bindable
    public String getName() {
        return mEntity.getName();
    }

    @Bindable
    public int getPaddingStartResId() {
        return mPaddingStartResId;
    }

    /**
     * Returns this for chaining.
     */
    public ManageCirclesFriendItemVM setPaddingStartResId(int paddingStartResId) {
        mPaddingStartResId = paddingStartResId;
        // Notifying with the BR id lets data binding refresh only this property on the bound row.
        notifyPropertyChanged(BR.paddingStartResId);
        return this;
    }

    @Bindable
    public int getPaddingEndResId() {
        return mPaddingEndResId;
    }

    public ManageCirclesFriendItemVM setPaddingEndResId(int paddingEndResId) {
        mPaddingEndResId = paddingEndResId;
        notifyPropertyChanged(BR.paddingEndResId);
        return this;
    }

    /**
     * If no callback was set, the click does nothing.
     */
    public void onClick() {
        if (mCallback != null) {
            mCallback.onFriendClick(this);
        }
    }
}
