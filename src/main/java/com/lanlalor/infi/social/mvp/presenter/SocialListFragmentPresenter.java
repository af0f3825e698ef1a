/*
 * Drives one tab of the social screen, listing friends or groups according to the list type in the
 * fragment arguments. When the view is created it joins the event bus, builds the matching
 * adapter, sets the empty-page text and has the view start the matching loader with this presenter
 * as the callback. Loader results pass through setItems, which fills the adapter and toggles the
 * empty page, and then set the tab title. Friendship-change events update single rows until the
 * view is destroyed.
 */
package com.lanlalor.infi.social.mvp.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.notifications.jobs.FetchNotificationsByTypeJob;
import com.lanlalor.infi.message_events.FriendshipRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.social.SocialFriendsListRecyclerViewAdapter;
import com.lanlalor.infi.social.SocialGroupsListRecyclerViewAdapter;
import com.lanlalor.infi.social.SocialListRecyclerViewAdapter;
import com.lanlalor.infi.social.mvp.view.ISocialListFragmentView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialListFragmentPresenter extends BasePresenter<ISocialListFragmentView> implements ISocialListFragmentPresenter {

    private static final String TAG = "SocialListFragPresenter";
    private SocialListRecyclerViewAdapter mSocialListRecyclerViewAdapter;
    private OnListFragmentMultiSelectionCoordinator mMultiSelectionCoordinator;
    private EmptyPageVM mEmptyPageVM;
    private String mUserId;
    private int mListType;
    private boolean mHadItemsOnce; // prevent of returning empty page when there was items at first

    private final SocialFriendsListRecyclerViewAdapter.Callback mCallback;

    public SocialListFragmentPresenter(ISocialListFragmentView view, SocialFriendsListRecyclerViewAdapter.Callback callback) {
        super(view);
        mCallback = callback;
    }

    /**
     * setMultiSelectionCoordinator must run before this, because initAdapter hands the coordinator
     * to the adapter only once.
     */
    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // register events
        AppInstance.sharedInstance().getBus().register(this);

        // init data by arguments
        mUserId = extras.getString(ISocialListFragmentView.ARG_USER_ID);
        mListType = extras.getInt(ISocialListFragmentView.ARG_LIST_TYPE);

        // init
        initAdapter();
        // The adapter must exist first, since initEmptyPage and initLoader branch on its class;
        // for a list type other than 0 or 1 no adapter is built and no loader starts.
        initEmptyPage(false);
        initLoader();
        fetchFriendsSuggestionsFromRemoteIfNeeded();
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public int getListType() {
        return mListType;
    }

    @Override
    public void onViewDestroyed() {
        // Cancels queued notification fetch jobs by their tag before leaving the bus, then lets
        // the base class detach the view.
        BaseApplication.getInstance().getAppComponent().getNotificationsRepository().getRemoteDataSource().cancelJobByTags(FetchNotificationsByTypeJob.getTag());

        AppInstance.sharedInstance().getBus().unregister(this);
        super.onViewDestroyed();
    }

    @Override
    public void onUserGroupsLoaderCompleted(List<Member> groups) {
        setItems(groups);
        setHeaderText(groups != null ? groups.size() : 0);
    }

    @Override
    public void fetchFriendsSuggestionsFromRemoteIfNeeded() {
        // Fetches only when online, for the signed-in user's own list, with a view attached and on
        // the friends tab, so the groups tab never triggers it.
        if (AndroidUtils.isNetworkConnected() && AppInstance.sharedInstance().isSelf(mUserId)) {
            if (getView() != null && getAdapter() instanceof SocialFriendsListRecyclerViewAdapter) {
                Repo.getUserRepository().getRemoteDataSource().fetchFriendsSuggestions();
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mSocialListRecyclerViewAdapter;
    }

    @Override
    public void setMultiSelectionCoordinator(OnListFragmentMultiSelectionCoordinator coordinator) {
        mMultiSelectionCoordinator = coordinator;
    }

    @Override
    public void deselectAll() {
        if (mSocialListRecyclerViewAdapter != null) mSocialListRecyclerViewAdapter.deselectAll();
    }

    @Override
    public void navigateToCreateGroupScreen() {
        getView().navigateToCreateGroupScreen();
    }

    @Override
    public void showProfileImageScreen(View callerView, String imageUrl, String userId, @Constant.Timeline.EntityType String entityTypeId) {
        getView().showProfileImageScreen(callerView, imageUrl, userId, entityTypeId);
    }

    /**
     * Delivered on the main thread, so the adapter is updated in place: the row with the event's
     * friend id gets the new relation status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FriendshipRelationWithMeChangedMessageEvent event) {
        // the groups list (type 1) shows no friendship relations
        if (mListType != 1) {
            mSocialListRecyclerViewAdapter.notifyItemWithIdChanged(event.getFriendId(), event.getNewRelationStatus());
        }
    }

    public void setHeaderText(int n) {
        // Skipped when no view is attached; the title pairs the list type with the count.
        if (getView() != null) getView().setTitle(mListType, n);
    }

    private void initAdapter() {
        // Built once: list type 0 gets the friends adapter, and 1 gets the groups adapter, which
        // also needs the user id.
        if (mSocialListRecyclerViewAdapter == null) {
            switch (mListType) {
                case 0: // friends
                    mSocialListRecyclerViewAdapter = new SocialFriendsListRecyclerViewAdapter(mListType, mMultiSelectionCoordinator, this, mCallback);
                    break;
                case 1: // groups
                    mSocialListRecyclerViewAdapter = new SocialGroupsListRecyclerViewAdapter(mUserId, mListType, mMultiSelectionCoordinator, this);
                    break;
            }
        }
    }

    private void setItems(List items) {
        if (getView() != null) {
            if (mSocialListRecyclerViewAdapter != null) {
                mSocialListRecyclerViewAdapter.setItems(items);
            }

            // Trace: a first load of 5 friends hides the empty page and sets mHadItemsOnce; a
            // later empty result, such as a search with no match, switches the text to no-results
            // before showing the page, while a list that was empty from the start keeps its
            // no-friends or no-groups text.
            if (JavaUtils.isNotNullNotEmpty(items)) {
                getView().hideEmptyPage();
                mHadItemsOnce = true;
            } else {
                if (mHadItemsOnce) {
                    initEmptyPage(true);
                }
                getView().showEmptyPage();
            }
        }
    }

    private void initLoader() {
        // Needs an attached view; the loader that matches the adapter's class calls back into this
        // presenter.
        if (mSocialListRecyclerViewAdapter instanceof SocialFriendsListRecyclerViewAdapter) {
            getView().initFriendsLoader(mUserId, this);
        } else if (mSocialListRecyclerViewAdapter instanceof SocialGroupsListRecyclerViewAdapter) {
            getView().initUserGroupsLoader(mUserId, this);
        }
    }

    /**
     * Keeps one EmptyPageVM and changes only its bottom text, false picking no-friends or
     * no-groups by adapter class and true the search no-results text, then hands the model to the
     * view again.
     */
    private void initEmptyPage(boolean isForSearchResult) {
        if (mEmptyPageVM == null) {
            mEmptyPageVM = new EmptyPageVM();
        }
        if (!isForSearchResult) {
            if (mSocialListRecyclerViewAdapter instanceof SocialFriendsListRecyclerViewAdapter) {
                mEmptyPageVM.setBottomTextResId(R.string.empty_page_no_friends_yet);
            } else if (mSocialListRecyclerViewAdapter instanceof SocialGroupsListRecyclerViewAdapter) {
                mEmptyPageVM.setBottomTextResId(R.string.empty_page_no_groups_yet);
            }
        } else {
            mEmptyPageVM.setBottomTextResId(R.string.empty_page_search_no_results);
        }
        getView().setEmptyPageVM(mEmptyPageVM);
    }

    /**
     * Hides the progress bar and fills the list, then titles the tab: in search mode with a list,
     * with the formatted row count, otherwise with the overall total cast to int; 3 matches out of
     * 120 friends show 3 while searching and 120 otherwise.
     */
    @Override
    public void onTotalFriendsLoaderCompleted(Total<Friend> totalFriends) {
        if (getView() != null) {
            getView().hideProgressBar();
        }
        setItems(totalFriends.getModelList());

        if (getView() != null && getView().isInSearchMode() && totalFriends.getModelList() != null) {
            Integer nResults = totalFriends.getModelList().size();
            String resultsLabel = AndroidUtils.getString(R.string.format_results, nResults);
            getView().setTitle(resultsLabel);
        } else {
            setHeaderText((int) totalFriends.getTotal());
        }
    }

}
