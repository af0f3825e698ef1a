/*
 * Applies a batch of hobby removals and additions locally as soon as the job is queued, then sends
 * both lists to the server in one request. Unlike the single-hobby jobs, it has no single-instance
 * key and is not persisted. It is kept only in memory, and several batches can be queued at once.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.lifestyle.BulkAddRemoveHobbiesRequest;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.util.List;

public class BulkAddDeleteHobbiesJob extends InfiJob {
    private static final String TAG = "BulkAddDeleteHobbiesJob";

    private List<Hobby> mAddList;
    private List<Hobby> mDeleteList;
    private boolean mNotifyChange;


    public BulkAddDeleteHobbiesJob(List<Hobby> addList, List<Hobby> deleteList, boolean notifyChange) {
        super(new Params(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).requireNetwork());
        this.mAddList = addList;
        this.mDeleteList = deleteList;
        this.mNotifyChange = notifyChange;
    }

    @Override
    public void onAdded() {
        // Deletes run before inserts, so a hobby found in both lists ends up stored.
        Repo.getLifestyleRepository().getLocalDataSource().deleteHobbies(
                RepoCallParam.syncCall().useNotifyObserver(mNotifyChange),
                mDeleteList);

        Repo.getLifestyleRepository().getLocalDataSource().updateInsertHobbies(
                RepoCallParam.syncCall().useNotifyObserver(mNotifyChange),
                mAddList);
    }

    @Override
    public void onRun() throws Throwable {
        // The request takes the delete list first and the add list second, the reverse of this
        // job's constructor.
        BulkAddRemoveHobbiesRequest requestObj = new BulkAddRemoveHobbiesRequest(mDeleteList, mAddList);
        InfiResponse<InfiServerResponse<Void>> response =
                LifestyleAPI.addRemoveHobbies(requestObj).executeSync();

        // Only an error in the response is checked; no data is read from it.
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
