/*
 * Wraps one User as a row in the search results. It exposes the user's name and profile image URL,
 * plus a subtitle visibility that is VISIBLE only for the FRIEND relation, and forwards the row's
 * add action with that user to a Callback.
 */
package com.lanlalor.infi.privacy.exception.mvp.model;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.User;

public class PrivacyExceptionsSearchItemVM extends DataBindingAdapterItemBaseVM {

    private User mUser;
    private Callback mCallback;

    @Override
    public int getLayoutResId() {
        return R.layout.privacy_exceptions_search_item;
    }

    public PrivacyExceptionsSearchItemVM(User user) {
        mUser = user;
    }

    public PrivacyExceptionsSearchItemVM setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public String getTitle() {
        return mUser.getName();
    }


    public int getSubtitleVisibility() {
        return mUser.getRelation() == Constant.User.RelationType.FRIEND ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getImageUrl() {
        return mUser.getProfileImageUrl();
    }

    /**
     * Does nothing when no callback is set; the presenter sets one on every row it builds.
     */
    public void onAddClick() {
        if (mCallback != null) {
            mCallback.onAddClick(mUser);
        }
    }

    public interface Callback {
        void onAddClick(User user);
    }
}
