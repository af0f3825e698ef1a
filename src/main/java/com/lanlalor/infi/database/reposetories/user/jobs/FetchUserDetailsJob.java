/*
 * Fetches one user's profile from the server and saves it locally, optionally followed by the
 * user's education, residences and career. The profile request is required: getDataOrThrow throws
 * on error, so nothing is saved and the three extra requests are never sent. The extra requests
 * run one after another, and each is saved only if it returned without error. One failing part
 * therefore does not stop the others or fail the job. Jobs are single-instance per user id, and
 * onCancel reports a missing user through the event bus.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.events.UserDoesNotExistEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchUserDetailsJob extends InfiJob {

    private static final String TAG = "FetchUserDetailsJob";

    private final String mUserId;
    /**
     * When true, onRun also loads education, residences and career after the profile.
     */
    private final boolean mFetchFullData;

    public FetchUserDetailsJob(String userId, boolean fetchFullData) {
        // The single-instance key includes the user id, so fetches for different users have
        // separate keys.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG).singleInstanceBy(TAG + userId)
                .requireNetwork());
        mUserId = userId;
        mFetchFullData = fetchFullData;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<User>> infiServerResponse =
                UserAPI.getUserDetails(mUserId).executeSync();
        User user = NetworkManager.getDataOrThrow(infiServerResponse);
        // Saved before the extra requests, so the profile is stored even if a later request fails.
        getUserLocalRepository().saveUser(user);
        if (mFetchFullData) {
            InfiResponse<InfiServerResponse<List<Education>>> infiServerResponseEducation =
                    UserAPI.getUserEducation(mUserId).executeSync();
            // A null or failed education response is skipped silently instead of throwing, so the
            // residence and career requests still run; the two checks below follow the same rule.
            if (infiServerResponseEducation != null && !infiServerResponseEducation.hasError()) {
                Repo.getUserRepository().getLocalDataSource()
                        .saveEducation(mUserId, infiServerResponseEducation.getResult().mData);
            }
            InfiResponse<InfiServerResponse<List<Residence>>> infiServerResponseResidence =
                    UserAPI.getUserResidence(mUserId).executeSync();
            if (infiServerResponseResidence != null && !infiServerResponseResidence.hasError()) {
                Repo.getUserRepository().getLocalDataSource()
                        .saveResidences(mUserId, infiServerResponseResidence.getResult().mData);
            }
            InfiResponse<InfiServerResponse<List<Career>>> infiServerResponseCareer =
                    UserAPI.getUserCareer(mUserId).executeSync();
            if (infiServerResponseCareer != null && !infiServerResponseCareer.hasError()) {
                Repo.getUserRepository().getLocalDataSource()
                        .saveCareer(mUserId, infiServerResponseCareer.getResult().mData);
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Only a network exception whose code is USER_DOESNT_EXIST produces an event; other cancel
        // causes are ignored.
        if (throwable instanceof InfiNetworkException) {
            InfiNetworkException e = (InfiNetworkException) throwable;
            if (e.getCodeError() == NetworkManager.Codes.USER_DOESNT_EXIST) {
                // The event carries the server status and the requested user id, so listeners can
                // tell which user is gone.
                AppInstance.sharedInstance().getBus().post(new UserDoesNotExistEvent(e.getStatus(), mUserId));
            }
        }
    }

    private IUserLocalRepo getUserLocalRepository() {
        return BaseApplication.getInstance()
                .getAppComponent().getUserRepository().getLocalDataSource();
    }
}
