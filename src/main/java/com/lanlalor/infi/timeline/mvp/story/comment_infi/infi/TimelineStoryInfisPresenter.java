/*
 * Supplies the user-list specifics for the story screen run by the base presenter. Each moment's
 * rows are the users taken from a MomentResponse. Its totals come from the response or the stored
 * Story, and each user becomes an indented item VM. The base presenter drives the flow, while this
 * class answers its abstract hooks and runs the paged follow-up request, handing the result back
 * to onMoreLoaded (null on failure). Load-more requests carry TAG and the base request carries TAG
 * plus "-base", so both are cancelled on destroy.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.infi;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.InfiUser;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.infi.model.TimelineStoryInfisInfiItemVM;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.ITimelineStoryCommentsInfisView;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.TimelineStoryCommentsInfisPresenter;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM;

import java.util.List;

public class TimelineStoryInfisPresenter
        extends TimelineStoryCommentsInfisPresenter<InfiUser> {
    /**
     * Tags load-more requests; the base class derives its own tag from getTag(), giving
     * "StoryInfisPresenter-base" for the initial load.
     */
    private static final String TAG = "StoryInfisPresenter";

    public TimelineStoryInfisPresenter(ITimelineStoryCommentsInfisView view) {
        super(view);
    }

    @Override
    public void onViewDestroyed() {
        // Cancels pending load-more requests before the base class cancels its "-base" request, so
        // neither callback reaches a destroyed view.
        cancelRequestsByTag(TAG);
        super.onViewDestroyed();
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected List<InfiUser> getData(MomentResponse momentResponse) {
        return momentResponse.getUsersInfi();
    }

    @Override
    protected long getCount(MomentResponse momentResponse) {
        return momentResponse.getInfiCount();
    }

    @Override
    protected long getCount(Story story) {
        return story.getRemoteInfisCounter();
    }

    @Override
    protected IDataBindingAdapterItemBaseVM parseChild(InfiUser data) {
        TimelineStoryInfisInfiItemVM itemVM = new TimelineStoryInfisInfiItemVM(data);
        // Extra start padding indents the user rows under their moment header.
        itemVM.setExtraPaddingStart(R.dimen.margin_baseX2);
        return itemVM;
    }

    @Override
    protected int getCountTextFormatResId() {
        return R.string.infis_count_format;
    }

    @Override
    protected void loadMore(int page, final TimelineStoryCommentsInfisLoadMoreVM loadMoreVM) {
        // Fetches one page of at most LOAD_MORE_LIMIT users for the moment the load-more row
        // belongs to; the page number comes from onLoadMoreClick in the base class.
        TimelineAPI.getMomentInfis(getEntityType(),
                getEntityId(),
                loadMoreVM.getMomentId(),
                LOAD_MORE_LIMIT,
                page)
                .setTag(TAG)
                .setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<List<InfiUser>>>>() {
                    @Override
                    public void onInfiRequestFailure(Status status, Throwable ex) {
                        // A null list makes onMoreLoaded skip insertion and only settle the
                        // load-more row's state.
                        onMoreLoaded(null, loadMoreVM);
                    }

                    @Override
                    public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<InfiUser>>> response) {
                        onMoreLoaded(response.getResult().getData(), loadMoreVM);
                    }
                }).execute();
    }

    @Override
    protected int getRequestOption() {
        // Passed to the base presenter's initial request as its summary option.
        return 1;
    }

    @Override
    protected TimelineStoryCommentsInfisVM initViewModel() {
        // Title resources for the no-count, zero-count and formatted-count cases; the count format
        // is the same one each moment header uses.
        return new TimelineStoryCommentsInfisVM() {
            @Override
            protected int getDefaultTitleResId() {
                return R.string.gen_infis;
            }

            @Override
            protected int getZeroTitleResId() {
                return R.string.no_infis;
            }

            @Override
            protected int getCountTitleResId() {
                return R.string.infis_count_format;
            }
        };
    }


}
