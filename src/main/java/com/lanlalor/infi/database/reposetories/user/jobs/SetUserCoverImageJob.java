/*
 * Changes the current user's cover picture and writes the new value to the local store as soon as
 * the job is added. onRun either sends a network URL to the server directly, or uploads a local
 * file and then replaces the local value with the content of the returned moment. If the job is
 * cancelled for any reason other than while running, the cover picture captured at construction is
 * written back.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.birbit.android.jobqueue.CancelReason;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.io.File;

public class SetUserCoverImageJob extends InfiJob {

    public static final String TAG = "SetUserCoverImageJob";

    private String mPrevCoverImageUri;
    private String mCoverImageUri;

    public SetUserCoverImageJob(@NonNull String imageUrl) {
        // The cover picture the current user has when the job is created becomes the fallback that
        // is restored on cancel.
        this(imageUrl, AppInstance.sharedInstance().getSelf().getCoverPicture());
    }

    private SetUserCoverImageJob(@NonNull String coverImageUri, String fallbackCoverImageUri) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).requireNetwork().persist());
        mPrevCoverImageUri = fallbackCoverImageUri;
        mCoverImageUri = coverImageUri;
    }

    @Override
    public void onAdded() {
        setLocalCoverImage(mCoverImageUri);
    }

    @Override
    public void onRun() throws Throwable {
        if (URLUtil.isNetworkUrl(mCoverImageUri)) {
            InfiResponse<InfiServerResponse<Void>> infiResponse = UserAPI.setCoverImage(mCoverImageUri).executeSync();
            NetworkManager.throwInfiException(infiResponse);
        } else {
            File imageFile = new File(mCoverImageUri);
            // A path to a missing file sends no request, and the job finishes with the new path
            // still saved locally.
            if (imageFile.exists()) {
                InfiResponse<InfiServerResponse<Moment>> infiResponse = UserAPI.uploadAndSetImage(imageFile, "cover").executeSync();
                NetworkManager.throwInfiException(infiResponse);
                Moment moment = infiResponse.getResult().getData();
                // Replaces the local file path saved in onAdded with the content value returned by
                // the upload.
                setLocalCoverImage(moment.getContent());
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // A job cancelled while running keeps the new value; any other cancel reason restores the
        // previous one.
        if (cancelReason != CancelReason.CANCELLED_WHILE_RUNNING) {
            setLocalCoverImage(mPrevCoverImageUri);
        }
    }

    private void setLocalCoverImage(String imageUrl) {
        // A null value is skipped, so if there was no previous cover picture, a cancel leaves the
        // new value in place.
        if (imageUrl != null) {
            String userUID = AppInstance.sharedInstance().getSelfUID();
            Repo.getUserRepository().getLocalDataSource().saveCoverPicture(userUID, imageUrl);
        }
    }
}
