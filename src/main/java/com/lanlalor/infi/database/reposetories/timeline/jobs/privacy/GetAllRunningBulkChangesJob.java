/*
 * Fetches the results of every bulk privacy operation the server reports as running and posts them
 * in a BulkPrivacyResultEvent. If the job is cancelled, an empty BulkPrivacyResultEvent carrying
 * the failure is posted instead, so subscribers listen for one event type in both cases.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs.privacy;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.BulkPrivacyResultEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.AllBulkPrivacyResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * a job to get current bulk privacy change operations results
 */
public class GetAllRunningBulkChangesJob
        extends InfiJob {
    public static final String TAG = "GetAllRunningBulkChangesJob";

    public GetAllRunningBulkChangesJob() {
        // Single-instance by TAG so only one such fetch is queued at a time; it waits for network.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(getCancellationTag())
                      .singleInstanceBy(TAG)
                      .requireNetwork()
        );
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<AllBulkPrivacyResponse>> request = TimelineAPI
                .getAllRunningBulkPrivacyChanges()
                .executeSync();
        // Throws on an error response, so no result event is posted from onRun in that case.
        final AllBulkPrivacyResponse data = NetworkManager.getDataOrThrow(request);

        AppInstance.sharedInstance().getBus().post(new BulkPrivacyResultEvent(data.getOperationResults()));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Built without results; setStatusToEvent fills in the outcome from the throwable.
        BulkPrivacyResultEvent event = new BulkPrivacyResultEvent();
        setStatusToEvent(event, throwable);

        AppInstance.sharedInstance().getBus().post(event);
    }

    /**
     * Equal to TAG, so the same string serves as both tag and single-instance id.
     */
    public static String getCancellationTag() {
        return TAG;
    }
}
