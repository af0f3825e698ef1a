/*
 * Shared presenter for picking video, image or audio media for a story. The media type given at
 * construction decides which header is built, what a header tap does and which loaders are
 * requested. The two LoaderCallbacks created in the constructor ask the view for loaders built
 * from this presenter's current bucket id, thumbnails and moment resource ids, and pass the
 * results back to the view. The presenter is also the item, bucket, data-loading and audio
 * listener wired into those loaders. Item taps therefore return to onMediaItemClick, which adds or
 * removes items in the inherited selection and keeps the multi-select bar in step.
 */
package com.lanlalor.infi.publish.add.media.base.mvp;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArraySet;
import android.support.v4.util.LongSparseArray;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.publish.add.base.mvp.PublishStoryAddBasePresenter;
import com.lanlalor.infi.publish.add.media.LoadMediaItemsLoader;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaItemHeaderCameraPermissionDeniedVM;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM;
import com.lanlalor.infi.publish.add.media.audio.PublishStoryAddMediaItemAudioVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;
import java.util.List;

public abstract class PublishStoryAddMediaBasePresenter<V extends IPublishStoryAddMediaBaseView>
        extends PublishStoryAddBasePresenter<V>
        implements IPublishStoryAddMediaBasePresenter<V>,
        PublishStoryAddMediaMultiSelectBarVM.MultiSelectBarListener,
        PublishStoryAddMediaItemBaseVM.MediaItemClickListener,
        PublishStoryAddMediaToolbarSpinnerItemVM.MediaBucketClickListener,
        LoadMediaItemsLoader.DataLoadingsCallback,
        PublishStoryAddMediaItemAudioVM.AudioItemPlayListener {
    /**
     * Expected to be "video", "image" or "audio", the values the switches test. It must not be
     * null when getHeaderItemViewModelType or onHeaderItemClick run, because a switch on a null
     * String throws NullPointerException.
     */
    private @Constant.Moment.ContentType
    String mMediaType = null;
    /**
     * Starting value until a bucket is clicked. The first items loader receives it as is, and a
     * click on any other id restarts the loader.
     */
    private long mCurrentBucketId = -999L;
    private PublishStoryAddMediaMultiSelectBarVM mMultiSelectVM;
    private List<PublishStoryAddMediaItemBaseVM> mMediaItemsViewModels;
    private List<PublishStoryAddMediaToolbarSpinnerItemVM> mMediaBucketsViewModels;
    private LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaItemBaseVM>> mMediaItemsLoaderCallback;
    private LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaToolbarSpinnerItemVM>> mMediaBucketsLoaderCallback;
    /**
     * Null until onThumbnailsReady; the loaders read whatever value is here when they are created.
     */
    private LongSparseArray<String> mThumbnails;
    private ArraySet<Long> mMomentsResIds;

    public PublishStoryAddMediaBasePresenter(V view, String storyId,
                                             @Constant.Moment.ContentType String mediaType) {
        super(view, storyId);
        mMediaType = mediaType;
        // Runs in the constructor, so both callback getters return non-null objects from the
        // start.
        initLoaderCallbacks();
    }

    @Override
    public LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaItemBaseVM>> getMediaItemsLoaderCallback() {
        return mMediaItemsLoaderCallback;
    }

    @Override
    public LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaToolbarSpinnerItemVM>> getMediaBucketsLoaderCallback() {
        return mMediaBucketsLoaderCallback;
    }

    private void initLoaderCallbacks() {
        mMediaBucketsLoaderCallback = new LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaToolbarSpinnerItemVM>>() {
            @Override
            public Loader<List<PublishStoryAddMediaToolbarSpinnerItemVM>> onCreateLoader(int id,
                                                                                         Bundle args) {
                // The loader id and args are ignored; everything comes from the presenter's fields
                // at the moment the loader is created.
                return getView().getBucketsMediaLoader(mMediaType,
                        PublishStoryAddMediaBasePresenter.this,
                        mThumbnails);
            }

            @Override
            public void onLoadFinished(Loader<List<PublishStoryAddMediaToolbarSpinnerItemVM>> loader,
                                       List<PublishStoryAddMediaToolbarSpinnerItemVM> data) {
                if (data != null) {
                    mMediaBucketsViewModels = data;
                    // -1 marks that no item list has arrived yet when the buckets finish loading.
                    int itemsCount = mMediaItemsViewModels != null ?
                            mMediaItemsViewModels.size() : -1;
                    // Init all items bucket
                    if (mMediaBucketsViewModels != null
                            && !mMediaBucketsViewModels.isEmpty()) {
                        // The first bucket is treated as the all-items bucket. Its title is
                        // replaced and its count is set from the loaded items, for example 42
                        // items give a count of 42, or -1 before the items arrive.
                        PublishStoryAddMediaToolbarSpinnerItemVM allBucketsVM =
                                mMediaBucketsViewModels.get(0);
                        allBucketsVM.setTitle(getView()
                                .getStringByResId(R.string.publish_story_add_media_bucket_all_items));
                        allBucketsVM.setItemsCount(itemsCount);
                    }
                    getView().onBucketsReady(mMediaBucketsViewModels);
                    // The bucket list is delivered once per loader, then the loader is torn down.
                    getView().destroyBucketsLoader();
                }
            }

            @Override
            public void onLoaderReset(Loader<List<PublishStoryAddMediaToolbarSpinnerItemVM>> loader) {

            }
        };

        mMediaItemsLoaderCallback = new LoaderManager.LoaderCallbacks<List<PublishStoryAddMediaItemBaseVM>>() {
            @Override
            public Loader<List<PublishStoryAddMediaItemBaseVM>> onCreateLoader(int id,
                                                                               Bundle args) {
                return getView().getItemsMediaLoader(mMediaType,
                        PublishStoryAddMediaBasePresenter.this,
                        PublishStoryAddMediaBasePresenter.this,
                        PublishStoryAddMediaBasePresenter.this,
                        mCurrentBucketId,
                        mThumbnails,
                        mMomentsResIds,
                        getStoryId());
            }

            @Override
            public void onLoadFinished(Loader<List<PublishStoryAddMediaItemBaseVM>> loader,
                                       List<PublishStoryAddMediaItemBaseVM> data) {
                // A null result is ignored, so the previous item list stays in place.
                if (data != null) {
                    // Kept so that a later bucket result can count the items for the all-items
                    // bucket.
                    mMediaItemsViewModels = data;
                    getView().onItemsReady(mMediaItemsViewModels);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<PublishStoryAddMediaItemBaseVM>> loader) {

            }
        };
    }

    @Override
    public PublishStoryAddMediaItemHeaderBaseVM getNewCameraHeader() {
        return new PublishStoryAddMediaItemHeaderBaseVM(getHeaderItemViewModelType(),
                this);
    }

    private @PublishStoryAddMediaItemBaseVM.VmType
    int getHeaderItemViewModelType() {
        // The default is overwritten by every case; a type outside the three yields 0, which
        // getLayoutResId maps to layout 0.
        int layout = PublishStoryAddMediaItemBaseVM.VmType.VIDEO_HEADER;
        switch (mMediaType) {
            case "video":
                layout = PublishStoryAddMediaItemBaseVM.VmType.VIDEO_HEADER;
                break;
            case "image":
                layout = PublishStoryAddMediaItemBaseVM.VmType.PHOTO_HEADER;
                break;
            case "audio":
                layout = PublishStoryAddMediaItemBaseVM.VmType.AUDIO_HEADER;
                break;
            default:
                layout = 0;
                break;
        }

        return layout;
    }

    @Override
    public void initPresenter() {
        // The bar is created here, not in the constructor, so initPresenter must run before any
        // item click, because onMediaItemClick writes to mMultiSelectVM.
        mMultiSelectVM = new PublishStoryAddMediaMultiSelectBarVM(this);
        mMultiSelectVM.setListener(this);
        getView().setMultiSelectViewVM(mMultiSelectVM);
        // Audio starts the bucket loader straight away; onThumbnailsReady also starts it, for
        // every type, once thumbnails arrive.
        if ("audio".equals(mMediaType)) {
            // init buckets loader
            getView().initMediaBucketsLoaderIfAllowed();
        }
    }

    @Override
    public void initHeader() {
        List<PublishStoryAddMediaItemBaseVM> headers = new ArrayList<>();
        boolean isVideoMode = "video".equals(mMediaType);
        // Video and image need the camera, so they get either the capture header or the
        // permission-denied header; audio gets the plain header.
        if (isVideoMode || "image".equals(mMediaType)) {
            // Check whether has camera permission explicitly
            if (getView().hasCameraPermission()) {
                // Header
                headers.add(new PublishStoryAddMediaItemHeaderBaseVM(getHeaderItemViewModelType(),
                        this));
            } else {
                // Having no permission
                PublishStoryAddMediaItemHeaderCameraPermissionDeniedVM cameraPermissionDeniedVM =
                        new PublishStoryAddMediaItemHeaderCameraPermissionDeniedVM(
                                isVideoMode,
                                PublishStoryAddMediaItemBaseVM.VmType.CAMERA_PERMISSION_DENIED_HEADER,
                                this);
                headers.add(cameraPermissionDeniedVM);
            }
        } else {
            headers.add(new PublishStoryAddMediaItemHeaderBaseVM(getHeaderItemViewModelType(),
                    this));
        }
        // The placeholder is built with this presenter as its media listener, so a tap reaches
        // onMediaItemClick and opens the add-link screen.
        if ("video".equals(mMediaType)) {
            // Video Link place holder
            headers.add(new PublishStoryAddMediaItemBaseVM(PublishStoryAddMediaItemBaseVM.VmType.VIDEO_LINK_PLACE_HOLDER,
                    this));
        }
        getView().onHeadersReady(headers);
    }

    @Override
    protected boolean addItem(PublishItem item) {
        boolean ret = super.addItem(item);
        // The bar is shown only on the step from 0 to 1 selected items, not on every add.
        if (ret && getItems().size() == 1) {
            // add item success and current item count is 1
            // which means the selection view is invisible
            getView().showSelectionView();
        }
        return ret;
    }

    @Override
    protected boolean removeItem(PublishItem item) {
        boolean ret = super.removeItem(item);
        // Hidden only when the last selected item is removed.
        if (ret && getItems().isEmpty()) {
            // remove item success, now has no items remained
            getView().hideSelectionView();
        }
        return ret;
    }

    @Override
    public void onMultiSelectBarCancelClick() {
        getView().hideSelectionView();
        // The cast relies on the selection holding media item view models, which is what
        // onMediaItemClick adds; each row is deselected before the list is cleared.
        for (PublishItem vm : getItems()) {
            ((PublishStoryAddMediaItemBaseVM) vm).setIsSelected(false);
        }
        getItems().clear();
    }

    @Override
    public void onMultiSelectBarNextClick() {
        publishItems();
    }

    @Override
    public void onMediaItemClick(boolean isSelected, PublishStoryAddMediaItemBaseVM viewModel) {
        // The placeholder never joins the selection; its tap only navigates.
        if (PublishStoryAddMediaItemBaseVM.VmType.VIDEO_LINK_PLACE_HOLDER ==
                viewModel.getViewModelType()) {
            getView().goToAddLink();
        } else {
            if (isSelected) {
                addItem(viewModel);
            } else {
                removeItem(viewModel);
            }
            // Keeps the bar count equal to the selection size, for example 3 after a third item is
            // added.
            mMultiSelectVM.setSelectedCount(getItems().size());
        }
    }

    @Override
    public void onMediaBucketClick(long bucketId) {
        // A click on the bucket already shown is ignored, so the selection survives.
        if (bucketId != mCurrentBucketId) {
            mCurrentBucketId = bucketId;
            getView().restartMediaItemsLoader();
            // NOTE: All selected items will be deselected when Changing folder
            getItems().clear();
            getView().hideSelectionView();
        }
    }

    @Override
    public void onThumbnailsReady(LongSparseArray<String> thumbnails) {
        // Stored before the bucket loader starts, so its onCreateLoader sees the thumbnails.
        mThumbnails = thumbnails;
        getView().initMediaBucketsLoaderIfAllowed();
    }

    @Override
    public void onMomentsResIdsReady(ArraySet<Long> resIds) {
        mMomentsResIds = resIds;
    }

    @Override
    public void onHeaderItemClick(PublishStoryAddMediaItemHeaderBaseVM viewModel) {
        // Any other media type does nothing on a header tap.
        switch (mMediaType) {
            case "video":
                getView().startCaptureVideoActivityIfAllowed();
                break;
            case "image":
                getView().startCaptureImageActivityIfAllowed();
                break;
            case "audio":
                getView().startRecordAudioActivityIfAllowed();
                break;
        }
    }

    @Override
    public boolean isVideoMode() {
        // The same test as "video".equals(mMediaType) in initHeader, read through the public
        // getter.
        return JavaUtils.equals(getMediaType(), "video");
    }

    public String getMediaType() {
        return mMediaType;
    }
}
