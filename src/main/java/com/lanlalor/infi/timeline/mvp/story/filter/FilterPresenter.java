/*
 * Drives a tag filter screen: onViewCreated reads the entity, story and filter type from the
 * extras, builds the FilterVM, hands it to the view and sets the toolbar title. Search text goes
 * from onQueryTags through a SearchManager to searchTags, which queries the server only for two or
 * more characters. Each query gets a new SearchTimelineTagsTask, and its reply is shown only while
 * that task is still the current one. Tag and tagged-people results from loaders or subclasses
 * reach the view only when getView() is non-null, and clicks on tags and people become select or
 * deselect calls. The shown subclasses start their initial loads after calling onViewCreated here.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.search.manager.SearchManager;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

import java.util.List;

public abstract class FilterPresenter extends BasePresenter<IFilterView> implements IFilterPresenter {
    private static final String TAG = "FilterPresenter";
    /**
     * LIMIT_TAGS_VALUE caps how many tags the subclasses request, and FilterTimelinePresenter also
     * uses it to size its merged list.
     */
    public static final int
                       LIMIT_TAGS_VALUE = 10,
                       DEFAULT_TAGGED_USERS_VALUE = 15;
    protected String mEntityId;

    @Constant.Timeline.EntityType
    protected String mEntityType;
    protected String                  mStoryId;
    /**
     * Raw filterType extra, such as story or moment; FilterStoryPresenter reads it in the same
     * package when it starts its loaders.
     */
    String                            mFilterType;
    private SearchManager             mSearchPresenter;
    /**
     * Callback of the newest server search; replies from any other task instance are dropped, and
     * null means no search is current.
     */
    private SearchTimelineTagsTask    mSearchTimelineTagsTask;
    protected FilterVM                mFilterVM;
    /**
     * Queries shorter than this clear the results instead of calling the server.
     */
    private static final int          SEARCH_TAGS_MIN_CHARS = 2;

    public FilterPresenter(IFilterView mView) {
        super(mView);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // All setup depends on extras: without them mFilterVM and the search manager stay null, so
        // setEmpty and onQueryTags need extras to have been present here.
        if(extras != null) {
            String imageUri = extras.getString("toolbarImage");
            mEntityType = extras.getString("invokerType");
            mEntityId = extras.getString("entityId");
            mStoryId = extras.getString("storyId");
            mFilterType = extras.getString("filterType");
            // The view model is built before the view receives it. This presenter becomes its
            // click listener, so Done and Remove all come back here and then go on to the view.
            mFilterVM = new FilterVM();
            mFilterVM.setViewsClickListener(this);
            mFilterVM.setToolbarImage(imageUri);
            getView().onVMReady(mFilterVM);

            // Switching on a String throws on null, so extras must carry filterType; values other
            // than story and moment leave the toolbar title unset.
            switch (mFilterType){
                case "story":
                    getView().setToolbarTitle(AndroidUtils.getString(R.string.filter_timeline_activity_title));
                    break;
                case "moment":
                    getView().setToolbarTitle(AndroidUtils.getString(R.string.filter_story_activity_title));
                    break;
            }

            initSearchInterface();
        }
    }

    /**
     * Every query the search manager hands over is routed to searchTags; its own minimum is set to
     * 0 so the two-character rule lives only in searchTags.
     */
    private void initSearchInterface(){
        SearchManager.Callback searchView = new SearchManager.Callback() {
            @Override
            public void handleQuery(String query) {
                searchTags(query);
            }
        };

        mSearchPresenter = new SearchManager(searchView);

        mSearchPresenter.setMinCharsToHandle(0);
    }

    private void searchTags(String query){
        // Dropping the current callback marks any reply still in flight as outdated.
        mSearchTimelineTagsTask = null;
        // Example: "a" clears the result list through onSearchResult(null), while "ab" starts a
        // server search with a newly created task, since the field was just nulled.
        if (query.length() >= SEARCH_TAGS_MIN_CHARS) {
            TimelineAPI.searchTimelineTags(mEntityType, mEntityId, query)
                    .setRequestCallback(getSearchTimelineTagsTask())
                    .execute();
        } else {
            onSearchResult(null);
        }
    }

    /**
     * A fresh search callback is created for each query. Only the latest one delivers results.
     */
    private SearchTimelineTagsTask getSearchTimelineTagsTask() {
        if (mSearchTimelineTagsTask == null) {
            mSearchTimelineTagsTask = new SearchTimelineTagsTask(this);
        }

        return mSearchTimelineTagsTask;
    }

    /**
     * A null list tells the view to clear its search results; a non-null list arrives here only
     * from the current search task.
     */
    @Override
    public void onSearchResult(List<String> tags) {
        (getView()).onSearchResult(tags);
    }

    /**
     * Loader results arrive as Tag models and are flattened with Tag.getStringList, so the view
     * gets the same shape as the string path in onTagsLoadCompleted.
     */
    @Override
    public void onTagsLoaderCompleted(List<Tag> tags) {
        IFilterView view = getView();
        if (view != null) {
            view.onLoadTagsCompleted(Tag.getStringList(tags));
        }
    }

    @Override
    public void onTagsLoadCompleted(List<String> tags) {
        IFilterView view = getView();
        if (view != null) {
            view.onLoadTagsCompleted(tags);
        }
    }

    /**
     * An empty or null query bypasses the search manager: dropping the current task discards any
     * pending reply, and the list is cleared at once.
     */
    @Override
    public void onQueryTags(String query) {
        if (!TextUtils.isEmpty(query)) {
            mSearchPresenter.handleQuery(query);
        } else {
            mSearchTimelineTagsTask = null;
            onSearchResult(null);
        }
    }

    /**
     * Only the model list goes to the view; the count carried by Total is not read here, so
     * callers may pass any count.
     */
    @Override
    public void onTaggedUsersLoaderCompleted(Total<TaggedUser> taggedUsers) {
        IFilterView view = getView();
        if (view != null) {
            view.onLoadTaggedPeople(taggedUsers.getModelList());
        }
    }

    /**
     * Plain tags are selected with no entity attached, and uuid is not used;
     * onTaggedPeopleBarUserClicked instead passes the user.
     */
    @Override
    public void onTagGroupTagClick(String tagString, String uuid) {
        IFilterView view = getView();
        if (view != null) {
            view.onSelectTag(tagString, null);
        }
    }

    /**
     * A click on a tag in the chosen-tags bar removes it from the selection.
     */
    @Override
    public void onTagsAdapterTagClicked(InfiTag tagString) {
        IFilterView view = getView();
        if (view != null) {
            view.onDeselectTag(tagString);
        }
    }

    /**
     * A person is selected as a tag named after the user, with the TaggedUser attached as its
     * entity; a null user is ignored.
     */
    @Override
    public void onTaggedPeopleBarUserClicked(TaggedUser taggedUser) {
        IFilterView view = getView();
        if (view != null && taggedUser != null) {
            view.onSelectTag(taggedUser.getName(), taggedUser);
        }
    }

    /**
     * Switches the view model between the placeholder text and the chosen-tags area.
     */
    @Override
    public void setEmpty(boolean visible) {
        mFilterVM.setEmpty(visible);
    }


    /**
     * Done and Remove all are raised by FilterVM's click handlers and passed straight on to the
     * view.
     */
    @Override
    public void onDoneClick() {
        getView().onDoneClick();
    }

    @Override
    public void onRemoveAllClick() {
        getView().onRemoveAllClick();
    }

    @Override
    public void onTagsAdapterArrowClicked() {

    }

    @Override
    public void onTaggedPeopleBarLastItemClicked(TaggedUser taggedUser) {

    }

    /**
     * Static, so it keeps no implicit reference to the outer presenter and reaches it only through
     * getPresenter().
     */
    private static class SearchTimelineTagsTask
            extends MvpCallback<IFilterPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<String>>>> {

        public SearchTimelineTagsTask(IFilterPresenter presenter) {
            super(presenter);
        }

        /**
         * Failures are only logged, and the shown results stay unchanged.
         */
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "onInfiRequestFailure() called with: status = [" + status + "], ex = [" + ex + "]");
        }

        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<String>>> response) {
            // A null or empty list delivers nothing, so the previous results remain on screen.
            List<String> tags = response.getResult().getData();
            if (JavaUtils.isNotNullNotEmpty(tags)) {
                // The presenter may already be gone when the response arrives, and only the
                // callback of the latest query may deliver its results.
                IFilterPresenter presenter = this.getPresenter();
                if (presenter instanceof FilterPresenter
                        && ((FilterPresenter) presenter).mSearchTimelineTagsTask == this) {
                    presenter.onSearchResult(tags);
                }
            }
        }
    }
}
