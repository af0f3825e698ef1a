/*
 * Exposes the general remote operations as fire-and-forget calls: each method enqueues one job on
 * the JobManager and returns without waiting for the network.
 */
package com.lanlalor.infi.database.reposetories.general.remote;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.general.jobs.FetchAppVersionInstructionsJob;
import com.lanlalor.infi.database.reposetories.general.jobs.UpdateDeviceDetailsJob;

public class GeneralRemoteDataSource extends BaseRemoteRepository implements IGeneralRemoteDataSource {

    public GeneralRemoteDataSource(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public void fetchAppVersionInstructions(int currentAppVersion) {
        // The caller's version number goes into the job, which sends it with its request.
        getJobManager().addJobInBackground(new FetchAppVersionInstructionsJob(currentAppVersion));
    }

    @Override
    public void updateDeviceDetails() {
        // Takes no arguments; the job reads the locale and token itself when it runs.
        getJobManager().addJobInBackground(new UpdateDeviceDetailsJob());
    }
}
