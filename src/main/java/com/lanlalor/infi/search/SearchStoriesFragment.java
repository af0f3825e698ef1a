/*
 * Search tab that looks up stories by text and lists the results. A non-empty query sends a
 * stories search request tagged with the fragment tag; an empty query clears the results at once
 * without a request. The response comes back through one reused callback that holds the fragment
 * weakly and passes the result list, or null on failure, to onFetchQueryResultCompleted. Tapping a
 * story opens it on its timeline, and the share menu item posts it to the signed-in user's own
 * timeline.
 */
package com.lanlalor.infi.search;

import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.SearchStory;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchStoriesFragment extends SearchBaseFragment {

    private static final String TAG = "SearchStoriesFragment";

    private SearchStoriesCallback mSearchStoriesCallback;

    public static SearchStoriesFragment newInstance() {
        return new SearchStoriesFragment();
    }

    @NonNull
    @Override
    public SearchBaseRecyclerViewAdapter initAdapter() {
        // Story rows use the base adapter directly, typed to SearchStory, with only the click
        // handlers set here.
        return new SearchBaseRecyclerViewAdapter<SearchStory>(new IItemClickInterface<SearchStory>() {
            @Override
            public void onItemClicked(SearchStory item) {
                TimelineStoryActivity.start(getActivity(), item.getEntityType(), item.getEntityId(), item.getStoryId());
            }

            @Override
            public void onMainItemClicked(SearchStory item) {
                InfiLogger.d(TAG, "Iwas here onMainItemClicked");
            }

            @Override
            public boolean onImageClicked(SearchStory item, View view) {
                // Returning false signals that the image click was not handled here.
                return false;
            }

            @Override
            public void onItemMenuItemClicked(SearchStory item, MenuItem menuItem) {
                InfiLogger.d(TAG, "onItemMenuItemClicked called");
                switch (menuItem.getItemId()) {
                    case R.id.menu_action_share_to_my_timeline:
                        // The only recipient is the signed-in user, so the story is shared to
                        // their own timeline.
                        List<String> recipList = new ArrayList<>();
                        recipList.add(AppInstance.sharedInstance().getSelfUID());
                        BaseApplication.getInstance().getAppComponent().getTimelineRepository().getRemoteDataSource()
                                .shareAmongInfiTimelines(item.getStoryId(), "story", item.getStoryTitle(), recipList, "user", item.isShareable());
                        break;
                }
            }

            @Override
            public void onMoreActionClicked(SearchStory item, View view) {
                InfiLogger.d(TAG, "onMoreActionClicked() called with: item = [" + item + "], view = [" + view + "]");

            }
        });
    }

    @Override
    public void executeSearchRequest(String query) {
        // Empty or null queries never reach the server; passing null clears the list through the
        // same path a response takes.
        if (JavaUtils.isNotEmpty(query)) {
            TimelineAPI.searchStories(query).setTag(TAG).setRequestCallback(getSearchStoriesCallback()).execute();
        } else {
            onFetchQueryResultCompleted(null);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Created on first use and reused for every later request from this fragment.
     */
    private SearchStoriesCallback getSearchStoriesCallback() {
        if (mSearchStoriesCallback == null) {
            mSearchStoriesCallback = new SearchStoriesCallback(this);
        }
        return mSearchStoriesCallback;
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment; the weak reference
     * lets the fragment be collected while a request is still in flight.
     */
    private static class SearchStoriesCallback implements InfiCallback<InfiResponse<InfiServerResponse<List<SearchStory>>>> {

        private WeakReference<SearchBaseFragment> mViewRef;

        private SearchStoriesCallback(SearchBaseFragment view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "SearchStoriesCallback - onInfiRequestFailure() called with: " + "status = [" + status + "], ex = [" + ex + "]");
            // Errors are shown to the user before the list is cleared, so a failed search ends
            // with empty results.
            InfiUtils.showRelevantNetworkError(status, ex);

            complete(null);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<SearchStory>>> response) {
            InfiLogger.d(TAG, "SearchStoriesCallback - onInfiRequestSuccess() called with: " + "response = [" + response + "]");
            // Passes the list from the response body; the result is only delivered if the fragment
            // is still reachable.
            complete(response.getResult().mData);

        }

        private void complete(List<SearchStory> data) {
            // Null once the fragment has been collected, in which case the result is dropped.
            SearchBaseFragment view = getView();
            if (view != null) {
                view.onFetchQueryResultCompleted(data);
            }
        }

        private SearchBaseFragment getView() {
            return JavaUtils.getWeakRef(mViewRef);
        }
    }
}
