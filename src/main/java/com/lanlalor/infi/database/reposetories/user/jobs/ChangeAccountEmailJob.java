/*
 * Queued job that asks the server to change the account email and then mirrors the change locally.
 * onRun sends only the new address and passes the response to NetworkManager.throwInfiException
 * before touching local data. If that call returns normally, onRun stores the new email for the
 * given user in the local user repository and posts an AccountChangeEmailEvent with both
 * addresses. onCancel posts an empty AccountChangeEmailEvent carrying the throwable and, for
 * network exceptions, their status.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.user.events.AccountChangeEmailEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class ChangeAccountEmailJob extends InfiJob {
    private static final String TAG = "ChangeAccountEmailJob";
    private String mUserUID;
    private String mOldEmail;
    private String mNewEmail;

    public ChangeAccountEmailJob(String userUID, String oldEmail, String newEmail) {
        // Uses high priority and a tag built from both emails, so old value A and new value B give
        // the tag ChangeAccountEmailJobA to B. No network requirement or persistence is set here.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG + oldEmail + " to " + newEmail));

        mUserUID = userUID;
        mOldEmail = oldEmail;
        mNewEmail = newEmail;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "ChangeAccountEmailJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "ChangeAccountEmailJob - onAdded() called");

        // The request carries only the new email; the old one and the user id are used only
        // locally and in the event.
        InfiResponse<InfiServerResponse<Void>> response = AccountAPI.changeAccountEmail(mNewEmail).executeSync();
        NetworkManager.throwInfiException(response);

        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        // Reached only when throwInfiException returned normally, so the local email changes only
        // after the server call has been checked.
        localRepo.updateUserEmail(mUserUID, mNewEmail);

        AppInstance.sharedInstance().getBus().post(new AccountChangeEmailEvent(mOldEmail, mNewEmail));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "ChangeAccountEmailJob - onCancel() called");

        // The emails stay null on this failure event, so listeners should rely on the throwable
        // and status instead.
        AccountChangeEmailEvent event = new AccountChangeEmailEvent();
        event.setThrowable(throwable);
        // Only InfiNetworkException provides a Status; for other throwables the status is left
        // unset.
        if (throwable instanceof InfiNetworkException) {
            event.setStatus(((InfiNetworkException) throwable).getStatus());
        }

        AppInstance.sharedInstance().getBus().post(event);
    }
}
