/*
 * Backs a grid screen that shows one story's moments. onViewCreated reads the story and entity ids
 * from the extras and starts the view's story loader. onStoryLoaderCompleted caches the story and
 * passes its upload state to the local manager, which gates the details-bar buttons and fetches
 * the story remotely. Taps open a moment, double taps remember the tapped cell for the arc menu,
 * and long presses start multi-select, whose picks stay in a map keyed by moment id until trash or
 * the bar's click clears them. The arc menu and the bottom sheets report back here as listeners,
 * and each action ends in a view call or a remote repository request.
 */
package com.lanlalor.infi.manager.timeline.grid.mvp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridMomentVM;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.InfiOfflineSnackBarHolder;
import com.lanlalor.infi.timeline.LocalManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ManagerGridPresenter extends BasePresenter<IManagerGridView> implements IManagerGridPresenter{

    private static final String TAG = "ManagerGridPresenter";

    /**
     * Set only by onStoryLoaderCompleted, and only for a story that has moments. The details-bar,
     * More-menu and single-trash paths dereference it, so they need a loaded story first.
     */
    private Story mStory;
    private String mEntityId;
    /**
     * Starts as the "storyId" extra and is replaced by the loaded story's own id once a story with
     * moments arrives.
     */
    private String mStoryId;
    private boolean mIsMultiSelectMode;
    /**
     * Selected cell view-models keyed by moment id. Selecting the same moment twice keeps one
     * entry, so the count shown is the number of distinct moments.
     */
    private HashMap<String, ManagerGridMomentVM> mMultiSelectItems = new HashMap<>();

    /**
     * Moment and view-model of the last double-tapped cell. It is kept only until the next arc
     * menu action, which sets it back to null.
     */
    private Pair<Moment, ManagerGridMomentVM> mCurrentArcMenuItem;

    /**
     * The visibility callback does nothing. onFetchData reads mEntityId and mStoryId at fetch
     * time, so it uses the ids as they are after onViewCreated or after a story load, not as they
     * were at construction.
     */
    private LocalManager mLocalManager = new LocalManager() {
        @Override
        public void onVisibilityChanged(boolean isFirstInitilaize, boolean isLocal) {

        }

        @Override
        protected void onFetchData() {
            ITimelineRemoteDataSource iTimelineRemoteRepo = BaseApplication.getInstance()
                    .getAppComponent()
                    .getTimelineRepository()
                    .getRemoteDataSource();
            iTimelineRemoteRepo.fetchStory(mEntityId, "user", mStoryId);
        }
    };

    public ManagerGridPresenter(IManagerGridView mView) {
        super(mView);

        // The story id and the snackbar container are read when the dialog asks for them, so they
        // follow the current mStoryId and view rather than values captured here.
        mLocalManager.setShowOfflineDialog(new InfiOfflineSnackBarHolder.StoryDialog() {
            @Override
            protected String getStoryId() {
                return mStoryId;
            }

            @Override
            protected View getSnackbarViewContainer() {
                return ManagerGridPresenter.this.getView().getSnackbarViewContainer();
            }
        });
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // The ids must be set before initStoryLoader, because the loader callbacks and the remote
        // fetch read these fields. The extras bundle is expected to be non-null.
        mStoryId = extras.getString("storyId");
        mEntityId = extras.getString("entityId");
        getView().initStoryLoader(mEntityId, mStoryId);
    }

    @Override
    public void onStoryLoaderCompleted(Story story) {
        // A null result after a story had loaded means the story is gone, so the screen finishes.
        // A null result before any load is a new empty story, and the local manager is given a
        // fixed state instead.
        if (story == null) {
            if (mStory != null) {
                getView().showStoryWasDeletedAndFinish();
            } else {
                //new story empty
                mLocalManager.setLocal(5);
            }
        } else {
            if (story.getMoments() != null && !story.getMoments().isEmpty()) {
                mStory = story;
                mStoryId = mStory.getStoryId();
                mLocalManager.setLocal(mStory.getUploadState());
                // The view may already be detached when the loader reports back.
                if (getView() != null) {
                    getView().onStoryLoaded(mStory);
                }
            } else {
                // A loaded story with no moments is treated as deleted. For the user's own entity,
                // a delta fetch of their story timeline from 0 is requested before the screen
                // finishes.
                if (AppInstance.sharedInstance().isSelf(mEntityId)) {
                    ITimelineRemoteDataSource iTimelineRepo =
                            Repo
                                    .getTimelineRepository()
                                    .getRemoteDataSource();
                    iTimelineRepo.fetchDeltasStoriesTimeline(AppInstance
                            .sharedInstance()
                            .getSelfUID(), "user", 0);
                }
                getView().showStoryWasDeletedAndFinish();
            }
        }
    }

    @Override
    public void onMomentClick(Moment moment) {
        BaseEntity owner = moment.getEntity();
        // Only moments with an owner entity open. The owner type sent is always "user".
        if (owner != null) {
            String ownerType = "user";
            String ownerId = owner.getId();
            String storyId = moment.getStoryId();
            String contentId = moment.getMomentId();
            getView().openMoment(ownerType, ownerId, storyId, contentId);
        }
    }

    @Override
    public void onMomentDoubleClick(View view, MotionEvent e, Moment moment, ManagerGridMomentVM vm) {
        mCurrentArcMenuItem = new Pair<>(moment, vm);
        getView().showArcMenu(view, e, moment);
    }

    @Override
    public void onMomentLongClick(Moment moment) {
        // Only the first long press shows the bar. The long-pressed moment itself is not added to
        // the selection here.
        if (!mIsMultiSelectMode) {
            mIsMultiSelectMode = true;
            getView().showMultiSelectBar();
        }
    }

    @Override
    public void onMomentSelected(Moment moment, ManagerGridMomentVM vm) {
        // put replaces any entry with the same id, so the count reported is the map size, not the
        // number of calls.
        mMultiSelectItems.put(moment.getMomentId(), vm);
        getView().updateSelectedCount(mMultiSelectItems.size());
    }

    @Override
    public void onMomentUnSelected(Moment moment, ManagerGridMomentVM vm) {
        // Removing an id that was never selected leaves the count unchanged.
        mMultiSelectItems.remove(moment.getMomentId());
        getView().updateSelectedCount(mMultiSelectItems.size());
    }

    @Override
    public void onDetailsButtonClick(int id) {
        // Each button acts only when the local manager allows item clicks. Comments and infis also
        // need a positive remote counter, while tags open whenever clicks are allowed.
        switch (id) {
            case R.id.tv_left:
                if (mLocalManager.continueHandleItemClicked()) {
                    if (mStory.getRemoteCommentsCounter() > 0) {
                        getView().onDetailsBarCommentsClick();
                    }
                }
                break;
            case R.id.tv_mid:
                if (mLocalManager.continueHandleItemClicked()) {
                    if (mStory.getRemoteInfisCounter() > 0) {
                        getView().onDetailsBarInfisClick();
                    }
                }
                break;
            case R.id.tv_right:
                if (mLocalManager.continueHandleItemClicked()) {
                    getView().onDetailsBarTagsClick(mEntityId, mStoryId);
                }
                break;
        }
    }

    @Override
    public void onArcMenuItemClicked(int id, Bundle bundle) {
        IManagerGridView view = getView();
        // Forwarded only while a view is attached.
        if (view != null) {
            view.onArcMenuItemClickListener(id, bundle);
        }
    }

    @Override
    public  void onArcMenuItemClick(int id, Bundle bundle, FragmentManager fragmentManager) {
        // Bottom sheets opened here register this presenter as their listener, so their item
        // clicks come back to onShareGridTitleClicked, onShareInfiContactClicked or
        // onInfiBottomMenuItemClicked.
        switch (id) {
            case ArcMenuFragment.Action.SHARE:
                ShareGridBS shareGridBS = ShareGridBS.newInstance(bundle);
                shareGridBS.setOnShareItemClickListener(this);
                shareGridBS.show(fragmentManager, TAG);
                break;
            case ArcMenuFragment.Action.MORE:
                arcMenuActionMore(fragmentManager, bundle);
                break;
            case ArcMenuFragment.Action.PRIVACY:
                getView().startPrivacyMomentActivity(mStoryId, bundle.getString("content_id"));
                break;
            case ArcMenuFragment.Action.SELECT:
                // SELECT both enters multi-select and selects the double-tapped cell: it marks the
                // view-model selected and adds it through onMomentSelected so the count updates.
                mIsMultiSelectMode = true;
                getView().showMultiSelectBar();
                if (mCurrentArcMenuItem != null
                        && mCurrentArcMenuItem.first != null
                        && mCurrentArcMenuItem.second != null) {
                    mCurrentArcMenuItem.second.setSelected(true);
                    onMomentSelected(mCurrentArcMenuItem.first, mCurrentArcMenuItem.second);
                }
                break;
        }

        // Reset after every id, including ids that match no case, so a later SELECT cannot reuse a
        // stale cell.
        mCurrentArcMenuItem = null;
    }

    @Override
    public void arcMenuActionMore(FragmentManager fragmentManager, Bundle extras) {
        // The menu is built in a fixed order: edit, the optional story cover, timeline cover,
        // trash.
        InfiMenuBS.MenuBuilder menuBuilder = new InfiMenuBS.MenuBuilder(extras);
        menuBuilder.addEditOption();
        // only offer the story cover option if this moment isn't already the cover
        if (mStory.getCoverMoment() == null || !JavaUtils.equals(mStory.getCoverMoment().getMomentId(),
                extras.getString("content_id"))) {
            // A story with no cover moment always gets this option.
            menuBuilder.addMakeStoryCoverOption();
        }
        menuBuilder.addMakeTimelineCoverOption();
        menuBuilder.addTrashOption();

        InfiMenuBS infiMenuBS = menuBuilder.build();
        infiMenuBS.setOnBottomSheetClickListener(this);
        infiMenuBS.show(fragmentManager, TAG);
    }

    @Override
    public void onShareGridTitleClicked(Bundle extras) {
        InfiLogger.i(TAG, "onShareGridTitleClicked");
        boolean isAllowToReShare = extras.getBoolean("is_allow_to_reshare");
        String shareType = extras.getString("share_type");
        // A share_type of "entity" shares the entity id. Any other type, including null, shares
        // the content id.
        String id = null;
        if (JavaUtils.equals(shareType, "entity")) {
            id = extras.getString("entity_id");
        } else {
            id = extras.getString("content_id");
        }
        getView().startShareActivity(shareType, id, isAllowToReShare);
    }

    @Override
    public void onShareInfiContactClicked(Bundle extras) {
        IManagerGridView view = getView();
        if (view != null) {
            view.onInfiContactClicked(extras);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onInfiBottomMenuItemClicked(int resId, Bundle extras) {
        InfiLogger.d(TAG, "onInfiBottomMenuItemClicked() called with: tag = [" + resId + "]");

        // contentId is read once for every case. The trash case may replace it before deleting.
        String contentId = extras.getString("content_id");
        switch (resId) {
            case R.string.menu_action_edit:
                getView().startEditMoment(mStoryId, contentId, mEntityId, "user");
                break;
            case R.string.menu_action_make_story_cover:
                // Both cover actions do nothing when the view reports the content as not synced.
                if (getView().isContentSynced(extras)) {
                    if (contentId != null) {
                        ITimelineRemoteDataSource iTimelineRepo =
                                Repo
                                        .getTimelineRepository()
                                        .getRemoteDataSource();
                        iTimelineRepo.setCoverMoment(contentId, mStory, "user");
                    } else {
                        AndroidUtils.showToast(R.string.gen_something_went_wrong);
                        InfiLogger.getInstance().logRemoteException(new Exception("null momentId --> ManagerGridPresenter.onInfiBottomMenuItemClicked.MAKE_STORY_COVER"));
                    }
                }
                break;
            case R.string.menu_action_make_timeline_cover:
                if (getView().isContentSynced(extras)) {
                    // Timeline cover takes the "content" extra, not the content id.
                    String content = extras.getString("content");
                    if (content != null) {
                        IUserRemoteRepo iUserRepo = Repo.getUserRepository()
                                        .getRemoteDataSource();
                        iUserRepo.setUserCoverImage(content);
                    } else {
                        AndroidUtils.showToast(R.string.gen_something_went_wrong);
                        InfiLogger.getInstance().logRemoteException(new Exception("null content --> ManagerGridPresenter.onInfiBottomMenuItemClicked.MAKE_TIMELINE_COVER"));
                    }
                }
                break;
            case R.string.menu_action_trash:
                if (contentId != null) {
                    // The id is passed through the media manager before deleting. The entity id
                    // and type come from the extras, and the story id comes from the loaded story.
                    contentId = InfiMediaManager.getInstance().getPKIfChangedAfterSync(contentId);
                    ITimelineRemoteDataSource iTimelineRepo =
                            Repo
                                    .getTimelineRepository()
                                    .getRemoteDataSource();

                    iTimelineRepo
                            .deleteMoments(extras.getString("entity_id"),
                                    extras.getString("entity_type"),
                                    mStory.getStoryId(),
                                    Collections.singletonList(contentId));
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only trash is handled here, and it returns true even when nothing is selected. Other
        // items return false so other handlers can take them.
        switch (item.getItemId()) {
            case R.id.action_trash:

                if (mMultiSelectItems.size() > 0) {
                    ITimelineRemoteDataSource iTimelineRepo =
                            Repo
                                    .getTimelineRepository()
                                    .getRemoteDataSource();
                    ArrayList<String> momentIds = new ArrayList<>();
                    for (String momentId : mMultiSelectItems.keySet()) {
                        // Each selected id goes through the same media-manager lookup as single
                        // trash before the delete request.
                        momentIds.add(InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId));
                    }
                    iTimelineRepo.deleteMoments(mEntityId,
                            "user",
                            mStoryId,
                            momentIds);
                    // Selection is cleared right after the request is sent, not after it
                    // completes.
                    clearMultiSelect();
                } else {
                    getView().showNoMultiSelectItemSelected();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click delivered to this listener cancels multi-select.
        clearMultiSelect();
    }

    private void clearMultiSelect() {
        // Each view-model is deselected before the map is cleared, so its cell's selected overlay
        // hides. Clearing first would lose the references.
        for (Map.Entry<String, ManagerGridMomentVM> entry : mMultiSelectItems.entrySet()) {
            entry.getValue().setSelected(false);
        }
        mMultiSelectItems.clear();
        mIsMultiSelectMode = false;
        getView().hideMultiSelectBar();
    }
}
