/*
 * Removes an interest from the local store when the job is queued, then asks the server to delete
 * it by id and server-side type. If the job is cancelled with a network error, it puts the
 * interest back locally. Jobs are keyed by interest type and id, kept across restarts and run only
 * with a network connection.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.LifestyleAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class DeleteInterestJob extends InfiJob {
    private static final String TAG = "DeleteInterestJob";

    private BaseInterest mInterest;

    public DeleteInterestJob(BaseInterest interest) {
        // The key is the tag, then the type, then the id. Both parts are needed because the local
        // delete and the request also identify the interest by that pair.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).singleInstanceBy(TAG + interest.getType() + interest.getId())
                .addTags(TAG).requireNetwork().persist());

        mInterest = interest;
    }

    @Override
    public void onAdded() {
        Repo.getLifestyleRepository().getLocalDataSource().deleteInterest(
                RepoCallParam.syncCall(),
                mInterest.getId(),
                mInterest.getType());
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");

        InfiResponse<InfiServerResponse<Void>> response = LifestyleAPI.deleteLifestyle(
                mInterest.getId(),
                Constant.LifeStyle.getServerTypeByLocal(mInterest.getType()))
                .executeSync();

        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // A null throwable fails the instanceof check, so only a network failure restores the
        // interest; other cancels keep the local delete.
        if (throwable instanceof InfiNetworkException) {
            Repo.getLifestyleRepository().getLocalDataSource().addInterest(
                    RepoCallParam.syncCall(),
                    mInterest);
        }
    }

}
