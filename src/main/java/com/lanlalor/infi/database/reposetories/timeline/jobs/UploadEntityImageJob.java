/*
 * Uploads a new profile or cover image for a user or a group and mirrors each stage into the local
 * user or group store. onAdded saves the local file path right away so the new image can appear
 * before the upload finishes. onRun uploads through UserAPI or GroupAPI. On success it saves the
 * image content returned by the server, replacing the local path. If the server status is not OK,
 * it shows a toast before throwing. When the job ends with a throwable and was not cancelled while
 * running, onCancel writes the previous image back. The tag and group are both built from the
 * image type and entity id, so uploads for the same image slot of the same entity run one at a
 * time and can be cancelled together.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.CancelReason;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class UploadEntityImageJob extends InfiJob {
    private static final String TAG = "UploadEntityImageJob";
    /**
     * This value is restored on failure for either image type, profile or cover.
     */
    private String mPreviousCoverImage;
    private String mFilePath;
    @Constant.Timeline.ImageType
    private String mType;
    @Constant.Timeline.EntityType
    private String mEntityType;
    private String mEntityId;

    public UploadEntityImageJob(String previousCoverImage, String filePath, @Constant.Timeline.ImageType String type, @Constant.Timeline.EntityType String entityType, String entityId) {
        // Grouping by type plus entity id keeps two uploads to the same slot from running at once.
        // Uploads to different slots or entities can run in parallel.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT).addTags(getCancellationTag(type, entityId)).groupBy(getCancellationTag(type, entityId)).requireNetwork().persist());
        InfiLogger.d(TAG, "UploadEntityImageJob() called with: previousCoverImage = [" + previousCoverImage + "], filePath = [" + filePath + "], type = [" + type + "], entityType = [" + entityType + "], entityId = [" + entityId + "]");
        mPreviousCoverImage = previousCoverImage;
        mFilePath = filePath;
        mType = type;
        mEntityType = entityType;
        mEntityId = entityId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded() called with: filePath = [" + mFilePath + "]");
        // Saves the local file path before the upload, so the store temporarily holds a path
        // rather than the server's image.
        saveImageToLocal(mFilePath);
    }

    private void saveImageToLocal(String imagePath) {
        InfiLogger.d(TAG, "saveImageToLocal() called with: imagePath = [" + imagePath + "]");
        // Any entity type other than "user" is routed to the group store. Any image type other
        // than "profile" is treated as a cover picture.
        if (JavaUtils.equalsIgnoreCase(mEntityType, "user")) {
            if ("profile".equals(mType))
                Repo.getUserRepository().getLocalDataSource().saveProfilePicture(mEntityId, imagePath);
            else
                Repo.getUserRepository().getLocalDataSource().saveCoverPicture(mEntityId, imagePath);
        } else {
            if ("profile".equals(mType))
                Repo.getGroupRepository().getLocalDataSource().saveProfilePicture(mEntityId, imagePath);
            else
                Repo.getGroupRepository().getLocalDataSource().saveCoverPicture(mEntityId, imagePath);

        }
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called with: filePath = [" + mFilePath + "], isCanceled = [" + isCancelled() + "]");
        InfiResponse<InfiServerResponse<Moment>> response;
        if ("user".equals(mEntityType)) {
            // The user upload sends no entity id, while the group upload includes it.
            response = UserAPI.uploadAndSetImage(mFilePath, mType).executeSync();
        } else {
            response = GroupAPI.uploadAndSetImage(mFilePath, mType, mEntityId).executeSync();
        }
        InfiLogger.d(TAG, "onRun() finished successfully with: filePath = [" + mFilePath + "], isCanceled = [" + isCancelled() + "]");
        // If the job was cancelled during the upload, it returns here: no toast, no error thrown,
        // and the server's image is not saved.
        if (isCancelled()) return;

        // The toast is shown before throwInfiException, so the user sees the message even though
        // the job then fails.
        if (response != null && response.getResult() != null && (response.getResult().getStatus() != null && !response.getResult().getStatus().isOK())) {
            AndroidUtils.showToast(R.string.err_cant_upload_image);
        }
        NetworkManager.throwInfiException(response);
        if (response != null) {
            String image = response.getResult().getData().getContent();
            // Replaces the optimistic local path with the image content the server returned.
            saveImageToLocal(image);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");

        // Restore the previous image only when the job failed, not for cancel reason 3
        if (cancelReason == CancelReason.CANCELLED_WHILE_RUNNING || throwable == null) {
            return;
        }
        // Goes through the same user/group and profile/cover routing as the optimistic save, so it
        // overwrites exactly the slot that onAdded changed.
        saveImageToLocal(mPreviousCoverImage);
    }

    public static String getCancellationTag(String imageType, String entityId) {
        // For example, type "cover" and entity "g7" give "UploadEntityImageJobcoverg7", so a
        // caller can cancel the pending upload for that slot.
        return TAG + imageType + entityId;
    }
}
