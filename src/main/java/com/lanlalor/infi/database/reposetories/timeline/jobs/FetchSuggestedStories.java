/*
 * Fetches suggested stories for a user or entity and stores them in the local timeline store under
 * the resolved target. An empty target id falls back to the signed-in user's id, both for the
 * single-instance key and for the request, so each resolved target has its own key.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.StoryList;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchSuggestedStories extends InfiJob {
    private static final String TAG = "FetchSuggestedStories";

    private final String mUserType;
    private final String mTargetId;

    public FetchSuggestedStories(@Constant.Timeline.EntityType String userType, String targetId) {
        // The tag is the constant TAG; the single-instance key includes the resolved target, so
        // each target gets its own key.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG + "_" + resolveTargetId(targetId))
                .groupBy(TAG)
                .requireNetwork());
        mUserType = userType;

        // Same rule as resolveTargetId: an empty id resolves to the signed-in user's id.
        if (JavaUtils.isNotEmpty(targetId)) {
            mTargetId = targetId;
        } else {
            mTargetId = AppInstance.sharedInstance().getSelfUID();
        }
    }

    /**
     * Static because it runs inside the super(...) argument, before any instance field is set.
     * Example: an empty id resolves to the self id, while "t1" stays "t1".
     */
    private static String resolveTargetId(String targetId) {
        return JavaUtils.isNotEmpty(targetId) ? targetId : AppInstance.sharedInstance().getSelfUID();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<StoryList>>
                response = TimelineAPI.getSuggestedStories(mUserType, mTargetId).executeSync();

        // Throws on a failed response, so the save reads the data only after a success.
        NetworkManager.throwInfiException(response);

        // Saved under the resolved target, so an empty id given to the constructor stores under
        // the signed-in user.
        BaseApplication.getInstance().getAppComponent()
                .getTimelineRepository().getLocalDataSource()
                .saveSuggestedStories(mTargetId, response.getResult().mData.getStories());
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
