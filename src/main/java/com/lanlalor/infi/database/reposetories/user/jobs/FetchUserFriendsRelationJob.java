package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.responses.UserFriendsDeltasResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

/**
 * Fetches friends and saves them locally, in one of two modes:
 * - the friends of a user, one page (or all of them when no page is given);
 * - the current user's friend deltas since the stored last change, one part at a time. A full
 * part (FRIENDS_DELTAS_LIMIT entries) queues the next part; the last part stores the server time
 * as the new last change.
 */
public class FetchUserFriendsRelationJob extends InfiJob {

    public static final String TAG = "FetchUserFriendsRelationJob";

    private final String mUserId;
    private final Integer mPage;
    private final Integer mCountPerPage;
    private final boolean mIsDeltas;
    private final int mPart;

    public FetchUserFriendsRelationJob(String userId, Integer page, Integer countPerPage) {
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

    public FetchUserFriendsRelationJob(int part) {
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
            fetchFriends();
        }
    }

    private void fetchFriends() throws Throwable {
        InfiResponse<InfiServerResponse<List<Friend>>> response =
                UserAPI.getUserFriendsRelations(mUserId, mCountPerPage, mPage).executeSync();
        List<Friend> friends = NetworkManager.getDataOrThrow(response);
        // Without a page the whole list came back, so it replaces the stored one.
        getLocalRepo().saveFriends(getTargetId(), friends, mPage == null || mCountPerPage == null);
    }

    private void fetchDeltas() throws Throwable {
        String selfId = AppInstance.sharedInstance().getSelfUID();
        long lastChange = LocalStorage.DeltasHelper.getFriendsLastChange();
        InfiResponse<InfiServerResponse<UserFriendsDeltasResponse>> response =
                UserAPI.getUserSelfDeltaFriends(lastChange, mPart).executeSync();
        UserFriendsDeltasResponse deltas = NetworkManager.getDataOrThrow(response);

        int count = 0;
        List<String> deletedIds = deltas.getDeletedIds();
        if (JavaUtils.isNotNullNotEmpty(deletedIds)) {
            count += deletedIds.size();
            getLocalRepo().deleteFriendsById(selfId, deletedIds);
        }
        List<Friend> friends = deltas.getDeltasData();
        if (JavaUtils.isNotNullNotEmpty(friends)) {
            count += friends.size();
            getLocalRepo().saveFriends(selfId, friends, false);
        }

        if (count < UserAPI.FRIENDS_DELTAS_LIMIT) {
            LocalStorage.DeltasHelper.setFriendsLastChange(deltas.getServerTimestamp());
        } else {
            Repo.getUserRepository().getRemoteDataSource().fetchFriendsDeltas(mPart + 1);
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
