/*
 * Sets or clears the infi mark on one moment on the server. true sends PUT and false sends DELETE.
 * An error response throws, so the queue sees the run as failed.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FeedInfiMomentJob extends InfiJob {
    private final static String TAG = "FeedInfiMomentJob";

    private final String mMomentId;
    private final boolean mInfiMoment;

    public FeedInfiMomentJob(String momentId, boolean infiMoment) {
        // The moment's cancellation tag is both a tag and the single-instance key, so jobs are
        // keyed per moment. Every such job also shares the TAG tag and the TAG group.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, getCancellationTag(momentId))
                .singleInstanceBy(getCancellationTag(momentId))
                .groupBy(TAG)
                .requireNetwork()
                .persist()
        );
        mMomentId = momentId;
        mInfiMoment = infiMoment;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Void>> response =
                TimelineAPI.infiMoment(mMomentId, mInfiMoment ? NetworkManager.HttpMethod.PUT : NetworkManager.HttpMethod.DELETE).executeSync();
        NetworkManager.throwInfiException(response);

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    /**
     * Concatenates with no separator: momentId "m1" gives "FeedInfiMomentJobm1". The same value
     * serves as the tag and the single-instance key.
     */
    public static String getCancellationTag(String momentId) {
        return TAG + momentId;
    }
}
