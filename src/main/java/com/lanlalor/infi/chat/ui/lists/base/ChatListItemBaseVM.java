/*
 * Base view model for one chat list row, holding the title, subtitle, image URL and search
 * highlight that layouts bind to. It forwards popup icon and profile image clicks to listeners of
 * the types the presenter and view implement. Setters for bound fields notify data binding only
 * when the value changes, and subclasses supply the chat id and the muted and blocked state.
 */
package com.lanlalor.infi.chat.ui.lists.base;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;

public abstract class ChatListItemBaseVM<VmType extends ChatListItemBaseVM> extends DataBindingAdapterItemBaseVM {
    private String mTitle;
    private String mSubtitle;
    private String mImageUrl;
    private boolean mIsGroup;
    private String mSearchQuery = null;
    private PopupIconClickListener mPopupIconClickListener;
    private ProfileImageClickListener mProfileImageClickListener;

    protected ChatListItemBaseVM() {
    }

    /**
     * Runs the setters, so each changed field raises its own binding notification; the group flag
     * raises none.
     */
    public void init(String title, String subtitle, String imageUrl, boolean isGroup) {
        setTitle(title);
        setSubtitle(subtitle);
        setImageUrl(imageUrl);
        setIsGroup(isGroup);
    }

    public void setIsGroup(boolean isGroup) {
        this.mIsGroup = isGroup;
    }

    public abstract int getTitleTextStyle();

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // JavaUtils.equals decides whether the value changed, so setting the same value again
        // sends no notification.
        if (!JavaUtils.equals(imageUrl, this.mImageUrl)) {
            this.mImageUrl = imageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        if (!JavaUtils.equals(title, this.mTitle)) {
            this.mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public Object getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        if (!JavaUtils.equals(subtitle, mSubtitle)) {
            this.mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    public String getSearchQuery() {
        return mSearchQuery;
    }

    /**
     * Stores the query without notifying; the two-argument form can also refresh the highlight.
     */
    public void setSearchQuery(String searchQuery) {
        this.mSearchQuery = searchQuery;
    }

    public void setSearchQuery(String searchQuery, boolean notifyChange) {
        this.mSearchQuery = searchQuery;
        if (notifyChange)
            notifyPropertyChanged(BR.highlightString);
    }

    /**
     * The highlight is bound to the search query, so setSearchQuery with notifyChange true is what
     * redraws it.
     */
    @Bindable
    public String getHighlightString() {
        return mSearchQuery;
    }

    public abstract String getChatId();

    /**
     * Passes this row and its group flag; the fragment uses the flag to decide whether to show the
     * remove chat item.
     */
    public void onPopupIconClick(View view) {
        if (mPopupIconClickListener != null) {
            mPopupIconClickListener.onPopupIconClick(view, this, this.mIsGroup);
        }
    }

    public void setPopupIconClickListener(PopupIconClickListener<VmType> iconClickListener) {
        this.mPopupIconClickListener = iconClickListener;
    }

    public void setProfileImageClickListener(ProfileImageClickListener profileImageClickListener) {
        this.mProfileImageClickListener = profileImageClickListener;
    }

    /**
     * Hands the current image URL to the listener; nothing happens when no listener is set.
     */
    public void onProfileImageClick(View view) {
        if (mProfileImageClickListener != null) {
            mProfileImageClickListener.onProfileImageClick(view, this.mImageUrl);
        }
    }

    public abstract boolean isChatRoomMuted();

    public abstract boolean isChatRoomBlocked();

    public abstract void setMute(boolean isMute);

    public abstract void setBlock(boolean isBlock);

    public interface PopupIconClickListener<VmType> {
        void onPopupIconClick(View view, VmType viewModel, boolean isGroup);
    }

    public interface ProfileImageClickListener {
        void onProfileImageClick(View view, String imageUrl);
    }
}
