/*
 * Background job that downloads a page of one user's feed and stores it through the feed
 * repository's local data source. The constructor fixes the user, page size, optional upper rank
 * bound and a clean flag. onRun sends the request and lets throwInfiException stop it on a failed
 * response. It then hands the items to saveFeed with the same clean flag, so a clean fetch is sent
 * to the server and also wipes the local table first.
 */
package com.lanlalor.infi.database.reposetories.feed.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Feed;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchFeedJob extends InfiJob {


    public static final String TAG = "FetchFeedJob";

    private final String mUserId;
    private final boolean mIsCleanNeeded;
    private final int mLimit;
    private Long mMaxRank;

    public static String TagForCancel() {
        return TAG;
    }

    public FetchFeedJob(String userId, boolean isCleanNeeded, Long maxRank, int limit) {
        // The single-instance key joins TAG and the user id, so user "42" gives "FetchFeedJob42".
        // The plain TAG groups every feed fetch for cancellation.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT).addTags(TAG).requireNetwork().singleInstanceBy(TAG+userId));
        mUserId = userId;
        mIsCleanNeeded = isCleanNeeded;
        mMaxRank = maxRank;
        mLimit = limit;
    }

    @Override
    public void onAdded() {

    }

    /**
     * Fetches the user's feed from the server and saves it into the local feed table.
     *
     * @throws Throwable
     */
    @Override
    public void onRun() throws Throwable {
        RequestBuilder<List<Feed>> request = AccountAPI.getFeedsByUserId(mUserId,mIsCleanNeeded,mLimit);

        // With no maxRank the request carries no max_rank parameter; a value such as 120 adds
        // max_rank=120.
        if (mMaxRank != null) {
            request.startAddQueryParam().add("max_rank", String.valueOf(mMaxRank)).build();
        }

        final InfiResponse<InfiServerResponse<List<Feed>>> infiServerResponse = request
                .executeSync();
        NetworkManager.throwInfiException(infiServerResponse);
        IFeedLocalDataSource iFeedLocalDataSource = BaseApplication.getInstance().getAppComponent().getFeedRepository().getLocalDataSource();
        iFeedLocalDataSource.saveFeed(mIsCleanNeeded,infiServerResponse.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

}
