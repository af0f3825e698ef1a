/*
 * Drives a dashboard screen. On view creation it builds a recycler adapter holding an info bar for
 * four counts, an uploads header listing unfinished story uploads, and a loading placeholder, then
 * starts loaders whose callbacks fill those parts. The action-log callback splits logs into day
 * sections, folds logs that share a key into expandable items, and places the result after the
 * headers. The first load also asks the remote user repository to fetch logs, and on that load an
 * empty result keeps the placeholder until a UserActionsLogEvent arrives. Cancelling an upload
 * removes it at once, and the story is deleted remotely only when the view reports that the undo
 * window has ended.
 */
package com.lanlalor.infi.manager.dashboard.mvp;

import android.os.Bundle;
import android.util.Log;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.ActionLog;
import com.lanlalor.infi.database.models.SyncRowQueryModel;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.events.UserActionsLogEvent;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.manager.DashboardLoaderProvider;
import com.lanlalor.infi.manager.dashboard.ActionsLogUtils;
import com.lanlalor.infi.manager.dashboard.DashboardRecyclerAdapter;
import com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM;
import com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.DashboardInfoBarVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.ExpandableLogVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.ILogItem;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogChildVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogLoadingVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogVM;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for both the info bar and every upload item, so clicks on those view models
 * call straight back into this presenter.
 */
