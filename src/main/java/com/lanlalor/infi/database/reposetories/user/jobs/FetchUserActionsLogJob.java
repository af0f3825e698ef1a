/*
 * Downloads the user's actions log with a limit of DAYS_LIMIT and stores it synchronously in the
 * local user repository. The constructor flag chooses one of two variants. The flag decides
 * whether the job requires network, is added as a tag, and is part of the single-instance key, so
 * each variant has its own single-instance key. The variant without a network requirement is never
 * retried: any failure cancels it. Its cancel handler then posts a UserActionsLogEvent and asks
 * the remote data source to fetch again with true.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.events.UserActionsLogEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.UserActionsLogItemResponse;
import com.lanlalor.infi.network.requests.UserAPI;

import java.util.List;

public class FetchUserActionsLogJob extends InfiJob {

    public static final String TAG = "FetchUserActionsLogJob";

    /**
     * Passed to getActionsLog as the limit sent with the request.
     */
    private final static int DAYS_LIMIT = 10;

    private boolean mRequiresNetwork;

    public FetchUserActionsLogJob(boolean requiresNetwork) {
        super(new Params(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, String.valueOf(requiresNetwork))
                .setRequiresNetwork(requiresNetwork)
                .singleInstanceBy(TAG + requiresNetwork));
        mRequiresNetwork = requiresNetwork;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        RequestBuilder<List<UserActionsLogItemResponse>> request = UserAPI.getActionsLog(DAYS_LIMIT);
        InfiResponse<InfiServerResponse<List<UserActionsLogItemResponse>>> infiResponse = request.executeSync();
        // Returns the response data or throws on error, so on failure nothing is written locally
        // and the retry handling below decides what happens next.
        List<UserActionsLogItemResponse> result = NetworkManager.getDataOrThrow(infiResponse);
        InfiLogger.d(TAG, "onRun: " + result.size());
        Repo.getUserRepository().getLocalDataSource().
                setUserActionsLog(RepoCallParam.syncCall(), result);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Runs for any cancel reason of the no-network variant, not only failures; the network
        // variant does nothing here.
        if (!mRequiresNetwork) {
            UserActionsLogEvent event = new UserActionsLogEvent();
            setStatusToEvent(event, throwable);
            AppInstance.sharedInstance().getBus().post(event);
            Repo.getUserRepository().getRemoteDataSource().fetchUserActionsLog(true);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (!mRequiresNetwork) {
            return RetryConstraint.CANCEL;
        }
        // The network variant keeps the base class retry policy.
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }


}
