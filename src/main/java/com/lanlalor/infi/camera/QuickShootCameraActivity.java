/*
 * Hosts a camera fragment for quick shooting and collects each saved picture or video in a
 * thumbnail strip until the user finishes or closes. The fragment calls back through
 * CameraContract: afterMediaSaved adds the new Media to the adapter and starts a media scan, and
 * onCameraChanged swaps between two cached fragments. Finishing returns the collected list as the
 * activity result, which callers read with getActivityResult. Closing or pressing back hands the
 * list to DeleteMediaService and cancels. The list survives recreation through the saved instance
 * state, and the visible fragment is found again by its tag.
 */
package com.lanlalor.infi.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.commonsware.cwac.camera.SimpleCameraHost;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.camera.models.Media;

import java.io.File;
import java.util.ArrayList;

public class QuickShootCameraActivity extends Activity implements
        CameraFragment.CameraContract, View.OnClickListener {

    /**
     * Launch flag read in onCreate, so the activity expects to be started with an intent built by
     * getIntent.
     */
    public static final String EXTRA_KEY_IS_VIDEO_MODE = "com.lanlalor.camera.IS_VIDEO_MODE";
    /**
     * Result key for the list of captured Media; it is present only when at least one item was
     * captured.
     */
    public static final String EXTRA_KEY_DATA_RESULT = "com.lanlalor.camera.DATA_RESULT";
    public static final String STATE_DATA_ADAPTER = "ADAPTER_DATA_URI";
    public static final String CAMERA_FRAGMENT_TAG = "CAMERA_FRAGMENT";
    private static final String STATE_LOCK_TO_LANDSCAPE = "lock_to_landscape";
    private static final int CONTENT_REQUEST = 1337;

    /**
     * Fragments created lazily by onCameraChanged and reused on later switches; current is
     * whichever one is in the container.
     */
    private CameraFragment defaultCamera = null;
    private CameraFragment frontCamera = null;
    private CameraFragment current = null;
    private RecyclerViewImagesAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mPreviewPicturesHolder;
    private boolean mIsVideoMode;
    private boolean isLockedToLandscape = false;

    public static Intent getIntent(Context context, boolean isVideoMode) {
        return new Intent(context, QuickShootCameraActivity.class)
                .putExtra(EXTRA_KEY_IS_VIDEO_MODE, isVideoMode);
    }

    /**
     * Returns null both for a null bundle and for a result with no captured media, because
     * handleFinishBtn omits the key for an empty list.
     */
    public static ArrayList<Media> getActivityResult(Bundle bundle) {
        return bundle != null
                ? bundle.<Media>getParcelableArrayList(EXTRA_KEY_DATA_RESULT)
                : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_shooting_camera);

        // getExtras must be non-null here, which holds when the intent comes from getIntent.
        mIsVideoMode = getIntent().getExtras().getBoolean(EXTRA_KEY_IS_VIDEO_MODE);
        mPreviewPicturesHolder = (LinearLayout) findViewById(R.id.preview_pictures_holder);
        declareRecyclerView();
        handleCameraCreation(savedInstanceState);
    }

    /**
     * Builds the strip of captured items: a horizontal list in portrait, a vertical one in
     * landscape, where swiping an item asks whether to delete it.
     */
    private void declareRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Get Configuration parameter
        int currentOrientation = getResources().getConfiguration().orientation;

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        mAdapter = new RecyclerViewImagesAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Swipes go down by default, which suits the horizontal portrait list; the landscape
        // branch below changes this to right for the vertical list.
        final ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.DOWN) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                final int position = viewHolder.getAdapterPosition(); //get position which is swiped
                // getAdapterPosition can be NO_POSITION, which is -1, so the bounds check skips a
                // swipe on a row that is no longer bound.
                if (position >= 0 && position < mAdapter.mDataSet.size()) {
                    final int actual_position = position;
                    InfiDialogBuilder infiDialogBuilder = new InfiDialogBuilder(QuickShootCameraActivity.this);
                    infiDialogBuilder.setTitle(R.string.delete_picture_title)
                            .setMessage(R.string.delete_picture_content_msg)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (mAdapter != null) {
                                        // Rebinds the swiped row when the dialog closes, so a
                                        // cancelled swipe brings the item back into view instead
                                        // of leaving a blank slot.
                                        mAdapter.notifyItemChanged(actual_position);
                                    }
                                }
                            })
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    deleteMedia(actual_position);
                                }
                            })

                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }

        };

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            simpleCallback.setDefaultSwipeDirs(ItemTouchHelper.RIGHT);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Only a non-empty list is stored; onRestoreInstanceState then finds no key and leaves the
        // strip hidden.
        if (mAdapter != null && mAdapter.mDataSet.size() > 0) {
            state.putParcelableArrayList(STATE_DATA_ADAPTER, mAdapter.mDataSet);
        }
    }

    @Override
    public void onBackPressed() {
        handleCloseBtn();
        super.onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        // Android calls this after onCreate, so mAdapter and the views already exist when the
        // saved list is appended.
        ArrayList<Media> uriCameraData = state.getParcelableArrayList(STATE_DATA_ADAPTER);
        if (uriCameraData != null) {
            mAdapter.mDataSet.addAll(uriCameraData);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
            mPreviewPicturesHolder.setVisibility(View.VISIBLE);
        }

        isLockedToLandscape = state.getBoolean(STATE_LOCK_TO_LANDSCAPE);
    }

    private void lunchCameraApp() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "CameraContentDemo.jpeg")));
        startActivityForResult(i, CONTENT_REQUEST);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The hardware camera key takes a picture with the visible fragment; every other key, or a
        // press before a fragment exists, takes the default handling.
        if (keyCode == KeyEvent.KEYCODE_CAMERA && current != null) {
            current.takePicture();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return (result);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.button_close:
                handleCloseBtn();
                break;
            case R.id.button_finish:
                handleFinishBtn();
                break;
            // Any other view id is passed to the visible camera fragment, which handles its own
            // controls.
            default:
                current.onClick(v);
        }
    }

    private void handleFinishBtn() {
        Intent intent = new Intent();
        if (mAdapter != null && mAdapter.mDataSet.size() > 0) {
            intent.putParcelableArrayListExtra(EXTRA_KEY_DATA_RESULT, mAdapter.mDataSet);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Used both by the close button and by onBackPressed; every captured item is passed to
     * DeleteMediaService, so a cancelled session keeps none of its files.
     */
    private void handleCloseBtn() {
        if (mAdapter != null && mAdapter.mDataSet.size() > 0) {
            DeleteMediaService.startDeleteMedia(this, mAdapter.mDataSet);
        }

        setResult(RESULT_CANCELED);
        finish();
    }

    private void handleCameraCreation(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag instead of adding a second one.
        if (savedInstanceState == null) {
            current = CameraFragment.newInstance(false, mIsVideoMode);

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, current, CAMERA_FRAGMENT_TAG)
                    .commit();
        } else {
            current = (CameraFragment) getFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
        }
    }

    /**
     * Requests a media scan of the item's path, then removes it from the adapter; the strip is
     * hidden once the last item is gone.
     */
    private void deleteMedia(final int actual_position) {
        if (mAdapter != null) {
            String filePath = mAdapter.mDataSet.get(actual_position).getPath();
            MediaScannerConnection.scanFile(this, new String[] { filePath }, null, null);
            mAdapter.deleteItem(actual_position);
            if (mAdapter.mDataSet.size() == 0) {
                mPreviewPicturesHolder.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A value of 0 picks the fragment built with false, any other value the one built with true;
     * the same tag is used so handleCameraCreation can find either one after recreation.
     */
    @Override
    public void onCameraChanged(int currentCamera) {
        if (currentCamera == 0) {
            if (defaultCamera == null) {
                defaultCamera = CameraFragment.newInstance(false, mIsVideoMode);
            }

            current = defaultCamera;
        } else {
            if (frontCamera == null) {
                frontCamera = CameraFragment.newInstance(true, mIsVideoMode);
            }

            current = frontCamera;
        }

        getFragmentManager().beginTransaction()
                .replace(R.id.container, current, CAMERA_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public void afterMediaSaved(final Media media) {
        if (mPreviewPicturesHolder != null && !mPreviewPicturesHolder.isShown()) {
            mPreviewPicturesHolder.setVisibility(View.VISIBLE);
        }
        // The scan runs asynchronously; ScannerListener later writes the media-store id into this
        // same Media object, which is also the one added to the adapter.
        MediaScannerConnection.scanFile(this, new String[] {media.getPath()}, SimpleCameraHost.SCAN_TYPES,
                new ScannerListener(media));

        if (mRecyclerView != null && mAdapter != null) {
            mAdapter.addItem(media);
            // Scrolls to the last index, where addItem has just put the new item.
            mRecyclerView.smoothScrollToPosition(mAdapter.mDataSet.size() - 1);
        }
    }

    /**
     * Static so it holds no reference to the activity; it keeps only the Media whose id it fills
     * in.
     */
    private static class ScannerListener implements MediaScannerConnection.OnScanCompletedListener {
        private final Media mMedia;

        private ScannerListener(Media media) {
            mMedia = media;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (uri != null) {
                // The last segment of a content URI is the numeric row id, e.g. ".../media/42"
                // gives "42", which setMediaId parses into a long.
                mMedia.setMediaId(uri.getLastPathSegment());
            }
        }
    }
}