public class DashboardPresenter extends BasePresenter<IDashboardView>
                implements IDashboardPresenter, DashboardInfoBarVM.InfoBarClickListener, LogUploadItemVM.UploadItemClickListener {
    private static final String TAG = "DashboardPresenter";

    private DashboardInfoBarVM mInfoBarVM;
    private DashboardRecyclerAdapter mAdapter;
    private LogUploadsHeaderVM mUploadsHeaderVM;
    /**
     * Set to null once removed, which stops dismissProgressBar from removing it again or later
     * swapping real content for the empty page.
     */
    private LogLoadingVM mLogLoadingVM;
    /**
     * True until the first dismissProgressBar call; it gates the one-time remote log fetch and
     * keeps the placeholder up when the first local load is empty.
     */
    private boolean mIsFirstLoad = true;
    private boolean mHasData;

    public DashboardPresenter(IDashboardView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // Must be paired with the unregister in onViewDestroyed; the onEvent subscriber below
        // receives nothing without it.
        AppInstance.sharedInstance().registerToBus(this);

        mAdapter = new DashboardRecyclerAdapter();

        mInfoBarVM = new DashboardInfoBarVM();
        mInfoBarVM.setClickListener(this);
        mUploadsHeaderVM = new LogUploadsHeaderVM();
        mAdapter.setInfoBar(mInfoBarVM);
        mAdapter.setUploadHeader(mUploadsHeaderVM);

        mLogLoadingVM = new LogLoadingVM();
        // Sits after the headers until dismissProgressBar removes it.
        mAdapter.addItem(mLogLoadingVM);

        getView().setAdapter(mAdapter);
        getView().setRecyclerViewDividers();

        // Both loaders get this presenter as their callback, so results arrive in
        // onUserActionsLogsLoaderCompleted and onSyncedRowsLoaderCompleted.
        getView().initLoader(DashboardLoaderProvider.UserActionsLogLoaderCallback.initLoader(this));
        getView().initLoader(DashboardLoaderProvider.SyncedRowsLoaderCallback.initLoader(this));

        getView().initCountersLoaders();
    }

    @Override
    public void onViewDestroyed() {
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDestroyed();
    }

    @Override
    public void onTimelineTotalStoriesCountLoaderCompleted(Integer totalNumberOfMoments) {
        // A null result leaves the count already shown unchanged; the other three counter
        // callbacks follow the same rule.
        if (totalNumberOfMoments != null) {
            mInfoBarVM.setStoriesCount(totalNumberOfMoments);
        }
    }

    @Override
    public void onTimelineTotalMomentsCountLoaderCompleted(Integer totalNumberOfMoments) {
        if (totalNumberOfMoments != null) {
            mInfoBarVM.setMomentsCount(totalNumberOfMoments);
        }
    }

    @Override
    public void onGroupsCountLoaderComplete(Integer count) {
        if (count != null) {
            mInfoBarVM.setGroupsCount(count);
        }
    }

    @Override
    public void onFriendsCountLoaderComplete(Integer count) {
        if (count != null) {
            mInfoBarVM.setFriendsCount(count);
        }
    }

    @Override
    public void onSyncedRowsLoaderCompleted(List<SyncRowQueryModel> syncRowQueryModels) {
        InfiLogger.d(TAG, "onSyncedRowsLoaderCompleted() called with: syncRowQueryModels = [" + syncRowQueryModels + "]");

        // Capacity falls back to 0 when the loader hands back null.
        List<LogUploadItemVM> uploadItemVMs = new ArrayList<>(syncRowQueryModels != null ? syncRowQueryModels.size() : 0);

        if (JavaUtils.isNotNullNotEmpty(syncRowQueryModels)) {
            for (SyncRowQueryModel model : syncRowQueryModels) {
                // Only stories still uploading are listed: 3 of 5 moments synced gives an item
                // showing 3 and total 5, while 5 of 5 is skipped.
                if(model.getAlreadySynced() < model.getTotal()) {
                    LogUploadItemVM viewModel = new LogUploadItemVM();
                    viewModel.setTitle(model.getStoryTitle());
                    viewModel.setMomentsCount(model.getAlreadySynced());
                    viewModel.setTotal(model.getTotal());
                    viewModel.setStoryId(model.getStoryId());
                    viewModel.setClickListener(this);
                    viewModel.setImageSource(MomentUtils.getThumbnail(model.getInfo(), model.getCoverMomentContent(), model.getCoverMomentContentType()));

                    uploadItemVMs.add(viewModel);
                }
            }
        }

        // The header's children are replaced on every load, so uploads that finished since the
        // last load drop out; notifyDataSetChanged then redraws the whole list.
        mUploadsHeaderVM.setChildren(uploadItemVMs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStoriesCountClick() {
        getView().swipeToManager();
    }

    @Override
    public void onMomentsCountClick() {
        getView().swipeToManager();
    }

    @Override
    public void onFriendsCountClick() {
        getView().startFriendsScreen();
    }

    @Override
    public void onGroupsCountClick() {
        getView().startGroupsScreen();
    }

    @Override
    public void onUploadItemClick(LogUploadItemVM viewModel) {
        // The story is opened by the id that getPKIfChangedAfterSync returns for the stored story
        // id.
        getView().openStory(InfiMediaManager.getInstance().getPKIfChangedAfterSync(viewModel.getStoryId()));
    }

    @Override
    public void onUploadItemCancelClick(LogUploadItemVM viewModel) {
        // Removal has to come first so getRemovedChildIndex reports the position this item held,
        // which the undo later reinserts it at.
        mUploadsHeaderVM.removeChild(viewModel);

        UndoPayload payload = new UndoPayload(viewModel, mUploadsHeaderVM.getRemovedChildIndex());
        getView().showUndoStoryDeletionSnackbar(payload);
    }

    @Override
    public void onUndoClicked(Object payload) {
        // Only UndoPayload objects built in onUploadItemCancelClick are expected back here.
        UndoPayload undoPayload = (UndoPayload)payload;
        mUploadsHeaderVM.addChildAt(undoPayload.getViewModel(), undoPayload.getViewModelPosition());
    }

    @Override
    public void onStoryDeletionUndoOver(Object payload) {
        Log.d(TAG, "onStoryDeletionUndoOver() called:" + ((UndoPayload)payload).getViewModel().getStoryId());
        ITimelineRemoteDataSource remote = Repo.getTimelineRepository().getRemoteDataSource();
        // Runs only after the undo window ends, deleting the one story as the current user.
        remote.deleteStories(AppInstance.sharedInstance().getSelfUID(), "user", Collections.singletonList(((UndoPayload)payload).getViewModel().getStoryId()), false);
    }

    @Override
    public void onUserActionsLogsLoaderCompleted(List<ActionLog> actionsLogs) {
        // actionsLogs must not be null, since this log line and isEmpty below both dereference it.
        InfiLogger.d(TAG, "onUserActionsLogsLoaderCompleted() called with: actionsLogs = [" + actionsLogs.size() + "]");

        //sync data from server after loading local data.
        if (mIsFirstLoad) {
            // mIsFirstLoad is cleared by dismissProgressBar just below, so this fetch happens only
            // on the first load.
            IUserRemoteRepo userRemoteRepo = Repo.getUserRepository().getRemoteDataSource();
            userRemoteRepo.fetchUserActionsLog(false);
        }

        mHasData = !actionsLogs.isEmpty();
        // With no logs the method returns before building items: on the first load the placeholder
        // stays, otherwise the empty page is shown.
        dismissProgressBar(!mHasData);
        if (!mHasData) return;

        List<DataBindingAdapterItemBaseVM> items = new ArrayList<>();
        Map<String, ILogItem> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        // These values are provisional; they are replaced from the first valid log when one
        // exists.
        long createdTime = actionsLogs.get(0).getCreatedTime();
        calendar.setTimeInMillis(createdTime);
        int prevYear = calendar.get(Calendar.YEAR);
        int prevDay = calendar.get(Calendar.DAY_OF_YEAR);

        //making sure the first log is a valid one
        int i;
        // Only the first log is checked for non-null target and action types; later logs are
        // filtered solely by handleLog's null-key check.
        for (i = 0; i < actionsLogs.size(); i++) {
            ActionLog log = actionsLogs.get(i);
            if (log.getTargetType() != null && log.getActionType() != null) {
                //this log is valid
                break;
            }
        }

        // When no log is valid, items stays empty and is still handed to the adapter below.
        if (i < actionsLogs.size()) {
            createdTime = actionsLogs.get(i).getCreatedTime();
            calendar.setTimeInMillis(createdTime);
            prevYear = calendar.get(Calendar.YEAR);
            prevDay = calendar.get(Calendar.DAY_OF_YEAR);
            // The first header uses the first valid log's time, so the loop's first pass sees the
            // same day and adds no second header.
            LogSectionVM firstSectionVM = new LogSectionVM(createdTime);
            items.add(firstSectionVM);
            for (; i < actionsLogs.size(); i++) {
                ActionLog actionsLog = actionsLogs.get(i);

                //if the day of the current log is different than the previous log's day, we need to make a new section
                createdTime = actionsLog.getCreatedTime();
                calendar.setTimeInMillis(createdTime);
                int currDay = calendar.get(Calendar.DAY_OF_YEAR);
                int currYear = calendar.get(Calendar.YEAR);
                // Day of year repeats across years, so both are compared: 5 January 2023 and 5
                // January 2024 are both day 5 but get separate sections. Logs must arrive grouped
                // by day, since a day that reappears after another day gets a second section.
                if (currDay != prevDay || currYear != prevYear) {
                    prevDay = currDay;
                    prevYear = currYear;

                    if (JavaUtils.isNotNullNotEmpty(map)) {
                        // The finished day's grouped items go in before the next day's header,
                        // keeping each day's items under its own section.
                        sortAndAddMapToList(items, map);
                    }
                    // Clearing here limits grouping to one day; the same key on another day starts
                    // a fresh LogVM.
                    map.clear();

                    LogSectionVM sectionVM = new LogSectionVM(createdTime);
                    items.add(sectionVM);
                }

                handleLog(map, actionsLog);
            }

            // The last day has no following header to trigger a flush, so it is added here.
            if (JavaUtils.isNotNullNotEmpty(map)) {
                sortAndAddMapToList(items, map);
            }
            map.clear();
        }

        // Items go after the info bar and uploads header, replacing the placeholder or empty page
        // content set earlier.
        mAdapter.setItemsAfterHeaders(items);
    }

    /**
     * Groups logs sharing a key within one day. Three logs with the same key give a LogVM, then an
     * ExpandableLogVM with 2 children, then one with 3. Items of any type other than LOG_VM or
     * LOG_EXPANDED_VM get no new child.
     */
    private void handleLog(Map<String, ILogItem> map, ActionLog actionsLog) {
        // Logs with no key are dropped rather than grouped.
        String key = ActionsLogUtils.getUserActionsLogKey(actionsLog);
        if (key == null) {
            return;
        }
        if (map.containsKey(key)) {
            //there is an existing vm for this log
            ILogItem logItemFromMap = map.get(key);

            if (logItemFromMap.getType() == Constant.Dashboard.ItemType.LOG_VM) {
                //we have a single log vm for this item
                //we need to make an expandable log vm and put the existing vm and new vm inside it
                LogVM logVm = (LogVM) logItemFromMap;
                // The single LogVM supplies both the expandable wrapper and its own child, and the
                // wrapper replaces it in the map so that entry is emitted once.
                ExpandableLogVM expandableLogVM = logVm.getExpandableLogVM();

                LogChildVM logChildVM = logVm.getLogChildVM();
                expandableLogVM.addChild(logChildVM);

                LogChildVM logChildVm = new LogChildVM(actionsLog);
                expandableLogVM.addChild(logChildVm);

                //now we put the expandable vm instead of the simple vm
                map.put(key, expandableLogVM);
            } else if (logItemFromMap.getType() == Constant.Dashboard.ItemType.LOG_EXPANDED_VM) {
                //we have an expandable log vm
                //we only need to add a new child to the expandable log view

                ExpandableLogVM expandableLogVM = (ExpandableLogVM) logItemFromMap;
                LogChildVM logChildVm = new LogChildVM(actionsLog);
                expandableLogVM.addChild(logChildVm);
            }
        } else {
            //this is the first log for this item
            //we can put it straight into the map
            LogVM logVm = new LogVM(actionsLog);
            map.put(key, logVm);
        }
    }

    private void sortAndAddMapToList(List<DataBindingAdapterItemBaseVM> items, Map<String, ILogItem> map) {
        // Passing false sorts in descending order of ILogItem.compareTo, so each day's items
        // appear with the greatest first.
        Map<String, ILogItem> sortedMap = sortByComparator(map, false);
        for (Map.Entry<String, ILogItem> entry : sortedMap.entrySet()) {
            items.add((DataBindingAdapterItemBaseVM) entry.getValue());
        }
    }

    private Map<String, ILogItem> sortByComparator(Map<String, ILogItem> unsortedMap, final boolean order) {
        // The HashMap has no order, so entries are copied into a list for sorting.
        List<Map.Entry<String, ILogItem>> list = new LinkedList<>(unsortedMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<String, ILogItem>>() {
            public int compare(Map.Entry<String, ILogItem> o1,
                               Map.Entry<String, ILogItem> o2) {
                // Swapping the operands reverses the natural order when order is false.
                return order ? o1.getValue().compareTo(o2.getValue()) : o2.getValue().compareTo(o1.getValue());
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, ILogItem> sortedMap = new LinkedHashMap<>();
        // Keys come from a map, so none collide and every sorted entry is kept.
        for (Map.Entry<String, ILogItem> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    private void dismissProgressBar(boolean isEmpty) {
        // After the first call the placeholder is always removed; on the first call only when data
        // exists. A first empty load keeps it, and the later UserActionsLogEvent passes false and
        // removes it. With data, the empty page set by showEmptyData is overwritten right away by
        // the items at the end of onUserActionsLogsLoaderCompleted.
        if (mLogLoadingVM != null && (!mIsFirstLoad || !isEmpty)) {
            //first time, when the database is empty, we want to wait for the fetch to finish before removing the progressbar
            mAdapter.removeItem(mLogLoadingVM);
            mLogLoadingVM = null;

            showEmptyData();
        }

        // Cleared on every call, so only the very first call can keep the placeholder.
        mIsFirstLoad = false;
    }

    /**
     * Delivered on the main thread because it changes the adapter; passing false removes the
     * placeholder whether or not the first load was empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserActionsLogEvent event) {
        dismissProgressBar(false);
    }

    private void showEmptyData() {
        InfiLogger.d(TAG, "showEmptyData() called");

        List<DataBindingAdapterItemBaseVM> items = new ArrayList<>();
        items.add(new EmptyPageVM()
                .setIconResId(R.drawable.ic_sentiment_dissatisfied_black_64dp)
                .setTopTextResId(R.string.empty_page_oh_no_its_empty)
                .setVisible(true));
        // Replaces everything after the headers with the single empty-page item.
        mAdapter.setItemsAfterHeaders(items);
    }

    /**
     * Carries the removed item and its former index through the view as an opaque Object until
     * undo or timeout returns it.
     */
    private static class UndoPayload {
        private LogUploadItemVM viewModel;
        private int viewModelPosition;

        UndoPayload(LogUploadItemVM viewModel, int viewModelPosition) {
            this.viewModel = viewModel;
            this.viewModelPosition = viewModelPosition;
        }

        private LogUploadItemVM getViewModel() {
            return viewModel;
        }

        private int getViewModelPosition() {
            return viewModelPosition;
        }
    }
}
