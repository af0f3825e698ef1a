/*
 * Loads one kind of list (stories, friends or groups, fixed at construction) for an entity, page
 * by page, and turns each page into item view models whose click listeners forward taps to the
 * view. Loading starts when the view is created and continues through executeMoreRequest.
 * fetchData checks mHaveMoreData and isFetchingData, so only one request runs at a time and none
 * is sent after the end is reached. On success the response is routed by type, the total is pushed
 * to the view, the end-of-data flag is updated, and the rows are delivered. On failure the page
 * index is rolled back and the error is shown.
 */
package com.lanlalor.infi.timeline.mvp.mutual.mvp.fragment;

import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.MutualStory;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.network.models.responses.MutualStoriesList;
import com.lanlalor.infi.network.models.responses.UserFriendsResponse;
import com.lanlalor.infi.network.models.responses.UserGroupResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.timeline.mvp.mutual.MutualItemVM;
import com.lanlalor.infi.timeline.mvp.mutual.MutualType;

import java.util.ArrayList;
import java.util.List;

public class MutualFragmentPresenter extends BasePresenter<IMutualView> implements IMutualPresenter {

    /**
     * Passed unchanged to the view, with mEntityId, when a story row is tapped.
     */
    @Constant.Timeline.EntityType
    private final String mEntityType;
    /**
     * limit is the page size. part is the zero-based index of the last requested page that did not
     * fail; starting at -1 makes the first request ask for page 0.
     */
    private int limit = 15, part = -1;
    @MutualType
    private final int mMutualType;
    /**
     * Id of the entity whose lists are requested; it is also sent back on story taps.
     */
    private final String mEntityId;
    private final boolean mIsStoryShareAllowed;
    /**
     * Created on the first story row and then shared by every later story row, across pages.
     */
    private MutualItemVM.onItemClickListener<MutualStory> mMutualStoryClickListener;
    /**
     * Created on the first friend row and shared in the same way.
     */
    private MutualItemVM.onItemClickListener<Friend> mFriendClickListener;
    /**
     * Only ever set to false, once a page signals the end or a response lacks the expected
     * section; nothing sets it back.
     */
    private boolean mHaveMoreData = true;
    /**
     * True from sending a request until its callback runs; it blocks overlapping requests.
     */
    private boolean isFetchingData;

    public MutualFragmentPresenter(IMutualView mView, @MutualType int mutualType, String entityId,
                                   @Constant.Timeline.EntityType String entityType,
                                   boolean isStoryShareAllowed) {
        super(mView);
        mMutualType = mutualType;
        mEntityId = entityId;
        mEntityType = entityType;
        mIsStoryShareAllowed = isStoryShareAllowed;
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // The first page is requested as soon as the view exists.
        fetchData();
    }


