/*
 * Creates a circle on the server, then mirrors it locally and announces it. onRun sends the name
 * and member ids in a synchronous request and takes the id that comes back. It stores a Circle
 * with that id and name, plus the members, in the local data source, then posts the Circle on the
 * app bus. Any throwable from onRun cancels the job without retry, and onCancel then posts a
 * CircleEvent carrying the error instead.
 */
package com.lanlalor.infi.database.reposetories.user.jobs.circles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.events.CircleEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class AddCircleJob extends InfiJob {

    public static final String TAG = "AddCircleJob";

    private final String circleName;
    private final List<String> circleMembersIds;

    public AddCircleJob(String circleName, List<String> circleMembersIds) {
        // Tagged with TAG and the circle name as two separate tags; no single-instance key is set
        // here, unlike the delete and edit jobs.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG, circleName));
        this.circleName = circleName;
        this.circleMembersIds = circleMembersIds;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");

        RequestBuilder<String> requestCreateCircle = UserAPI.addNewCircle(circleName, circleMembersIds);
        InfiResponse<InfiServerResponse<String>> newCircleResponse = requestCreateCircle.executeSync();
        // The server's id for the new circle; the local write below happens only after this
        // returns, so a throw here leaves local storage untouched.
        String createdCircleId = NetworkManager.getDataOrThrow(newCircleResponse);

        Circle circle = new Circle(createdCircleId);
        circle.setDisplayName(circleName);
        Repo.getUserRepository().getLocalDataSource().addNewCircle(RepoCallParam.syncCall(),
                circle, circleMembersIds);

        // Subscribers receive the Circle itself, with its display name set, as the success signal.
        AppInstance.sharedInstance().getBus().post(circle);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.e(TAG, "onCancel:" + cancelReason);
        CircleEvent errorEvent = new CircleEvent();
        if (throwable instanceof InfiNetworkException) {
            errorEvent.setStatus(((InfiNetworkException) throwable).getStatus());
        }
        errorEvent.setThrowable(throwable);

        AppInstance.sharedInstance().getBus().post(errorEvent);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
