/*
 * Android screen for editing one moment. It is launched with four string extras, creates
 * EditMomentPresenter and carries out what the presenter asks: starting loaders, opening the
 * privacy, tag and text/link editors, and editing images through download, temp file and crop.
 * Results from the cropper and the text/link editor come back in onActivityResult and go to the
 * matching presenter callback. Back presses go to the presenter instead of closing the activity
 * directly.
 */
package com.lanlalor.infi.publish.edit.moment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.utilities.FileUtils;
import com.lanlalor.infi.base.utilities.glide.CustomImageSizeLoader;
import com.lanlalor.infi.base.utilities.glide.GlideApp;
import com.lanlalor.infi.databinding.PublishStoryEditMomentActivityBinding;
import com.lanlalor.infi.privacy.change.moment.PrivacyChangeMomentActivity;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivity;
import com.lanlalor.infi.publish.edit.base.EditStoryMomentBaseActivity;
import com.lanlalor.infi.publish.edit.moment.mvp.EditMomentPresenter;
import com.lanlalor.infi.publish.edit.moment.mvp.IEditMomentPresenter;
import com.lanlalor.infi.publish.edit.moment.mvp.IEditMomentView;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view.MomentTagPeoplesActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class EditMomentActivity extends EditStoryMomentBaseActivity<PublishStoryEditMomentActivityBinding, IEditMomentPresenter, IEditMomentView> implements IEditMomentView {

    /**
     * Keys for the four string extras that getStartIntent writes.
     */
    public static String EXTRA_STORY_ID = "storyId";
    public static String EXTRA_MOMENT_ID = "momentId";
    public static String EXTRA_ENTITY_ID = "entityId";
    public static String EXTRA_ENTITY_TYPE = "entityType";

    private static final String TAG = "EditMomentActivity";

    public static Intent getStartIntent(Context context, String storyId, String momentId, String entityId, String entityType) {
        Intent intent = new Intent(context, EditMomentActivity.class);
        return intent.putExtra(EXTRA_STORY_ID, storyId)
                .putExtra(EXTRA_MOMENT_ID, momentId)
                .putExtra(EXTRA_ENTITY_ID, entityId)
                .putExtra(EXTRA_ENTITY_TYPE, entityType);
    }

    /**
     * The list gets its layout manager and fixed-size flag before presenter init runs, so anything
     * the presenter binds during init goes to an already configured RecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinder().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinder().recyclerView.setHasFixedSize(true);
        getPresenter().init();
    }

    @Override
    protected IEditMomentPresenter initPresenter(Bundle savedInstanceState) {
        return new EditMomentPresenter(this);
    }

    /**
     * Routes back to the presenter's navigation handling, which dismisses any undo snack bar;
     * super.onBackPressed is not called, so the activity closes only when the presenter asks the
     * view to finish.
     */
    @Override
    public void onBackPressed() {
        getPresenter().onNavigationClick();
    }

    @Override
    public int getLayout() {
        return R.layout.publish_story_edit_moment_activity;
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
    protected RecyclerView getRecyclerView() {
        return getBinder().recyclerView;
    }

    /**
     * Builds the privacy intent from the presenter's moment and story ids and launches it through
     * the base class helper.
     */
    @Override
    public void showPrivacyScreen() {
        Intent intent = PrivacyChangeMomentActivity.getStartIntent(this, getPresenter().getMomentId(), getPresenter().getStoryId());
        startPrivacyActivity(intent);
    }

    /**
     * Delegates to TimelineLoaderProvider; loaded data reaches the presenter through the callback
     * it passes in.
     */
    @Override
    public void initMomentLoader(String storyId, String momentId, TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback momentLoaderCallback) {
        TimelineLoaderProvider.MomentLoaderCallback.initLoader(this, momentLoaderCallback, storyId, momentId);
    }

    /**
     * Passes the support loader manager, unlike the moment loader call, which passes only the
     * activity.
     */
    @Override
    public void initTagsLoader(String storyId, String momentId, TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback tagsLoaderCallback) {
        TimelineLoaderProvider.TagsLoaderCallback.initLoaderForMoment(this, getSupportLoaderManager(), tagsLoaderCallback, storyId, momentId);
    }

    /**
     * Image editing runs in three steps: Glide downloads a sized bitmap, a background task writes
     * it to a temp file, and the cropper activity opens on that file. The progress dialog shown
     * here is dismissed on load failure, on write failure and on success alike.
     */
    @Override
    public void startEditImageMoment(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // Asks CustomImageSizeLoader for a sized variant of the url; the cropper then works on
        // this copy, not on the source url.
        String newUrl = CustomImageSizeLoader.generateImageByTargetSize(url, "mv");
        GlideApp.with(this).asBitmap().load(newUrl).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Writing the bitmap is file I/O, so it runs off the main thread; onPostExecute
                // then runs on the main thread to touch dialogs and start the cropper.
                new AsyncTask<Void, Void, Uri>() {
                    @Override
                    protected Uri doInBackground(Void... voids) {
                        try {
                            File tmpFile = FileUtils.getTempFile(EditMomentActivity.this, ShareGridBS.FILE_PATH);
                            OutputStream os = new FileOutputStream(tmpFile);
                            // JPEG at quality 100 keeps the saved copy as close to the downloaded
                            // bitmap as the format allows before cropping.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.close();
                            return Uri.fromFile(tmpFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Null signals the failure to onPostExecute, which then shows the
                            // error dialog instead of the cropper.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Uri result) {
                        super.onPostExecute(result);
                        progressDialog.dismiss();
                        if (result != null) {
                            // Guidelines are always drawn, and padding ratio 0 makes the initial
                            // crop window cover the whole image; the result returns under
                            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                            CropImage.activity(result)
                                    .setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).start(EditMomentActivity.this);
                        } else {
                            new InfiDialogBuilder(EditMomentActivity.this)
                                    .setMessage(R.string.gen_something_went_wrong)
                                    .setPositiveButton(R.string.gen_OK,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                        }
                    }
                }.execute();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                progressDialog.dismiss();
                new InfiDialogBuilder(EditMomentActivity.this)
                        .setMessage(R.string.gen_something_went_wrong)
                        .setPositiveButton(R.string.gen_OK,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }

        });
    }

    @Override
    public void startEditTextMoment(String title, String content) {
        Intent intent = PublishStoryAddTextOrLinkActivity.getIntent(this, getPresenter().getStoryId(), "text", title, content);
        // Request code REQUEST_EDIT_TEXT is matched in onActivityResult, which sends the result to
        // onTextMomentChanged.
        startActivityForResult(intent, PublishStoryAddTextOrLinkActivity.REQUEST_EDIT_TEXT);
    }

    @Override
    public void startEditLinkMoment(String title, String content) {
        Intent intent = PublishStoryAddTextOrLinkActivity.getIntent(this, getPresenter().getStoryId(), "link", content, title);
        // Request code REQUEST_EDIT_LINK sends the result to onLinkMomentChanged.
        startActivityForResult(intent, PublishStoryAddTextOrLinkActivity.REQUEST_EDIT_LINK);
    }

    /**
     * Results are handled only with RESULT_OK, so a cancelled crop or editor leaves the moment
     * unchanged. Each editor returns a list under publishItems, and only its first item is used; a
     * missing or empty list is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (result != null) {
                        // Passes the cropped file's local path, not the Uri, to the presenter.
                        getPresenter().onImageMomentChanged(result.getUri().getPath());
                    }
                    break;

                case PublishStoryAddTextOrLinkActivity.REQUEST_EDIT_LINK: {
                    ArrayList<PublishItem> items = data.getParcelableArrayListExtra("publishItems");
                    if (items != null && !items.isEmpty()) {
                        PublishItem item = items.get(0);
                        // For links the item's content and description are forwarded, whereas text
                        // edits forward title and content.
                        getPresenter().onLinkMomentChanged(item.getContent(), item.getDescription());
                    }
                    break;
                }
                case PublishStoryAddTextOrLinkActivity.REQUEST_EDIT_TEXT: {
                    ArrayList<PublishItem> items = data.getParcelableArrayListExtra("publishItems");
                    if (items != null && !items.isEmpty()) {
                        PublishItem item = items.get(0);
                        getPresenter().onTextMomentChanged(item.getTitle(), item.getContent());
                    }
                }
            }
        }
    }

    /**
     * Opens tagging with only the moment and entity ids; no result is awaited.
     */
    @Override
    public void startMomentTagPeopleScreen(String momentId, String entityId) {
        startActivity(MomentTagPeoplesActivity.getStartIntent(this, momentId, entityId));
    }
}
