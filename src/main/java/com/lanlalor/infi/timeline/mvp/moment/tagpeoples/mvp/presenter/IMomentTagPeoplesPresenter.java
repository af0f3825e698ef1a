/*
 * Defines the tag-people presenter. It gets loader results for the moment and its tagged users,
 * search input from the view, and retry requests. init sets up the screen and starts both loaders.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.presenter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view.IMomentTagPeoplesView;

public interface IMomentTagPeoplesPresenter extends IBasePresenter<IMomentTagPeoplesView>
        , TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback
        , TimelineLoaderProvider.TaggedUsersLoaderCallback.ITaggedUsersLoaderCallback {

    void init(String momentId, String storyId);

    @Override
    void onMomentLoaderCompleted(Moment moment);

    void onQueryUsers(CharSequence constraint);

    /**
     * Reruns the search after a failed request.
     */
    void retrySearch();

    void retryAction(TaggedUser tu, int action);
}
