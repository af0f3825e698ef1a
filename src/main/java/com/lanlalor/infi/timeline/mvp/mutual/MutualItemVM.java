/*
 * Turns a Friend, MutualStory or Group into a data-binding row model for the mutual list, and each
 * constructor fills the image, title, subtitle, image rounding and overflow menu resource. The row
 * layout binds to the getters through BR.viewModel. onClick forwards to the registered listener
 * with the original model, either as an overflow-menu request or as a plain item click. The model
 * is stored with an unchecked cast, so T must match the constructor that was used.
 */
package com.lanlalor.infi.timeline.mvp.mutual;

import android.support.annotation.MenuRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.MutualStory;
import com.lanlalor.infi.network.models.group.Group;

/**
 * Data prepared for Mutual friend/story/groups item.
 */

public class MutualItemVM<T> extends DataBindingAdapterItemBaseVM {
    /**
     * The original entity, passed unchanged to the click listener.
     */
    private T model;
    private String mImage;
    /**
     * Null for friends and groups; for stories it makes getImage go through the cover placeholder
     * logic.
     */
    private String mContentType;
    private String mTitle;
    private boolean mIsImageRounded;
    private String mSubtitle;
    @MenuRes
    private final int menuRId;

    /**
     * Stays true for friends and groups; only the story constructor can hide the overflow button.
     */
    private boolean mHasMoreOptionsMenu = true;

    public MutualItemVM(Friend friend) {
        this.model = (T) friend;
        mImage = friend.getProfileImageUrl();
        mTitle = friend.getName();
        // No subtitle is set here, so mSubtitle stays null and getIsHasSubtitle hides the subtitle
        // row.
        mContentType = null;
        mIsImageRounded = true;
        menuRId = R.menu.menu_mutual_friends_menu;
    }

    public MutualItemVM(MutualStory mutualStory, boolean isStoryShareAllowed) {
        this.model = (T) mutualStory;

        mImage = mutualStory.getContent();
        mContentType = mutualStory.getContentType();
        mTitle = mutualStory.getTitle();
        mIsImageRounded = false;
        mSubtitle = AndroidUtils.getString(R.string.mutual_stories_item_subtitle, mutualStory.getMomentCount());

        menuRId = R.menu.menu_share_copy;

        // When story sharing is not allowed, the share/copy menu button is hidden.
        mHasMoreOptionsMenu = isStoryShareAllowed;
    }

    public MutualItemVM(Group group) {
        this.model = (T) group;
        mImage = group.getProfileImageUrl();
        mTitle = group.getName();
        mIsImageRounded = true;
        mContentType = null;
        mSubtitle = AndroidUtils.getString(R.string.mutual_stories_item_subtitle, group.getMemberCount());
        menuRId = R.menu.menu_mutual_groups_menu;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mutual_item;
    }

    public Object getImage() {

        // Friends and groups return the plain image URL string. Stories return whatever
        // MomentUtils builds from the content and content type, which is why the return type is
        // Object.
        return mContentType == null ? mImage : MomentUtils.getPlaceHolderForCoverImageWithFallback(mImage, mContentType);
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean getIsImageRounded() {
        return mIsImageRounded;
    }

    public void setImageRounded(boolean imageRounded) {
        mIsImageRounded = imageRounded;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public int getIsHasSubtitle() {
        return mSubtitle == null ? View.GONE : View.VISIBLE;
    }

    public int getMoreOptionsVisibility() {
        return mHasMoreOptionsMenu ? View.VISIBLE : View.GONE;
    }

    /**
     * Without a listener, clicks are ignored. The more-actions button asks for the overflow menu
     * with this row's menu resource, and any other view id counts as a plain item click.
     */
    public void onClick(View view) {
        if(mItemClickListener != null) {
            switch (view.getId()) {
                case R.id.more_actions_button:
                    mItemClickListener.onMoreActionsClicked(view, model, menuRId);
                    break;

                default:
                    mItemClickListener.onItemClicked(view, model);
                    break;
            }
        }
    }

    private onItemClickListener<T> mItemClickListener;

    public onItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(onItemClickListener<T> mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface onItemClickListener<T> {
        void onItemClicked(View view, T model);
        void onMoreActionsClicked(View view, T model, int menuResId);
    }
}
