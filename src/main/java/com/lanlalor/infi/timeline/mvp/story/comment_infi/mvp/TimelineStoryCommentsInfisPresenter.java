/*
 * Base presenter for a screen that lists a story's moments as expandable headers, each holding
 * child rows of type T plus an optional load-more row. onViewCreated builds the adapter and view
 * model, reads the ids from extras, starts the story loader and issues one request for all
 * moments. onMomentsReceived then turns each MomentResponse into a header with its first children.
 * Subclasses supply data extraction, counts, child VMs, titles and the paged request, whose result
 * returns through onMoreLoaded. The story loader only updates the view model's count and cover
 * image.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM;

import java.util.ArrayList;
import java.util.List;

public abstract class TimelineStoryCommentsInfisPresenter<T>
        extends BasePresenter<ITimelineStoryCommentsInfisView>
        implements ITimelineStoryCommentsInfisPresenter,
        TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback,
        TimelineStoryCommentsInfisLoadMoreVM.Callback,
        DataBindingAdapterExpandableItemBaseVM.Callback<TimelineStoryCommentsInfisMomentItemVM> {
    @Constant.Timeline.EntityType
    private String mEntityType;
    private String mEntityId;
    private String mStoryId;

    /**
     * Page size for the paged requests and the divisor for the page number in onLoadMoreClick.
     */
    protected static final int LOAD_MORE_LIMIT = 20;

    private DataBindingAdapter<TimelineStoryCommentsInfisMomentItemVM> mAdapter;
    private TimelineStoryCommentsInfisVM mViewModel;
    private Story mStory;


    public TimelineStoryCommentsInfisPresenter(ITimelineStoryCommentsInfisView view) {
        super(view);
    }

    @Override
    public void onViewDestroyed() {
        // Cancels the initial moments request, tagged getTag() plus "-base".
        cancelRequestsByTag(getRequestTag());
        super.onViewDestroyed();
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        mAdapter = new DataBindingAdapter<>();
        mViewModel = initViewModel();
        mViewModel.setAdapter(mAdapter);
        getView().setViewModel(mViewModel);
        // extras must be non-null here; a missing key leaves its id null. The ids are set before
        // loadData uses them.
        mStoryId = extras.getString(ITimelineStoryCommentsInfisView.STORY_ID);
        mEntityId = extras.getString(ITimelineStoryCommentsInfisView.ENTITY_ID);
        mEntityType = extras.getString(ITimelineStoryCommentsInfisView.ENTITY_TYPE);
        // Starts the story loader with this presenter as callback; its result arrives in
        // onStoryLoaderCompleted, independently of the network request below.
        getView().initLoader(
                TimelineLoaderProvider.StoryLoaderCallback.initLoader(
                        this,
                        mEntityId,
                        mStoryId,
                        false,
                        true,
                        false));
        loadData();
    }

    @Override
    public void onStoryLoaderCompleted(Story story) {
        InfiLogger.d(getTag(), "onStoryLoaderCompleted() called with: story = [" + story + "]");
        mStory = story;
        // A null story leaves the count and cover image as they were.
        if (mStory != null) {
            mViewModel.setCount(getCount(story));
            mViewModel.setImageUrl(mStory.getCoverImage());
        }
    }

    protected abstract long getCount(Story story);

    protected abstract IDataBindingAdapterItemBaseVM parseChild(T data);

    @StringRes
    protected abstract int getCountTextFormatResId();


    private String getRequestTag() {
        // Kept distinct from the tag subclasses give load-more requests, so the two kinds can be
        // cancelled separately.
        return getTag() + "-base";
    }

    @Constant.Moment.SummaryOption
    protected abstract int getRequestOption();

    @Constant.Timeline.EntityType
    public String getEntityType() {
        return mEntityType;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getStoryId() {
        return mStoryId;
    }

    private void loadData() {
        // Requests every moment of the story in one call, with limit Integer.MAX_VALUE. On failure
        // only the loading flag is cleared and the list stays as it was.
        TimelineAPI.getStoryMomentsInfisAndComments(mEntityType, mEntityId, mStoryId, Integer.MAX_VALUE, getRequestOption())
                .setTag(getRequestTag())
                .setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<List<MomentResponse>>>>() {
                    @Override
                    public void onInfiRequestFailure(Status status, Throwable ex) {
                        mViewModel.setLoading(false);
                    }

                    @Override
                    public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<MomentResponse>>> response) {
                        onMomentsReceived(response.getResult().getData());
                    }
                }).execute();
    }

    protected abstract List<T> getData(MomentResponse momentResponse);

    protected abstract long getCount(MomentResponse momentResponse);

    protected abstract String getTag();

    private void onMomentsReceived(List<MomentResponse> moments) {
        // The adapter's items are always replaced; a null or empty response yields an empty list
        // and still ends the loading state.
        List<TimelineStoryCommentsInfisMomentItemVM> items = new ArrayList<>();
        if (JavaUtils.isNotNullNotEmpty(moments)) {
            for (MomentResponse momentResponse : moments) {
                Moment moment = momentResponse.getMoment();
                List<T> dataList = getData(momentResponse);
                long totalCount = getCount(momentResponse);

                // listCount stays 0 when the data list is null or empty, so such a moment gets no
                // preloaded children.
                int listCount = 0;
                if (JavaUtils.isNotNullNotEmpty(dataList)) {
                    listCount = dataList.size();
                }

                Object image = MomentUtils.getThumbnail(moment.getInfo(), moment.getContent(), moment.getContentType());
                TimelineStoryCommentsInfisMomentItemVM momentItemVM = new TimelineStoryCommentsInfisMomentItemVM(
                        image, moment.getTitle(), totalCount, getCountTextFormatResId());
                momentItemVM.setExpandableCallback(this);
                items.add(momentItemVM);

                if (listCount > 0) {
                    for (T t : dataList) {
                        momentItemVM.addChild(parseChild(t));
                    }
                }

                // A load-more row is appended only when the server total exceeds the rows shown.
                // For example, total 25 with 3 users gives 3 children plus a load-more row, while
                // total 3 with 3 users gives none.
                if (totalCount > listCount) {
                    TimelineStoryCommentsInfisLoadMoreVM loadMoreVM = new TimelineStoryCommentsInfisLoadMoreVM(
                            totalCount, moment.getMomentId(),
                            momentItemVM, this
                    );
                    momentItemVM.addChild(loadMoreVM);
                }

            }
        }
        mViewModel.setLoading(false);
        mAdapter.setItems(items);
    }

    @Override
    public void onLoadMoreClick(TimelineStoryCommentsInfisLoadMoreVM viewModel) {
        // Integer division by LOAD_MORE_LIMIT: count 3 gives page 0, and count 40 gives page 2.
        int page = viewModel.getCount() / LOAD_MORE_LIMIT;
        loadMore(page, viewModel);
    }

    @Override
    public void onExpandOrCollapse(TimelineStoryCommentsInfisMomentItemVM viewModel) {
        // The first child is a load-more row when the moment arrived without preloaded data.
        // Expanding such a header shows its spinner and fetches a page at once; collapsing, or a
        // header whose first child is data, does nothing.
        IDataBindingAdapterItemBaseVM loadingVM = viewModel.getChildren().isEmpty() ? null : viewModel.getChildren().get(0);
        if (viewModel.isExpanded() && loadingVM instanceof TimelineStoryCommentsInfisLoadMoreVM) {
            ((TimelineStoryCommentsInfisLoadMoreVM) loadingVM).setLoading(true);
            onLoadMoreClick(((TimelineStoryCommentsInfisLoadMoreVM) loadingVM));
        }
    }

    protected abstract void loadMore(int page, TimelineStoryCommentsInfisLoadMoreVM loadMoreVM);

    protected abstract TimelineStoryCommentsInfisVM initViewModel();

    protected void onMoreLoaded(List<T> data, TimelineStoryCommentsInfisLoadMoreVM loadMoreVM) {
        TimelineStoryCommentsInfisMomentItemVM parent = loadMoreVM.getParent();

        if (JavaUtils.isNotNullNotEmpty(data)) {
            List<IDataBindingAdapterItemBaseVM> children = new ArrayList<>();
            // Below LOAD_MORE_LIMIT the request was page 0, which starts with rows already
            // present, so leading entries are skipped. Count 3 gives indexToStart 2 and inserts
            // from data[2]; at 20 or more the whole page is inserted.
            int indexToStart = 0;
            int currentCount = loadMoreVM.getCount();
            if (currentCount < LOAD_MORE_LIMIT) {
                indexToStart = currentCount - 1;
            }
            for (int i = indexToStart; i < data.size(); i++) {
                T t = data.get(i);
                children.add(parseChild(t));
            }
            // The new rows are inserted at index currentCount - 1 among the header's children.
            parent.addChildrenAt(children, currentCount - 1);
        }

        // The count is read again after insertion. When the last index equals the total, the child
        // at that index is removed; otherwise the load-more row stops loading. A null or empty
        // result also takes this path.
        int lastChild = loadMoreVM.getCount() - 1;
        if (lastChild == loadMoreVM.getTotal()) {
            parent.removeChild(lastChild);
        } else {
            loadMoreVM.setLoading(false);
        }
    }

}
