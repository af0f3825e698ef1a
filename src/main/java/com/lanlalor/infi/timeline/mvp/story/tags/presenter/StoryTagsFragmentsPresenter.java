/*
 * Loads one story's tags or tagged people page by page and turns each page into expandable list
 * items, one per tag key with the matching moments as children. loadMoreData refuses overlapping
 * or finished paging, advances mPage and starts the request chosen by mType. The static callback
 * classes route each server result back into a completeLoad method or one of the failure handlers.
 * onCompleteRequest and onRequestError clear the loading flag and hide progress, the first also
 * deciding whether more pages remain, before the finished methods build items and dataReady hands
 * them to the view.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.StoryTaggedUsersResponse;
import com.lanlalor.infi.network.models.responses.StoryTagsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsListMomentItem;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsListTagItem;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsMomentVM;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsTagItemVM;
import com.lanlalor.infi.timeline.mvp.story.tags.view.IStoryTagsFragmentsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoryTagsFragmentsPresenter extends BasePresenter<IStoryTagsFragmentsView>
        implements IStoryTagsFragmentsPresenter {
    /**
     * Page size sent with each request; it also sets the end test in onCompleteRequest, where
     * fewer than LIMIT - 1 keys (28 or less) ends paging.
     */
    public static final int LIMIT = 30;
    /**
     * Both callbacks are created on the first request of their kind and reused for every later
     * page.
     */
    private GetStoryTagsCallback mGetStoryTagsCallback;
    private GetStoryTaggedUsersCallback mGetStoryTaggedUsersCallback;
    private String mStoryId;
    /**
     * Chooses in loadMoreData which request runs; set once in the constructor.
     */
    private int mType;
    /**
     * Index of the last page asked for; starting at -1 makes the first loadMoreData ask for page
     * 0.
     */
    private int mPage = -1;
    /**
     * Blocks overlapping requests. It is set in loadMoreData and cleared in onCompleteRequest or
     * onRequestError.
     */
    private boolean mIsLoadingData = false;
    /**
     * Only ever turned false, by a short, empty or network-failed page; after that loadMoreData
     * does nothing for the rest of this presenter's life.
     */
    private boolean mHasMoreData = true;
    @Constant.Timeline.EntityType
    private String mEntityType;
    /**
     * Entity type and id go into every request and into each moment item built from the response.
     */
    private String mEntityId;

    public StoryTagsFragmentsPresenter(IStoryTagsFragmentsView view,
                                       String storyId,
                                       int type,
                                       @Constant.Timeline.EntityType String entityType,
                                       String entityId) {
        super(view);
        mStoryId = storyId;
        mType = type;
        mEntityType = entityType;
        mEntityId = entityId;
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // The first page is requested as soon as the view exists, after the base class has done
        // its setup.
        loadMoreData();
    }

    /**
     * Sends the tagged-people request for the current mPage; the answer comes back through
     * GetStoryTaggedUsersCallback.
     */
    public void getTaggedUsers() {
        if (mGetStoryTaggedUsersCallback == null) {
            mGetStoryTaggedUsersCallback = new GetStoryTaggedUsersCallback(this);
        }
        TimelineAPI.getStoryTaggedUsers(mEntityType, mEntityId,
                mStoryId, LIMIT, mPage, Integer.MAX_VALUE)
                .setRequestCallback(mGetStoryTaggedUsersCallback).execute();
    }

    @Override
    public void completeLoadTaggedUsers(StoryTaggedUsersResponse response) {
        // Ending the request first means the loading flag is clear and the progress bar hidden
        // before the view receives the page.
        onCompleteRequest(response.mTags);
        onGetTaggedUsersFinished(response);
    }

    /**
     * Builds one expandable item per tagged user, with the user's profile picture
     * and the moments the user is tagged in as children.
     */
    @Override
    public void onGetTaggedUsersFinished(StoryTaggedUsersResponse response) {
        HashMap<String, List<String>> tags = response.mTags;
        List<Moment> moments = response.mMoments;
        List<TaggedUser> taggedUsers = response.getTaggedUsers();
        List<ExpandableDataBindingAdapter.Item> recyclerItems = new ArrayList<>();
        // Items follow the HashMap's iteration order, which is not tied to the order the server
        // sent.
        for (String tagKey : tags.keySet()) {
            StoryTagsListTagItem tagModel =
                    new StoryTagsListTagItem(new StoryTagsTagItemVM(1,
                            tagKey, tags.get(tagKey).size(), getUserProfilePicture(taggedUsers, tagKey)));
            tagModel.setChildren(getRelevantMomentsItems(tags.get(tagKey), moments));
            recyclerItems.add(tagModel);
        }
        dataReady(recyclerItems);
    }

    public void getTags() {
        if (mGetStoryTagsCallback == null) {
            mGetStoryTagsCallback = new GetStoryTagsCallback(this);
        }
        TimelineAPI.getStoryTags(mEntityType, mEntityId,
                mStoryId, LIMIT, mPage, Integer.MAX_VALUE)
                .setRequestCallback(mGetStoryTagsCallback).execute();
    }

    @Override
    public void completeLoadTags(StoryTagsResponse response) {
        onCompleteRequest(response.mTags);
        onGetTagsFinished(response);
    }

    @Override
    public void onGetTagsFinished(StoryTagsResponse response) {
        HashMap<String, List<String>> tags = response.mTags;
        List<Moment> moments = response.mMoments;
        List<ExpandableDataBindingAdapter.Item> recyclerItems = new ArrayList<>();
        for (String tagKey : tags.keySet()) {
            StoryTagsListTagItem tagModel =
                    new StoryTagsListTagItem(new StoryTagsTagItemVM(0,
                            tagKey, tags.get(tagKey).size(), null));
            tagModel.setChildren(getRelevantMomentsItems(tags.get(tagKey), moments));
            recyclerItems.add(tagModel);
        }
        dataReady(recyclerItems);
    }

    private void onCompleteRequest(HashMap tags) {
        mIsLoadingData = false;
        // Example: 30 or 29 keys keep paging; 28 keys, an empty map or null (as passed on network
        // failure) set mHasMoreData false.
        if (tags == null || tags.isEmpty() || tags.size() < (LIMIT - 1)) {
            mHasMoreData = false;
        }
        if (getView() != null) {
            getView().hideProgressBar();
        }
    }

    /**
     * Ends a failed request without ending paging, so a later loadMoreData asks for the same page
     * again.
     */
    private void onRequestError() {
        mIsLoadingData = false;
        // Example: a failed page 2 leaves mPage at 1, and the next loadMoreData raises it back to
        // 2.
        mPage--;
        if (getView() != null) getView().hideProgressBar();
    }

    @Override
    public void onLoadDataFailed() {
        // Reached both when there is no connection before a request and after a network failure;
        // neither path moves mPage back.
        if (getView() != null) getView().onDataLoadingFailed();
    }

    private void dataReady(
            List<ExpandableDataBindingAdapter.Item> recyclerItems) {
        if (getView() != null) {
            // The finished methods always pass a new list, so in practice an empty list on any
            // page is what reaches onNoItems.
            if ((mPage == 0 && recyclerItems == null)
                    || (recyclerItems != null && recyclerItems.size() == 0)) {
                getView().onNoItems();
            } else {
                getView().onDataReady(recyclerItems, mPage);
            }
        }
    }

    @Override
    public void loadMoreData() {
        // Returns at once when paging has ended or a request is still in flight.
        if (!mHasMoreData || mIsLoadingData) return;
        // Without a connection neither the flag nor mPage changes, so a later call asks for the
        // same page.
        if (!AndroidUtils.isNetworkConnected()) {
            onLoadDataFailed();
            return;
        }
        // Flag and page are set before the request starts, so a call arriving while it runs is
        // refused.
        mIsLoadingData = true;
        mPage++;
        if (getView() != null) getView().showProgressBar();
        switch (mType) {
            case 0: // tagged people
                getTaggedUsers();
                break;
            case 1: // tags
                getTags();
                break;
            default:
                break;
        }
    }

    /**
     * The first user whose name equals the tag key gives the picture URL; null when none matches.
     */
    private String getUserProfilePicture(List<TaggedUser> taggedUsers, String tagKey) {
        for (TaggedUser user : taggedUsers) {
            if (user.getName().equals(tagKey)) {
                return user.getProfileImageUrl();
            }
        }
        return null;
    }

    /**
     * Keeps the order of allMoments, not of the tag's ids; each moment is tested with
     * List.contains, so cost grows as moments times ids, and an id listed twice still yields one
     * item.
     */
    private List<StoryTagsListMomentItem> getRelevantMomentsItems(List<String> tagMomentsIds, List<Moment> allMoments) {
        List<StoryTagsListMomentItem> relevantMomentsItems = new ArrayList<>();
        for (Moment moment : allMoments) {
            if (tagMomentsIds.contains(moment.getMomentId())) {
                relevantMomentsItems.add(new StoryTagsListMomentItem(new StoryTagsMomentVM(
                        getMomentTitle(moment),
                        moment.getContent(),
                        MomentUtils.getPlaceHolderResId(moment),
                        mStoryId,
                        moment.getMomentId(),
                        mEntityId,
                        mEntityType)));
            }
        }
        return relevantMomentsItems;
    }

    private String getMomentTitle(Moment moment) {
        // Falls back through title, description, content type with its first letter capitalised
        // ("photo" becomes "Photo"), and finally the moment id, skipping null or empty values.
        return !TextUtils.isEmpty(moment.getTitle()) ? moment.getTitle() :
                !TextUtils.isEmpty(moment.getDescription()) ? moment.getDescription() :
                        !TextUtils.isEmpty(moment.getContentType()) ?
                                moment.getContentType().substring(0, 1).toUpperCase() + moment.getContentType().substring(1) :
                                moment.getMomentId();
    }

    /**
     * Routes the tags response to the presenter; when getPresenter returns null the result is
     * dropped.
     */
    public static class GetStoryTagsCallback extends MvpCallback<StoryTagsFragmentsPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<StoryTagsResponse>>> {
        public GetStoryTagsCallback(StoryTagsFragmentsPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable throwable) {
            // Only network errors report failure to the view. Other errors show a message and
            // end the request, leaving the page to be asked for again.
            if (InfiUtils.isNetworkThrowable(throwable)) {
                StoryTagsFragmentsPresenter presenter = getPresenter();
                if (presenter != null) {
                    // Passing null clears the loading flag and ends paging before the view is told
                    // loading failed.
                    presenter.onCompleteRequest(null);
                    presenter.onLoadDataFailed();
                }
            } else {
                InfiUtils.showRelevantNetworkError(status, throwable);
                StoryTagsFragmentsPresenter presenter = getPresenter();
                if (presenter != null) presenter.onRequestError();
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<StoryTagsResponse>> response) {
            StoryTagsFragmentsPresenter presenter = getPresenter();
            if (presenter != null) {
                // Unwraps the server envelope down to the tags payload.
                presenter.completeLoadTags(response.mResult.mData);
            }
        }
    }

    /**
     * Counterpart of GetStoryTagsCallback for the tagged-people request, with the same failure
     * handling.
     */
    public static class GetStoryTaggedUsersCallback extends MvpCallback<StoryTagsFragmentsPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<StoryTaggedUsersResponse>>> {
        public GetStoryTaggedUsersCallback(StoryTagsFragmentsPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable throwable) {
            if (InfiUtils.isNetworkThrowable(throwable)) {
                StoryTagsFragmentsPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.onCompleteRequest(null);
                    presenter.onLoadDataFailed();
                }
            } else {
                InfiUtils.showRelevantNetworkError(status, throwable);
                StoryTagsFragmentsPresenter presenter = getPresenter();
                if (presenter != null) presenter.onRequestError();
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<StoryTaggedUsersResponse>> response) {
            StoryTagsFragmentsPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.completeLoadTaggedUsers(response.mResult.mData);
            }
        }
    }
}
