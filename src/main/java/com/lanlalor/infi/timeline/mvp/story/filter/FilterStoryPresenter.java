/*
 * Loads the top tags and tagged people of one story for the filter screen and feeds them into the
 * shared FilterPresenter callbacks. When the entity is the current user, the view's local loaders
 * are started. Otherwise two server requests run, both tagged with TAG so onViewDestroyed can
 * cancel them together. Each request has one callback object, created lazily and reused, which
 * checks that the presenter is still available and forwards the result. Failed requests leave the
 * view as it was.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.StoryTaggedUsersResponse;
import com.lanlalor.infi.network.models.responses.StoryTagsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;

import java.util.List;

public class FilterStoryPresenter extends FilterPresenter {
    /**
     * Used as the request tag for both server calls and as the key when cancelling them.
     */
    public static final String TAG = "FilterStoryPresenter";
    private StoryTopTagsCallback mStoryTopTagsCallback;
    private StoryTopTaggedCallback mStoryTopTaggedCallback;

    public FilterStoryPresenter(IFilterView mView) {
        super(mView);
    }

    @NonNull
    private StoryTopTagsCallback getStoryTopTagsCallback() {
        if (mStoryTopTagsCallback == null) {
            mStoryTopTagsCallback = new StoryTopTagsCallback(this);
        }

        return mStoryTopTagsCallback;
    }

    @NonNull
    private StoryTopTaggedCallback getStoryTopTaggedCallback() {
        if (mStoryTopTaggedCallback == null) {
            mStoryTopTaggedCallback = new StoryTopTaggedCallback(this);
        }

        return mStoryTopTaggedCallback;
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // For the current user's own entity the view loads tags and tagged people locally through
        // its loaders; for anyone else the same data comes from the server.
        if (AppInstance.sharedInstance().isSelf(mEntityId)) {
            getView().initTagsLoader(mFilterType, mEntityId, mStoryId);
            getView().initTaggedUserLoader(mFilterType, mEntityId, mStoryId);
        } else {
            // Asks for at most 10 tagged people and LIMIT_TAGS_VALUE (10) tags; both results
            // arrive through the callbacks below.
            TimelineAPI.getStoryTopTaggedPeople(mEntityType, mEntityId, mStoryId, 10)
                    .setRequestCallback(getStoryTopTaggedCallback())
                    .setTag(TAG)
                    .execute();

            TimelineAPI.getStoryTopTags(mEntityType, mEntityId, mStoryId, LIMIT_TAGS_VALUE)
                    .setRequestCallback(getStoryTopTagsCallback())
                    .setTag(TAG)
                    .execute();
        }
    }

    @Override
    public void onViewDestroyed() {
        // Cancels every pending request tagged with TAG, which covers both calls from
        // onViewCreated, before the base class tears down the view.
        BaseApplication.getInstance().getAppComponent().getNetworkManager()
                .cancelPendingRequests(TAG);

        super.onViewDestroyed();
    }

    /**
     * Forwards the tagged people only when the response data and the user list are non-empty and
     * getPresenter() is non-null. The -1 count is not read by onTaggedUsersLoaderCompleted, which
     * uses only the list.
     */
    private static class StoryTopTaggedCallback extends MvpCallback<FilterStoryPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<StoryTaggedUsersResponse>>> {

        private StoryTopTaggedCallback(FilterStoryPresenter presenter) {
            super(presenter);
        }

        /**
         * Errors are ignored, so the tagged people bar keeps whatever it showed.
         */
        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {

        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<StoryTaggedUsersResponse>> response) {
            StoryTaggedUsersResponse storyTopTagsResponse = response.getResult().mData;
            if (storyTopTagsResponse != null) {
                FilterStoryPresenter presenter = getPresenter();
                if (presenter != null) {
                    List<TaggedUser> taggedUsers = storyTopTagsResponse.getTaggedUsers();
                    if (JavaUtils.isNotNullNotEmpty(taggedUsers)) {
                        presenter.onTaggedUsersLoaderCompleted(new Total<>(taggedUsers, -1L));
                    }
                }
            }
        }
    }

    /**
     * Unlike the tagged people callback, this passes the tag list on without an emptiness check.
     */
    private static class StoryTopTagsCallback extends MvpCallback<FilterStoryPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<StoryTagsResponse>>> {

        private StoryTopTagsCallback(FilterStoryPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {

        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<StoryTagsResponse>> response) {
            StoryTagsResponse storyTopTagsResponse = response.getResult().mData;
            if (storyTopTagsResponse != null) {
                FilterStoryPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.onTagsLoadCompleted(storyTopTagsResponse.getTags());
                }
            }
        }
    }


}
