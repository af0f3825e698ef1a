/*
 * Base activity for the add-media screens. It starts the media-items and media-buckets support
 * loaders under fixed ids, but only once READ_EXTERNAL_STORAGE is held; the check goes through the
 * companion dispatcher. The presenter supplies the loader callbacks, and this activity builds the
 * loaders from the arguments those callbacks pass in. It also slides a view supplied by the
 * subclass up from the bottom edge or down off-screen, and mIsHiding tracks whether a hide slide
 * is running.
 */
package com.lanlalor.infi.publish.add.media.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.support.v4.util.ArraySet;
import android.support.v4.util.LongSparseArray;
import android.view.View;

import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.publish.add.base.PublishStoryAddBaseActivity;
import com.lanlalor.infi.publish.add.media.LoadMediaBucketsLoader;
import com.lanlalor.infi.publish.add.media.LoadMediaItemsLoader;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM;
import com.lanlalor.infi.publish.add.media.audio.PublishStoryAddMediaItemAudioVM;
import com.lanlalor.infi.publish.add.media.base.mvp.IPublishStoryAddMediaBasePresenter;
import com.lanlalor.infi.publish.add.media.base.mvp.IPublishStoryAddMediaBaseView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class PublishStoryAddMediaBaseActivity
        <B extends ViewDataBinding,
                P extends IPublishStoryAddMediaBasePresenter<V>,
                V extends IPublishStoryAddMediaBaseView<P>>
        extends PublishStoryAddBaseActivity<B, P, V>
        implements IPublishStoryAddMediaBaseView<P> {
    private static final String TAG = "PublishStoryAddMediaBas";
    /**
     * Separate ids let both loaders live in one LoaderManager, and restart and destroy act on each
     * by its id.
     */
    private static final int MEDIA_ITEMS_LOADER_ID = 1;
    private static final int MEDIA_BUCKETS_LOADER_ID = 2;


    /**
     * The first show first puts the view at the root's bottom edge, so the slide starts from
     * off-screen.
     */
    private boolean mIsFirstTime = true;

    /**
     * True while the hide slide is running.
     */
    private boolean mIsHiding;

    abstract protected View getSelectionView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(null);
        // The items loader starts now, or later from the permission result if access must be
        // requested, and the presenter is initialised after that request.
        PublishStoryAddMediaBaseActivityPermissionsDispatcher.initMediaItemsLoaderWithCheck(this);
        getPresenter().initPresenter();
    }


    @Override
    public void destroyBucketsLoader() {
        getSupportLoaderManager().destroyLoader(MEDIA_BUCKETS_LOADER_ID);
    }

    @Override
    public void initMediaBucketsLoaderIfAllowed() {
        //can't get buckets if we don't have permission
        PublishStoryAddMediaBaseActivityPermissionsDispatcher.initMediaBucketsLoaderWithCheck(this);
    }

    @Override
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void initMediaItemsLoader() {

        // initLoader reuses an existing loader with this id and its data instead of starting a new
        // one.
        getSupportLoaderManager().initLoader(MEDIA_ITEMS_LOADER_ID, null, getPresenter().getMediaItemsLoaderCallback());
    }

    @Override
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void initMediaBucketsLoader() {
        // this will run on the UI thread
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getSupportLoaderManager().initLoader(MEDIA_BUCKETS_LOADER_ID, null, getPresenter().getMediaBucketsLoaderCallback());
            }
        };

        AndroidUtils.runOnUiThread(runnable);
    }

    @Override
    public Loader<List<PublishStoryAddMediaItemBaseVM>> getItemsMediaLoader(@Constant.Moment.ContentType String mediaType, PublishStoryAddMediaItemBaseVM.MediaItemClickListener mediaItemClickListener, LoadMediaItemsLoader.DataLoadingsCallback dataLoadingsCallback, PublishStoryAddMediaItemAudioVM.AudioItemPlayListener audioItemPlayListener, long bucketId, LongSparseArray<String> thumbnails, ArraySet<Long> momentsResIds, String storyId) {
        // The activity is passed as the loader's context, along with the presenter's listeners and
        // filters.
        return new LoadMediaItemsLoader(this, mediaType, mediaItemClickListener, dataLoadingsCallback, audioItemPlayListener, bucketId, thumbnails, momentsResIds, storyId);
    }

    @Override
    public Loader<List<PublishStoryAddMediaToolbarSpinnerItemVM>> getBucketsMediaLoader(@Constant.Moment.ContentType String mediaType, PublishStoryAddMediaToolbarSpinnerItemVM.MediaBucketClickListener clickListener, LongSparseArray<String> thumbnails) {
        return new LoadMediaBucketsLoader(this, mediaType, clickListener, thumbnails);
    }

    @Override
    public void restartMediaItemsLoader() {
        // Unlike initLoader, this discards the current items loader, so the callback creates a new
        // one.
        getSupportLoaderManager().restartLoader(MEDIA_ITEMS_LOADER_ID, null, getPresenter().getMediaItemsLoaderCallback());
    }

    @Override
    public void showSelectionView() {
        InfiLogger.d(TAG, "showSelectionView() called");
        final View view = getSelectionView();
        if (mIsFirstTime) {
            mIsFirstTime = false;
            view.setY(getBinder().getRoot().getHeight());
        }
        // If the view is already visible and not sliding out, the running slide is left alone.
        if (view.getVisibility() != View.VISIBLE || mIsHiding) {
            // Stops any slide in progress so the new slide starts from the current position; no
            // hide is running after this.
            cancelViewAnimation(view);
            mIsHiding = false;
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible when the slide starts, so the movement is seen.
                    view.setVisibility(View.VISIBLE);
                }
            };
            // Puts the view's bottom on the root's bottom, e.g. a root height of 1000 and a view
            // height of 300 give 700.
            float y = getBinder().getRoot().getHeight() - view.getHeight();
            view.animate().translationY(y).setListener(listener);
        }
    }

    @Override
    public void hideSelectionView() {
        InfiLogger.d(TAG, "hideSelectionView() called");
        final View view = getSelectionView();
        // A view that is already gone is left alone; a view that is visible or sliding out
        // restarts the hide.
        if (view.getVisibility() != View.GONE) {
            cancelViewAnimation(view);
            mIsHiding = true;
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsHiding = false;
                    // GONE is set only when the slide ends, so the view stays visible while it
                    // moves.
                    view.setVisibility(View.GONE);
                }
            };
            // Puts the view's top edge on the root's bottom edge, fully off-screen.
            float y = getBinder().getRoot().getHeight();
            view.animate().translationY(y).setListener(listener);
        }
    }

    /**
     * Cancels both a legacy Animation and the property animator, since either could be moving the
     * view.
     */
    private static void cancelViewAnimation(View view) {
        if (view != null) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            view.animate().cancel();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the dispatcher, so a granted request runs the loader it was made for.
        PublishStoryAddMediaBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public String getStringByResId(int res) {
        return getString(res);
    }
}
