package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.models.responses.UserGroupResponse;
import com.lanlalor.infi.network.models.responses.UserGroupsDeltasResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

/**
 * Fetches groups and saves them locally, in one of two modes:
 * - the groups of a user, one page (or the first answer of the server when no page is given),
 * with the user's total group count;
 * - the current user's group deltas since the stored last change, one part at a time. A full
 * part (GROUPS_DELTAS_LIMIT entries) queues the next part; the last part stores the server time
 * as the new last change.
 */
public class FetchUserGroupsJob extends InfiJob {

    public static final String TAG = "FetchUserGroupsJob";

    private final String mUserId;
    private final Integer mPage;
    private final Integer mCountPerPage;
    private final boolean mIsDeltas;
    private final int mPart;

    public FetchUserGroupsJob(String userId, Integer page, Integer countPerPage) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG, String.valueOf(userId))
                .singleInstanceBy(TAG + userId + page)
                .requireNetwork());
        mUserId = userId;
        mPage = page;
        mCountPerPage = countPerPage;
        mIsDeltas = false;
        mPart = 0;
    }

    public FetchUserGroupsJob(int part) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(getDeltasTag(part))
                .setGroupId(TAG)
                .requireNetwork());
        mUserId = null;
        mPage = null;
        mCountPerPage = null;
        mIsDeltas = true;
        mPart = part;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        if (mIsDeltas) {
            fetchDeltas();
        } else {
            fetchGroups();
        }
    }

    private void fetchGroups() throws Throwable {
        InfiResponse<InfiServerResponse<UserGroupResponse>> response =
                UserAPI.getUserGroups(mUserId, mCountPerPage, mPage).executeSync();
        UserGroupResponse userGroups = NetworkManager.getDataOrThrow(response);
        String userId = getTargetId();
        getLocalRepo().saveUserGroups(userId, userGroups.getGroups());
        getLocalRepo().saveUserGroupsCount(userId, userGroups.getCount());
    }

    private void fetchDeltas() throws Throwable {
        String selfId = AppInstance.sharedInstance().getSelfUID();
        long lastChange = LocalStorage.DeltasHelper.getGroupsLastChange();
        InfiResponse<InfiServerResponse<UserGroupsDeltasResponse>> response =
                UserAPI.getUserDeltasGroups(null, lastChange, mPart).executeSync();
        UserGroupsDeltasResponse deltas = NetworkManager.getDataOrThrow(response);

        int count = 0;
        List<String> deletedIds = deltas.getDeletedIds();
        if (JavaUtils.isNotNullNotEmpty(deletedIds)) {
            count += deletedIds.size();
            Repo.getGroupRepository().getLocalDataSource()
                    .deleteGroupsById(RepoCallParam.syncCall(), deletedIds);
        }
        List<Group> groups = deltas.getDeltasData();
        if (JavaUtils.isNotNullNotEmpty(groups)) {
            count += groups.size();
            getLocalRepo().saveUserGroups(selfId, groups);
        }
        getLocalRepo().saveUserGroupsCount(selfId, deltas.count);

        if (count < UserAPI.GROUPS_DELTAS_LIMIT) {
            LocalStorage.DeltasHelper.setGroupsLastChange(deltas.getServerTimestamp());
        } else {
            Repo.getUserRepository().getRemoteDataSource().fetchGroupsDeltas(mPart + 1);
        }
    }

    private String getTargetId() {
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mUserId) ? mUserId : AppInstance.sharedInstance().getSelfUID();
    }

    private static IUserLocalRepo getLocalRepo() {
        return Repo.getUserRepository().getLocalDataSource();
    }

    private static String getDeltasTag(int part) {
        return TAG + "deltas" + part;
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
