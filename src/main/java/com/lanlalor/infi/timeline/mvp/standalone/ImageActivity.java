/*
 * Shows an entity's cover or profile image full screen and, when the launcher allows editing, lets
 * the user replace it from the camera or the gallery and upload the result. The static start
 * methods pack the entity id, entity type, title, image type, image and edit flag into Intent
 * extras, and onCreate reads them back into fields and binds the image. Picking goes through the
 * superclass permission checks. onActivityResult then resolves the chosen path, rebinds the image
 * and sends an upload carrying both the old and the new image. Tapping the photo toggles a fade of
 * the bottom edit bar.
 */
package com.lanlalor.infi.timeline.mvp.standalone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.databinding.ImageActivityBinder;

import java.io.File;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends InfiCameraOrGalleryPickerPermissionCheckerActivity<ImageActivityBinder> implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {

    /**
     * Extra keys are shared by start and onCreate, so a value written under one key must be read
     * back under the same constant.
     */
    private static final String EXTRA_ENTITY_ID = "extra_entity_id";
    private static final String EXTRA_IMAGE = "extra_image";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IMAGE_TYPE = "extra_image_type";
    private static final String EXTRA_ENTITY_TYPE = "extra_entity_type";
    private static final String EXTRA_SHOW_EDIT_BAR = "show_edit_bar";
    /**
     * Fade length in milliseconds for the bottom bar; it overrides whatever duration the animation
     * resource declares.
     */
    private static final int FADE_DURATION = 500;

    private static final String TAG = "ImageActivity";

    private String mEntityId;
    private String mEntityType;
    private String mTitle;
    private String mImageType;
    private String mImage;
    private boolean mShowEditBar;
    /**
     * Whether the bottom bar is currently faded out. It starts false and flips on every photo tap.
     */
    private boolean mIsShowingOnlyImage;

    /**
     * Base launcher that the other start methods funnel into. onClick compares imageType only
     * against "cover"; any other value is treated as a profile image when picking.
     */
    public static void start(Context context,
                             String entityId,
                             String entityType,
                             String title,
                             @Constant.Timeline.ImageType String imageType,
                             String image,
                             boolean showEdit) {
        Intent starter = new Intent(context, ImageActivity.class);
        starter.putExtra(EXTRA_ENTITY_ID, entityId);
        starter.putExtra(EXTRA_ENTITY_TYPE, entityType);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_IMAGE_TYPE, imageType);
        starter.putExtra(EXTRA_IMAGE, image);
        starter.putExtra(EXTRA_SHOW_EDIT_BAR, showEdit);
        context.startActivity(starter);
    }

    /**
     * Launcher for a user's timeline cover. Editing is offered only when entityId equals the
     * signed-in user's UID, so viewing someone else's cover shows no edit bar.
     */
    public static void start(Context context,
                             String entityId,
                             String entityType,
                             @Constant.Timeline.ImageType String imageType,
                             String image) {
        boolean showEdit = false;
        if (JavaUtils.equals(entityId, AppInstance.sharedInstance().getSelfUID())) {
            showEdit = true;
        }
        start(context, entityId, entityType, AndroidUtils.getString(R.string.timeline_cover), imageType, image, showEdit);
    }

    public static void startForGroup(Context context,
                                     String entityId,
                                     @Constant.Timeline.ImageType String imageType,
                                     String image,
                                     @Constant.Group.GroupType int groupType,
                                     int memberRole) {
        // Edit rights come from the group type and member role checked against UPDATE_GROUP, and
        // the entity type is fixed to "group" for the later upload.
        boolean showEditBar = Constant.Group.hasGroupActionPermission(Constant.Timeline.Actions.UPDATE_GROUP, groupType, memberRole);
        start(context, entityId, "group", AndroidUtils.getString(R.string.group_cover), imageType, image, showEditBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntityId = getIntent().getStringExtra(EXTRA_ENTITY_ID);
        mEntityType = getIntent().getStringExtra(EXTRA_ENTITY_TYPE);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mImageType = getIntent().getStringExtra(EXTRA_IMAGE_TYPE);
        mImage = getIntent().getStringExtra(EXTRA_IMAGE);
        mShowEditBar = getIntent().getBooleanExtra(EXTRA_SHOW_EDIT_BAR, false);
        // Binding the URL here shows the initial image; each replacement later rebinds through the
        // same setImageUrl.
        getBinder().setImageUrl(mImage);
        ImageActivityBinder binder = getBinder();
        binder.ivCamera.setOnClickListener(this);
        binder.ivGallery.setOnClickListener(this);
        binder.ivEdit.setOnClickListener(this);
        // Photo taps drive onViewTap, which toggles the fade of the edit bar.
        binder.photoView.setOnViewTapListener(this);
        // The edit bar is made visible only when the launcher allowed editing; otherwise it keeps
        // the layout's default visibility.
        if (mShowEditBar) {
            binder.bottomLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ImageActivityBinder binder = getBinder();
        // The title from the extras and a white tint are applied when the menu is built, after
        // onCreate has filled mTitle.
        binder.toolbar.setTitle(mTitle);
        binder.toolbar.setTitleTextColor(AndroidUtils.getColor(this, R.color.white));
        TintUtils.tintToolbar(binder.toolbar, AndroidUtils.getColor(this, R.color.white));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image;
    }

    @Override
    public void onClick(View v) {
        // The request type decides which ImageChooser request codes come back to onActivityResult.
        // "cover" maps to the cover type, and any other value maps to profile.
        int requestType = ImageChooser.ChooseType.TYPE_PROFILE;
        if (JavaUtils.equals(mImageType, "cover")) {
            requestType = ImageChooser.ChooseType.TYPE_COVER;
        }
        switch (v.getId()) {
            case R.id.iv_camera:
                // Both pickers go through the dispatcher, so permissions are checked or requested
                // first. No callback is passed, so the pick comes back through onActivityResult.
                InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher.startCameraPickerWithCheck(this, requestType, null);
                break;
            case R.id.iv_gallery:
                InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher.startGalleryPickerWithCheck(this, requestType, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InfiLogger.d(TAG, "onActivityResult() called with: "
                + "requestCode = [" + requestCode +
                "], resultCode = [" + resultCode +
                "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, as are request codes other than the four image ones.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageChooser.COVER_REQUEST_CAMERA:
                case ImageChooser.COVER_REQUEST_GALLERY:
                case ImageChooser.PROFILE_REQUEST_GALLERY:
                case ImageChooser.PROFILE_REQUEST_CAMERA:
                    // resolveImagePath falls back to the camera capture file when the result
                    // carries no external URI. A null result means nothing usable was picked.
                    String imagePath = resolveImagePath(data);
                    if (imagePath != null) {
                        // Captured before mImage is replaced so the upload can refer to the
                        // previous image.
                        final String oldImage = mImage;
                        if (imagePath.startsWith("content://com.google")) {
                            AndroidUtils.runOnBackgroundThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File imageFile = Glider.downloadFileFromImageUrl(ImageActivity.this, imagePath, 960, 960);
                                        mImage = imageFile.getAbsolutePath();
                                    } catch (InterruptedException | ExecutionException e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(ImageActivity.this, R.string.err_image_not_found, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        // On a failed download mImage and the shown image stay
                                        // unchanged and no upload is sent.
                                        return;
                                    }
                                    // Binding and upload are posted back to the UI thread only
                                    // after the download succeeds.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getBinder().setImageUrl(mImage);
                                            sendUploadImageRequest(oldImage);
                                        }
                                    });
                                }
                            });
                        } else {
                            // Local paths are bound and uploaded immediately on the UI thread.
                            mImage = imagePath;
                            getBinder().setImageUrl(mImage);
                            sendUploadImageRequest(oldImage);
                        }
                    } else {
                        Toast.makeText(this, R.string.err_image_not_found, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Passes the old and new image together with image type, entity type and entity id. The result
     * of the upload is not observed here.
     */
    private void sendUploadImageRequest(String oldImage) {
        Repo.getUserRepository().getRemoteDataSource().uploadEntityImage(oldImage, mImage, mImageType, mEntityType, mEntityId);
    }

    /**
     * True fades the bar out and false fades it back in. setFillAfter keeps the final alpha
     * because the bar's visibility itself is never changed here.
     */
    private void setViewsVisibilities(boolean isShowOnlyImage) {
        int fade = R.anim.fadein;
        if(isShowOnlyImage) {
            fade = R.anim.fadeout;
        }
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), fade);
        animation.setDuration(FADE_DURATION);
        animation.setFillAfter(true);
        getBinder().bottomLl.startAnimation(animation);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The state is flipped before animating, so the animation always matches the stored flag.
        mIsShowingOnlyImage = !mIsShowingOnlyImage;
        setViewsVisibilities(mIsShowingOnlyImage);
    }
}
