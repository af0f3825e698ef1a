/*
 * Loads the users of one moment a page at a time and turns them into list rows. onViewCreated
 * reads the intent extras, creates the header and empty-page view models and the adapter, then
 * requests page 0. loadMoreData and fetchMomentInfis guard paging with mPage, mIsLoading and
 * mHasMoreData. MomentInfisCallback feeds each result or failure into onLoadInfisCompleted. After
 * a non-empty page, the local user repository is asked for relations, and
 * onGetFriendsRelationCompleted writes them onto the rows; relation events and friendship-button
 * clicks also update rows.
 */
package com.lanlalor.infi.timeline.mvp.infis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.InfiUser;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentInfisPresenter extends BasePresenter<IMomentInfisView> implements IMomentInfisPresenter, InfiItemVM.onInfiItemClickListener, IUserLocalRepo.TestUserListResult {
    /**
     * Page size sent to the server; a page shorter than this marks the end of the data.
     */
    private static final int REQUEST_LIMIT = 30;
    private static final String TAG = "MomentInfisPresenter";
    private String mEntityType;
    private String mTargetId;
    private String mMomentId;

    private boolean mIsLoading;

    private MomentInfisVM mMomentInfisVM;
    private EmptyPageVM mEmptyPageVM;
    private MomentInfisCallback mMomentInfisCallback;

    /**
     * Index of the last requested page; it starts at -1 so the first loadMoreData increments it to
     * 0. It is rolled back by one when a request fails, so a retry asks for the same page again.
     */
    private int mPage = -1;
    private boolean mHasMoreData = true;
    private DataBindingAdapter<InfiItemVM> mAdapter;
    /**
     * True until the first page after start or refresh arrives; that page replaces the adapter
     * contents instead of appending to them.
     */
    private boolean mIsRefreshed = true;
    /**
     * Ids of the last page sent for relation lookup, used to give missing entries relation 0.
     */
    private List<String> mRelationUserIds = new ArrayList<>();


    public MomentInfisPresenter(IMomentInfisView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // extras must hold the keys written by MomentInfisActivity.getIntent; an absent key reads
        // as a null string.
        mEntityType = extras.getString(MomentInfisActivity.ENTITY_TYPE_ACTIVITY_PARAM);
        mTargetId = extras.getString(MomentInfisActivity.TARGET_ID_ACTIVITY_PARAN);
        mMomentId = extras.getString(MomentInfisActivity.MOMENT_ID_ACTIVITY_PARAM);

        final Serializable mPreviewImage = extras.getSerializable(MomentInfisActivity.MOMENT_PREVIEW_IMAGE_ACTIVITY_PARAM);
        mEmptyPageVM = new EmptyPageVM(R.string.empty_page_no_infis_yet, R.drawable.ic_sentiment_dissatisfied_black_64dp);
        getView().onSetEmptyPageViewModel(mEmptyPageVM);

        mMomentInfisVM = new MomentInfisVM();
        mMomentInfisVM.setImageUrl(mPreviewImage);
        getView().onSetMomentInfiViewModel(mMomentInfisVM);

        mAdapter = new DataBindingAdapter<>();
        getView().initRecyclerView(mAdapter);
        loadMoreData();
    }


    @Override
    public void onRefreshData() {
        mMomentInfisVM.setRefreshing(true);
        // A page still in flight is cancelled, so its answer never reaches the list. These flags
        // must be reset before loadMoreData, which returns early once the last page has been seen
        // or while a request is in flight.
        cancelRequestsByTag(TAG);
        mIsLoading = false;
        mIsRefreshed = true;
        mHasMoreData = true;
        mPage = -1;
        loadMoreData();
    }


    public void fetchMomentInfis() {
        // Prevents overlapping requests. The flag is cleared in onLoadInfisCompleted, which the
        // failure path also calls, with null, and by a refresh, which cancels the request.
        if (!mIsLoading) {
            mIsLoading = true;
            // mPage was already advanced by loadMoreData; the tag lets onRefreshData cancel this
            // request.
            TimelineAPI.getMomentInfis(mEntityType, mTargetId, mMomentId, REQUEST_LIMIT, mPage)
                    .setRequestCallback(getMomentCallback()).setTag(TAG).execute();
        }
    }


    @Override
    public void onLoadInfisCompleted(List<InfiUser> infisUsers) {
        InfiLogger.d(TAG, "onLoadInfisCompleted() called with: " + "infisUsers = [" + (infisUsers != null ? infisUsers.size() : null) + "]");
        // A non-empty page becomes rows. An empty list clears the list only when it is a first
        // page. Null, from a failed request, undoes the page increment. Example: page 2 fails,
        // mPage goes back to 1, and the next loadMoreData requests page 2 again.
        if (JavaUtils.isNotNullNotEmpty(infisUsers)) {
            mEmptyPageVM.hide();
            List<InfiItemVM> infis = new ArrayList<>(infisUsers.size());
            List<String> userIds = new ArrayList<>(infisUsers.size());
            for (InfiUser infisUser : infisUsers) {
                InfiItemVM infiItemVM = new InfiItemVM(infisUser);
                infiItemVM.setOnClickListener(this);
                infis.add(infiItemVM);
                userIds.add(infisUser.getUser().getId());
            }
            if (mIsRefreshed) {
                mAdapter.setItems(infis);
                mIsRefreshed = false;
            } else {
                mAdapter.addItems(infis);
            }
            // Only this page's ids are looked up, replacing the previous page's ids; rows of
            // earlier pages keep the relations they already have.
            String myId = AppInstance.sharedInstance().getSelfUID();
            mRelationUserIds = userIds;
            Repo.getUserRepository().getLocalDataSource().testListOfInfiUsersWhoIsMyFriend(myId, userIds, this);
        } else if (infisUsers != null) {
            // Only a first page that comes back empty shows the empty page, over a cleared list.
            if (mIsRefreshed) {
                mAdapter.setItems(new ArrayList<InfiItemVM>());
                mIsRefreshed = false;
                mEmptyPageVM.show();
            }
        } else {
            mPage--;
        }
        // Null leaves mHasMoreData unchanged, so a failed page can be retried. Example: with a
        // limit of 30, a page of 12 users ends paging, while a page of exactly 30 allows one more
        // request, which may come back empty.
        if (infisUsers != null && infisUsers.size() < REQUEST_LIMIT) {
            mHasMoreData = false;
        }
        // Cleared on every outcome, so neither the refreshing flag nor the loading guard stays set
        // after a response.
        mMomentInfisVM.setRefreshing(false);
        mIsLoading = false;
    }

    @Override
    public void onPeopleItemChanged(UserRelationWithMeChangedMessageEvent event) {
        // Only the first row whose id matches, compared ignoring case, is updated.
        for (InfiItemVM infiItemVM : mAdapter.getItems()) {
            if (JavaUtils.equalsIgnoreCase(infiItemVM.getInfisUser().getId(), event.getFriendId())) {
                infiItemVM.setRelation(event.getRelation());
                break;
            }
        }
    }

    @NonNull
    public InfiCallback<InfiResponse<InfiServerResponse<List<InfiUser>>>> getMomentCallback() {
        // One callback instance is created lazily and reused for every page.
        if (mMomentInfisCallback == null) {
            this.mMomentInfisCallback = new MomentInfisCallback(this);
        }
        return mMomentInfisCallback;
    }

    @Override
    public void onUserClicked(BaseEntity user, View v) {
        getView().startFriendActivity(user.getId());
    }

    @Override
    public void onMainIconClicked(InfiItemVM infiItemVM, int relation) {

        // relation 3 is the signed-in user, who has no friendship action
        if (relation != 3) {

            // The row shows the relation returned by InfiUtils at once, without waiting for a
            // relation event.
            @Constant.User.RelationType
            int newRelation = InfiUtils.onFriendshipClickedHandleByRelationType(AppInstance.sharedInstance().getSelf().getBaseEntity()
                    , infiItemVM.getInfisUser(),
                    relation);
            infiItemVM.setRelation(newRelation);
        }
    }

    @Override
    public void onMoreItemClicked(BaseEntity user, View v) {
        getView().onShowMoreMenu(user, v);
    }

    @Override
    public void onGetFriendsRelationCompleted(ArrayMap<String, Integer> friendsRelationsMap) {
        // A null map leaves every row unchanged.
        if (friendsRelationsMap != null) {
            String selfUID = AppInstance.sharedInstance().getSelfUID();
            for (InfiItemVM infiItemVM : mAdapter.getItems()) {
                String userId = infiItemVM.getInfisUser().getId();
                // The signed-in user's own row is skipped and keeps whatever relation it has.
                if (!JavaUtils.equalsIgnoreCase(selfUID, userId)) {
                    if (friendsRelationsMap.containsKey(userId)) {
                        Integer relation = friendsRelationsMap.get(userId);
                        infiItemVM.setRelation(relation);
                    } else if (mRelationUserIds.contains(userId)) {
                        // Users of the last looked-up page missing from the map get relation 0.
                        infiItemVM.setRelation(0);
                    }
                }
            }
        }
    }


    @Override
    public void loadMoreData() {
        // After a 12-user page, mHasMoreData is false and scrolling does nothing until
        // onRefreshData resets it. While offline, mPage is not advanced, so the snackbar retry
        // asks for the same page.
        if (!mHasMoreData) {
            return;
        }
        if (mIsLoading) return;
        if (AndroidUtils.isNetworkConnected()) {
            mPage++;
            if (getView() != null) {
                mMomentInfisVM.setRefreshing(true);
            }
            fetchMomentInfis();
        } else {
            mMomentInfisVM.setRefreshing(false);
            getView().showNoNetwork();
        }
    }


    /**
     * Each result goes through getPresenter, and nothing happens when it returns null.
     */
    public static class MomentInfisCallback extends MvpCallback<IMomentInfisPresenter> implements InfiCallback<InfiResponse<InfiServerResponse<List<InfiUser>>>> {
        public MomentInfisCallback(IMomentInfisPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status errorStatus, Throwable throwable) {
            IMomentInfisPresenter presenter = getPresenter();
            if (presenter != null) {
                // The null list makes onLoadInfisCompleted roll back mPage and clear the loading
                // flag before the error is shown.
                presenter.onLoadInfisCompleted(null);
                IMomentInfisView view = presenter.getView();
                if (view != null) {
                    view.showError(errorStatus, throwable);
                }
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<InfiUser>>> response) {
            // mData is passed unchanged; if it is null, onLoadInfisCompleted handles it like a
            // failure and rolls back the page.
            final List<InfiUser> momentResponse = response.getResult().mData;

            final IMomentInfisPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onLoadInfisCompleted(momentResponse);
            }
        }
    }

}
