/*
 * Fetches the cloud details from the server and stores them through the timeline local data
 * source. The job is single-instance by TAG, needs network and runs at default priority. It is not
 * marked persistent, unlike the other timeline jobs.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.CloudDetailsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchCloudDetailsJob extends Job {

    private final static String TAG = "FetchCloudDetailsJob";

    public FetchCloudDetailsJob() {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG)
                .requireNetwork()
        );
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        InfiResponse<InfiServerResponse<CloudDetailsResponse>> infiServerResponse = TimelineAPI.getCloudDetails().executeSync();

        // An error response throws before saving, so nothing from a failed call is stored.
        NetworkManager.throwInfiException(infiServerResponse);
        ITimelineLocalDataSource DAO = Repo.getTimelineRepository().getLocalDataSource();
        DAO.saveVendorsDetails(infiServerResponse.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable cancels the job instead of retrying it, so a failed fetch is dropped until
        // a new job is queued.
        return RetryConstraint.CANCEL;
    }

}
