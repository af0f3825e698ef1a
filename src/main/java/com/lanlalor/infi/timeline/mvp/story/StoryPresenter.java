/*
 * Drives the screen for one story timeline. onViewCreated reads the story id, entity id and type,
 * group data and the sharing flag from the extras. fetchStory asks the remote timeline source for
 * the story and is triggered by the LocalManager or by a refresh. onStoryLoaderCompleted receives
 * each loaded story, turns its moments into grid items, caches them and updates the view and menu.
 * Tag filters go through TimelineAPI.getStory with one reused callback that reports back through
 * onLoadFilteredMomentsByTagsCompleted. StoryEvent errors arrive on the main thread through
 * onSubscribe, and user actions on moments and stories are forwarded to the remote data sources.
 */
package com.lanlalor.infi.timeline.mvp.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.events.StoryEvent;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.InfiOfflineSnackBarHolder;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.agv.model.AGVContent;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.mvp.base.TimelinePresenterMain;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryPresenter extends TimelinePresenterMain<IStoryView> implements IStoryPresenter {
    private static final String TAG = "StoryPresenter";
    /**
     * Grid items built from the last loaded story, kept so setTimelineDefaultData can hand them
     * back to the view without rebuilding them; null when that story had no moments.
     */
    private List<GridItem> mCachedGridItems;
    private int mGroupRole;
    @Constant.Group.GroupType
    private int mGroupType;

    private String mEntityId;
    private String mEntityType;
    private String mStoryId;
    private Story mStory;
    /**
     * Set once a loaded story reports an id different from mStoryId; after that, ids are no longer
     * compared, so the tags loader is re-initialized at most once per presenter.
     */
    private boolean mIsPKHasChanged;
    private boolean mAllowShare;
    private LocalManager mLocalManager;
    /**
     * Created lazily by getFilteredStoriesMomentsByTag and reused for every tag-filter request.
     */
    private FilteredStoriesMomentsByTag mFilteredStoriesMomentsByTag;

    @Override
    public LocalManager getLocalManager() {
        return mLocalManager;
    }

    public StoryPresenter(IStoryView IStoryTimelineView) {
        super(IStoryTimelineView);
        initLocalManager();
    }

    @Override
    public Story getStory() {
        return mStory;
    }

    /**
     * Called from the constructor, so mLocalManager exists before any view callback. A fetch
     * request from the manager runs fetchStory. A visibility change rebuilds the menu and
     * re-checks whether swipe refresh is allowed.
     */
    public void initLocalManager() {
        mLocalManager = new LocalManager() {
            @Override
            protected void onFetchData() {
                fetchStory();
            }

            @Override
            public void onVisibilityChanged(boolean isFirstTime, boolean isLocal) {
                getView().invalidateMenu();
                getView().getSwipeRefreshView().setEnabled(getView().isSwipeRefreshable());
            }
        };
        // The offline dialog reads mStoryId each time it asks, so it follows the id that
        // onStoryLoaderCompleted may replace.
        mLocalManager.setShowOfflineDialog(new InfiOfflineSnackBarHolder.StoryDialog() {
            @Override
            protected String getStoryId() {
                return mStoryId;
            }

            @Override
            protected void onBeforeShowDialog() {
                super.onBeforeShowDialog();
            }

            @Override
            protected View getSnackbarViewContainer() {
                return getView().getSnackbarViewContainer();
            }
        });
    }

    /**
     * Does nothing until onViewCreated has filled all three ids, so an early fetch request or
     * refresh is silently ignored. A missing extra leaves its id null and also blocks every fetch.
     */
    private void fetchStory() {
        if (!(JavaUtils.isNotEmpty(mStoryId) && JavaUtils.isNotEmpty(mEntityType) && JavaUtils.isNotEmpty(mEntityId)))
            return;
        Repo.getTimelineRepository().getRemoteDataSource()
                .fetchStory(mEntityId, mEntityType, mStoryId);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // Bundle getters return null, 0 or false for absent keys, so without allow_sharing the
        // share fab is hidden below.
        mStoryId = extras.getString("story_key");
        mEntityId = extras.getString("invoker_key");
        mEntityType = extras.getString("entity_type_key");
        mGroupRole = extras.getInt("group_role");
        mGroupType = extras.getInt("group_type");
        mAllowShare = extras.getBoolean("allow_sharing");

        // Loaders are started only after the ids are read, since they depend on them.
        getView().initLoader();
        getView().initTagsLoader();
        if(!mAllowShare) {
            getView().hideShareFab();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InfiLogger.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only the crop request is handled here; a crop error is sent to the remote exception log.
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    InfiLogger.getInstance().logRemoteException(error);
                }
            }
            break;
        }
    }

    @Override
    public void onInfiBottomMenuItemClicked(int menuId, Bundle pBundle) {
        // Both actions below read the moment id from content_id, and either may receive null.
        String momentId = pBundle.getString("content_id");
        switch (menuId) {
            case R.string.menu_action_trash:
                if (momentId != null) {
                    // The id is passed through the media manager before deletion, so the request
                    // carries the id the manager returns for it after sync. Entity id and type
                    // come from the bundle, not from this presenter's fields.
                    momentId = InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId);
                    Repo.getTimelineRepository().getRemoteDataSource()
                            .deleteMoments(pBundle.getString("entity_id"),
                                    pBundle.getString("entity_type"),
                                    mStory.getStoryId(), Collections.singletonList(momentId));
                }
                break;
            case R.string.menu_action_make_story_cover:
                // Nothing happens unless the view reports the content as synced; a null id then
                // shows a generic toast and logs an exception.
                if (getView().isContentSynced(pBundle)) {
                    if (momentId != null) {
                        Repo.getTimelineRepository().getRemoteDataSource()
                                .setCoverMoment(pBundle.getString("content_id"), mStory, mEntityType);
                    } else {
                        AndroidUtils.showToast(R.string.gen_something_went_wrong);
                        InfiLogger.getInstance().logRemoteException(new Exception("null momentId --> StoryPresenter.onInfiBottomMenuItemClicked.MAKE_STORY_COVER"));
                    }
                }
                break;
            default:
                super.onInfiBottomMenuItemClicked(menuId, pBundle);
                break;
        }

    }

    @Override
    public boolean isStoryCover(String momentId) {
        // False when the story has no cover; requires a loaded mStory.
        return mStory.getCoverMoment() != null && mStory.getCoverMoment().getMomentId().equals(momentId);
    }

    @Override
    public void onStoryLoaderCompleted(Story pstory) {
        InfiLogger.d(TAG, "onStoryLoaderCompleted() called with: story = [" + pstory + "]");
        // A null result means the story was removed if one was already shown; before the first
        // load it puts the local manager into state 5 instead.
        if (pstory == null) {
            if (mStory != null)
                getView().showStoryWasDeletedAndFinish();
            else
                mLocalManager.setLocal(5);
        } else {

            // For an empty story owned by the signed-in user, the user's stories timeline is
            // re-fetched from 0. If a story was already displayed, the screen closes; a first load
            // of an empty story still goes on.
            if((pstory.getMoments() == null || pstory.getMoments().isEmpty())){
                if(AppInstance.sharedInstance().isSelf(mEntityId)){
                    ITimelineRemoteDataSource remoteDataSource = Repo.getTimelineRepository().getRemoteDataSource();
                    remoteDataSource.fetchDeltasStoriesTimeline(AppInstance.sharedInstance().getSelfUID(),"user",0);
                }
                if(mStory != null) {
                    getView().showStoryWasDeletedAndFinish();
                    return;
                }
            }
            // Completes the refresh started by the refresh manager's single resource.
            getRefreshManager().loadDataCompleted();
            mStory = pstory;
            // Example: the screen opened with a story id, and the loaded story carries a different
            // id. mStoryId is replaced, the flag is set, and tags reload once for the new id.
            if (!mIsPKHasChanged) {
                if (!JavaUtils.equals(mStoryId, mStory.getStoryId())) {
                    mStoryId = mStory.getStoryId();
                    mIsPKHasChanged = true;
                }

                if (mIsPKHasChanged) {
                    //for this story update the tags.
                    getView().initTagsLoader();
                }
            }
            // The story's upload state decides whether the local manager treats it as local, which
            // also gates refresh and item clicks.
            mLocalManager.setLocal(mStory.getUploadState());

            IStoryView myView = getView();
            if (myView != null) {
                // The cache is cleared first so a story without moments leaves null rather than
                // stale items.
                mCachedGridItems = null;
                if (mStory != null) {
                    mCachedGridItems = generateLocalMomentAGVForAdapter(mStory.getMoments());
                }
                myView.onLoadStoryCompleted(mStory, mCachedGridItems);
                // The menu depends on the story, which a remote story did not have when its local
                // state last rebuilt the menu.
                myView.invalidateMenu();
            }
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Three moments give three
     * AGVContent items in the same order.
     */
    public List<GridItem> generateLocalMomentAGVForAdapter(List<Moment> pMoments) {
        List<GridItem> gridItems = null;
        if (JavaUtils.isNotNullNotEmpty(pMoments)) {
            gridItems = new ArrayList<GridItem>(pMoments.size());
            AGVContent agvContentTemp;
            for (Moment it : pMoments) {
                agvContentTemp = new AGVContent(it);
                gridItems.add(agvContentTemp);
            }
        }
        return gridItems;
    }

    /**
     * Same conversion as generateLocalMomentAGVForAdapter, but for network moments from a filter
     * response.
     */
    public List<GridItem> generateNetworkMomentAGVForAdapter(List<com.lanlalor.infi.network.models.Moment> pMoments) {
        List<GridItem> gridItems = null;
        if (JavaUtils.isNotNullNotEmpty(pMoments)) {
            gridItems = new ArrayList<GridItem>(pMoments.size());
            AGVContent agvContentTemp;
            for (com.lanlalor.infi.network.models.Moment it : pMoments) {
                agvContentTemp = new AGVContent(it);
                gridItems.add(agvContentTemp);
            }
        }
        return gridItems;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_share:
                onShareClicked();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onAGVItemClick(GridItem gridItem) {
        IStoryView storyView = getView();
        if (storyView != null) {
            storyView.onAGVItemClick(gridItem);
        }
    }

    @Override
    public void onAGVItemDoubleTap(View pView, MotionEvent pMotionEvent, GridItem pGridItem) {
        IStoryView storyView = getView();
        if (storyView != null) {
            storyView.onAGVItemDoubleTap(pView, pMotionEvent, pGridItem);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem pMenuItem) {
        // Defaults to handled; only unknown items take the superclass result.
        boolean result = true;
        switch (pMenuItem.getItemId()) {
            case R.id.action_trash:
                trashSelectedMoments();
                break;
            case R.id.action_share:
                onShareClicked();
                break;
            default:
                result = super.onMenuItemClick(pMenuItem);
                break;
        }
        return result;
    }

    /**
     * Copies the selected ids into a list and deletes them from the current story. Multi-select is
     * left even when nothing was selected.
     */
    @Override
    public void trashSelectedMoments() {
        IStoryView v = getView();


        HashSet<String> momentsIds = v.getSelectedItemsIds();
        if (JavaUtils.isNotNullNotEmpty(momentsIds)) {
            Repo.getTimelineRepository().getRemoteDataSource()
                    .deleteMoments(mEntityId, mEntityType, mStoryId, new ArrayList<>(momentsIds));
        }

        //leave multi-select mode
        getView().showMultiSelectToolbar(false);
    }

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    public String getStoryId() {
        return mStoryId;
    }

    @Override
    public String getEntityType() {
        return mEntityType;
    }

    @Override
    public int getGroupRole() {
        return mGroupRole;
    }

    @Override
    public boolean isAllowShare() {
        return mAllowShare;
    }

    @Override
    public boolean isSharingEnable() {
        // Stricter than isAllowShare: it also needs a loaded, published story.
        return mAllowShare && mStory != null && mStory.isPublished();
    }

    @Override
    public int getGroupType() {
        return mGroupType;
    }

    @Override
    public void onShareClicked() {
        //guard the fab click in case of local copy
        if(mStory != null && mLocalManager.continueHandleItemClicked()) {
            // Ignored before the first story loads.
            InfiLogger.d(TAG, "onShareClicked() called");
            Bundle shareBundle = ShareUtils.createShareBundle(mStory);
            getView().showShareBS(shareBundle);
        }
    }

    @Override
    public void onArcMenuItemClicked(int option, Bundle pBundle) {
        // EDIT passes the id as-is; PRIVACY runs only for a non-empty id; other options go to the
        // superclass.
        final String momentId = pBundle.getString("content_id");
        switch (option) {
            case ArcMenuFragment.Action.EDIT:
                getView().startEditMoment(momentId);
                break;
            case ArcMenuFragment.Action.PRIVACY:
                if (!TextUtils.isEmpty(momentId))
                    mView.showPrivacy(momentId);
                break;
            default:
                super.onArcMenuItemClicked(option, pBundle);
        }
    }

    @Override
    public void onTagsAdapterArrowClicked() {
        // Blocked while the local manager refuses clicks; when offline, an error is shown instead
        // of the superclass handling.
        if (getLocalManager().continueHandleItemClicked()) {
            if (!AndroidUtils.isNetworkConnected()) {
                getView().showError(R.string.dialog_title_no_internet_connection);
            } else
                super.onTagsAdapterArrowClicked();
        }
    }

    @Override
    public void onPublishSuggestedStoryClicked() {
        // Sends only the approval request and leaves the screen open.
        BaseApplication.getInstance().getAppComponent().
                getTimelineRepository().getRemoteDataSource()
                .approveSuggestedStory(mEntityType, mEntityId, mStoryId);
    }

    @Override
    public void onTrashSuggestedStoryClicked() {
        // Uses the loaded story's id, then closes the screen right after sending the request.
        BaseApplication.getInstance().getAppComponent().
                getTimelineRepository().getRemoteDataSource()
                .trashSuggestedStory(mEntityType, mEntityId, mStory.getStoryId());
        getView().finish();
    }

    @Override
    protected void onHandleFilterTimelineByTags(ArrayList<String> selectedTagsList) {
        FilteredStoriesMomentsByTag filteredStoriesMomentsByTagCallback = getFilteredStoriesMomentsByTag();
        TimelineAPI.getStory(mEntityType, mEntityId, mStoryId, null, null, selectedTagsList)
                .setRequestCallback(filteredStoriesMomentsByTagCallback)
                .execute();
    }


    @Override
    protected void onEmptyNonSelectTagsToFilter() {
        super.onEmptyNonSelectTagsToFilter();
    }

    @Override
    protected void setTimelineDefaultData(IStoryView pIStoryView) {
        pIStoryView.onLoadStoryCompleted(mStory, mCachedGridItems);
    }

    @NonNull
    private FilteredStoriesMomentsByTag getFilteredStoriesMomentsByTag() {
        if (mFilteredStoriesMomentsByTag == null) {
            mFilteredStoriesMomentsByTag = new FilteredStoriesMomentsByTag(this);
        }
        return mFilteredStoriesMomentsByTag;
    }

    /**
     * Results that arrive when filter mode is off are dropped. An empty list is turned into null,
     * so the view gets one value for "no matches".
     */
    @Override
    public void onLoadFilteredMomentsByTagsCompleted(List<com.lanlalor.infi.network.models.Moment> pMoments) {
        if (isInFilterMode()) {
            IStoryView storyView = getView();
            if (storyView != null) {
                if (pMoments != null && !pMoments.isEmpty()) {
                    List<GridItem> filteredMomentToAdapter = generateNetworkMomentAGVForAdapter(pMoments);
                    storyView.onFilteredStoryLoadCompleted(filteredMomentToAdapter);
                } else {
                    storyView.onFilteredStoryLoadCompleted(null);
                }
            }

        }
    }

    /**
     * Refresh is disabled while the story is local; a refresh runs fetchStory and counts one
     * resource, the story.
     */
    @Override
    protected RefreshManager initRefreshManager() {
        return new RefreshManager() {
            @Override
            public boolean getIsRefreshEnable() {
                return !getLocalManager().isLocal();
            }

            @Override
            protected void onRefreshStarted() {
                fetchStory();
            }

            @Override
            public IRefreshView getRefreshView() {
                return getView();
            }

            @Override
            public int getNumberResourceToRefresh() {
                return 1;//story
            }
        };
    }

    /**
     * Listens for story events; on failure checks the error code to tell if the story was deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(StoryEvent event) {
        // Loading events are ignored. On an error, an InfiNetworkException with status 400 or 403
        // makes the presenter delete the story from local storage synchronously, with observers
        // notified, and close the view. The break then skips the generic error. Any other error is
        // shown to the view.
        switch (event.getRespType()) {
            case Constant.ResponseType.RESPONSE_LOADING:
                break;
            case Constant.ResponseType.RESPONSE_ERROR:
                IStoryView v = getView();

                if (InfiUtils.isInfiThrowable(event.getThrowable())) {
                    int statusCode = ((InfiNetworkException)event.getThrowable()).getStatus().code;
                    if (statusCode == 400 || statusCode == 403) {
                        Repo.getTimelineRepository().getLocalDataSource()
                                .deleteStories(RepoCallParam.syncCall().useNotifyObserver(true), mEntityId, Collections.singletonList(mStoryId));
                        if(v != null)
                            v.showStoryWasDeletedAndFinish();
                        break;
                    }
                }

                if(v != null)
                    v.showError(event.getStatus(), event.getThrowable());
                break;
            default:
                // Any response type other than loading or error lands here and is only logged.
                InfiLogger.e(TAG, "Wrong response type of MomentEvent", new RuntimeException("Wrong response type of MomentEvent"));
                break;
        }
    }

    @Override
    public boolean onButtonClick(LifeStyleInterestItemVM viewModel) {
        InfiLogger.d(TAG, "onButtonClick() called with: viewModel = [" + viewModel + "]");
        // The cached interest object is flipped in place before the update is sent, so the item
        // reflects the new state at once. Returns false.
        BaseInterest cachedLifestyleInterest = viewModel.getInterest();
        //invert the selection
        cachedLifestyleInterest.setIsFavorite(!cachedLifestyleInterest.isFavorite());
        //send api.
        ILifestyleRemoteDataSource remoteDataSource = Repo.getLifestyleRepository().getRemoteDataSource();
        remoteDataSource.addOrUpdateInterest(cachedLifestyleInterest, true);
        return false;
    }

    @Override
    public void onItemClick(LifeStyleInterestItemVM viewModel, View view) {
        InfiLogger.d(TAG, "onItemClick() called with: viewModel = [" + viewModel + "], view = [" + view + "]");
        getView().startLifestyleEntryActivity(view, viewModel);
    }

    /**
     * Callback for tag-filter requests; getPresenter is null-checked before each use. limit starts
     * at 50 and page at 0, and resetPage restores both and re-arms mHasMoreData. On failure the
     * presenter gets null so the view can clear the filtered list, and then the error is shown. On
     * success, fewer than 50 moments clear mHasMoreData, so 12 moments set it false and 50 keep it
     * true. A response without data changes nothing.
     */
    private static class FilteredStoriesMomentsByTag extends MvpCallback<IStoryPresenter> implements
            InfiCallback<InfiResponse<InfiServerResponse<StoryResponse>>> {

        static final int LIMIT = 50;
        static final int PAGE_NUMBER = 0;
        public int limit, page;
        boolean mHasMoreData = true;

        FilteredStoriesMomentsByTag(IStoryPresenter pMvpPresenter) {
            super(pMvpPresenter);
            limit = LIMIT;
            page = PAGE_NUMBER;
        }

        public void resetPage() {
            limit = LIMIT;
            page = PAGE_NUMBER;
            mHasMoreData = true;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable t) {
            IStoryPresenter storyPresenter = getPresenter();
            if (storyPresenter != null) {
                storyPresenter.onLoadFilteredMomentsByTagsCompleted(null);
                IStoryView storyView = storyPresenter.getView();
                if (storyView != null) {
                    storyView.showError(status, t);
                }
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<StoryResponse>> infiResponse) {
            StoryResponse result = infiResponse.getResult().getData();

            if (result != null) {
                List<com.lanlalor.infi.network.models.Moment> moments = result.getMoments();

                int size = moments == null ? 0 : moments.size();
                if (size < LIMIT)
                    mHasMoreData = false;

                IStoryPresenter storyPresenter = getPresenter();
                if (storyPresenter != null) {
                    storyPresenter.onLoadFilteredMomentsByTagsCompleted(moments);
                }
            }
        }
    }

}
