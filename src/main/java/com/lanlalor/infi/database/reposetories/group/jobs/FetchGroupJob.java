/*
 * Downloads one group's details and saves them to the local group data source. The job waits for
 * network and is keyed by group id, so repeat fetches of the same group share one single-instance
 * key. It has no persist() call, unlike the other group jobs.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.group.GroupDetail;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchGroupJob extends InfiJob {
    private static final String TAG = "FetchGroupJob";
    private final String groupId;

    public FetchGroupJob(String groupId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG + groupId)
                .requireNetwork()
        );
        this.groupId = groupId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<GroupDetail>> infiResponse;
        infiResponse = GroupAPI.getGroupById(groupId).executeSync();
        NetworkManager.throwInfiException(infiResponse);
        IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
        // This two-argument saveGroup passes no user id, unlike the call in CreateGroupJob. The
        // response has already gone through throwInfiException before mData is read.
        groupLocalDataSource.saveGroup(groupId, infiResponse.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

}
