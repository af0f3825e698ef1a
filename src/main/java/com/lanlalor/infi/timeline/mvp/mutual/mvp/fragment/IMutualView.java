/*
 * Callbacks the fragment presenter makes into its screen. They toggle progress, show the total
 * count and load errors, append each page of built rows, and route row taps and overflow-menu taps
 * for stories, friends and groups back to the screen.
 */
package com.lanlalor.infi.timeline.mvp.mutual.mvp.fragment;

import android.view.View;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.MutualStory;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.timeline.mvp.mutual.MutualItemVM;

import java.util.List;

public interface IMutualView extends IBaseView<IMutualPresenter> {
    void showProgressBar();

    void hideProgressBar();

    void onStoryItemClicked(String entityId, @Constant.Timeline.EntityType String entityType, String storyId);

    /**
     * Receives only the rows of the newest page; the presenter skips this call when a page is
     * empty.
     */
    void onMutualDataLoadCompleted(List<MutualItemVM> items);

    void showError(Status status, Throwable ex);

    void onStoryMoreActionsClicked(View anchorView, MutualStory mutualStory, int menuResId);

    /**
     * Called with the server's total before the page's rows are delivered, even when the page
     * itself is empty.
     */
    void setTotal(int totalStories);

    void onFriendItemClicked(String friendId);

    void onFriendMoreActionsClicked(View anchorView, Friend friend, int menuResId);

    void onGroupItemClicked(String groupId);

    void onGroupMoreActionsClicked(View anchorView, Group group, int menuResId);
}
