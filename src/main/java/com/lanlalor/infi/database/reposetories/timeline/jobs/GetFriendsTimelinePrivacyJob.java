package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.privacy.PrivacyBlock;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;
import com.lanlalor.infi.timeline.mvp.friend.FetchFriendTimelinePrivacyEvent;

/**
 * Get a friend's Timeline permissions from the server, for the friend's timeline screen
 */
public class GetFriendsTimelinePrivacyJob
        extends InfiJob {

    private static final String TAG = "GetFriendsTimelinePermJob";

    private final String mFriendId;

    /**
     * One fetch per friend is queued at a time, and it waits for network.
     */
    public GetFriendsTimelinePrivacyJob(String friendId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(TAG)
                      .requireNetwork()
                      .singleInstanceBy(TAG + friendId)
        );
        mFriendId = friendId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun()
            throws Throwable {
        InfiResponse<InfiServerResponse<TimelinePrivacyResponse>> request = TimelineAPI.getTimelinePermissions("user", mFriendId)
                                                                                       .executeSync();
        TimelinePrivacyResponse data = NetworkManager.getDataOrThrow(request);

        // Private on the server means not allowed here; a missing block allows nothing.
        TimelinePrivacyResponse.DefaultBlock defaultBlock = data.getDefaultBlock();
        PrivacyBlock<String> share = defaultBlock != null ? defaultBlock.getShare() : null;
        PrivacyBlock<String> create = defaultBlock != null ? defaultBlock.getCreate() : null;
        FetchFriendTimelinePrivacyEvent event = new FetchFriendTimelinePrivacyEvent(mFriendId, share != null && !share.isPrivate(),
                create != null && !create.isPrivate());
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Nothing is known of the friend's permissions, so nothing is allowed.
        AppInstance.sharedInstance().getBus().post(new FetchFriendTimelinePrivacyEvent(mFriendId, false, false));
    }
}
