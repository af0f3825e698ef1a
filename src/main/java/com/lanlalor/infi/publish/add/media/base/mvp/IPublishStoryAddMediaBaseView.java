/*
 * Contract the media presenter uses to drive the picker screen. It covers the lifecycle of the
 * item and bucket loaders, factories that build those loaders from presenter state, and delivery
 * of the headers, items and buckets. It also covers showing and hiding the selection bar and
 * starting capture actions that depend on permissions. In the presenter shown, the two loader
 * factories are called from its LoaderCallbacks.onCreateLoader, with the presenter itself passed
 * as the click, data-loading and audio listener.
 */
package com.lanlalor.infi.publish.add.media.base.mvp;

import android.support.v4.content.Loader;
import android.support.v4.util.ArraySet;
import android.support.v4.util.LongSparseArray;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.publish.add.base.mvp.IPublishStoryAddBaseView;
import com.lanlalor.infi.publish.add.media.LoadMediaItemsLoader;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM;
import com.lanlalor.infi.publish.add.media.audio.PublishStoryAddMediaItemAudioVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;

import java.util.List;

public interface IPublishStoryAddMediaBaseView<P extends IPublishStoryAddMediaBasePresenter>
        extends IPublishStoryAddBaseView<P> {
    void initMediaItemsLoader();

    void restartMediaItemsLoader();

    void initMediaBucketsLoader();

    /**
     * The presenter calls this after each non-null bucket result, so the next init call builds a
     * new loader instead of reusing the finished one.
     */
    void destroyBucketsLoader();

    void setMultiSelectViewVM(PublishStoryAddMediaMultiSelectBarVM multiSelectViewVM);

    void showSelectionView();

    void hideSelectionView();

    Loader<List<PublishStoryAddMediaToolbarSpinnerItemVM>> getBucketsMediaLoader(
            @Constant.Moment.ContentType String mediaType,
            PublishStoryAddMediaToolbarSpinnerItemVM.MediaBucketClickListener bucketClickListener,
            LongSparseArray<String> thumbnails);

    /**
     * bucketId selects the folder to list. The thumbnails and momentsResIds are whatever the
     * presenter holds when the loader is created, and stay null until its DataLoadingsCallback
     * methods have run.
     */
    Loader<List<PublishStoryAddMediaItemBaseVM>> getItemsMediaLoader(
            @Constant.Moment.ContentType String mediaType,
            PublishStoryAddMediaItemBaseVM.MediaItemClickListener mediaItemClickListener,
            LoadMediaItemsLoader.DataLoadingsCallback dataLoadingsCallback,
            PublishStoryAddMediaItemAudioVM.AudioItemPlayListener audioItemPlayListener,
            long bucketId, LongSparseArray<String> thumbnails, ArraySet<Long> momentsResIds, String storyId);

    void goToAddLink();

    void onHeadersReady(List<PublishStoryAddMediaItemBaseVM> headers);

    void onItemsReady(List<PublishStoryAddMediaItemBaseVM> items);

    void onBucketsReady(List<PublishStoryAddMediaToolbarSpinnerItemVM> buckets);

    /**
     * initHeader uses this to choose between the camera header and the permission-denied header.
     */
    boolean hasCameraPermission();

    void startCaptureVideoActivityIfAllowed();

    void startCaptureImageActivityIfAllowed();

    void startRecordAudioActivityIfAllowed();

    void initMediaBucketsLoaderIfAllowed();

    /**
     * Lets the presenter read resource strings without holding a Context; it is used for the title
     * of the all-items bucket.
     */
    String getStringByResId(int stringId);
}
