/*
 * Base presenter for timeline screens. It passes grid, toolbar, arc-menu, bottom-menu and time-bar
 * events from the view back to the view or on to remote repositories, and it holds the tag-filter
 * state. Tags chosen in FilterActivity arrive in onActivityResult, wait in mPendingTags and are
 * applied in onViewResumed through setSelectedFilteredTags. That path, like tag clicks in the tags
 * bar, ends in setInFilterMode, which either starts the view's tag filter loader or restores the
 * unfiltered rows and the full tag list. Bus registration follows the view: registered on attach,
 * unregistered on detach.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;
import com.lanlalor.infi.timeline.mvp.story.filter.FilterActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TimelinePresenterMain<T extends ITimelineViewMain> extends BasePresenter<T> implements ITimelinePresenterMain<T> {

    private static final String TAG = TimelinePresenterMain.class.getSimpleName();
    /**
     * Written only by setInFilterMode; the add, remove and replace paths keep it true exactly
     * while mFilteredTags has entries.
     */
    private boolean mIsInFilterMode;


    /**
     * Unfiltered rows that setTimelineDefaultData hands to the view; may be null, which
     * isEmptyTimeline counts as empty.
     */
    protected List<TimelineRow> mTimelineRows;
    protected int mLastTimelineRowsCount = 0;

    /**
     * onTimeBarStateChanged overwrites this with 1 when the time bar is expanded and 0 when it is
     * collapsed.
     */
    @Constant.Timeline.TimelineState
    protected int mTimelineState = Constant.Timeline.TimelineState.STATE_YEARS;

    /**
     * Filter result parked between onActivityResult and onViewResumed; null means nothing is
     * waiting to be applied.
     */
    private List<InfiTag> mPendingTags;
    /**
     * Currently selected filter tags; being a set, adding an equal tag twice keeps one entry.
     */
    protected Set<InfiTag> mFilteredTags = new HashSet<>();
    /**
     * Full tag list cached by setTagsDefaultData so the tags bar can be restored when the filter
     * is cleared.
     */
    protected List<InfiTag> mInfiTagsListByTags;

    public TimelinePresenterMain(T view) {
        super(view);
    }

    @Override
    public boolean isEmptyTimeline() {
        // Both conditions must hold: a last count of 0 with null rows gives true, but a last count
        // of 3 with an empty list gives false.
        return mLastTimelineRowsCount == 0 && (mTimelineRows == null || mTimelineRows.isEmpty());
    }


    /****************
     * Activity lifecycle
     ***************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the filter screen's result is handled here; every other request code goes to the
        // base presenter.
        switch (requestCode) {
            case FilterActivity.REQUEST_CODE:
                // A cancelled result or one without data changes nothing, so the previous filter
                // stays in force.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    boolean isNetworkConnected = AndroidUtils.isNetworkConnected();
                    // Offline, the result is dropped after the error is shown, so the filter is
                    // not changed.
                    if (!isNetworkConnected) {
                        getView().showError(R.string.offline_snackbars_offline_action_message);
                    } else {
                        // Stored, not applied; onViewResumed applies it. A missing extra leaves
                        // this null, so nothing is applied.
                        mPendingTags = data.getParcelableArrayListExtra("tagsResult");
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /****************
     * View lifecycle (MVP life)
     ***************/
    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Paired with the unregister in onViewDetached, so the presenter is on the bus only while
        // a view is attached.
        AppInstance.sharedInstance().registerToBus(this);
    }

    @Override
    public void onViewDetached() {
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDetached();
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        /*
         * Apply pending tags received in onActivityResult, if any
         */
        if (mPendingTags != null) {
            // Copying and clearing before applying means each filter result is applied at most
            // once, even if the view resumes again.
            List<InfiTag> tagsResult = new ArrayList<>(mPendingTags);
            mPendingTags = null;
            // An empty result clears the filter and restores the default rows; a non-empty one
            // starts the filter loader.
            setSelectedFilteredTags(tagsResult);
            // Only a non-empty result is pushed here, because the empty path already reloads the
            // full tag list in onEmptyNonSelectTagsToFilter.
            if (!tagsResult.isEmpty()) {
                getView().onLoadTagsCompleted(tagsResult);
            }
        }
    }

    /****************
     * Adapter
     ***************/
    @Override
    public void onAGVItemClick(GridItem item) {
        T view = getView();
        if (view != null) {
            view.onAGVItemClick(item);
        }
    }

    @Override
    public void onAGVItemDoubleTap(View view, MotionEvent event, GridItem item) {
        T t = getView();
        if (t != null) {
            t.onAGVItemDoubleTap(view, event, item);
        }
    }

    /****************
     * View
     ***************/
    @Override
    @Constant.Timeline.TimelineState
    public int getTimelineState() {
        return mTimelineState;
    }

    // Toolbar listeners
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Trash is handled here; any other item goes to the view's onOptionsItemSelected, whose
        // result is returned as handled or not.
        boolean isHandle = false;
        switch (item.getItemId()) {
            case R.id.action_trash:
            {
                isHandle = true;
                onTrashClicked();
                break;
            }
            default:
                isHandle = getView().onOptionsItemSelected(item);
        }
        return isHandle;
    }

    @Override
    public void onTagsAdapterArrowClicked() {
        T view = getView();
        if (view != null) {
            view.onTagsBarArrowClicked();
        }
    }

    @Override
    public void onTagsLoaderCompleted(List<Tag> tags) {
        // Turns the loaded Tag models into InfiTag items, then caches them and shows them through
        // setTagsDefaultData.
        List<InfiTag> infiTagsListByTags = TimelineHelperUtils.getInfiTagsListByTags(tags);
        setTagsDefaultData(infiTagsListByTags);
    }

    /**
     * Caches the tags in the presenter and passes them to the view
     */
    @Override
    public void setTagsDefaultData(List<InfiTag> infiTags) {
        mInfiTagsListByTags = infiTags;
        T view = getView();
        if (view != null) {
            view.onLoadTagsCompleted(mInfiTagsListByTags);
        }
    }

    @Override
    public void onTagsAdapterTagClicked(InfiTag tag) {
        // The tag's checked flag decides the action: checked adds it to the filter, unchecked
        // removes it.
        boolean isChecked = tag.getIsChecked();
        if (isChecked) {//add tag
            addSelectedFilterTag(tag);
        } else {
            removeSelectedFilterTag(tag);
        }
    }

    protected void addSelectedFilterTag(InfiTag tag) {
        mFilteredTags.add(tag);
        // Adding always turns filter mode on, which reruns the filter loader with the whole
        // selected set.
        setInFilterMode(true);
    }

    protected void removeSelectedFilterTag(InfiTag tag) {
        mFilteredTags.remove(tag);
        // Example: removing the only selected tag leaves the set empty, filter mode goes off, and
        // the default rows and full tag list are restored.
        boolean inFilterMode = !mFilteredTags.isEmpty();
        setInFilterMode(inFilterMode);
    }

    @Override
    public boolean isInFilterMode() {
        return mIsInFilterMode;
    }

    @Override
    public void setInFilterMode(boolean flag) {
        mIsInFilterMode = flag;
        // Either branch runs on every call, even when the flag did not change, so each call
        // re-filters or restores.
        if (isInFilterMode()) {
            // The live set is passed on, not a copy.
            Set<InfiTag> cacheFilterTags = mFilteredTags;
            onSelectTagsToFilter(cacheFilterTags);
        } else {
            onEmptyNonSelectTagsToFilter();
        }
    }

    protected void onEmptyNonSelectTagsToFilter() {
        // Without an attached view nothing is restored.
        T view = getView();
        if (view != null) {
            view.hideFloatingTagsView();
            setTimelineDefaultData(view);
            view.onLoadTagsCompleted(mInfiTagsListByTags);
        }
    }

    protected void onSelectTagsToFilter(Set<InfiTag> tags) {
        // The selected tags become plain strings, which are the query argument for the view's tag
        // filter loader.
        ArrayList<String> strings = TimelineHelperUtils.getStringsTagsListByInfiTags(tags);
        onHandleFilterTimelineByTags(strings);
    }

    protected void onHandleFilterTimelineByTags(ArrayList<String> tagsQueryArg) {
        getView().initTagFilterLoader(tagsQueryArg);
    }

    private void setSelectedFilteredTags(Collection<InfiTag> tags) {
        // Replaces the selection instead of merging with it; a null or empty collection leaves the
        // set empty and turns filter mode off.
        mFilteredTags.clear();
        //add selected tags
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            mFilteredTags.addAll(tags);
        }
        boolean selectedTagsNotEmpty = mFilteredTags.size() > 0;
        setInFilterMode(selectedTagsNotEmpty);
    }


    protected void setTimelineDefaultData(T view) {
        // Pushes the cached unfiltered rows, which may be null.
        view.onLoadTimelineDataCompleted(mTimelineRows);
    }

    //--------ARC MENU---------

    /*
     * Handle arc menu click action
     */
    @Override
    public void onArcMenuItemClicked(int action, Bundle bundle) {
        // Action codes not listed here are ignored.
        switch (action) {
            case ArcMenuFragment.Action.SHARE: {
                getView().showShareBS(bundle);
                break;
            }
            case ArcMenuFragment.Action.COPY_TO_MY_TIMELINE: {
                // getInt returns 0 when the key is absent; secret groups skip the copy entirely.
                int groupType = bundle.getInt("groupType");
                if (!JavaUtils.equals(groupType, Constant.Group.GroupType.TYPE_SECRET)) {
                    String contentId = bundle.getString("content_id");
                    String contentType = bundle.getString("share_type");
                    // The copy targets the current user's own timeline, identified by the self
                    // UID.
                    ShareUtils.copyToMyTimeline(true, contentId, contentType, "user", true, AppInstance.sharedInstance().getSelfUID());
                }
                break;
            }
            case ArcMenuFragment.Action.SELECT: {
                getView().showMultiSelectToolbar(true);
                break;
            }
            case ArcMenuFragment.Action.MORE: {
                arcMenuActionMore(bundle);
                break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        T t = getView();
        if (t != null) {
            int viewId = view.getId();
            switch (viewId) {
                // A view with no id reports View.NO_ID. Such a view closes the toolbar only
                // when its parent is the multi-select toolbar.
                case View.NO_ID:
                {
                    //Close Toolbar
                    ViewParent parent = view.getParent();
                    // Only a view without an id whose parent is the multi-select toolbar closes
                    // it; other id-less views do nothing.
                    if (parent != null && parent instanceof TimelineMultiSelectToolbar) {
                        t.showMultiSelectToolbar(false);
                    }
                    break;
                }
                case R.id.cover_image_view: {
                    t.onCoverImageClicked();
                    break;
                }
            }
        }
    }

    protected void onTrashClicked() {
        // The selected ids are copied from the set into a list for deleteStories; with no
        // selection nothing is deleted, but the toolbar still closes.
        Set<String> selectedItemsIds = getView().getSelectedItemsIds();
        if (JavaUtils.isNotNullNotEmpty(selectedItemsIds)) {
            List<String> ids = new ArrayList<>();
            for (String id : selectedItemsIds) {
                ids.add(id);
            }
            ITimelineRemoteDataSource timelineRemoteRepo = BaseApplication.getInstance().getAppComponent().getTimelineRepository().getRemoteDataSource();
            // Deletion is scoped to the entity id and type that this presenter reports.
            timelineRemoteRepo.deleteStories(getEntityId(), getEntityType(), ids, false);
        }
        getView().showMultiSelectToolbar(false);
    }

    @Override
    public void onMultiSelectStateChanged(boolean isMultiSelect) {
        T view = getView();
        if (view != null) {
            view.showMultiSelectToolbar(isMultiSelect);
        }
    }

    @Override
    public void onMultiSelectItemSelected(int count) {
        T view = getView();
        if (view != null) {
            view.updateMultiSelectToolbar(count);
        }
    }

    @Override
    public void onPinchIn() {
        T view = getView();
        if (view != null) {
            view.onTimelineGridPinchIn();
        }
    }

    @Override
    public void onPinchOut() {
        T view = getView();
        if (view != null) {
            view.onTimelineGridPinchOut();
        }
    }

    @Override
    public void onMonthSelected(int year, int month, boolean animate) {
        T view = getView();
        if (view != null) {
            view.selectMonth(year, month, animate);
        }
    }

    @Override
    public void onYearSelected(int year, boolean animate) {
        T view = getView();
        if (view != null) {
            // Selecting a year jumps to month 0 of that year, without animation.
            int month = 0;
            view.selectMonth(year, month, false);
        }
    }


    @Override
    public void onTimeBarStateChanged(boolean isExpanded) {
        T view = getView();
        if (view != null) {
            // Expanded maps to 1 and collapsed to 0; onTimelineStateChanged runs only on a real
            // change, so two expand events in a row trigger it once.
            int timelineState = isExpanded ? 1 : 0;
            if (timelineState != mTimelineState) {
                mTimelineState = timelineState;
                onTimelineStateChanged(isExpanded);
            }
        }
    }

    @Override
    public void onTimelineStateChanged(boolean isExpanded) {
        T view = getView();
        // In filter mode the filtered rows stay on screen; otherwise the default rows are pushed
        // again for the new state.
        boolean isFilterMode = isInFilterMode();
        if (!isFilterMode) {
            setTimelineDefaultData(view);
        }
    }

    /**
     * Infi Bottom Menu
     */
    @Override
    public void onInfiBottomMenuItemClicked(int value, Bundle bundle) {
        // The view gets the first chance; the presenter acts only when the view returns false.
        boolean isHandle = getView().onInfiMenuBSItemClicked(value, bundle);
        if (!isHandle) {
            String content_id = bundle.getString("content_id");
            String id = bundle.getString("entity_id");
            String entity_type = bundle.getString("entity_type");
            String share_type = bundle.getString("share_type");
            String currenUserId = AppInstance.sharedInstance().getSelfUID();
            switch (value) {
                case R.string.menu_action_copy_to_my_timeline: {
                    ShareUtils.copyToMyTimeline(true, content_id, share_type, "user", true, currenUserId);
                    break;
                }
                case R.string.menu_action_make_timeline_cover:
                    // Only synced content can become a cover; for unsynced content nothing
                    // happens.
                    boolean isContentSynced = getView().isContentSynced(bundle);
                    if (isContentSynced) {
                        String content = bundle.getString("content");
                        if (content != null) {
                            // A group cover uses the entity id from the bundle, while a user cover
                            // is set for the current user; other entity types do nothing.
                            if (JavaUtils.equals(entity_type, "group")) {
                                IGroupRemoteDataSource remoteGroupRepo = Repo.getGroupRepository().getRemoteDataSource();
                                remoteGroupRepo.setGroupCoverImage(content, id);
                            } else if (JavaUtils.equals(entity_type, "user")) {
                                IUserRemoteRepo userRepo = Repo.getUserRepository().getRemoteDataSource();
                                userRepo.setUserCoverImage(content);
                            }
                        } else {
                            // Null content is reported both to the user as a toast and to the
                            // remote logger.
                            AndroidUtils.showToast(R.string.gen_something_went_wrong);
                            InfiLogger.getInstance().logRemoteException(new Exception("null content --> ManagerGridPresenter.onInfiBottomMenuItemClicked.MAKE_TIMELINE_COVER"));
                        }
                    }
                    break;
                case R.string.menu_action_share: {
                    getView().showShareBS(bundle);
                    break;
                }
                case R.string.menu_action_trash: {
                    List<String> stories = new ArrayList<>(1);
                    // A story is deleted by its content id; for a moment the list carries the
                    // current user's id, and the content id is passed separately. Other share
                    // types do nothing.
                    if (JavaUtils.equals(share_type, "story")) {
                        stories.add(content_id);
                        ITimelineRemoteDataSource remoteStoryRepo = Repo.getTimelineRepository().getRemoteDataSource();
                        remoteStoryRepo.deleteStories(id, entity_type, stories, false);
                    } else if (JavaUtils.equals(share_type, "moment")) {
                        stories.add(currenUserId);
                        ITimelineRemoteDataSource remoteStoryRepo = Repo.getTimelineRepository().getRemoteDataSource();
                        remoteStoryRepo.deleteMoments(id, entity_type, content_id, stories);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDetailsBarIconClicked(@IdRes int viewId, View view) {
        // With no view attached the click is ignored; each action answers to two view ids, an icon
        // and a text.
        if (getView() != null)
            switch (viewId) {
                case R.id.comments:
                case R.id.tv_mid:
                    getView().onDetailsBarCenterClick();
                    break;
                case R.id.infis:
                case R.id.tv_left:
                    getView().onDetailsBarLeftClick();
                    break;
                case R.id.tags:
                case R.id.tv_right:
                    getView().onDetailsBarRightIconClick(view);
                    break;
            }
    }

    @Override
    public void arcMenuActionMore(Bundle bundle) {
        T view = getView();
        if (view != null) {
            // Opens the bottom menu with the same bundle that the arc menu delivered.
            view.showInfiBottomMenu(bundle);
        }
    }


    /**
     * On grid context title click
     */
    @Override
    public void onShareGridTitleClicked(Bundle bundle) {
        T view = getView();
        if (view != null) {
            // Passes the grid title click and its bundle straight to the view's view-more handler.
            view.onViewMoreClicked(bundle);
        }
    }

    @Override
    public void onShareInfiContactClicked(Bundle bundle) {
        T view = getView();
        if (view != null) {
            view.onInfiContactClicked(bundle);
        }
    }
}
