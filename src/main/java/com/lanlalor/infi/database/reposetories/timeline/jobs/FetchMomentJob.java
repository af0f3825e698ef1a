/*
 * Fetches one moment from the server and reports the outcome on the event bus as a MomentEvent
 * carrying this job's tag. The two constructor flags decide what happens. With network required
 * and online fallback on, a loading event goes out when the job is added. With network required
 * and fallback off, the response is also saved to the local store, and with network not required
 * the data is only posted. Errors reach subscribers through onNetworkError and the 403 check in
 * onRun.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.events.MomentEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchMomentJob extends InfiJob {
    private static final String TAG = "FetchMomentJob";

    private final String targetId;
    private final String entityType;
    private final String momentId;
    /**
     * Always the inverse of requiresNetwork.
     */
    private boolean mIsFetchOnlineNeeded;
    private boolean mIsOnlineFallback;

    public FetchMomentJob(String targetId, String entityType, String momentId, boolean requiresNetwork, boolean isOnlineFallback) {
        // The same generated string is both the only tag and the single-instance key, so postEvent
        // can read it back as the first tag.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(generateTag(targetId, momentId))
                .singleInstanceBy(generateTag(targetId, momentId))
                .setRequiresNetwork(requiresNetwork)
        );

        this.targetId = targetId;
        this.entityType = entityType;
        this.momentId = momentId;
        this.mIsFetchOnlineNeeded = !requiresNetwork;
        this.mIsOnlineFallback = isOnlineFallback;
    }

    @Override
    public void onAdded() {
        if (!mIsFetchOnlineNeeded && mIsOnlineFallback) {
            postEvent(null, MomentEvent.ResponseType.RESPONSE_LOADING);
        }
    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<MomentResponse>> response =
                TimelineAPI.getMoment(entityType, targetId, momentId).executeSync();

        // A permission-denied status posts an error with message "403" before getDataOrThrow runs
        // on the same response.
        if (response != null && response.getResult() != null && response.getResult().getStatus() != null && response.getResult().getStatus().code == NetworkManager.Codes.PERMISSION_DENIED) {
            postEvent(null, MomentEvent.ResponseType.RESPONSE_ERROR, new Throwable("403"));
        }

        MomentResponse momentResponse = NetworkManager.getDataOrThrow(response);

        // True only when the job required network and online fallback is off.
        if (!mIsFetchOnlineNeeded && !mIsOnlineFallback) {
            Repo.getTimelineRepository()
                    .getLocalDataSource().saveMomentRaw(targetId, momentId, momentResponse);
        }

        // Posted whenever getDataOrThrow returns, whether or not the moment was saved.
        postEvent(momentResponse, MomentEvent.ResponseType.RESPONSE_HAVE_DATA);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        // Forwards the throwable of each network failure as an error event.
        postEvent(null, MomentEvent.ResponseType.RESPONSE_ERROR, throwable);
    }

    @NonNull
    public static String generateTag(String user, String momentId) {
        // Example: user "u1" and moment "m7" give "FetchMomentJob:m7:u1".
        return TAG + ":" + momentId + ":" + user;
    }

    private void postEvent(MomentResponse momResponse, @MomentEvent.ResponseType int respType) {
        postEvent(momResponse, respType, null);
    }

    private void postEvent(MomentResponse momResponse, @MomentEvent.ResponseType int respType, Throwable throwable) {
        MomentEvent momentEvent = new MomentEvent(momResponse);
        momentEvent.setRespType(respType);
        momentEvent.setThrowable(throwable);
        // Nothing is posted when the job has no tags; otherwise the first tag goes into the event
        // as its cancel-job tag.
        if (getTags() != null) {
            String cancelTag = (String) getTags().toArray()[0];
            momentEvent.setCancelJobTag(cancelTag);
            AppInstance.sharedInstance().getBus().post(momentEvent);
        }
    }

}
