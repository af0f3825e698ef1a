/*
 * Changes one moment's privacy on the server and mirrors the result in local data and on the event
 * bus. onRun turns the initial and target permission exceptions into lists of added and removed
 * allow and block entries, and sends them with the level and circle list in one synchronous call.
 * It then writes the returned type and permissions locally and posts a MomentPrivacyEvent.
 * Failures are never retried; onCancel posts an empty MomentPrivacyEvent that carries the error.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.PermissionExceptions;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.MomentPrivacyEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class ChangeMomentPrivacyJob extends InfiJob {

    private static final String TAG = "ChangeMomentPermissions";
    private int mPermissionsLevel;
    private String mStoryId;
    private String mMomentId;
    private PermissionExceptions mInitialPermissionExceptions;
    private PermissionExceptions mTargetPermissionExceptions;
    /**
     * Sent to the server as it is, without being compared against any earlier list.
     */
    private List<String> allowCircleList;

    /**
     * This job runs to change the permission of a moment
     *
     * @param storyId                    story-id that the moment belongs to
     * @param momentId                   moment-id to change the permission
     * @param permissionLevel            target moment permission level
     */
    public ChangeMomentPrivacyJob(String storyId, String momentId,
                                  int permissionLevel,
                                  PermissionExceptions initialPermissionExceptions,
                                  PermissionExceptions targetPermissionExceptions,
                                  List<String> allowList) {

        // Only a tag is set here; these params request no persistence and no network requirement.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(getCancellationTag(storyId, momentId)));

        mPermissionsLevel = permissionLevel;
        mStoryId = storyId;

        mMomentId = momentId;

        mInitialPermissionExceptions = initialPermissionExceptions;
        mTargetPermissionExceptions = targetPermissionExceptions;
        allowCircleList = allowList;

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        List<String> allowListPlus = null;
        List<String> allowListMinus = null;

        List<String> blockListPlus = null;
        List<String> blockListMinus = null;


        // The differences are computed only when both snapshots exist; otherwise all four lists
        // stay null. Example: initial allow [a, b] and target allow [b, c] give allowListPlus [c]
        // and allowListMinus [a].
        if (mInitialPermissionExceptions != null && mTargetPermissionExceptions != null) {
            allowListPlus = populateList(mTargetPermissionExceptions.getAllowList(), mInitialPermissionExceptions.getAllowList());
            allowListMinus = populateList(mInitialPermissionExceptions.getAllowList(), mTargetPermissionExceptions.getAllowList());

            blockListPlus = populateList(mTargetPermissionExceptions.getBlockList(), mInitialPermissionExceptions.getBlockList());
            blockListMinus = populateList(mInitialPermissionExceptions.getBlockList(), mTargetPermissionExceptions.getBlockList());
        }


        InfiResponse<InfiServerResponse<Moment>> infiServerResponse =
                TimelineAPI.changeMomentPermission(mMomentId, mPermissionsLevel,
                        allowListPlus, allowListMinus, blockListPlus, blockListMinus, allowCircleList)
                        .executeSync();

        Moment moment = NetworkManager.getDataOrThrow(infiServerResponse);

        // Stores the type and permissions from the server's Moment rather than the requested
        // values, using a synchronous call that notifies observers.
        Repo.getTimelineRepository().getLocalDataSource().updateMomentPrivacy(RepoCallParam.syncCall().useNotifyObserver(true), mStoryId, mMomentId, moment.getPermissionType(), moment.getPermissions());


        // Fine permissions go into the event only when the differences were sent; otherwise the
        // event carries null, which its toString shows as empty.
        if (mInitialPermissionExceptions != null && mTargetPermissionExceptions != null)
            AppInstance.sharedInstance().getBus().post(new MomentPrivacyEvent(moment.getPermissionType(), moment.getPermissions()));
        else {
            AppInstance.sharedInstance().getBus().post(new MomentPrivacyEvent(moment.getPermissionType(), null));
        }


    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Because shouldReRunOnThrowable always returns CANCEL, a throwable from onRun arrives
        // here as CANCELLED_VIA_SHOULD_RE_RUN; the failure event also gets the network status when
        // one is available.
        if (cancelReason == CancelReason.CANCELLED_VIA_SHOULD_RE_RUN
                || cancelReason == CancelReason.REACHED_RETRY_LIMIT) {
            MomentPrivacyEvent event = new MomentPrivacyEvent();
            if (throwable instanceof InfiNetworkException)
                event.setStatus(((InfiNetworkException) throwable).getStatus());
            event.setThrowable(throwable);
            AppInstance.sharedInstance().getBus().post(event);


        }
    }

    @Override
    protected int getRetryLimit() {
        return 0;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        return RetryConstraint.CANCEL;
    }

    /**
     * Returns the items of list1 that are absent from list2, in list1 order, or null rather than
     * an empty list when there are none. Both lists must be non-null, and duplicates in list1 are
     * each kept.
     */
    private List<String> populateList(List<String> list1,
                                      List<String> list2) {
        List<String> newList = null;
        for (String list1Item : list1) {
            if (!list2.contains(list1Item)) {
                if (newList == null)
                    newList = new ArrayList<>();
                newList.add(list1Item);
            }
        }
        return newList;
    }


    /**
     * Ids are joined without a separator; story s1 and moment m1 give TAG followed by s1m1.
     */
    public static String getCancellationTag(String storyId, String momentId) {
        return TAG + storyId + momentId;
    }
}
