/*
 * Changes which circles one friend belongs to. A synchronous request sends the friend id with the
 * circles to join and to leave, and once it returns, the same lists are applied locally through
 * syncFriendToCircles. Success posts an empty CircleEvent, while onCancel posts one carrying the
 * throwable and, for an InfiNetworkException, its status. Any throwable from onRun cancels the job
 * rather than retrying it.
 */
package com.lanlalor.infi.database.reposetories.user.jobs.circles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.events.CircleEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class EditFriendToCircleJob extends InfiJob {

    public static final String TAG = "EditFriendToCircleJob";

    private final String friendId;
    private final List<String> circlesToAdd;
    private final List<String> circleToRemove;

    /**
     * Either list may be null; both are passed as given to the request and to the local sync.
     */
    public EditFriendToCircleJob(@NonNull String friendId, @Nullable List<String> circlesToAdd, @Nullable List<String> circleToRemove) {
        // Keyed per friend: for example, id "7" gives the tag and single-instance key
        // "EditFriendToCircleJob7", so edits for different friends use different keys.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG + friendId).singleInstanceBy(TAG + friendId));
        this.friendId = friendId;
        this.circlesToAdd = circlesToAdd;
        this.circleToRemove = circleToRemove;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");

        RequestBuilder<List<String>> requestEditName = UserAPI.editFriendBelongToCircles(friendId, circlesToAdd, circleToRemove);
        InfiResponse<InfiServerResponse<List<String>>> editNameResponse = requestEditName.executeSync();
        // The returned list is not used; a throw here ends onRun before the local sync.
        NetworkManager.throwInfiException(editNameResponse);

        Repo.getUserRepository().getLocalDataSource()
                .syncFriendToCircles(RepoCallParam.syncCall(), friendId, circlesToAdd, circleToRemove);

        // This success event sets neither a status nor a throwable; a cancellation with a null
        // throwable also posts an event with neither set, so the two look alike to subscribers.
        AppInstance.sharedInstance().getBus().post(new CircleEvent());
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.e(TAG, "onCancel:" + cancelReason);
        CircleEvent errorEvent = new CircleEvent();
        if (throwable instanceof InfiNetworkException) {
            errorEvent.setStatus(((InfiNetworkException) throwable).getStatus());
        }
        errorEvent.setThrowable(throwable);

        AppInstance.sharedInstance().getBus().post(errorEvent);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
