/*
 * Removes a hobby from the local store at once, with observers notified, then asks the server to
 * delete it by id. The queue holds one such job per hobby id, keeps it across restarts and runs it
 * only with a network connection.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.LifestyleAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.Collections;

public class DeleteHobbyJob extends InfiJob {
    private static final String TAG = "DeleteHobbyJob";

    private Hobby mHobby;

    public DeleteHobbyJob(Hobby hobby) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).singleInstanceBy(TAG + hobby.getHobbyId())
                .addTags(TAG).requireNetwork().persist());

        mHobby = hobby;
    }

    @Override
    public void onAdded() {
        Repo.getLifestyleRepository().getLocalDataSource().deleteHobbies(
                RepoCallParam.syncCall().useNotifyObserver(true),
                Collections.singletonList(mHobby));
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");

        InfiResponse<InfiServerResponse<Void>> response = LifestyleAPI.deleteHobby(mHobby.getHobbyId()).executeSync();

        // Only an error in the response is checked; no data is read from it.
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // A null throwable fails the instanceof check, so only a network failure puts the hobby
        // back; cancels for any other reason leave it deleted locally.
        if (throwable instanceof InfiNetworkException) {
            Repo.getLifestyleRepository().getLocalDataSource().updateInsertHobbies(
                    RepoCallParam.syncCall().useNotifyObserver(true),
                    Collections.singletonList(mHobby));
        }
    }
}
