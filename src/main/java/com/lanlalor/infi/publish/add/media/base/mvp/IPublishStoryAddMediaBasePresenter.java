/*
 * Contract the media-picker view uses to talk to its presenter. The presenter supplies the
 * LoaderManager callbacks for the item and bucket loaders and builds the header rows, and by
 * extending HeaderItemClickListener it receives header taps.
 */
package com.lanlalor.infi.publish.add.media.base.mvp;

import android.support.v4.app.LoaderManager;

import com.lanlalor.infi.publish.add.base.mvp.IPublishStoryAddBasePresenter;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM;

import java.util.List;

public interface IPublishStoryAddMediaBasePresenter<V extends IPublishStoryAddMediaBaseView>
        extends PublishStoryAddMediaItemHeaderBaseVM.HeaderItemClickListener,
        IPublishStoryAddBasePresenter<V> {
    LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaItemBaseVM>> getMediaItemsLoaderCallback();

    LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaToolbarSpinnerItemVM>> getMediaBucketsLoaderCallback();

    /**
     * In the implementation shown, each call builds a new header whose VmType follows the
     * presenter's media type.
     */
    PublishStoryAddMediaItemHeaderBaseVM getNewCameraHeader();

    void initPresenter();

    void initHeader();

    boolean isVideoMode();
}
