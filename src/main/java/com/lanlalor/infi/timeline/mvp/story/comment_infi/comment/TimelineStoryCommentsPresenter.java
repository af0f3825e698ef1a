/*
 * Comment flavour of the shared comments/infis presenter, which drives the overall flow. This
 * class supplies the comment-specific parts: how to pull the list and the count from a
 * MomentResponse, where a Story's count comes from, how each Comment becomes a list item, and
 * which title strings to use. loadMore fetches further pages from TimelineAPI and always ends in
 * onMoreLoaded. Requests are tagged with TAG so onViewDestroyed can cancel them.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.comment;

import android.support.annotation.StringRes;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.comment.model.TimelineStoryCommentsCommentItemVM;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.ITimelineStoryCommentsInfisView;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.TimelineStoryCommentsInfisPresenter;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM;

import java.util.ArrayList;
import java.util.List;

public class TimelineStoryCommentsPresenter extends TimelineStoryCommentsInfisPresenter<Comment> {
    private static final String TAG = "StoryCommentsPresenter";
    /**
     * Callback for the most recent page request; each loadMore replaces it and onViewDestroyed
     * clears it.
     */
    private InfiCallback<InfiResponse<InfiServerResponse<ArrayList<Comment>>>> mCallback;

    public TimelineStoryCommentsPresenter(ITimelineStoryCommentsInfisView view) {
        super(view);
    }

    @Override
    public void onViewDestroyed() {
        // Cancels requests carrying TAG, the same tag loadMore sets, before the callback is
        // dropped and the base teardown runs.
        cancelRequestsByTag(TAG);
        mCallback = null;
        super.onViewDestroyed();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected List<Comment> getData(MomentResponse response) {
        return response.getComments();
    }

    @Override
    protected long getCount(MomentResponse response) {
        return response.getCommentsCount();
    }

    @Override
    protected long getCount(Story story) {
        // For a Story, the total comes from its remote comments counter, not from the size of any
        // loaded list.
        return story.getRemoteCommentsCounter();
    }

    @Override
    protected IDataBindingAdapterItemBaseVM parseChild(Comment comment) {
        TimelineStoryCommentsCommentItemVM commentItemVM = new TimelineStoryCommentsCommentItemVM(comment);
        // Indents comment rows using the story comments margin dimension.
        commentItemVM.setPaddingStartResId(R.dimen.story_comments_item_margin);
        return commentItemVM;
    }

    @StringRes
    @Override
    protected int getCountTextFormatResId() {
        return R.string.comments_count_format;
    }

    @Override
    protected void loadMore(int page, final TimelineStoryCommentsInfisLoadMoreVM loadMoreVM) {
        // Both outcomes end in onMoreLoaded with the same loadMoreVM: a failure passes null, and a
        // success passes the server's list, so the load-more item is resolved either way.
        mCallback = new InfiCallback<InfiResponse<InfiServerResponse<ArrayList<Comment>>>>() {
            @Override
            public void onInfiRequestFailure(Status status, Throwable e) {
                InfiLogger.d(TAG, "onInfiRequestFailure() called with: status = [" + status + "]," +
                        " ex = [" + e + "]");
                onMoreLoaded(null, loadMoreVM);
            }

            @Override
            public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<ArrayList<Comment>>> response) {
                InfiLogger.d(TAG, "onInfiRequestSuccess() called with: response = [" + response + "]");
                onMoreLoaded(response.getResult().getData(), loadMoreVM);
            }
        };
        // Fetches up to LOAD_MORE_LIMIT comments of the given moment, for the given page, scoped
        // to the current entity type and id.
        TimelineAPI.getCommentsOfMoment(getEntityType(), getEntityId(), loadMoreVM.getMomentId(),
                LOAD_MORE_LIMIT, page)
                .setTag(TAG)
                .setRequestCallback(mCallback)
                .execute();
    }

    @Override
    protected int getRequestOption() {
        return 0;
    }

    @Override
    protected TimelineStoryCommentsInfisVM initViewModel() {
        // Supplies the comment title strings: a plain title, a zero-comment title, and a format
        // string for the count.
        return new TimelineStoryCommentsInfisVM() {
            @Override
            protected int getDefaultTitleResId() {
                return R.string.comments;
            }

            @Override
            protected int getZeroTitleResId() {
                return R.string.no_comments;
            }

            @Override
            protected int getCountTitleResId() {
                return R.string.comments_count_format;
            }
        };
    }
}
