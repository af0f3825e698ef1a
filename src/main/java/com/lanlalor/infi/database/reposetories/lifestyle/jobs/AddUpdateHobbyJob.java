/*
 * Adds a hobby in two steps: onAdded writes it to the local store at once, and onRun sends the
 * hobby id to the server. If the job gives up, onCancel takes the local write back. The queue
 * holds at most one such job per hobby id, keeps it across restarts and runs it only with a
 * network connection.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.CancelReason;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.Collections;

public class AddUpdateHobbyJob extends InfiJob {
    private static final String TAG = "AddUpdateHobbyJob";

    private boolean mNotifyObserver;

    private Hobby mHobby;

    public AddUpdateHobbyJob(Hobby hobby, boolean notifyObserver) {
        // The single-instance key is the tag plus the hobby id. For example, hobby id 42 gives
        // AddUpdateHobbyJob42, so a second add for that hobby while one is pending is dropped by
        // the queue.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).singleInstanceBy(TAG + hobby.getHobbyId())
                .addTags(TAG).requireNetwork().persist());
        mHobby = hobby;
        mNotifyObserver = notifyObserver;
    }

    @Override
    public void onAdded() {
        // mNotifyObserver decides only whether observers hear of this insert.
        Repo.getLifestyleRepository().getLocalDataSource()
                .updateInsertHobbies(RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver),
                        Collections.singletonList(mHobby));
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");

        // Only the hobby id goes to the server; the other Hobby fields stay local.
        InfiResponse<InfiServerResponse<Void>> response = LifestyleAPI.addHobby(mHobby.getHobbyId())
                .executeSync();

        // The returned data is not used; the call only checks the response. An exception thrown
        // from onRun lets the queue retry the job or cancel it, and cancelling calls onCancel.
        NetworkManager.getDataOrThrow(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Undoes the local write from onAdded, unless the queue dropped this job for another job of
        // the same hobby id, which still adds it. Observers are always notified here, whatever
        // mNotifyObserver was.
        if (cancelReason != CancelReason.SINGLE_INSTANCE_ID_QUEUED
                && cancelReason != CancelReason.SINGLE_INSTANCE_WHILE_RUNNING) {
            Repo.getLifestyleRepository().getLocalDataSource()
                    .deleteHobbies(RepoCallParam.syncCall().useNotifyObserver(true),
                            Collections.singletonList(mHobby));
        }
    }
}
