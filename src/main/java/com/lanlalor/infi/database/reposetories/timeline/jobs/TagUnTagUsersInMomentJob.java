/*
 * Tags or untags one user in a moment: it sends the change to the server and, only after the
 * response is checked, applies the same change to the local timeline store with observers
 * notified. Nothing is written locally before the server call. The job is high priority, and its
 * tag includes the moment id. It is not persisted and does not declare a network requirement. Both
 * network errors and cancellation post a TagUnTagUsersInMomentJobNetworkErrorEvent on the app bus,
 * carrying the tagged user and the action, so listeners can react to the failed change.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.TagUnTagUsersInMomentJobNetworkErrorEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;

public class TagUnTagUsersInMomentJob extends InfiJob {
    private static final String TAG = "TagUnTagUsersInMomentJo";
    private final TaggedUser mTaggedUser;
    private String mMomentId;
    @TagUnTagUsersInMomentJob.TagActionType
    private int mAction;
    /**
     * Restricts the action to 0 (tag) or 1 (untag), so annotated parameters and fields can be
     * checked against these two values.
     */
    @IntDef({TagActionType.TAG, TagActionType.UN_TAG})
    public @interface TagActionType {
        public int TAG = 0, UN_TAG = 1;
    }

    public TagUnTagUsersInMomentJob(TaggedUser taggedUser, @TagUnTagUsersInMomentJob.TagActionType int action) {
        // The tag combines TAG with the moment id, so all tag/untag jobs for one moment share a
        // tag. The tagged user and its moment must be non-null here, or construction throws.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG + taggedUser.getMoment().getMomentId()));
        mMomentId = taggedUser.getMoment().getMomentId();
        ArrayList<TaggedUser> taggedUsers = new ArrayList<>(1);
        taggedUsers.add(taggedUser);
        mAction = action;
        mTaggedUser = taggedUser;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The action is sent to the server as its int value.
        InfiResponse<InfiServerResponse<Moment>> response = TimelineAPI.tagUnTagUsersInMoment(mMomentId, mTaggedUser.getId(), mAction).executeSync();
        // Throws when the response is an error, so the local store changes only after the server
        // accepts the change.
        NetworkManager.throwInfiException(response);
        // An action value other than TAG or UN_TAG skips the local update entirely.
        if (mAction == TagActionType.TAG) {
            BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource()
                    .tagUserInMoment(RepoCallParam.syncCall().useNotifyObserver(true), mTaggedUser);
        } else if (mAction == TagActionType.UN_TAG) {
            BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource()
                    .unTagUserInMoment(RepoCallParam.syncCall().useNotifyObserver(true), mTaggedUser);
        }
    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        // Runs after the base handling on each network error, so a job that fails on several tries
        // posts one event per failed try.
        super.onNetworkError(currentJobTryNumber, throwable);
        postNoNetworkEvent(throwable);
    }

    private void postNoNetworkEvent(@NonNull Throwable throwable) {
        TagUnTagUsersInMomentJobNetworkErrorEvent event = new TagUnTagUsersInMomentJobNetworkErrorEvent(mTaggedUser, mAction);
        event.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Cancellation posts the same event; the throwable may be null here.
        postNoNetworkEvent(throwable);
    }
}
