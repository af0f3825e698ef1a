/*
 * Sends one education entry to the server and, once the call succeeds, stores the list the server
 * returns as the user's local education data. Nothing is changed locally before that, so onCancel
 * only logs. The job needs network and is persisted. Its tag and single-instance key both come
 * from the education's string form, the same string that getCancellationTag produces.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class UpdateUsersEducationJob extends InfiJob {

    private static final String TAG = "UpdateUsersEducationJob";

    private Education mEducation;
    private String mUserId;

    public UpdateUsersEducationJob(String userId, Education education) {
        // The tag and the single-instance key are both TAG + education, built by string
        // concatenation from Education's toString, so they equal getCancellationTag(education).
        // Two Education objects with the same string form share a key.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(education))
                .singleInstanceBy(UpdateUsersEducationJob.TAG + education)
                .requireNetwork().persist());
        mEducation = education;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUsersEducationJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUsersEducationJob - onRun() called");
        // The API takes a list, so the single entry is wrapped in a new one-element list.
        List<Education> elist = new ArrayList<>();
        elist.add(mEducation);
        InfiResponse<InfiServerResponse<List<Education>>> response = UserAPI.updateUserEducation(elist).executeSync();
        // Throws on failure before anything is saved, so local education data changes only after
        // the server succeeds.
        NetworkManager.throwInfiException(response);
        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        // Saves the server's response data rather than mEducation, so whatever the server returns
        // is what gets stored.
        localRepo.saveEducation(mUserId, response.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUsersEducationJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Returns null for every throwable instead of a RetryConstraint, the same as the career
        // and residence jobs.
        return null;
    }

    /**
     * Concatenation turns a null education into the text "null", so a null argument still yields a
     * string here.
     */
    public static String getCancellationTag(Education education) {
        return TAG + education;
    }


}
