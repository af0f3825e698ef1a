/*
 * Lets the user pick, capture or record media of one content type ("image", "video" or "audio")
 * and hands the results to the presenter, which also supplies the list's rows. The presenter
 * delivers header rows first through onHeadersReady, then media rows through onItemsReady, which
 * keeps the headers in place. For image and video, the first header holds a CameraView that is
 * found by its view tag, started and stopped with the activity and the row's attachment, and
 * swapped for a placeholder row when it fails to start. Capturing sets a flag and then closes the
 * preview. The camera-closed callback reads that flag to launch the capture screen, whose result
 * comes back through onActivityResult. Each camera, storage and microphone action first passes
 * through the permissions dispatcher.
 */
package com.lanlalor.infi.publish.add.media;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.cameraview.CameraView;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.util.GridSpanSizeLookup;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.camera.QuickShootCameraActivity;
import com.lanlalor.infi.camera.models.Media;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.databinding.PublishStoryAddVideoOrPhotoActivityBinder;
import com.lanlalor.infi.publish.add.media.audio.record.PublishStoryRecordAudioActivity;
import com.lanlalor.infi.publish.add.media.base.BucketsSpinnerAdapter;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaBaseActivity;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PublishStoryAddMediaItemActivity extends PublishStoryAddMediaBaseActivity<
        PublishStoryAddVideoOrPhotoActivityBinder,
        IPublishStoryAddMediaItemPresenter,
        IPublishStoryAddMediaItemView>
        implements IPublishStoryAddMediaItemView {
    /**
     * Header rows that come before the media rows: video has two, and image and audio have one.
     */
    public static final int VIDEOS_HEADERS_COUNT = 2;
    /**
     * Used when mMediaType is none of the three known types.
     */
    public static final int DEFAULT_HEADERS_COUNT = 1;
    private static final String TAG = "PublishStoryAddPhotoVid";
    private static final int GRID_SPAN_COUNT = 3;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 111;
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 112;
    private static final int REQUEST_CODE_RECORD_AUDIO = 113;
    private static final String EXTRA_MEDIA_TYPE = "media_type";
    private static final String EXTRA_STORY_ID = "storyId";


    private static final int REQUEST_CODE_VIDEO_LINK = 938;


    private static final String EXTRA_VIDEO_LINK_URL = "extra_video_link_url";
    private static final String EXTRA_VIDEO_LINK_DESCRIPTION = "extra_video_link_description";
    private RecyclerView mRecyclerView;
    private CameraView mCameraView;
    /**
     * Set just before the camera is closed for a capture and read in onCameraClosed. It is cleared
     * there before launching, so a later close of the preview does not launch the capture screen
     * again.
     */
    private boolean mShouldStartCaptureVideoActivity;
    private boolean mShouldStartCaptureImageActivity;
    @Constant.Moment.ContentType
    private String mMediaType;
    /**
     * Runs whenever the preview closes, and only launches a capture screen when one of the two
     * flags was set by a capture request. The second argument to
     * QuickShootCameraActivity.getIntent is true for video and false for a still image.
     */
    CameraView.Callback mCameraCallback = new CameraView.Callback() {

        @Override
        public void onCameraClosed(CameraView cameraView) {
            if (mShouldStartCaptureVideoActivity) {
                mShouldStartCaptureVideoActivity = false;
                startActivityForResult(QuickShootCameraActivity.getIntent(PublishStoryAddMediaItemActivity.this, true), REQUEST_CODE_CAPTURE_VIDEO);
            }

            if (mShouldStartCaptureImageActivity) {
                mShouldStartCaptureImageActivity = false;
                startActivityForResult(QuickShootCameraActivity.getIntent(PublishStoryAddMediaItemActivity.this, false), REQUEST_CODE_CAPTURE_IMAGE);
            }
        }
    };
    private DataBindingAdapter<PublishStoryAddMediaItemBaseVM> mRecyclerAdapter;

    /**
     * The extras are read back in initPresenter.
     */
    public static Intent getIntent(Context context, @Constant.Moment.ContentType String mediaType, String storyId) {
        return new Intent(context, PublishStoryAddMediaItemActivity.class)
                .putExtra(EXTRA_MEDIA_TYPE, mediaType)
                .putExtra(EXTRA_STORY_ID, storyId);
    }

    @Override
    public void setMultiSelectViewVM(PublishStoryAddMediaMultiSelectBarVM viewModel) {
        getBinder().setMultiSelectVM(viewModel);
    }

    @Override
    protected IPublishStoryAddMediaItemPresenter initPresenter(Bundle savedInstanceState) {
        // mMediaType is assigned only here, and every content-type branch in this class reads it.
        mMediaType = getIntent().getExtras().getString(EXTRA_MEDIA_TYPE);
        String storyId = getIntent().getExtras().getString(EXTRA_STORY_ID);
        return new PublishStoryAddMediaItemPresenter(this, storyId, mMediaType);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_publish_story_add_media_item;
    }

    @Override
    protected View getSelectionView() {
        return getBinder().multiSelectLayout.getRoot();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    /**
     * The adapter must exist before the RecyclerView attaches it, and initHeader runs last because
     * its onHeadersReady callback fills that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerAdapter();
        initRecyclerView();
        getPresenter().initHeader();
    }


    private void initRecyclerView() {
        mRecyclerView = getBinder().recyclerView;
        // Audio rows are shown as a plain list, so the layout's padding is removed.
        if ("audio".equals(mMediaType)) {
            mRecyclerView.setPadding(0, 0, 0, 0);
        }
        mRecyclerView.setLayoutManager(getRecyclerLayoutManager());
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private LinearLayoutManager getRecyclerLayoutManager() {
        LinearLayoutManager manager = null;
        if ("audio".equals(mMediaType)) {
            manager = new LinearLayoutManager(this);
        } else if ("video".equals(mMediaType) || "image".equals(mMediaType)) {
            // Image and video use a three-column grid. GridSpanSizeLookup sets how many columns
            // each row spans.
            manager = new GridLayoutManager(this, GRID_SPAN_COUNT);
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridSpanSizeLookup(getBinder().recyclerView, true));
        }
        return manager;
    }

    private void initRecyclerAdapter() {
        mRecyclerAdapter = new DataBindingAdapter<>();
    }

    @Override
    public boolean hasCameraPermission() {
        return PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
    }

    @Override
    public void onHeadersReady(List<PublishStoryAddMediaItemBaseVM> headers) {
        // setItems replaces the whole list with the headers. The camera is then set up only once,
        // because the null check skips it once a CameraView has been found.
        mRecyclerAdapter.setItems(headers);
        if ("video".equals(mMediaType) || "image".equals(mMediaType)) {
            if (mCameraView == null) {
                PublishStoryAddMediaItemActivityPermissionsDispatcher.runInitCameraViewWithCheck(this);
            }
        }
    }

    @Override
    public void onItemsReady(List<PublishStoryAddMediaItemBaseVM> viewModels) {
        // Keeps the headers and replaces everything after them. For video, for example, the two
        // headers stay at positions 0 and 1 and the media rows start at position 2.
        mRecyclerAdapter.replaceItemsFromIndex(getHeadersCountByContentType(), viewModels);
    }

    private int getHeadersCountByContentType() {
        switch (mMediaType) {
            case "image":
                return 1;
            case "video":
                return 2;
            case "audio":
                return 1;
        }
        return DEFAULT_HEADERS_COUNT;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the request code back to the method that asked for the permission
        // and reruns it if everything was granted.
        PublishStoryAddMediaItemActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void runInitCameraView() {
        InfiLogger.d(TAG, "runInitCameraView() called");
        // A placeholder left by an earlier failure is turned back into a live camera header before
        // the CameraView is looked up.
        replaceCameraHeaderIfNeed();

        // Posting defers the tag lookup until queued work, such as laying out a header that was
        // just swapped in, has run. Without the delay the CameraView may not yet be in the list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                initCameraView();
            }
        });
    }

    private void initCameraView() {
        InfiLogger.d(TAG, "initCameraView() called");
        if (mCameraView == null) {
            // The CameraView lives inside the header row, so it is found by the tag that the
            // header layout gives it.
            mCameraView = (CameraView) mRecyclerView
                    .findViewWithTag(getString(R.string.publish_story_add_video_or_photo_header_camera_view_tag));
            if (mCameraView != null) {
                mCameraView.addCallback(mCameraCallback);
                // When the header scrolls out of the list, its view detaches and the preview
                // stops. When it comes back, the preview restarts.
                mCameraView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!mCameraView.isCameraOpened()) {
                            mCameraView.start();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (mCameraView.isCameraOpened()) {
                            mCameraView.stop();
                        }
                    }
                });
                // If the camera fails to open, the header becomes the placeholder row and the
                // exception is logged remotely, instead of the activity crashing.
                try {
                    mCameraView.start();
                } catch (Exception e) {
                    setCameraPlaceHolder();
                    InfiLogger.getInstance().logRemoteException(e);
                }

                // Scrolls back so that the camera header at position 0 is visible.
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    private void setCameraPlaceHolder() {
        PublishStoryAddMediaItemBaseVM vm = mRecyclerAdapter.getItemAt(0);
        // Only a live camera header (VIDEO_HEADER or PHOTO_HEADER) is replaced, with the
        // CAMERA_PERMISSION_DENIED_HEADER placeholder.
        // replaceCameraHeaderIfNeed reverses this swap.
        if (vm != null && (vm.getViewModelType() == PublishStoryAddMediaItemBaseVM.VmType.VIDEO_HEADER ||
                vm.getViewModelType() == PublishStoryAddMediaItemBaseVM.VmType.PHOTO_HEADER)) {

            // Each list change is paired with its own notify call, so the adapter's view of the
            // list stays in step with its data.
            mRecyclerAdapter.getItems().remove(0);
            mRecyclerAdapter.notifyItemRemoved(0);
            // The placeholder keeps the video or photo mode and routes its clicks to the
            // presenter.
            mRecyclerAdapter.getItems().add(0, new PublishStoryAddMediaItemHeaderCameraPermissionDeniedVM(getPresenter().isVideoMode(),
                    PublishStoryAddMediaItemBaseVM.VmType.CAMERA_PERMISSION_DENIED_HEADER,
                    getPresenter()));
            mRecyclerAdapter.notifyItemInserted(0);
        }
    }

    @Override
    public void onBucketsReady(List<PublishStoryAddMediaToolbarSpinnerItemVM> viewModels) {
        // A null list leaves the spinner untouched. An empty list hides the spinner.
        if (viewModels != null) {
            BucketsSpinnerAdapter bucketsSpinnerAdapter = new BucketsSpinnerAdapter(viewModels);
            getBinder().toolbarSpinner.setAdapter(bucketsSpinnerAdapter);
            getBinder().toolbarSpinner.setOnItemSelectedListener(bucketsSpinnerAdapter);
            getBinder().toolbarSpinner.setVisibility(viewModels.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void startCaptureVideoActivityIfAllowed() {
        PublishStoryAddMediaItemActivityPermissionsDispatcher.startCaptureVideoActivityWithCheck(this);

    }

    /**
     * Recording video needs storage, camera and microphone, so all three permissions must be
     * granted before this runs.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void startCaptureVideoActivity() {
        replaceCameraHeaderIfNeed();
        // The flag must be set before closeCameraForCapture, because that call can reach
        // onCameraClosed at once when no preview is open.
        mShouldStartCaptureVideoActivity = true;
        closeCameraForCapture();
    }

    @Override
    public void startCaptureImageActivityIfAllowed() {
        PublishStoryAddMediaItemActivityPermissionsDispatcher.startCaptureImageActivityWithCheck(this);
    }

    /**
     * A still image needs only storage and camera.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void startCaptureImageActivity() {
        replaceCameraHeaderIfNeed();
        mShouldStartCaptureImageActivity = true;
        closeCameraForCapture();
    }

    private void replaceCameraHeaderIfNeed() {
        // Reverses setCameraPlaceHolder by putting a fresh camera header from the presenter back
        // at position 0.
        if (mRecyclerAdapter.getItemAt(0).getViewModelType() == PublishStoryAddMediaItemBaseVM.VmType.CAMERA_PERMISSION_DENIED_HEADER) {
            mRecyclerAdapter.getItems().remove(0);
            mRecyclerAdapter.notifyItemRemoved(0);
            mRecyclerAdapter.getItems().add(0, getPresenter().getNewCameraHeader());
            mRecyclerAdapter.notifyItemInserted(0);
        }
    }

    @Override
    public void startRecordAudioActivityIfAllowed() {
        PublishStoryAddMediaItemActivityPermissionsDispatcher.startRecordAudioActivityWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    public void startRecordAudioActivity() {
        startActivityForResult(new Intent(this, PublishStoryRecordAudioActivity.class), REQUEST_CODE_RECORD_AUDIO);
    }

    @Override
    public void goToAddLink() {
        // Opens the text-or-link screen in "link" mode with null as its second argument. The
        // result is handled under REQUEST_CODE_VIDEO_LINK.
        startActivityForResult(PublishStoryAddTextOrLinkActivity
                .getIntent(this, null,
                        "link"), REQUEST_CODE_VIDEO_LINK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE_VIDEO:
                case REQUEST_CODE_CAPTURE_IMAGE:
                    // Both capture modes return their media list under the same extra key, so one
                    // branch serves video and image.
                    ArrayList<Media> medias = data.getParcelableArrayListExtra("com.lanlalor.camera.DATA_RESULT");
                    getPresenter().onCaptureImagesOrVideos(medias);
                    // After a capture, the local timeline source is told, through an asynchronous
                    // call, to record the current file content id as the last one.
                    Repo.getTimelineRepository().getLocalDataSource()
                            .setLastFileContentIdToCurrent(RepoCallParam.asyncCall());
                    break;
                case REQUEST_CODE_RECORD_AUDIO:
                    String fileName = data.getExtras().getString("file_name");
                    long creationTime = data.getExtras().getLong("creation_time");
                    // The recorded file's URI is passed as a string, along with the name and
                    // creation time from the extras.
                    getPresenter().onRecordAudio(data.getData().toString(), fileName, creationTime);
                    break;
                case REQUEST_CODE_VIDEO_LINK:
                    // A link result is passed back unchanged to whoever started this screen, and
                    // this screen then closes.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permission is checked again on every start, because it may have been revoked while the
        // activity was in the background.
        if ("video".equals(mMediaType) || "image".equals(mMediaType)) {
            PublishStoryAddMediaItemActivityPermissionsDispatcher.runInitCameraViewWithCheck(this);
        }
        // On the first start this is usually still null, because the lookup above is posted. On
        // later starts it re-adds the callback that onStop removed.
        if (mCameraView != null) {
            mCameraView.addCallback(mCameraCallback);
            try {
                mCameraView.start();
            } catch (Exception e) {
                setCameraPlaceHolder();
                InfiLogger.getInstance().logRemoteException(e);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraView != null) {
            // The callback is removed before stopping, so this stop does not reach onCameraClosed
            // and cannot launch a capture screen.
            mCameraView.removeCallback(mCameraCallback);
        }
        stopCamera();
    }

    /**
     * Stops the preview so that onCameraClosed opens the capture screen. With no open camera there
     * is nothing to close, so onCameraClosed runs at once.
     */
    private void closeCameraForCapture() {
        if (mCameraView != null && mCameraView.isCameraOpened()) {
            stopCamera();
        } else {
            // The callback never reads its argument, so passing a null view here makes no
            // difference.
            mCameraCallback.onCameraClosed(mCameraView);
        }
    }

    private void stopCamera() {
        if (mCameraView != null && mCameraView.isCameraOpened()) {
            mCameraView.stop();
        }
    }
}
