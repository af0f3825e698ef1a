/*
 * Changes a user's gender optimistically: the new value goes to the local repository as soon as
 * the job is queued, and the server is told when the job runs. The isOnline flag picks one of two
 * behaviours. The online job needs network and is persisted, and if it is cancelled it restores
 * the old gender locally and posts a failure event. The offline job does neither; on its first
 * network error it hands the change to the remote repository. A successful run posts a change
 * event carrying both the old and the new value.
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
import com.lanlalor.infi.database.reposetories.user.events.UserChangeGenderEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.OfflineJobNetworkErrorEvent;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class UpdateUserGenderJob extends InfiJob {

    private static final String TAG = "UpdateUserGenderJob";
    private String mUserUID;
    private boolean mIsOnline;
    @Constant.User.GenderType
    private Integer mNewGender;
    /**
     * Kept so that onCancel can put the previous gender back and the success event can report the
     * change from old to new.
     */
    private Integer mOldGender;


    public UpdateUserGenderJob(String userUID, Integer newGender, Integer oldGender, boolean isOnline) {
        // The tag and the single-instance key are both per user; for example, user "u7" gives
        // "UpdateUserGenderJobu7", so gender jobs for different users get different keys. isOnline
        // alone decides whether the job waits for network and is persisted.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(userUID))
                .singleInstanceBy(getCancellationTag(userUID))
                .setRequiresNetwork(isOnline)
                .setPersistent(isOnline));
        this.mUserUID = userUID;
        this.mNewGender = newGender;
        this.mOldGender = oldGender;
        this.mIsOnline = isOnline;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUserGenderJob - onAdded() called");
        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();

        //here updating local data source
        localRepo.updateUserGender(mUserUID, mNewGender);
        // The local write above happens whatever the connectivity. This only tells listeners that
        // the change is pending while offline.
        if(!AndroidUtils.isNetworkConnected()){
            AppInstance.sharedInstance().getBus().post(new OfflineJobNetworkErrorEvent(TAG));
        }
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUserGenderJob - onAdded() called");
        InfiResponse<InfiServerResponse<Void>> response = UserAPI.updateUserGender(mUserUID, mNewGender).executeSync();
        // Throws on a failed response, so the success event below is posted only after the server
        // has accepted the new gender.
        NetworkManager.throwInfiException(response);
        AppInstance.sharedInstance().getBus().post(new UserChangeGenderEvent(mOldGender, mNewGender));
    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        super.onNetworkError(currentJobTryNumber, throwable);
        // Only the first failed attempt of the offline variant posts the event and calls the
        // remote repo, so retries and the online job it queues do not repeat them.
        if (!mIsOnline && currentJobTryNumber == 1) {
            //post OfflineJobNetworkErrorEvent
            AppInstance.sharedInstance().getBus().post(new OfflineJobNetworkErrorEvent(TAG));
           IUserRemoteRepo remoteRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource();
           remoteRepo.updateUserGender(mUserUID, mNewGender, mOldGender,true);

        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUserGenderJob - onCancel() called");

        // Only the online job rolls back. The offline job leaves the new gender in local storage
        // after its own failure path in onNetworkError.
        if(mIsOnline) {
            IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
            localRepo.updateUserGender(mUserUID, mOldGender);
            // An event built with the no-argument constructor carries the throwable, and the
            // server status when the error is an InfiNetworkException, so listeners can tell a
            // failed change from a successful one.
            UserChangeGenderEvent event = new UserChangeGenderEvent();
            event.setThrowable(throwable);
            if (throwable instanceof InfiNetworkException) {
                event.setStatus(((InfiNetworkException) throwable).getStatus());
            }
            AppInstance.sharedInstance().getBus().post(event);
        }

    }

    /**
     * One string serves as both tag and single-instance key, so callers can use it to find or
     * cancel pending gender changes for a single user.
     */
    public static String getCancellationTag(String userUID) {
        return TAG + userUID;
    }


}
