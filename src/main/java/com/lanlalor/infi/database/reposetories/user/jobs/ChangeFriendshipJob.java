/*
 * Queued, persisted job that changes the signed user's friendship with another entity in two
 * phases. onAdded writes the expected relation to the local user repository straight away, so
 * local data reflects the change before the request runs. onRun then sends the matching UserAPI
 * request, adopts the relation the server reports in an error status extra when one is present,
 * and posts a UserRelationWithMeChangedMessageEvent. On cancel, the same event is posted with the
 * relation held before the operation and the failure attached. Jobs are keyed per friend id
 * through getCancellationTag.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * Job that is used to change/request/reject/remove friendship
 * Check types with using {@link Operation} annotation
 */
public class ChangeFriendshipJob extends InfiJob {
    public static final String TAG = "ChangeFriendshipJob";

    private BaseEntity mUser;
    private BaseEntity mFriend;
    @Constant.User.RelationType
    private int mPrevRelation;

    @Operation
    private int mOperation;
    /**
     * Read only by shouldReRunOnThrowable. While it is false, every failure cancels the job
     * instead of retrying it.
     */
    private boolean mIsOffline;

    /**
     * Creates new job to perform requested operation
     *
     * @param user         entity that is used to perform calculation (e.g. count of friends for
     *                     signed user)
     * @param friend       entity whose relation should be changed
     * @param prevRelation that was between given friend and signed user during execution of some
     *                     operations (e.g. used in error callbacks)
     * @param operation    JobType that should be executed
     */
    public ChangeFriendshipJob(BaseEntity user, BaseEntity friend,
                               @Constant.User.RelationType int prevRelation, @Operation int operation) {
        // One per-friend tag serves as both the cancel tag and the single-instance key. The friend
        // must be non-null here, because its id is read before the fields are set.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(friend.getId()))
                .singleInstanceBy(getCancellationTag(friend.getId()))
                .setRequiresNetwork(true)
                .persist());

