/*
 * Runs the tag-people screen. init builds the screen model and asks the view to start two loaders.
 * Their results can arrive in either order, so tagged users are held in mTempTaggedUsers until the
 * moment exists, then turned into sorted item models. Search text goes through SearchManager to
 * searchUsers. Results leave out the current user and anyone already tagged. Tag and untag
 * requests go to the local data source while the moment's upload state counts as local, and to the
 * remote one otherwise. Remote network errors come in as bus events and go to the view, which can
 * call retryAction. The presenter listens on the bus only between onViewCreated and
 * onViewDestroyed.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.presenter;

import android.os.Bundle;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.TagUnTagUsersInMomentJobNetworkErrorEvent;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.search.manager.SearchManager;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchClickListener;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserClickListener;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserItemVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view.IMomentTagPeoplesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentTagPeoplesPresenter extends BasePresenter<IMomentTagPeoplesView>
        implements IMomentTagPeoplesPresenter,
        MomentTagPeoplesUserClickListener, MomentTagPeoplesSearchClickListener {

    /**
     * Used both for logging and as the request tag, so cancelPendingRequests(TAG) only touches
     * this screen's searches.
     */
    private static final String TAG = "MomentTagPeoplesPresent";


    /**
     * Null until the moment loader returns a moment. Until then, tag and untag clicks are ignored.
     */
    private Moment mMoment;
    private MomentTagPeoplesVM mMomentVM;
    /**
     * Holds tagged users that arrived before the moment. Cleared once they are built.
     */
    private Total<TaggedUser> mTempTaggedUsers;
    private SearchManager mSearchPresenter;
    /**
     * Starts from init's argument and is replaced by the moment's story id once a non-null moment
     * loads.
     */
    private String mStoryId;

    public MomentTagPeoplesPresenter(IMomentTagPeoplesView view) {
        super(view);
    }


    @Override
    public void init(String momentId, String storyId) {
        this.mStoryId = storyId;

        this.mMomentVM = new MomentTagPeoplesVM(new EmptyPageVM(R.string.empty_page_no_tagged_people_yet
                , R.drawable.ic_sentiment_dissatisfied_black_64dp));
        // The view gets the model right away, so the empty page and image bindings exist before
        // either loader returns.
        getView().onMomentLoaded(mMomentVM);

        getView().initMomentLoader(momentId, storyId);
        getView().initTaggedUsersLoader(momentId, storyId);


        initSearchInterface();
    }

    @Override
    public void onTaggedUsersLoaderCompleted(Total<TaggedUser> taggedUsers) {
        if (mMoment != null) {
            makeTaggUsersViewModels(taggedUsers);
        } else {
            this.mTempTaggedUsers = taggedUsers;
        }
    }

    private void makeTaggUsersViewModels(Total<TaggedUser> taggedUsers) {
        if (mMoment != null && taggedUsers != null) {
            List<MomentTagPeoplesUserItemVM> items = new ArrayList<>(taggedUsers.getModelList().size());

            for (TaggedUser tu : taggedUsers.getModelList()) {
                // The moment's entity id serves as the owner id, and isEditable() serves as admin
                // permission for each item's untag button.
                MomentTagPeoplesUserItemVM mvm = new MomentTagPeoplesUserItemVM(tu.getId(), tu.getName()
                        , tu.getProfileImageUrl(), tu.getType(), tu.getTaggedBy()
                        , mMoment.getEntity().getId(), mMoment.isEditable());
                mvm.setListener(this);
                items.add(mvm);
            }
            // Sorts by name using MomentTagPeoplesUserItemVM.compareTo.
            Collections.sort(items);
            getView().onTaggedUsersLoaded(items);

            // Cleared so a later onMomentLoaderCompleted finds nothing held and won't rebuild an
            // old list.
            mTempTaggedUsers = null;
        }
    }


    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        // A null moment keeps the story id from init. mMomentVM.init and makeTaggUsersViewModels
        // both do nothing with null.
        this.mMoment = moment;
        if (mMoment != null) {
            this.mStoryId = moment.getStoryId();
        }

        mMomentVM.init(moment);

        // Builds any users that arrived first. With nothing held, the null argument makes this a
        // no-op.
        makeTaggUsersViewModels(mTempTaggedUsers);
    }

    //Search
    //********************************************************************************************
    private void initSearchInterface() {
        SearchManager.Callback searchView = new SearchManager.Callback() {
            @Override
            public void handleQuery(String query) {
                searchUsers(query);
            }
        };
        mSearchPresenter = new SearchManager(searchView);
        // With a minimum of 0, every text change reaches searchUsers, including empty text.
        // Anything under 3 characters, such as "ab", clears the results with onSearchResult(null).
        this.mSearchPresenter.setMinCharsToHandle(0);
    }

    private void searchUsers(String query) {
        // Cancels earlier search requests before starting a new one or clearing, so an older
        // response can't follow a newer query.
        BaseApplication.getInstance().getAppComponent().getNetworkManager()
                .cancelPendingRequests(TAG);

        if (query.length() >= 3) {
            UserAPI.searchForUsers(query)
                    .setTag(TAG)
                    .setRequestCallback(new SearchCallback(this))
                    .execute();
        } else if (getView() != null) {
            getView().onSearchResult(null);
        }
    }

    @Override
    public void onQueryUsers(CharSequence constraint) {
        InfiLogger.d(TAG, "onQueryUsers() called with: constraint = [" + constraint + "]");
        this.mSearchPresenter.onQueryTextChange(constraint.toString());
    }

    @Override
    public void retrySearch() {
        // Runs SearchManager's query runnable directly rather than waiting for another text
        // change.
        mSearchPresenter.getQueryTextRunnable().run();
    }

    /**
     * Both callbacks do nothing when getPresenter() returns null.
     */
    private class SearchCallback extends MvpCallback<MomentTagPeoplesPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<User>>>> {
        public SearchCallback(MomentTagPeoplesPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<User>>> response) {
            if (getPresenter() != null)
                getPresenter().onSearchRequestSuccess(response);
        }

        @Override
        public void onInfiRequestFailure(Status error, Throwable rawError) {
            if (getPresenter() != null &&
                    getPresenter().getView() != null)
                MomentTagPeoplesPresenter.this.getView().onSearchRequestFailed();
        }
    }

    private void onSearchRequestSuccess(InfiResponse<InfiServerResponse<List<User>>> response) {
        // A null user list is skipped and leaves the shown results as they were.
        List<User> users = response.getResult().mData;
        if (users != null && getView() != null) {
            List<MomentTagPeoplesSearchItemVM> items = new ArrayList<>();
            for (User user : users) {
                if (!hasUser(user.getId())) {
                    MomentTagPeoplesSearchItemVM mvm = new MomentTagPeoplesSearchItemVM(user
                            , user.getName(), user.getProfileImageUrl());
                    mvm.setListener(this);
                    items.add(mvm);
                }
            }
            if (getView() != null)
                getView().onSearchResult(items);
        }
    }

    // the current user and already tagged users count as present
    private boolean hasUser(String entityId) {
        String myId = AppInstance.sharedInstance().getSelfUID();
        if (!myId.equals(entityId)) {
            // Linear scan of the adapter's items for each search result.
            for (MomentTagPeoplesUserItemVM mvm : getView().getTaggedUsersAdapter().getItems()) {
                if (mvm.getEntityId().equals(entityId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onSearchUserClick(MomentTagPeoplesSearchItemVM mvm) {

        // The current user is recorded as the one doing the tagging. The story id is the one the
        // moment supplied if it loaded.
        TaggedUser taggedUser = new TaggedUser(mStoryId, mMoment
                , mvm.getEntity(), AppInstance.sharedInstance().getSelfUID());

        tag(taggedUser);


        // The view is told the search is done right after the tag is sent, without waiting for its
        // result.
        getView().onSearchComplete();
    }

    @Override
    public void onUnTagClick(View view, MomentTagPeoplesUserItemVM mvm) {
        // Uses the item's own BaseEntity, with the current user as the one doing the action.
        TaggedUser taggedUser = new TaggedUser(mStoryId, mMoment, mvm.getBaseEntity()
                , AppInstance.sharedInstance().getSelfUID());

        unTag(taggedUser);
    }

    //Tag
    //********************************************************************************************

    private void tag(TaggedUser taggedUser) {
        // Ignored until the moment has loaded, because the moment's upload state decides where the
        // tag goes.
        if (mMoment == null) {
            return;
        }

        if (LocalManager.isLocal(mMoment.getUploadState())) {
            tagLocally(taggedUser);
        } else {
            tagRemotely(taggedUser);
        }
    }

    //UnTag
    //********************************************************************************************

    private void unTag(TaggedUser taggedUser) {
        // Same guard as tag: nothing happens before the moment loads.
        if (mMoment == null) {
            return;
        }

        if (LocalManager.isLocal(mMoment.getUploadState())) {
            unTagLocally(taggedUser);
        } else {
            unTagRemotely(taggedUser);
        }
    }


    private void tagLocally(TaggedUser taggedUser) {
        ITimelineLocalDataSource local = Repo.getTimelineRepository().getLocalDataSource();
        // Runs as an async repository call with observer notification turned on.
        local.tagUserInMoment(RepoCallParam.asyncCall().useNotifyObserver(true), taggedUser);
    }


    private void unTagLocally(TaggedUser taggedUser) {
        ITimelineLocalDataSource local = Repo.getTimelineRepository().getLocalDataSource();
        local.unTagUserInMoment(RepoCallParam.asyncCall().useNotifyObserver(true), taggedUser);
    }


    /**
     * No result comes back here. Failures come in only through onMessageEvent.
     */
    private void tagRemotely(TaggedUser taggedUser) {
        Repo.getTimelineRepository().getRemoteDataSource()
                .tagUserInMoment(taggedUser);
    }

    private void unTagRemotely(TaggedUser taggedUser) {
        Repo.getTimelineRepository().getRemoteDataSource()
                .unTagUserInMoment(taggedUser);
    }


    //Events
    //********************************************************************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TagUnTagUsersInMomentJobNetworkErrorEvent evt) {
        // Delivered on the main thread, so the view can be updated directly.
        InfiLogger.d(TAG, "Received: " + evt);

        // Passes the failed tagged user and its action code, so the view can later hand them back
        // to retryAction.
        getView().onTagUnTagNetworkError(evt.getTaggedUser(), evt.getAction());
    }

    // action 0 retries a tag, action 1 retries an untag
    @Override
    public void retryAction(TaggedUser taggedUser, int action) {
        // Retries always go to the remote data source, even for a moment whose upload state is
        // local. Any other action value does nothing.
        if (action == 0) {
            tagRemotely(taggedUser);
        } else if (action == 1) {
            unTagRemotely(taggedUser);
        }
    }


    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // Registers after super.onViewCreated. Error events reach this presenter only until
        // onViewDestroyed unregisters it.
        AppInstance.sharedInstance().getBus().register(this);
    }


    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        AppInstance.sharedInstance().getBus().unregister(this);
    }

}
