package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.birbit.android.jobqueue.CancelReason;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.io.File;

/**
 * Sets a group's cover image from either a network URL or a local file path, showing it locally
 * before the upload runs. The group twin of SetUserCoverImageJob.
 */
public class SetGroupCoverImageJob extends InfiJob {

    public static final String TAG = "SetGroupCoverImageJob";

    private String mPrevCoverImageUri;
    private String mCoverImageUri;
    private String mGroupId;

    /**
     * fallbackCoverImageUri is restored when the job is cancelled; null keeps the new cover.
     */
    public SetGroupCoverImageJob(@NonNull String coverImageUri, String fallbackCoverImageUri, @NonNull String groupId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG, TAG + groupId).requireNetwork().persist());
        mPrevCoverImageUri = fallbackCoverImageUri;
        mCoverImageUri = coverImageUri;
        mGroupId = groupId;
    }

    @Override
    public void onAdded() {
        // Applied right away so the new cover shows while the upload is still pending.
        setLocalCoverImage(mCoverImageUri);
    }

    @Override
    public void onRun() throws Throwable {
        if (URLUtil.isNetworkUrl(mCoverImageUri)) {
            InfiResponse<InfiServerResponse<Void>> infiResponse = GroupAPI.setCoverImage(mCoverImageUri, mGroupId).executeSync();
            NetworkManager.throwInfiException(infiResponse);
        } else {
            // Anything that is not a network URL is taken as a local file path. If that file is
            // missing, nothing is sent and the job ends without error.
            File imageFile = new File(mCoverImageUri);
            if (imageFile.exists()) {
                InfiResponse<InfiServerResponse<Moment>> infiResponse = GroupAPI.uploadAndSetImage(imageFile, "cover", mGroupId).executeSync();
                NetworkManager.throwInfiException(infiResponse);
                Moment moment = infiResponse.getResult().getData();
                // Replaces the local path with the content returned by the server for the uploaded
                // image.
                setLocalCoverImage(moment.getContent());
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        if (cancelReason != CancelReason.CANCELLED_WHILE_RUNNING) {
            setLocalCoverImage(mPrevCoverImageUri);
        }
    }

    private void setLocalCoverImage(String imageUrl) {
        // A null value is ignored, so a cancel with no previous cover leaves the new one in place.
        if (imageUrl != null) {
            Repo.getGroupRepository().getLocalDataSource().saveCoverPicture(mGroupId, imageUrl);
        }
    }
}
