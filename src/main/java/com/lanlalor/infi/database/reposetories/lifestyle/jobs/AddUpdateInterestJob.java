package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.CancelReason;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.lifestyle.AddLifestyleResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class AddUpdateInterestJob extends InfiJob {
    private static final String TAG = "AddUpdateInterestJob";

    private BaseInterest mInterest;
    private boolean mNotifyObserver;

    public AddUpdateInterestJob(BaseInterest interest, boolean notifyObserver) {
        // The key joins type and id, so an interest is identified by both. The same id under
        // another type gets its own job.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).singleInstanceBy(TAG + interest.getType() + interest.getId())
                .addTags(TAG).requireNetwork().persist());

        mInterest = interest;
        mNotifyObserver = notifyObserver;
    }

    @Override
    public void onAdded() {
        // The interest is stored locally before any request is made. onCancel removes it again,
        // unless another job of the same key still adds it.
        Repo.getLifestyleRepository().getLocalDataSource().addInterest(
                RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver),
                mInterest);
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");

        // The local type is converted to the server's type value before sending. The raw data is
        // sent along as it is.
        InfiResponse<InfiServerResponse<AddLifestyleResponse>> response = LifestyleAPI.addInterest(
                mInterest.getId(),
                Constant.LifeStyle.getServerTypeByLocal(mInterest.getType()),
                JavaUtils.getSafeBoolean(mInterest.isFavorite()),
                mInterest.getRawData())
                .executeSync();
        // This throws on an error response, so the queue does not count the add as done.
        AddLifestyleResponse dataOrThrow = NetworkManager.getDataOrThrow(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Removes by id and type, the same pair that makes up the job key. This undoes onAdded,
        // unless the queue dropped this job for another job of the same key, which still adds it.
        if (cancelReason != CancelReason.SINGLE_INSTANCE_ID_QUEUED
                && cancelReason != CancelReason.SINGLE_INSTANCE_WHILE_RUNNING) {
            Repo.getLifestyleRepository().getLocalDataSource().deleteInterest(
                    RepoCallParam.syncCall().useNotifyObserver(true),
                    mInterest.getId(),
                    mInterest.getType());
        }
    }

}
