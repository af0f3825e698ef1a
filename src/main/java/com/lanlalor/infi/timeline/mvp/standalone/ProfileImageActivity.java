/*
 * Shows one profile or cover image in a floating layout that expands from the tapped view's screen
 * bounds and shrinks back when closed. Callers launch it through one of three static starters.
 * Each starter packs the image and an edit-bar flag into the intent, and the user and group
 * starters also add the entity id, entity type and choose type. onCreate reads these into fields
 * and into a ViewModel bound to the layout. When the edit bar is shown, its buttons start the
 * camera or gallery picker, and onActivityResult swaps the displayed image and uploads the picked
 * file for the same entity.
 */
package com.lanlalor.infi.timeline.mvp.standalone;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.FloatingChildLayout;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.ViewUtils;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.databinding.ProfileImageActivityBinding;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;

public class ProfileImageActivity extends InfiCameraOrGalleryPickerPermissionCheckerActivity<ProfileImageActivityBinding> {

    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_SHOW_EDIT_BAR = "show_edit_bar";
    public static final String EXTRA_ENTITY_ID = "id";
    public static final String EXTRA_ENTITY_TYPE = "type";
    public static final String EXTRA_CHOOSE_TYPE = "choose_type";

    public static final String TAG = ProfileImageActivity.class.getSimpleName();
    /**
     * Delay in milliseconds between the pre-draw pass after the hide animation and finish; used
     * only in close.
     */
    private static final int POST_DRAW_WAIT_DURATION = 60;

    /**
     * Profile or cover choice. It decides the image type sent with the upload and is passed to
     * both pickers.
     */
    @ImageChooser.ChooseType
    private int mChooseType;
    private String mEntityId;
    @Constant.Timeline.EntityType
    private String mEntityType;
    private ViewModel mViewModel;

    /**
     * Launcher for a user or other timeline entity. The edit bar is shown only when entityId
     * matches the signed-in user's id, so anyone else's image opens without it.
     */
    public static void startActivity(Activity activity,
                                     View from,
                                     String imageUrl,
                                     String entityId,
                                     @Constant.Timeline.EntityType String entityType,
                                     @ImageChooser.ChooseType int chooseType
    ) {
        Intent i = new Intent(activity, ProfileImageActivity.class);
        i.putExtra(EXTRA_IMAGE, imageUrl);
        i.putExtra(EXTRA_ENTITY_ID, entityId);
        i.putExtra(EXTRA_ENTITY_TYPE, entityType);
        i.putExtra(EXTRA_CHOOSE_TYPE, chooseType);
        i.putExtra(EXTRA_SHOW_EDIT_BAR, isNeedToShowBarForUser(entityId));
        // Without a source view no bounds are set, so onCreate leaves the circular reveal off.
        if (from != null) {
            i.setSourceBounds(AndroidUtils.getRect(from));
        }
        activity.startActivity(i);
    }

    /**
     * Group launcher. The entity type is always "group", which goToTimeline uses to open the group
     * timeline, and the edit bar depends on the role check in isNeedToShowBarForGroupMember.
     */
    public static void startActivityForGroup(Activity activity,
                                             View from,
                                             String imageUrl,
                                             @ImageChooser.ChooseType int chooseType,
                                             String groupId,
                                             @Constant.Group.GroupType int groupType,
                                             int groupRole
    ) {
        Intent i = new Intent(activity, ProfileImageActivity.class);
        i.putExtra(EXTRA_IMAGE, imageUrl);
        i.putExtra(EXTRA_ENTITY_ID, groupId);
        i.putExtra(EXTRA_ENTITY_TYPE, "group");
        i.putExtra(EXTRA_CHOOSE_TYPE, chooseType);
        i.putExtra(EXTRA_SHOW_EDIT_BAR, isNeedToShowBarForGroupMember(groupId, groupType, groupRole));
        if (from != null) {
            i.setSourceBounds(AndroidUtils.getRect(from));
        }
        activity.startActivity(i);
    }

    /**
     * View-only launcher. No entity id, type or choose type is set, so onCreate falls back to
     * TYPE_PROFILE and null id and type, the bar is hidden, and goToTimeline does nothing.
     */
    public static void startActivity(FragmentActivity activity, View from, String image) {
        Intent i = new Intent(activity, ProfileImageActivity.class);
        i.putExtra(EXTRA_IMAGE, image);
        i.putExtra(EXTRA_SHOW_EDIT_BAR, false);
        if (from != null) {
            i.setSourceBounds(AndroidUtils.getRect(from));
        }
        activity.startActivity(i);
    }

    FloatingChildLayout mFloatingLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();

