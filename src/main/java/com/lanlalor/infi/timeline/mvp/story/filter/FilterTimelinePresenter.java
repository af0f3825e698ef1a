/*
 * Fills the filter screen for a whole timeline. On view creation it requests up to
 * LIMIT_TAGS_VALUE tags for the entity, and one callback turns the reply into the tag list and the
 * tagged people shown by the view. The callback merges system and user tags into a single list,
 * system tags first. It forwards that list and the tagged users through the shared FilterPresenter
 * methods. The callback is created once and reused, and failures are ignored.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import android.os.Bundle;

import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.TimelineTagsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;

import java.util.ArrayList;
import java.util.List;

public class FilterTimelinePresenter extends FilterPresenter {
    private static final String TAG = "FilterTimelinePresenter";
    private TopTagsCallback mTopTagsCallback;
    public FilterTimelinePresenter(IFilterView mView) {
        super(mView);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // Runs after super.onViewCreated, so mEntityType and mEntityId have already been read from
        // the extras.
        TimelineAPI.getTimelineTags(mEntityType, mEntityId, LIMIT_TAGS_VALUE)
                .setRequestCallback(getTopTagsCallback())
                .setTag(TAG)
                .execute();
    }

    private TopTagsCallback getTopTagsCallback() {
        if (mTopTagsCallback == null) {
            mTopTagsCallback = new TopTagsCallback(this);
        }

        return mTopTagsCallback;
    }

    private static class TopTagsCallback
            extends MvpCallback<FilterTimelinePresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<TimelineTagsResponse>>> {
        private TopTagsCallback(FilterTimelinePresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {

        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<TimelineTagsResponse>> response) {
            // The response must carry non-null userTags and systemTags lists, since the merge
            // below reads both.
            TimelineTagsResponse topTagsResponse = response.getResult().mData;
            if (topTagsResponse != null) {
                FilterTimelinePresenter presenter = getPresenter();
                if (presenter != null) {
                    // User tags take at most half of the slots, system tags fill the rest.
                    List<String> allTags = new ArrayList<>(LIMIT_TAGS_VALUE);
                    List<String> userTags = topTagsResponse.getUserTags();
                    int userTagsSize = userTags.size();
                    List<String> systemTags = topTagsResponse.getSystemTags();
                    boolean areThereUserTags = userTagsSize > 0;
                    // Worked example: 7 user and 8 system tags give size 5 and systemTagsCount
                    // min(5, 8) = 5, so 5 system tags then 5 user tags; 2 user and 12 system tags
                    // give 8 system tags then 2 user tags.
                    if (areThereUserTags) {
                        int size = Math.min(userTagsSize, LIMIT_TAGS_VALUE / 2);
                        int systemTagsCount = Math.min(LIMIT_TAGS_VALUE - size, systemTags.size());
                        // If the server returned fewer system tags than the remaining slots, all of
                        // them are added.
                        allTags.addAll(systemTags.subList(0, systemTagsCount));
                        // size never exceeds userTags.size(), so the user tags are always appended
                        // after the system tags.
                        if (size <= userTags.size()) {
                            allTags.addAll(userTags.subList(0, size));
                        }
                    } else {
                        // With no user tags every system tag is added without the LIMIT_TAGS_VALUE
                        // cap; 15 system tags yield a list of 15.
                        allTags.addAll(systemTags);
                    }
                    presenter.onTagsLoadCompleted(allTags);
                    // The 10 count is not read by onTaggedUsersLoaderCompleted, which forwards
                    // only the list.
                    presenter.onTaggedUsersLoaderCompleted(new Total<>(topTagsResponse.getTaggedUsers(), 10L));
                }
            }
        }
    }
}
