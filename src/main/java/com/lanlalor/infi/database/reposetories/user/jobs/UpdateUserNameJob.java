/*
 * Changes a user's first and last name optimistically: both new names go into local storage when
 * the job is queued, and the server is updated when it runs. The isOnline flag picks the
 * behaviour. The online job needs network, is persisted, and on cancellation writes the old names
 * back and posts a failure event. The offline job, on its first network error, posts an offline
 * event and passes the change to the remote repository. A successful run posts an event holding
 * the old and new first and last names.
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
import com.lanlalor.infi.database.reposetories.user.events.UserChangeNameEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.OfflineJobNetworkErrorEvent;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class UpdateUserNameJob extends InfiJob {

    private static final String TAG = "UpdateUserNameJob";
    private String mUserUID;
    private String mOldFirstName;
    private String mNewFirstName;
    private String mOldLastName;
    private String mNewLastName;
    private boolean mIsOnline;


    public UpdateUserNameJob(String userUID, String oldFirstName, String newFirstName, String oldLastName, String newLastName, boolean isOnline) {
        // Unlike the gender job, the tag and single-instance key are the fixed TAG with no user
        // id. Every name-change job shares one key whichever user it is for.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG)
                .singleInstanceBy(TAG)
                .setRequiresNetwork(isOnline)
                .setPersistent(isOnline));
        this.mUserUID = userUID;
        this.mOldFirstName = oldFirstName;
        this.mNewFirstName = newFirstName;
        this.mOldLastName = oldLastName;
        this.mNewLastName = newLastName;
        this.mIsOnline = isOnline;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUserNameJob - onAdded() called");
        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();

        //here updating local data source
        localRepo.updateUserName(mUserUID, mNewFirstName, mNewLastName);
        // Only tells listeners that the change was queued without a connection. The local update
        // above has already happened either way.
        if(!AndroidUtils.isNetworkConnected()){
            AppInstance.sharedInstance().getBus().post(new OfflineJobNetworkErrorEvent(TAG));
        }
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUserNameJob - onAdded() called");
        InfiResponse<InfiServerResponse<Void>> response = UserAPI.updateUserName(mUserUID, mNewFirstName, mNewLastName).executeSync();
        // Throws on an unsuccessful response, so the event below is posted only for changes the
        // server accepted.
        NetworkManager.throwInfiException(response);
        AppInstance.sharedInstance().getBus().post(new UserChangeNameEvent(mOldFirstName, mNewFirstName, mOldLastName, mNewLastName));
    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        super.onNetworkError(currentJobTryNumber, throwable);
        // Limited to the first failed attempt of the offline variant so retries and the online
        // job it queues do not re-post the event or repeat the remote call.
        if (!mIsOnline && currentJobTryNumber == 1) {
            //post OfflineJobNetworkErrorEvent
            AppInstance.sharedInstance().getBus().post(new OfflineJobNetworkErrorEvent(TAG));
            IUserRemoteRepo remoteRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource();
            remoteRepo.updateUserName(mUserUID, mOldFirstName, mNewFirstName, mOldLastName, mNewLastName, true);
        }
    }


    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUserNameJob - onCancel() called");
        // Only the online job reverts. The offline job's failure is handled in onNetworkError, and
        // its new names stay in local storage.
        if(mIsOnline) {
            IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
            // Restores both old names together, the reverse of the write in onAdded.
            localRepo.updateUserName(mUserUID, mOldFirstName, mOldLastName);
            // Carries the throwable and, for InfiNetworkException, its status, so that listeners
            // get the failure details instead of names.
            UserChangeNameEvent event = new UserChangeNameEvent();
            event.setThrowable(throwable);
            if (throwable instanceof InfiNetworkException) {
                event.setStatus(((InfiNetworkException) throwable).getStatus());
            }
            AppInstance.sharedInstance().getBus().post(event);
        }
    }

}
