/*
 * Drives a friend or group timeline screen by handling tag filtering, pull-to-refresh and per-year
 * "delta" refreshes of stories. A tag filter sends one request whose FilteredStoriesByTag callback
 * returns year lists to onLoadFilteredStoriesByTagsCompleted, which builds the rows, the counts
 * and the time bar. Delta refresh scans the visible year headers in getDelta, throttles each year
 * through its TimelineCountRow last-update time, and sends the result through a per-key
 * FetchDeltaCallback to onDeltaResponseSuccess. That method replaces the year's items in the list.
 * Event bus registration follows view attach and detach, so TimelineCountsEvent can end a refresh
 * and update the counts.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.events.TimelineCountsEvent;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.Story;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.network.models.responses.TimelineDeltaResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.AGVContent;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.SectionItem;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TimelineFriendGroupPresenterBase<T extends ITimelineFriendGroupView> extends TimelinePresenterMain<T> implements ITimelineFriendGroupPresenter<T> {
    private static final String TAG = "TimelineFriendGroupPres";
    public static final String FILTERED_STORIES_BY_TAG = "FilteredStoriesByTag";
    public static final String FETCH_STORY_DELTA_TAG = "fetchStoryDelta";

    private FilteredStoriesByTag<T> mFilteredStoriesByTag;
    /**
     * Set before a delta request and cleared by FetchDeltaCallback on success or failure; while
     * true, getDelta starts nothing.
     */
    private boolean isFetchingDelta;
    /**
     * Holds one reusable callback per section key; entries are added but never removed, so each
     * key keeps its callback for the presenter's lifetime.
     */
    private SparseArray<FetchDeltaCallback> mFetchDeltaCallbacks = new SparseArray<>();

    public TimelineFriendGroupPresenterBase(T view) {
        super(view);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The guard stops a double registration, which EventBus rejects with an exception, when
        // the view is attached again without a detach in between.
        if (!AppInstance.sharedInstance().getBus().isRegistered(this)) {
            AppInstance.sharedInstance().getBus().register(this);
        }
    }

    @Override
    public void onViewDetached() {
        AppInstance.sharedInstance().getBus().unregister(this);

        super.onViewDetached();
    }

    @Override
    public void onLoadFilteredStoriesByTagsCompleted(List<YearTopStory> response) {
        // Results that arrive after filter mode has ended are dropped, so a late response cannot
        // replace the normal timeline.
        if (isInFilterMode()) {
            T view = getView();

            if (view != null) {
                List<TimelineRow> rows = null;
                // A null or empty response leaves rows null, and the view gets null; the count
                // array is still built from the same possibly-null response.
                if (JavaUtils.isNotNullNotEmpty(response)) {
                    rows = fromYearTopStories(response);
                }
                SparseArray<TimelineCountRow> timelineCountRowSparseArray = TimelineHelperUtils.buildTopStoriesCountsSparseArray(response);
                getView().updateCountArray(timelineCountRowSparseArray);
                view.onFilterTimelineRowsComplete(rows);
                buildTimeBar(rows);
            }
        }
    }

    /**
     * Each story is inserted at index 0, so the output is the input order reversed as a whole:
     * years [A: s1, s2] then [B: s3] give s3, s2, s1.
     */
    private static List<TimelineRow> fromYearTopStories(@NonNull List<YearTopStory> response) {
        List<TimelineRow> rows = new ArrayList<>();

        for (YearTopStory yearTopStory : response) {
            if (JavaUtils.isNotNullNotEmpty(yearTopStory.getStories())) {
                for (Story story : yearTopStory.getStories()) {
                    rows.add(0, new TimelineRow(story, yearTopStory.getYearId()));
                }
            }
        }

        return rows;
    }

    @Override
    protected void onHandleFilterTimelineByTags(ArrayList<String> tags) {
        T view = getView();

        if (view != null) {

            // Pending delta requests and earlier filter requests are cancelled first, so their
            // responses cannot land on top of the new filtered result.
            BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(FETCH_STORY_DELTA_TAG);
            BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(FILTERED_STORIES_BY_TAG);

            // The filter callback is created once and reused, and it supplies the page number for
            // every request.
            FilteredStoriesByTag<T> filteredStoriesByTag = getFilteredStoriesByTag();
            TimelineAPI.getTimeline(
                    view.getEntityType(),
                    view.getEntityId(),
                    String.valueOf(FilteredStoriesByTag.LIMIT),
                    String.valueOf(filteredStoriesByTag.getPage()),
                    null,
                    tags
            )
                    .setRequestCallback(filteredStoriesByTag)
                    .setTag(FILTERED_STORIES_BY_TAG)
                    .execute();
        }
    }

    private FilteredStoriesByTag<T> getFilteredStoriesByTag() {
        if (mFilteredStoriesByTag == null) {
            mFilteredStoriesByTag = new FilteredStoriesByTag<>(this);
        }

        return mFilteredStoriesByTag;
    }

    @Override
    protected RefreshManager initRefreshManager() {
        // Refresh waits for one resource; onRefreshStarted starts fetchData, and onSubscribe
        // reports completion through loadDataCompleted.
        return new RefreshManager() {
            @Override
            public boolean getIsRefreshEnable() {
                return true;
            }

            @Override
            public IRefreshView getRefreshView() {
                return getView();
            }

            @Override
            public int getNumberResourceToRefresh() {
                return 1;
            }

            @Override
            protected void onRefreshStarted() {
                fetchData();
            }
        };
    }

    /**
     * Static, so it reaches the presenter only through getPresenter(), which can return null once
     * the presenter is gone; both callbacks check for that.
     */
    private static class FilteredStoriesByTag<T extends ITimelineFriendGroupView> extends MvpCallback<ITimelineFriendGroupPresenter<T>>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<YearTopStory>>>> {
        static final int PAGE_NUMBER = 0;
        static final int LIMIT = 50;

        /**
         * Starts at PAGE_NUMBER, and resetPage restores it together with mHasMoreData.
         */
        private int page = PAGE_NUMBER;
        private boolean mHasMoreData = true;

        public void resetPage() {
            page = PAGE_NUMBER;
            mHasMoreData = true;
        }

        private FilteredStoriesByTag(ITimelineFriendGroupPresenter<T> timelineFriendGroupPresenter) {
            super(timelineFriendGroupPresenter);
        }

        public int getPage() {
            return page;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            ITimelineFriendGroupPresenter<T> presenter = getPresenter();
            if (presenter != null) {
                // TODO: handle paging here

                presenter.onLoadFilteredStoriesByTagsCompleted(null);

                T view = presenter.getView();
                if (view != null) {
                    view.showError(status, ex);
                }
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<YearTopStory>>> response) {
            List<YearTopStory> topStories = response.getResult().getData();

            // TODO: handle paging here
            if (topStories == null || topStories.size() == LIMIT) {
                mHasMoreData = true;
            } else {
                mHasMoreData = false;
            }

            ITimelineFriendGroupPresenter<T> presenter = getPresenter();
            if (presenter != null) {
                presenter.onLoadFilteredStoriesByTagsCompleted(topStories);
            }
        }
    }

    /**
     * Reloads the shared timeline first, then asks the subclass for its own extra data.
     */
    protected void fetchData() {
        fetchTimeline();
        fetchExtraData();
    }

    protected abstract void fetchExtraData();

    protected void fetchTimeline() {
        Repo.getTimelineRepository().getRemoteDataSource().fetchTimeline(getEntityId(), getEntityType(), null, null, null);
    }

    @Override
    public void getDelta(LinearLayoutManager layoutManager, SparseArray<TimelineCountRow> mCountArray
            , List<TimelineItem> list, SparseIntArray mSections) {
        // Nothing is requested while a delta is in flight or while filtered rows are shown.
        if (!isFetchingDelta() && !isInFilterMode()) {
            long now = SystemClock.elapsedRealtime();
            boolean fetch = false;
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int currentIndex = layoutManager.findLastVisibleItemPosition();

            // The bound is exclusive, so a header at the last visible position is not checked
            // here.
            for (int i = firstVisible; i < currentIndex; i++) {
                TimelineItem timelineItem = list.get(i);

                if (timelineItem.getType() == TimelineAdapter.TimelineItemType.SECTION_YEAR) {
                    // Year sections are expected to be SectionItem instances.
                    SectionItem header = (SectionItem) timelineItem;

                    final int year = header.getYear();
                    final int key = header.getKey();
                    TimelineCountRow timelineCountRow = mCountArray.get(key);
                    if (timelineCountRow == null) {
                        InfiLogger.d(TAG, "getDelta() -> timelineCountRow == null");
                    } else {
                        long lastUpdate = timelineCountRow.getLastUpdate();
                        //check if its time to update
                        fetch = !(now < lastUpdate + TimeUnit.MINUTES.toMillis(5));
                        if (fetch) {
                            fetch = true;
                            timelineCountRow.setLastUpdate(now);
                        }

                        if (fetch) {
                            // The flag is set before each request, but the loop goes on, so
                            // several headers in one pass can each start a request.
                            setFetchingDelta(true);
                            // The old lastUpdate is sent, not now, so the server returns changes
                            // since the previous update.
                            fetchStoryDelta(list, mSections, year, key, lastUpdate);
                            fetch = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void fetchStoryDeltaIfNeeded(LinearLayoutManager layoutManager, List<TimelineItem> list, SparseIntArray mSections, SparseArray<TimelineCountRow> mCountArray) {
        //if we are at the end the delta still needs to be fetched. So from here we start. We can improve the logic
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // The value is clamped to the last index; a value under 1, including -1 when nothing is
        // visible, returns early.
        if (lastVisible >= list.size()) {
            lastVisible = list.size() - 1;
        }

        if(lastVisible < 1){
            return;
        }

        // Only a grid item at that position gives a date; a header or other item returns null and
        // stops the fetch.
        final GridItem item = TimelineHelperUtils.getGridItemFromTimelineItem(list.get(lastVisible));
        if (item == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.getDate());
        int year = calendar.get(Calendar.YEAR);
        // The key is year * 100, so 2019 gives 201900; a count row is found only if the count
        // array uses the same key scheme.
        int key = year * 100;
        TimelineCountRow timelineCountRow = mCountArray.get(key);
        // -1 is sent when no count row exists. This path ignores and does not set isFetchingDelta.
        fetchStoryDelta(list, mSections, year, key, timelineCountRow != null ? timelineCountRow.getLastUpdate() : -1);
    }

    @Override
    public void fetchStoryDelta(List<TimelineItem> list, SparseIntArray mSections, int year, int key, long lastUpdate) {
        InfiLogger.d(TAG, "fetchStoryDelta() called with: year = [" + year + "], key = [" + key + "]");
        // Tagged FETCH_STORY_DELTA_TAG so that onHandleFilterTimelineByTags can cancel it.
        TimelineAPI.getStoriesDeltaTimeline(getEntityType(), getEntityId(), lastUpdate, year, null, null)
                .setRequestCallback(getDeltaCallback(list, mSections, year, key))
                .setTag(FETCH_STORY_DELTA_TAG)
                .execute();
    }

    @NonNull
    private FetchDeltaCallback getDeltaCallback(List<TimelineItem> list, SparseIntArray mSections, int year, int key) {
        // One callback is kept per section key (a request holds its callback only weakly), so
        // requests for different years in flight together each apply their own delta. A later
        // request for the same key reuses it and overwrites its list and sections.
        FetchDeltaCallback fetchDeltaCallback = mFetchDeltaCallbacks.get(key);
        if (fetchDeltaCallback == null) {
            fetchDeltaCallback = new FetchDeltaCallback(this, list, mSections, year, key);
            mFetchDeltaCallbacks.put(key, fetchDeltaCallback);
        }

        // On reuse this replaces the stored list, sections and year, so a response goes to the
        // latest data for that key.
        fetchDeltaCallback.setData(list, mSections, year, key);
        return fetchDeltaCallback;
    }

    /**
     * Built per key by getDeltaCallback and reused across requests; the fields set by setData say
     * which section a response replaces.
     */
    private static class FetchDeltaCallback extends MvpCallback<ITimelineFriendGroupPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<TimelineDeltaResponse<Story>>>> {

        private List<TimelineItem> mList;
        private SparseIntArray mSectionsSparseArray;
        private int mYear;
        private int mKey;

        private FetchDeltaCallback(ITimelineFriendGroupPresenter presenter, List<TimelineItem> list, SparseIntArray sectionsSparseArray, int year, int key) {
            super(presenter);
            setData(list, sectionsSparseArray, year, key);
        }

        public void setData(List<TimelineItem> list, SparseIntArray sectionsSparseArray, int year, int key) {
            mList = list;
            mSectionsSparseArray = sectionsSparseArray;
            mYear = year;
            mKey = key;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "onInfiRequestFailure() called with: status = [" + status + "], ex = [" + ex + "]");

            // Clearing the flag on failure lets getDelta schedule deltas again.
            getPresenter().setFetchingDelta(false);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<TimelineDeltaResponse<Story>>> response) {
            InfiLogger.d(TAG, "FetchDeltaCallback -> onInfiRequestSuccess() called");
            // The flag is cleared before the view check, so a detached view cannot leave it stuck
            // at true.
            getPresenter().setFetchingDelta(false);
            IBaseView view = getPresenter().getView();
            if (view != null && InfiUtils.isResponseNotNullAndWithPayload(response)) {
                TimelineDeltaResponse<Story> result = response.getResult().getData();

                List<Story> data = result.getDeltasData();
                // The list from the response is reversed in place before it is passed on.
                Collections.reverse(data); // we need to reverse the data
                getPresenter().onDeltaResponseSuccess(data, mList, mSectionsSparseArray, mYear, mKey);
            }
        }
    }

    @Override
    public void onDeltaResponseSuccess(List<Story> data, List<TimelineItem> list, SparseIntArray mSections, int year, int key) {
        InfiLogger.d(TAG, "onDeltaResponseSuccess() called with: year = [" + year + "], key = [" + key + "]");
        T view = getView();
        if (view != null) {
            // mSections maps a section key to its header position; a missing key gives 0 from
            // SparseIntArray.
            final int position = mSections.get(key);
            int i = position + 1;
            int counter = 0;
            // remove the stories of this section up to the next section header
            while (list.size() > i && list.get(i).getType() != TimelineAdapter.TimelineItemType.SECTION_YEAR) {
                list.remove(i);
                counter++;
            }

            List<GridItem> contentList = AGVContent.getAGVContentList(data);
            // The view gets the insertion index and the removed count, so it can update the
            // adapter for just that range.
            view.swapTimelineYearStories(key, i, counter, contentList);
            view.refreshTimebar();
        }

    }

    @Override
    public boolean isFetchingDelta() {
        InfiLogger.d(TAG, "isFetchingDelta - " + isFetchingDelta);
        return isFetchingDelta;
    }

    @Override
    public void setFetchingDelta(boolean fetchingDelta) {
        isFetchingDelta = fetchingDelta;
        InfiLogger.d(TAG, "setFetchingDelta - " + fetchingDelta);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(TimelineCountsEvent event) {
        getRefreshManager().loadDataCompleted();
        // loadDataCompleted runs for every event, but counts are applied only when the entity id
        // matches; TextUtils.equals treats two nulls as equal.
        if (getView() != null && TextUtils.equals(event.getEntityId(), getView().getEntityId())) {
            getView().setStoriesCount(event.getStoriesCount());
            getView().setMomentsCount(event.getMomentsCount());
        }
    }

}
