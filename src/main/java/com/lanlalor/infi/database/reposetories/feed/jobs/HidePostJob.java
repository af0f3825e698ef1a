/*
 * Job that hides one post for a user. It calls the server synchronously, and only if
 * throwInfiException returns does it delete the matching local feed row and post a
 * RemoveFeedPostEvent. Unlike FetchFeedJob it extends the library Job directly, runs at high
 * priority and overrides shouldReRunOnThrowable.
 */
package com.lanlalor.infi.database.reposetories.feed.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.reposetories.feed.events.RemoveFeedPostEvent;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class HidePostJob extends Job {


    public static final String TAG = "HidePostJob";

    private final String mUserId;
    private final String mPostId;

    public static String TagForCancel() {
        return TAG;
    }

    public HidePostJob(String userId, String postID) {
        // The single-instance key concatenates TAG, user id and post id, so user "7" and post "p9"
        // give "HidePostJob7p9".
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).requireNetwork().singleInstanceBy(TAG + userId + postID));
        mUserId = userId;
        mPostId = postID;
    }

    @Override
    public void onAdded() {

    }

    /**
     * Hides the post on the server, removes it locally and announces the removal on the bus.
     *
     * @throws Throwable
     */
    @Override
    public void onRun() throws Throwable {

        final InfiResponse<InfiServerResponse<Void>> infiServerResponse = AccountAPI.hideSpecificPost(mUserId, mPostId)
                .executeSync();
        NetworkManager.throwInfiException(infiServerResponse);
        IFeedLocalDataSource iFeedLocalDataSource = BaseApplication.getInstance().getAppComponent().getFeedRepository().getLocalDataSource();
        // Local removal comes before the bus post, so subscribers reacting to the event find the
        // row already gone from the feed table.
        iFeedLocalDataSource.removePost(mUserId, mPostId);
        AppInstance.sharedInstance().getBus().post(new RemoveFeedPostEvent(mUserId, mPostId));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
