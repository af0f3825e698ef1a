/*
 * Contract between the tag list fragment, its network callbacks and its paging presenter: each
 * complete method ends a request and passes the response on to its matching finished method, which
 * builds the list.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.presenter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.network.models.responses.StoryTaggedUsersResponse;
import com.lanlalor.infi.network.models.responses.StoryTagsResponse;
import com.lanlalor.infi.timeline.mvp.story.tags.view.IStoryTagsFragmentsView;

public interface IStoryTagsFragmentsPresenter extends IBasePresenter<IStoryTagsFragmentsView> {

    void completeLoadTaggedUsers(StoryTaggedUsersResponse response);

    void onGetTaggedUsersFinished(StoryTaggedUsersResponse response);

    void completeLoadTags(StoryTagsResponse response);

    void onGetTagsFinished(StoryTagsResponse response);

    void onLoadDataFailed();

    void loadMoreData();
}
