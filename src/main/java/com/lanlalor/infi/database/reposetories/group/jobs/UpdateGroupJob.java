/*
 * Edits a group's "about" text optimistically and sends it to the server. A static map shared by
 * all instances remembers, per group, the last job whose onAdded ran. onAdded and onCancel both
 * work under the map's lock, so the local text and the map entry change together. onRun only sends
 * the text and never touches the map, so an entry stays after a successful run until a cancel
 * removes it.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The "about" text is changed locally in onAdded, sent in onRun, and restored to mGroupAboutPrev
 * in onCancel unless a later update for the same group has been applied.
 */
public class UpdateGroupJob extends InfiJob {
    private static final String TAG = "UpdateGroupJob";
    /**
     * Maps a group id to the most recently added job for that group. It lives in memory only, so
     * after a process restart it starts empty.
     */
    private static final Map<String, UpdateGroupJob> sLatestJobs = new HashMap<>();

    private String mGroupId;
    private String mGroupAboutNew;
    private String mGroupAboutPrev;
    public static final String ABOUT = "about";

    public UpdateGroupJob(String groupId, String groupAboutNew, String groupAboutPrev) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG + groupId)
                .requireNetwork()
                .persist());

        mGroupId = groupId;
        mGroupAboutNew = groupAboutNew;
        mGroupAboutPrev = groupAboutPrev;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded() called");

        IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
        synchronized (sLatestJobs) {
            groupLocalDataSource.updateGroupAbout(mGroupId, mGroupAboutNew);
            sLatestJobs.put(mGroupId, this);
        }
    }


    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");


        // The body holds only the "about" key with the new text.
        InfiResponse<InfiServerResponse<Void>> response = GroupAPI.updateGroup(mGroupId)
                .startAddBody()
                .add(ABOUT, mGroupAboutNew)
                .build()
                .executeSync();
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");

        IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
        // Restores the text passed as the previous value when the job is cancelled, unless a later job has applied its text.
        synchronized (sLatestJobs) {
            // Example: job A sets "x" over "w", then job B is added and sets "y" over "x". If A is
            // cancelled, latest is B and "y" stays. If B is cancelled, B is latest, so its entry
            // is removed and "x" comes back. With no entry, as for a job restored after a restart,
            // latest is null and the previous text is written.
            UpdateGroupJob latest = sLatestJobs.get(mGroupId);
            if (latest != null && latest != this) {
                return;
            }
            sLatestJobs.remove(mGroupId);
            groupLocalDataSource.updateGroupAbout(mGroupId, mGroupAboutPrev);
        }
    }

    public static String getCancellationTag(String groupId) {
        return TAG + groupId;
    }

}