        mUser = user;
        mFriend = friend;
        mPrevRelation = prevRelation;
        mOperation = operation;
    }

    // ---------------------------------------INTERFACES AND CONSTANTS---------------------------------------

    public @interface Operation {
        /**
         * Placeholder with no request: onAdded writes NOT_FRIEND, and onRun posts NOT_FRIEND
         * without contacting the server.
         */
        int NOTHING = -1;

        int REQUEST = 0;
        int REJECT = 1;
        int APPROVE = 2;
        int REMOVE = 3;
        int CANCEL = 4;
        /**
         * Sends no request. onRun returns before posting any event, while onAdded still writes
         * NOT_FRIEND locally through its default branch.
         */
        int BLOCK = 5;
    }

    // ------------------------------------------------UTILITIES---------------------------------------------------

    // Tag that identifies the single job instance for the given friend
    public static String getCancellationTag(String friendId) {
        // For example, friend id 42 gives ChangeFriendshipJob42, which matches the tag set in the
        // constructor.
        return TAG + friendId;
    }

    // ----------------------------------------IMPLEMENTATION OF JOB METHODS-----------------------------------------

    /**
     * Method that is executed as not conflicted event if something was added to queue
     */
    @Override
    public void onAdded() {
        // Starts at NOT_FRIEND, so BLOCK, NOTHING and any unknown value also clear the relation
        // locally.
        int relationStatus = Constant.User.RelationType.NOT_FRIEND;
        switch (mOperation) {
            case Operation.REQUEST:
                relationStatus = Constant.User.RelationType.FRIEND_REQUEST_SENT;
                break;

            case Operation.APPROVE:
                relationStatus = Constant.User.RelationType.FRIEND;
                break;

            case Operation.CANCEL:
            case Operation.REJECT:
            case Operation.REMOVE:
                relationStatus = Constant.User.RelationType.NOT_FRIEND;
                break;
            default:
                break;
        }
        IUserLocalRepo localRepo = Repo.getUserRepository().getLocalDataSource();
        // Passes mPrevRelation together with the new relation. When onRun writes a server-reported
        // relation, it passes -1 in that slot instead.
        localRepo.updateFriendshipRelation(mUser, mFriend, mPrevRelation, relationStatus);
    }

    /**
     * Method that executes request to some server
     */
    @Override
    public void onRun() throws Throwable {
        // The response stays null for unknown operations, which skips the error handling below.
        // BLOCK returns before reaching that handling.
        InfiResponse<InfiServerResponse<String>> response = null;
        int relationStatus = Constant.User.RelationType.NOT_FRIEND;
        String friendId = mFriend.getId();
        String userId = mUser.getId();

        switch (mOperation) {
            case Operation.REQUEST:
                response = UserAPI.requestFriendship(friendId).executeSync();
                relationStatus = Constant.User.RelationType.FRIEND_REQUEST_SENT;
                break;

            case Operation.REJECT:
                response = UserAPI.rejectFriendship(friendId).executeSync();
                relationStatus = Constant.User.RelationType.NOT_FRIEND;
                break;

            case Operation.CANCEL:
                response = UserAPI.cancelFriendship(friendId).executeSync();
                relationStatus = Constant.User.RelationType.NOT_FRIEND;
                break;

            case Operation.APPROVE:
                response = UserAPI.approveFriendship(friendId).executeSync();
                relationStatus = Constant.User.RelationType.FRIEND;
                break;

            case Operation.REMOVE:
                response = UserAPI.removeFriend(friendId).executeSync();
                relationStatus = Constant.User.RelationType.NOT_FRIEND;
                break;

            case Operation.BLOCK:
                return;
            default:
                break;
        }

        // On error the server may report the current relation in the status extra
        if (response != null && response.hasError() && response.getResult().mStatus != null) {
            Status status = response.getResult().mStatus;
            // Codes other than OK, up to and including 500, go to throwInfiException. Only OK or
            // codes above 500 skip it and reach the extra check below.
            if (status != null && status.code != NetworkManager.Codes.OK && status.code <= 500) {
                NetworkManager.throwInfiException(response);
            }
            if (status != null && status.extra != null && status.extra.isJsonObject()) {
                // Reads the integer under relation; for example, an extra of {"relation":1} makes
                // 1 the relation that is stored and posted, replacing the value the switch chose.
                relationStatus = status.extra.getAsJsonObject().get("relation").getAsInt();

                IUserLocalRepo localRepo = Repo.getUserRepository().getLocalDataSource();
                localRepo.updateFriendshipRelation(mUser, mFriend, -1, relationStatus);

                // Counts the FRIEND rows after the update above, so the saved total already
                // includes this change.
                int totalFriends = (int) Friend.API.select_countByRelationType(userId, Constant.User.RelationType.FRIEND);
                localRepo.saveUserFriendsCount(userId, totalFriends);
            }
        }

        // Notify UI about success
        UserRelationWithMeChangedMessageEvent event = new UserRelationWithMeChangedMessageEvent(friendId, relationStatus, mOperation);
        // The event also fires after an error whose status skipped the throw, carrying either the
        // switch's relation or the server's.
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Reports mPrevRelation, the relation held before onAdded's local change, together with
        // the operation that failed.
        UserRelationWithMeChangedMessageEvent event = new UserRelationWithMeChangedMessageEvent(mFriend.getId(), mPrevRelation, mOperation);
        event.setThrowable(throwable);
        if (throwable != null && throwable instanceof InfiNetworkException) {
            event.setStatus(((InfiNetworkException) throwable).getStatus());
        }

        // Notify UI about error
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable t, int runCount, int maxRunCount) {
        // A false mIsOffline returns CANCEL for any throwable, which leads to onCancel and the
        // error event. Only a true value hands the retry decision to the base class.
        return !mIsOffline
                ? RetryConstraint.CANCEL
                : super.shouldReRunOnThrowable(t, runCount, maxRunCount);
    }
}
