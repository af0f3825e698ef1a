/*
 * Sends one family member to the server, saves the returned member list locally, and then works
 * out which returned member is the one that was sent. If the sent member carried a temp id, an
 * event pairs that temp id with the server id, so listeners can swap one for the other. Each
 * member gets its own tag and single-instance key from its id or temp id. Any throwable cancels
 * the job without a retry, and onCancel only logs.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.events.UserAddFamilyMemberEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.Collections;
import java.util.List;

public class UpdateUsersFamilyMembersJob extends InfiJob {

    private static final String TAG = "UpdUsrFamMembJob";

    private FamilyMember mFamMember;
    private String mUserId;

    public UpdateUsersFamilyMembersJob(String userId, FamilyMember famMember) {
        // Tag and key come from getCancellationTag, so a member not yet known to the server is
        // keyed by its temp id.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(famMember))
                .singleInstanceBy(getCancellationTag(famMember))
                .requireNetwork().persist());
        mFamMember = famMember;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUsersFamilyMembersJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUsersFamilyMembersJob - onRun() called");
        InfiResponse<InfiServerResponse<List<FamilyMember>>> response = UserAPI.updateUserFamilyMembers(Collections.singletonList(mFamMember)).executeSync();
        // Returns the response data or throws, so the local save and the event run only after a
        // successful call.
        List<FamilyMember> data = NetworkManager.getDataOrThrow(response);

        //## CALL LOCAL
        IUserLocalRepo localRepo = Repo.getUserRepository().getLocalDataSource();
        // Saved before the event is posted, so listeners reacting to it find the returned members
        // already stored.
        localRepo.saveFamilyMembers(mUserId, data);

        //## CALL EVENT
        // find the server id of the member by name, falling back to the first returned member
        String id = null;
        for (FamilyMember familyMember : data) {
            // If comparing one returned member throws, the stack trace is printed and the loop
            // goes on to the next member.
            try {
                if (JavaUtils.equals(mFamMember.firstName, familyMember.firstName)
                        && JavaUtils.equals(mFamMember.lastName, familyMember.lastName)) {
                    id = familyMember.id;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If no returned member matches on both names, the first returned member's id is used. For
        // example, sending "Ann Lee" and getting back only "Anne Lee" with id "55" gives "55".
        if (id == null) {
            id = data.get(0).id;
        }

        // Only members with a temp id produce an event. For example, temp id "t1" resolved to "55"
        // posts UserAddFamilyMemberEvent("55", "t1").
        if (mFamMember.getTempId() != null) {
            UserAddFamilyMemberEvent event = new UserAddFamilyMemberEvent(id, mFamMember.getTempId());
            AppInstance.sharedInstance().getBus().post(event);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUsersFamilyMembersJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable cancels the job outright, so a failed upload is never retried.
        return RetryConstraint.CANCEL;
    }

    /**
     * One tag per member: its server id, or its temp id until the server has given one.
     */
    public static String getCancellationTag(FamilyMember famMember) {
        // A member with no id and temp id "t1" gives "UpdUsrFamMembJobt1".
        return TAG + (famMember.id != null ? famMember.id : famMember.getTempId());
    }
}
