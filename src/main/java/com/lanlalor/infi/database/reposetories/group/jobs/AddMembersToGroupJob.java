/*
 * Adds a list of users to a group on the server and stores the member list the server sends back
 * in the local group data source. The job is persisted and requires network. Nothing is changed
 * locally before the request, so onAdded and onCancel have nothing to apply or undo. onRun makes a
 * blocking request and passes the response through NetworkManager.throwInfiException before it
 * reads the returned members.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class AddMembersToGroupJob extends InfiJob {
    private static final String TAG = "AddMembersToGroupJob";
    private String mGroupId;
    private List<String> mMembersIds;

    public AddMembersToGroupJob(String groupId, List<String> membersIds) {
        // The single-instance key is TAG plus the group id and the member list,
        // e.g. "AddMembersToGroupJobg1[m1, m2]".
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG + groupId + membersIds)
                .requireNetwork()
                .persist());
        mGroupId = groupId;
        mMembersIds = membersIds;
    }


    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");


        // executeSync blocks the job thread until the reply arrives, and the whole id list goes
        // out in this one request.
        InfiResponse<InfiServerResponse<List<Member>>> response = GroupAPI.addMemberToGroup(mGroupId, mMembersIds).executeSync();
        NetworkManager.throwInfiException(response);

        IGroupLocalDataSource groupLocalDataSource = Repo.getGroupRepository().getLocalDataSource();
        // The members saved are the ones in the response, not mMembersIds, so the local copy holds
        // whatever the server returned for the group.
        groupLocalDataSource.saveMembers(mGroupId, response.getResult().getData());
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