        mFloatingLayout = getBinder().floatingLayout;
        // A tap outside the image closes the screen only once the show animation has fully
        // revealed the content. Returning true marks the touch as handled even when nothing
        // closes.
        mFloatingLayout.setOnOutsideTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (mFloatingLayout.isContentFullyVisible()) {
                    close(true);
                }
                return true;
            }
        });
        // The bounds set by a launcher become the reveal target. Without them the circular reveal
        // is not enabled.
        Rect source = intent.getSourceBounds();
        if (source != null) {
            mFloatingLayout.setChildTargetScreen(source);
            mFloatingLayout.setCircularReveal(true);
        }
        // Missing extras fall back to TYPE_PROFILE, a null id and type, and a hidden bar.
        mChooseType = getIntent().getIntExtra(EXTRA_CHOOSE_TYPE, ImageChooser.ChooseType.TYPE_PROFILE);
        mEntityId = getIntent().getStringExtra(EXTRA_ENTITY_ID);
        mEntityType = getIntent().getStringExtra(EXTRA_ENTITY_TYPE);
        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        boolean showBar = getIntent().getBooleanExtra(EXTRA_SHOW_EDIT_BAR, false);
        mViewModel = new ViewModel(image, showBar);
        getBinder().setViewModel(mViewModel);

        // The background fade and the reveal are started from the ViewUtils.doAfterLayout callback
        // instead of directly in onCreate. The completion runnable is empty, so nothing further
        // happens once the content is shown.
        ViewUtils.doAfterLayout(mFloatingLayout, new Runnable() {
            @Override public void run() {
                mFloatingLayout.fadeInBackground();
                mFloatingLayout.showContent(new Runnable() {
                    @Override public void run() {
                    }
                });
            }
        });
    }

    /**
     * With animation, the background fades and the content hides. When hideContent reports that it
     * animates, finishing waits for its callback, one pre-draw pass and POST_DRAW_WAIT_DURATION
     * ms; otherwise the activity finishes at once. Without animation it uses
     * ActivityCompat.finishAfterTransition.
     */
    final void close(boolean hasAnimation) {
        if (hasAnimation) {
            mFloatingLayout.fadeOutBackground();
            boolean hasContentAnimation = mFloatingLayout.hideContent(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.doPreDraw(mFloatingLayout, new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // setStatusBarColor exists only from Lollipop on, so older
                                    // releases skip clearing the status bar colour.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                                    }
                                    finish();
                                    // Zero transition resources suppress the default window exit
                                    // animation after the custom hide has already played.
                                    overridePendingTransition(0, 0);
                                }
                            }, POST_DRAW_WAIT_DURATION);
                        }
                    });
                }
            });
            if (!hasContentAnimation) {
                finish();
            }
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Back uses the same animated close as an outside tap.
     */
    @Override
    public void onBackPressed() {
        close(true);
    }

    /**
     * True only when the id equals the signed-in user's id, as compared by JavaUtils.equals.
     */
    public static boolean isNeedToShowBarForUser(String userId) {
        return JavaUtils.equals(AppInstance.sharedInstance().getSelfUID(), userId);
    }

    private static boolean isNeedToShowBarForGroupMember(String groupId, @Constant.Group.GroupType int groupType, int groupRole) {
        // The group edit bar needs a non-empty group id and a passed permission check for UPDATE_GROUP
        // with this group type and role.
        return JavaUtils.isNotEmpty(groupId) && Constant.Group.hasGroupActionPermission(Constant.Timeline.Actions.UPDATE_GROUP, groupType, groupRole);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_profile_image;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and request codes other than the two picker codes fall
        // through the switch untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageChooser.PROFILE_REQUEST_GALLERY:
                case ImageChooser.PROFILE_REQUEST_CAMERA:
                    InfiLogger.i(TAG, "onActivityResult: PROFILE_REQUEST_CAMERA");

                    // A null path shows a toast and leaves both the displayed image and the server
                    // untouched.
                    String imagePath = resolveImagePath(data);
                    if (imagePath != null) {
                        // The old image is read before setImage replaces it, so the upload
                        // receives both the previous and the new image. Choose type TYPE_PROFILE
                        // sends "profile"; any other value sends "cover".
                        String oldImage = mViewModel.getProfileImage();
                        mViewModel.setImage(imagePath);
                        String imageType = mChooseType == ImageChooser.ChooseType.TYPE_PROFILE ? "profile" : "cover";
                        Repo.getUserRepository().getRemoteDataSource().uploadEntityImage(oldImage, imagePath, imageType, mEntityType, mEntityId);
                    } else {
                        Toast.makeText(ProfileImageActivity.this, "image not found", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }

    }

    /**
     * Returns the entity id shown here, which is null for the view-only launcher.
     */
    @Override
    public String doNotRemoveDataOfEntity() {
        return mEntityId;
    }

    /**
     * Inner rather than static, so its handlers read the activity's choose type, entity id and
     * entity type directly. The bar flag is fixed at construction, since nothing changes mShowBar
     * and getBarVisibility is not bindable.
     */
    public class ViewModel extends BaseObservable {

        private String mImage;
        private boolean mShowBar;

        public ViewModel(String image, boolean showBar) {
            mImage = image;
            mShowBar = showBar;
        }

        @Bindable
        public String getProfileImage() {
            return mImage;
        }

        /**
         * Listeners are notified only when the value actually changes.
         */
        public void setImage(String image) {
            if (!JavaUtils.equals(mImage, image)) {
                mImage = image;
                notifyPropertyChanged(BR.profileImage);
            }
        }

        /**
         * Both picker actions go through the permission dispatcher with the current choose type,
         * and a successful pick comes back in onActivityResult.
         */
        public void captureImage(View view) {
            InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher.startCameraPickerWithCheck(ProfileImageActivity.this, mChooseType, null);
        }

        public void chooseImageFromGallery(View view) {
            InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher.startGalleryPickerWithCheck(ProfileImageActivity.this, mChooseType, null);
        }

        /**
         * The user's own id closes this screen instead of opening a timeline. Another user's id
         * opens the friend timeline, a group opens the group timeline, and any other or null type
         * does nothing.
         */
        public void goToTimeline(View v) {
            if ("user".equals(mEntityType)) {
                if (AppInstance.sharedInstance().isSelf(mEntityId)) {
                    finish();
                } else {
                    TimelineFriendActivity.start(ProfileImageActivity.this, mEntityId);
                }
            } else if ("group".equals(mEntityType)) {
                TimelineGroupActivity.startWithGroupId(ProfileImageActivity.this, mEntityId);
            }
        }

        public int getBarVisibility() {
            return mShowBar ? View.VISIBLE : View.GONE;
        }
    }
}
