/*
 * Persistent job that sets or clears the "infi" flag on one moment of a story. When added, it
 * applies the change to local storage at once. When run, it sends the change to the server. If
 * cancelled, it writes the opposite flag back locally and posts an InfiMomentEvent, so the local
 * state is reverted.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.timeline.events.InfiMomentEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class InfiMomentJob extends InfiJob {
    private static final String TAG = "InfiMomentJob";
    private String mEntityId;
    private final String mStoryId;
    private final String mMomentId;
    /**
     * True marks the moment and false unmarks it; this one flag picks PUT or DELETE and is
     * inverted for the rollback on cancel.
     */
    private final boolean mInfiMoment;

    public InfiMomentJob(String entityId, String storyId, String momentId, boolean infiMoment) {
        // Tagging with the moment id lets callers find or cancel this moment's job; the per-moment
        // group keeps requests for one moment in order.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, momentId)
                .singleInstanceBy(TAG + momentId)
                .groupBy(TAG + momentId)
                .requireNetwork()
                .persist());
        mEntityId = entityId;
        mStoryId = storyId;
        mMomentId = momentId;
        mInfiMoment = infiMoment;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "InfiMomentJob - onAdded() called");
        // The local write comes before any network call, so local reads show the change before the
        // server has confirmed it.
        BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource()
                .infiMoment(mEntityId, mStoryId, mMomentId, mInfiMoment);
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "InfiMomentJob - onRun() called");
        InfiResponse<InfiServerResponse<Void>> response = TimelineAPI.infiMoment(mMomentId,
                mInfiMoment ? NetworkManager.HttpMethod.PUT : NetworkManager.HttpMethod.DELETE).executeSync();
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "InfiMomentJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
        // Writing the opposite flag undoes onAdded; a job created with true unmarks the moment
        // again. The event posted next carries the flag that was requested, not the restored one.
        BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource()
                .infiMoment(mEntityId, mStoryId, mMomentId, !mInfiMoment);
        //Post Event
        AppInstance.sharedInstance().getBus().post(new InfiMomentEvent(mStoryId, mMomentId, mInfiMoment));
    }

}
