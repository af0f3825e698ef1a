/*
 * Shares a moment or story with a list of recipients and reports the outcome through
 * ShareUtils.postShareEvent, using a display title for the item. The job runs at high priority,
 * needs network, and is persisted. onRun chooses the API request from the content type and
 * executes it synchronously. It treats any non-empty list of success ids as success. If the
 * current user is among the recipients, it also refreshes that user's own story timeline. An empty
 * content type, an unsupported content type and cancellation each post a failure event instead.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.models.responses.ShareResponse;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class ShareItemAmongInfiUsersJob extends InfiJob {
    private static final String TAG = "ShareItemAmongInfiUsers";
    private List<String> mRecipientsIds;
    private String mItemTitle = null;
    private String mItemId = null;
    /**
     * Starts as "unknown", but the constructor always overwrites it, so a null argument ends up
     * here and is caught by the emptiness check in onRun.
     */
    @Constant.Feed.ContentType
    private String mContentType = "unknown";
    private String mInfiShareDestType;
    private boolean mIsAllowReShare;

    public ShareItemAmongInfiUsersJob(String itemTitle, @Constant.Feed.ContentType String contentTypeId, String itemId,
                                      List<String> recipientsIds, String infiShareDestType, boolean isAllowReShare) {
        // persist() stores the job so it can outlive the process. The fields below are the state
        // that travels with it until it runs.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).requireNetwork().persist());
        mItemTitle = itemTitle;
        mContentType = contentTypeId;
        mItemId = itemId;
        mRecipientsIds = recipientsIds;
        mInfiShareDestType = infiShareDestType;
        mIsAllowReShare = isAllowReShare;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // A null or empty content type fails at once, without any network call.
        if (!JavaUtils.isNotEmpty(mContentType)) {
            ShareUtils.postShareEvent(getItemTitle(), false, null);
            return;
        }
        RequestBuilder<ShareResponse> requestBuilder = null;
        ShareResponse shareResponse;
        // Only "moment" and "story" build a request. Any other type leaves the builder null, and
        // the check below reports it as a failure.
        if (mContentType.equals("moment")) {
            // The re-share flag is negated for the API, so allowing re-share (true) is sent as
            // false.
            requestBuilder = ShareAPI.shareMomentRequest(mItemId, mRecipientsIds, mInfiShareDestType, !mIsAllowReShare);
        } else if (mContentType.equals("story")) {
            requestBuilder = ShareAPI.shareStoryRequest(mItemId, mRecipientsIds, mInfiShareDestType, !mIsAllowReShare);
        }
        if (requestBuilder == null) {
            ShareUtils.postShareEvent(getItemTitle(), false, null);
            return;
        }
        // getDataOrThrow throws when the response is an error, so the timeline refresh and the
        // success event below only happen after the request succeeds. If the job is later
        // cancelled, onCancel reports the failure.
        shareResponse = NetworkManager.getDataOrThrow(requestBuilder.executeSync());
        String myId = AppInstance.sharedInstance().getSelfUID();
        // The list is checked first so that a null or empty recipient list never reaches contains.
        if (JavaUtils.isNotNullNotEmpty(mRecipientsIds) && mRecipientsIds.contains(myId)) {
            // The item was shared with ourselves too, so refresh our own timeline
            ITimelineRemoteDataSource remoteDataSource = Repo.getTimelineRepository().getRemoteDataSource();
            remoteDataSource.fetchDeltasStoriesTimeline(myId, "user", 0);
        }
        // At least one success id counts as success. For example, sharing with 3 recipients and
        // getting back 1 success id still posts true.
        boolean isSuccess = JavaUtils.isNotNullNotEmpty(shareResponse.getSuccessIds());
        ShareUtils.postShareEvent(getItemTitle(), isSuccess, null);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Cancellation always reports failure and passes along the throwable, which may be null.
        ShareUtils.postShareEvent(getItemTitle(), false, throwable);
    }

    private String getItemTitle() {
        // Falls back to a presentable name for the content type when no title was given, so the
        // event always has something to show.
        return JavaUtils.isNotEmpty(mItemTitle) ? mItemTitle : ShareUtils.getPresentableTimelineEntityType(mContentType, getApplicationContext());
    }
}
