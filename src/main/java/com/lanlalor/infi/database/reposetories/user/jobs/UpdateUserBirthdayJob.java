/*
 * Changes a user's birthday, writing the new value locally at once and then sending it to the
 * server. The constructor flag picks an online variant, which requires network and is persistent,
 * or an offline variant, which does neither. On its first network error the offline variant posts
 * an offline event and hands the update to the remote data source as an online job. A successful
 * run posts UserChangeBirthdayEvent with both values. The online variant, when cancelled, restores
 * the old birthday locally and posts a failure event. Both variants share one single-instance key.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.user.events.UserChangeBirthdayEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.OfflineJobNetworkErrorEvent;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class UpdateUserBirthdayJob extends InfiJob {

    private static final String TAG = "UpdateUserBirthdayJob";

    private String mUserUID;
    private Long mNewBirthday;
    private Long mOldBirthday;
    /**
     * True for the online variant; it decides the network requirement, persistence, and which
     * error and cancel paths run.
     */
    private boolean mIsOnline;

    public UpdateUserBirthdayJob(String userUID, Long newBirthday, Long oldBirthday, boolean isOnline) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG)
                .singleInstanceBy(TAG)
                .setRequiresNetwork(isOnline)
                .setPersistent(isOnline));
        mUserUID = userUID;
        mNewBirthday = newBirthday;
        mOldBirthday = oldBirthday;
        mIsOnline = isOnline;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUserBirthdayJob - onAdded() called");
        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        localRepo.updateUserBirthday(mUserUID, mNewBirthday);
        // Tells listeners right away when there is no connection, while the local value already
        // holds the new birthday.
        if (!AndroidUtils.isNetworkConnected()) {
            AppInstance.sharedInstance().getBus().post(new OfflineJobNetworkErrorEvent(TAG));
        }
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUserBirthdayJob - onAdded() called");
        InfiResponse<InfiServerResponse<Void>> response = UserAPI.updateUserBirthday(mUserUID, mNewBirthday).executeSync();
        NetworkManager.throwInfiException(response);
        // Posted only after the server accepted the change, and carries both the old and the new
        // birthday.
        AppInstance.sharedInstance().getBus().post(new UserChangeBirthdayEvent(mOldBirthday, mNewBirthday));
    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        super.onNetworkError(currentJobTryNumber, throwable);
        // Reacts only to the first failed try of the offline variant, so at most one online job
        // is queued for each offline attempt.
        if (!mIsOnline && currentJobTryNumber == 1) {
            AppInstance.sharedInstance().getBus().post(new OfflineJobNetworkErrorEvent(TAG));
            // Hand the update over to an online job
            IUserRemoteRepo remoteRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource();
            remoteRepo.updateUserBirthday(mUserUID, mNewBirthday, mOldBirthday, true);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUserBirthdayJob - onCancel() called");
        // Only the online variant rolls back; the offline variant leaves the new local value in
        // place.
        if (mIsOnline) {
            IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
            localRepo.updateUserBirthday(mUserUID, mOldBirthday);
            // Created without birthdays; the throwable and, for network exceptions, the server
            // status describe the failure to listeners.
            UserChangeBirthdayEvent event = new UserChangeBirthdayEvent();
            event.setThrowable(throwable);
            if (throwable instanceof InfiNetworkException) {
                InfiNetworkException networkException = (InfiNetworkException) throwable;
                event.setStatus(networkException.getStatus());
            }
            AppInstance.sharedInstance().getBus().post(event);
        }
    }

    /**
     * Returns the tag every instance is added with, so callers can cancel these jobs by tag.
     */
    public static String getCancellationTag() {
        return TAG;
    }

}
