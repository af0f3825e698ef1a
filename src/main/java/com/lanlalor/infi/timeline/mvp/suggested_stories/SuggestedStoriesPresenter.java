/*
 * Feeds suggested stories for one id to its view: the constructor registers this presenter as the
 * callback of the timeline loader for that id, and each completed load is passed on to the view.
 */
package com.lanlalor.infi.timeline.mvp.suggested_stories;

import android.support.v4.app.LoaderManager;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.List;

public class SuggestedStoriesPresenter extends BasePresenter<ISuggestedStoriesView>
        implements ISuggestedStoriesPresenter, TimelineLoaderProvider.SuggestedStoriesLoaderCallback.ISuggestedStoriesLoaderCallback {

    String mId;

    public SuggestedStoriesPresenter(ISuggestedStoriesView view, ActivityBase context,
                                     LoaderManager loaderManager, String id) {
        super(view);
        mId = id;

        TimelineLoaderProvider.SuggestedStoriesLoaderCallback.initLoader(context, this, loaderManager, id);
    }

    @Override
    public void onSuggestedStoriesLoaderCompleted(List<Story> storiesList) {
        ISuggestedStoriesView view = getView();
        // Results that arrive after the view is gone are dropped.
        if (view != null) {
            view.onLoadSuggestedStoryCompleted(storiesList);
        }
    }
}
