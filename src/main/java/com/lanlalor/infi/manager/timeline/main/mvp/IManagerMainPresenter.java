/*
 * Defines the presenter side of the manager main screen. Because it also extends the user,
 * filtered-timeline and tags loader callbacks, the vendor click listener and the tags bar
 * callback, one presenter receives every loader result and click the fragment forwards.
 */
package com.lanlalor.infi.manager.timeline.main.mvp;

import android.content.Intent;

import com.lanlalor.infi.manager.timeline.base.mvp.IManagerBasePresenter;
import com.lanlalor.infi.manager.timeline.main.view.VendorView;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;

public interface IManagerMainPresenter
        extends IManagerBasePresenter<IManagerMainView>,
        TimelineLoaderProvider.UserLoaderCallback.IUserLoaderCallback,
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.ITimelineLoaderCallback,
        TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback,
        VendorView.OnVendorClickListener,
        TimelineTagsBarAdapter.TagsCallback {
    /**
     * The fragment calls this once its activity has been created.
     */
    void loadData();

    boolean hasTagsFilter();

    /**
     * Read by the fragment's scroll listener, which treats -1 as having no tags row.
     */
    int findTagsIndex();

    /**
     * Gets the raw Intent from the filter screen, only after RESULT_OK.
     */
    void onFilterActivityResult(Intent data);

    void highlightPlatform();
}
