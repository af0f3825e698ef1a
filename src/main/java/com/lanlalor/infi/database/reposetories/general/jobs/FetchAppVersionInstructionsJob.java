/*
 * Queued job that asks the server for upgrade and maintenance instructions for a given app
 * version. It stores the answer locally with a fetch timestamp and then announces it on the app
 * bus. onRun keeps a fixed order: synchronous request, failure check, save to the general local
 * data source, timestamp, then post an AppVersionInstructionsEvent. The job tag is also used as
 * the single-instance key.
 */
package com.lanlalor.infi.database.reposetories.general.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.general.events.AppVersionInstructionsEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.AppVersionInstructionsResponse;
import com.lanlalor.infi.network.requests.GeneralAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchAppVersionInstructionsJob extends InfiJob {
    public static final String TAG = "FetchAppVersionInstructionsJob";
    private final int mCurrentAppVersion;

    @Override
    public void onAdded() {

    }

    public FetchAppVersionInstructionsJob(int currentAppVersion) {
        // getJobTag must be static because it is called inside the super(...) argument, before the
        // instance exists. The job is high priority, needs network and is marked persistent.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(getJobTag()).singleInstanceBy(getJobTag()).requireNetwork().persist());
        mCurrentAppVersion = currentAppVersion;
    }

    @NonNull
    public static String getJobTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        RequestBuilder<AppVersionInstructionsResponse> request = GeneralAPI.getVersionInstructions(mCurrentAppVersion);

        // executeSync blocks the job's own thread until the reply arrives.
        final InfiResponse<InfiServerResponse<AppVersionInstructionsResponse>> appVersionInstructionsResponse = request.executeSync();
        // If this throws, the save, timestamp and event below are all skipped.
        NetworkManager.throwInfiException(appVersionInstructionsResponse);

        final AppVersionInstructionsResponse appVersionInstructionsResponseData = appVersionInstructionsResponse.getResult().getData();

        // Save response to local preferences
        Repo.getGeneralRepository().getLocalDataSource().saveAppVersionInstructions(appVersionInstructionsResponseData);

        // Records when the saved instructions were last refreshed, in epoch milliseconds.
        LocalStorage.getInstance().putLongToPref("app_version_instructions_timestamp", System.currentTimeMillis());

        // Post event with the version instructions ( force upgrade or maintenance message )
        AppInstance.sharedInstance().getBus().post(new AppVersionInstructionsEvent(appVersionInstructionsResponseData.isForceUpgrade(), appVersionInstructionsResponseData.getUpgradeBuildNumber(AndroidUtils.getAppVersionCode()), appVersionInstructionsResponseData.getMaintenanceMessage()));
    }

    /**
     * Left empty; a run that fails at the request or its check has written nothing yet.
     */
    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
