/*
 * Pushes a rename and member changes for one circle to the server in one synchronous request. It
 * then applies the same name and add/remove lists to the local data source and posts a Circle
 * holding only the id. The name and both lists may be null; they are passed unchanged to both the
 * request and syncCircle, so how null is treated lies with UserAPI and the local data source.
 * Failures cancel the job with no retry and surface as a CircleEvent from onCancel.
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
import com.lanlalor.infi.network.models.responses.CircleEditResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class EditCircleJob extends InfiJob {
    public static final String TAG = "EditCircleJob";

    private final List<String> mMembersToRemove;
    private final List<String> mMembersToAdd;
    private final String mCircleName;
    private final String mCircleId;

    public EditCircleJob(@NonNull String circleId, @Nullable String circleName, @Nullable List<String> membersToAdd,
                         @Nullable List<String> membersToRemove) {
        // Tagged with TAG and the id as two tags, while the single-instance key joins them; for
        // example, id "42" gives "EditCircleJob42".
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG, circleId).singleInstanceBy(TAG + circleId));
        mCircleId = circleId;
        mCircleName = circleName;
        mMembersToAdd = membersToAdd;
        mMembersToRemove = membersToRemove;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");

        RequestBuilder<CircleEditResponse> requestEditMembers = UserAPI.editCircleNameAndMembers(mCircleId,
                mMembersToAdd, mMembersToRemove, mCircleName);
        InfiResponse<InfiServerResponse<CircleEditResponse>> membersResponse = requestEditMembers.executeSync();
        // The CircleEditResponse body is not read; if this call throws, the local sync below is
        // skipped, so local data changes only after this call returns.
        NetworkManager.throwInfiException(membersResponse);

        Repo.getUserRepository().getLocalDataSource()
                .syncCircle(RepoCallParam.syncCall(), mCircleId, mCircleName, mMembersToAdd, mMembersToRemove);

        // Only the id is set on the posted Circle, unlike AddCircleJob, which also sets the
        // display name.
        AppInstance.sharedInstance().getBus().post(new Circle(mCircleId));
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