    /**
     * The in-flight flag is set and part incremented before the request is sent, so a second call
     * made before the callback arrives does nothing. Example: the first call requests part 0 with
     * limit 15, and the next successful call requests part 1.
     */
    private void fetchData() {
        if (isLoadMoreData()) {
            showProgressBar();
            isFetchingData = true;
            part++;
            UserAPI.getMutualByType(mEntityId, mMutualType, limit, part)
                    .setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<MutualResponse>>>() {
                        @Override
                        public void onInfiRequestFailure(Status status, Throwable ex) {
                            // Clears the in-flight flag so a later executeMoreRequest can start a
                            // new request. The failed page index is rolled back so it is retried.
                            part--;
                            isFetchingData = false;
                            hideProgressBar();
                            IMutualView view = getView();
                            if (view != null) {
                                view.showError(status, ex);
                            }
                        }

                        @Override
                        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<MutualResponse>> response) {
                            // The page is processed before isFetchingData is cleared, so
                            // mHaveMoreData is already updated when isLoadMoreData can next return
                            // true.
                            MutualResponse data = response.getResult().mData;
                            onLoadMutualDataCompleted(data);
                            isFetchingData = false;
                            hideProgressBar();
                        }
                    }).execute();
        }
    }


    @Override
    public void executeMoreRequest() {
        fetchData();
    }

    /**
     * Forwards to the view only while getView returns non-null; hideProgressBar below does the
     * same.
     */
    @Override
    public void showProgressBar() {
        IMutualView view = getView();
        if (view != null) {
            view.showProgressBar();
        }
    }

    @Override
    public void hideProgressBar() {
        IMutualView view = getView();
        if (view != null) {
            view.hideProgressBar();
        }
    }

    @Override
    public boolean isStoryShareAllowed() {
        return mIsStoryShareAllowed;
    }

    @Override
    public
    @MutualType
    int getMutualType() {
        return mMutualType;
    }

    @Override
    public void onLoadMutualDataCompleted(MutualResponse data) {
        switch (getMutualType()) {
            case MutualType.STORIES:
                onMutualStoriesLoaded(data.getMutualStories());
                break;
            case MutualType.FRIENDS:
                onMutualFriendsLoaded(data.getMutualFriends());
                break;
            case MutualType.GROUPS:
                onMutualGroupsLoaded(data.getMutualGroup());
                break;
            default:
                break;
        }

    }

    @Override
    public boolean isLoadMoreData() {
        return mHaveMoreData && !isFetchingData;
    }

    /**
     * Pushes the total, updates mHaveMoreData, then builds and delivers one row per story. If the
     * view is detached, nothing here runs, though part keeps its increment.
     */
    private void onMutualStoriesLoaded(MutualStoriesList mutualStories) {
        IMutualView view = getView();
        if (view != null) {
            if (mutualStories != null) {
                int totalStories = mutualStories.getTotalStories();
                view.setTotal(totalStories);
                List<MutualStory> storiesList = mutualStories.getMutualStories();
                int listSize = setHaveMoreData(totalStories, storiesList);
                if (listSize > 0) {
                    List<MutualItemVM> mutualItems = new ArrayList<>(listSize);

                    for (MutualStory mutualStory : storiesList) {
                        MutualItemVM<MutualStory> mutualItemVM = createStoryItem(mutualStory);

                        mutualItems.add(mutualItemVM);
                    }


                    view.onMutualDataLoadCompleted(mutualItems);
                }
            } else {
                // A missing stories section is treated as the end of the list, and the total is
                // not updated.
                mHaveMoreData = false;
            }
        }
    }

    /**
     * Returns the page's item count, or 0 for a null or empty list. It clears mHaveMoreData unless
     * the page was full and the total exceeds the items seen so far; limit * part counts the items
     * on earlier pages, since part is this page's index. Example: limit 15, part 1, size 15, total
     * 40 gives 40 > 30, so more remain; with total 30, 30 > 30 fails and paging stops. A short
     * page, such as size 10, always stops paging.
     */
    private int setHaveMoreData(int total, List list) {
        int size;
        if (list != null && !list.isEmpty()) {
            size = list.size();
        } else {
            size = 0;
        }

        if (!(size >= limit && total > limit * part + size)) {
            mHaveMoreData = false;
        }
        return size;
    }

    @NonNull
    private MutualItemVM createStoryItem(MutualStory mutualStory) {
        // Story rows also carry the share flag; friend and group rows are built without it.
        MutualItemVM<MutualStory> mutualItemVM = new MutualItemVM<>(mutualStory, mIsStoryShareAllowed);
        if (mMutualStoryClickListener == null) {
            mMutualStoryClickListener = new MutualItemVM.onItemClickListener<MutualStory>() {
                @Override
                public void onItemClicked(View view, MutualStory model) {
                    // Sends the page's own entity id and type along with the tapped story's id.
                    getView().onStoryItemClicked(mEntityId, mEntityType, model.getStoryId());
                }

                @Override
                public void onMoreActionsClicked(View anchorView, MutualStory model, @MenuRes int menuResId) {
                    getView().onStoryMoreActionsClicked(anchorView, model, menuResId);
                }
            };
        }
        mutualItemVM.setItemClickListener(mMutualStoryClickListener);
        return mutualItemVM;
    }


    /**
     * Follows the same steps as the story case, using the friend count as the total and ending
     * paging on a null section.
     */
    private void onMutualFriendsLoaded(UserFriendsResponse mutualFriends) {
        IMutualView view = getView();
        if (view != null) {
            if (mutualFriends != null) {
                int totalFriends = mutualFriends.getCount();
                view.setTotal(totalFriends);
                List<Friend> friends = mutualFriends.getFriends();
                int listSize = setHaveMoreData(totalFriends, friends);

                if (listSize > 0) {
                    List<MutualItemVM> mutualItems = new ArrayList<>(listSize);


                    for (Friend friend : friends) {
                        MutualItemVM<Friend> mutualItemVM = createFriendItem(friend);

                        mutualItems.add(mutualItemVM);
                    }


                    view.onMutualDataLoadCompleted(mutualItems);
                }
            } else {
                mHaveMoreData = false;
            }
        }
    }

    @NonNull
    private MutualItemVM createFriendItem(Friend friend) {
        // The single shared friend listener is attached after the row is built.
        MutualItemVM<Friend> mutualItemVM = new MutualItemVM<>(friend);
        if (mFriendClickListener == null) {
            mFriendClickListener = new MutualItemVM.onItemClickListener<Friend>() {
                @Override
                public void onItemClicked(View view, Friend model) {
                    getView().onFriendItemClicked(model.getId());
                }

                @Override
                public void onMoreActionsClicked(View anchorView, Friend model, @MenuRes int menuResId) {
                    getView().onFriendMoreActionsClicked(anchorView, model, menuResId);
                }
            };
        }
        mutualItemVM.setItemClickListener(mFriendClickListener);
        return mutualItemVM;
    }

    /**
     * Follows the same steps as the story case, using the group count as the total.
     */
    private void onMutualGroupsLoaded(UserGroupResponse mutualGroup) {
        IMutualView view = getView();
        if (view != null) {
            if (mutualGroup != null) {
                int totalGroups = mutualGroup.getCount();
                view.setTotal(totalGroups);
                List<Group> groups = mutualGroup.getGroups();
                int listSize = setHaveMoreData(totalGroups, groups);

                if (listSize > 0) {
                    List<MutualItemVM> mutualItems = new ArrayList<>(listSize);


                    for (Group group : groups) {
                        MutualItemVM<Group> mutualItemVM = createGroupItem(group);

                        mutualItems.add(mutualItemVM);
                    }


                    view.onMutualDataLoadCompleted(mutualItems);
                }
            } else {
                mHaveMoreData = false;
            }
        }
    }

    @NonNull
    private MutualItemVM createGroupItem(Group group) {
        MutualItemVM<Group> mutualItemVM = new MutualItemVM<>(group);
        // Unlike stories and friends, each group row gets its own new listener instance.
        mutualItemVM.setItemClickListener(new MutualItemVM.onItemClickListener<Group>() {
            @Override
            public void onItemClicked(View view, Group model) {
                getView().onGroupItemClicked(model.getId());
            }

            @Override
            public void onMoreActionsClicked(View anchorView, Group model, @MenuRes int menuResId) {
                getView().onGroupMoreActionsClicked(anchorView, model, menuResId);
            }
        });
        return mutualItemVM;
    }

    /**
     * Hands a successful response's data to the presenter from getPresenter, and skips the call
     * when that returns null.
     */
    public static class FetchMutualForFriendCallback extends
            MvpCallback<IMutualPresenter> implements InfiCallback<InfiResponse<InfiServerResponse<MutualResponse>>> {
        public FetchMutualForFriendCallback(IMutualPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {

        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<MutualResponse>> response) {
            IMutualPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onLoadMutualDataCompleted(response.getResult().mData);
            }
        }
    }

}
