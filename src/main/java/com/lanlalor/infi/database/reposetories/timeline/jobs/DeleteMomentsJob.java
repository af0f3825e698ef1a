/*
 * Deletes a set of one story's moments for one owner in two phases. When the job is queued,
 * onAdded flags the moments as pending delete in local storage. When onRun runs, it sends only the
 * moments the server already holds in one bulk request. It then deletes locally each id the server
 * confirmed and clears the flag on each id it refused. Every local call goes through the timeline
 * repository's local data source with a synchronous call parameter and the same observer flag.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.DeleteMomentsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeleteMomentsJob extends InfiJob {

    private final static String TAG = "DeleteStoriesJob";
    private final Collection<String> mMomentIds;

    private String mStoryId;

    private String mOwnerId;

    @Constant.Timeline.EntityType
    private String mOwnerType;

    private boolean mNotifyObserver;

    public DeleteMomentsJob(String ownerId, @Constant.Timeline.EntityType String ownerType, String storyId, Collection<String> momentIds, boolean notifyObserver) {
        // The tag joins TAG, owner type and owner id with no separator, so all jobs for one owner
        // share a tag; the job needs network and is marked persistent.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG + ownerType + ownerId)
                .requireNetwork()
                .persist()
        );
        InfiLogger.d(TAG, "DeleteMomentsJob.C'tor");

        mOwnerId = ownerId;
        mOwnerType = ownerType;
        mMomentIds = momentIds;
        mStoryId = storyId;
        mNotifyObserver = notifyObserver;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "DeleteMomentsJob.onAdded()");
        ITimelineLocalDataSource DAO = Repo.getTimelineRepository().getLocalDataSource();
        // The final true sets the pending-delete flag; revertDeletion makes the same call with
        // false to clear it.
        DAO.markMomentsForDelete(RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver), mOwnerId, mStoryId, mMomentIds, true);
    }

    @Override
    public void onRun() throws Throwable {
        deleteSyncedMoments(mMomentIds);
    }

    /**
     * Null or empty input, or no synced ids among it, returns with the local flags still set. Ids
     * the server reply leaves out are neither deleted nor unflagged.
     */
    public void deleteSyncedMoments(Collection<String> momentIds) throws Throwable {
        if (momentIds == null || momentIds.isEmpty()) {
            return;
        }
        // Narrows the ids to this owner's moments that are already synced; only these go into the
        // request.
        final List<String> syncedMomentsIds = Moment.API.select_syncedMomentsIds(null, mOwnerId, momentIds);
        if (syncedMomentsIds == null || syncedMomentsIds.isEmpty()) {
            return;
        }
        RequestBuilder<List<DeleteMomentsResponse>> request = TimelineAPI.deleteBulkMoments(syncedMomentsIds, mOwnerType, mOwnerId);
        InfiResponse<InfiServerResponse<List<DeleteMomentsResponse>>> response = request.executeSync();

        // An exception here or from executeSync leaves onRun before any local change, so the
        // moments keep the flag set in onAdded.
        List<DeleteMomentsResponse> data = NetworkManager.getDataOrThrow(response);

        if (data == null) {
            return;
        }
        List<String> successList = new ArrayList<>();
        List<String> failedList = new ArrayList<>();

        // check which deleted and which not, revert
        for (DeleteMomentsResponse deleteResponse : data) {
            // Example: replies for a, b and c with isDeleted true, false, true give successList
            // [a, c] and failedList [b].
            if (deleteResponse.isDeleted()) {
                successList.add(deleteResponse.getMomentId());
            } else {
                failedList.add(deleteResponse.getMomentId());
            }
        }
        // Local deletes run before reverts, and each step is skipped when its list is empty.
        deleteMoments(successList);
        revertDeletion(failedList);
    }

    public void deleteMoments(Collection<String> successList) {
        try {
            if (!successList.isEmpty()) {
                ITimelineLocalDataSource DAO = Repo.getTimelineRepository().getLocalDataSource();
                DAO.deleteAllMomentsFromList(RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver), mOwnerId, mStoryId, successList);
            }
        } catch (Exception ex) {
            // If the local delete throws, the same ids are flagged again so they stay marked for
            // delete although the server removed them.
            InfiLogger.e(TAG, "Can't delete moments", ex);
            ITimelineLocalDataSource DAO = Repo.getTimelineRepository().getLocalDataSource();
            DAO.markMomentsForDelete(RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver), mOwnerId, mStoryId, successList, true);
        }
    }

    public void revertDeletion(Collection<String> failedList) {
        // Clears the pending-delete flag on the moments the server refused to delete.
        if (!failedList.isEmpty()) {
            ITimelineLocalDataSource DAO = Repo.getTimelineRepository().getLocalDataSource();
            DAO.markMomentsForDelete(RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver), mOwnerId, mStoryId, failedList, false);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "DeleteMomentsJob.onCancel");
    }


}
