/*
 * Sets or removes one tag on a moment, updating the local store before the network call. onAdded
 * writes the tag change locally without notifying observers. onRun then sends the action to the
 * server. For non-feed moments, onRun replaces the moment's tags in the local store with the
 * server's list and notifies observers. onCancel does nothing, so a failed job leaves the local
 * change from onAdded in place. One string built from user, story, moment and tag serves as both
 * the job tag and the single-instance id, which limits duplicate jobs for the same combination.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class TagUntagMomentJob extends InfiJob {
    private static final String TAG = "TagUntagMomentJob";
    /**
     * Always holds exactly the one tag passed to the constructor. It is a list because the server
     * call takes a list.
     */
    private List<String> mTagList = new ArrayList<String>();
    private String mTagAction;
    private String mEntityId;
    private String mMomentId;
    private String mStroryId;
    private boolean mIsFeedMoment;


    public TagUntagMomentJob(String action,String userId, String storyId, String momentId, String tagToSet, boolean isFeedMoment) {
        // getCancellationTag is static because it is evaluated inside the super call, before the
        // instance exists. Calling it twice gives the same string for the tag and the
        // single-instance id.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(getCancellationTag(userId, storyId, momentId, tagToSet)).
                requireNetwork().persist().singleInstanceBy(getCancellationTag(userId, storyId, momentId, tagToSet)));
        InfiLogger.d(TAG, "TagUntagMomentJob() called with: action = [" + action + "], tagToSet = [" + tagToSet + "]");
        this.mEntityId = userId;
        this.mMomentId = momentId;
        this.mStroryId = storyId;
        this.mTagList.add(tagToSet);
        this.mTagAction = action;
        this.mIsFeedMoment = isFeedMoment;
    }

    @Override
    public void onAdded() {

        String mySelf = AppInstance.sharedInstance().getSelfUID();

        // Builds the local Tag from the stored ids, the user tag type derived from the entity id,
        // and the current user's UID.
        Tag tag = new Tag(mEntityId, mStroryId, new Moment(mMomentId, mStroryId),
                mTagList.get(0),
                Tag.getUserTagType(mEntityId),
                mySelf);
        // Only the exact string "actiontag" tags locally. Any other action untags locally, while
        // the server always receives the action string unchanged.
        if ("actiontag".equals(mTagAction)) {
            Repo.getTimelineRepository().getLocalDataSource()
                    .tagMoment(RepoCallParam.syncCall().useNotifyObserver(false), tag);
        } else {
            Repo.getTimelineRepository().getLocalDataSource()
                    .untagMoment(RepoCallParam.syncCall().useNotifyObserver(false), tag);
        }

    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");
        InfiResponse<InfiServerResponse<com.lanlalor.infi.network.models.Moment>> response =
                TimelineAPI.setUnsetTagOfMoment(mTagAction, mMomentId, mTagList).executeSync();

        // Throws on an error response. Because onCancel is empty, the optimistic change written in
        // onAdded is not reverted.
        com.lanlalor.infi.network.models.Moment momentFromServer = NetworkManager.getDataOrThrow(response);

        // Feed moments skip this step, so for them the server's tag list never replaces the local
        // one.
        if (!mIsFeedMoment) {
            Repo.getTimelineRepository().getLocalDataSource().updateTagsOfMoment(RepoCallParam.syncCall().useNotifyObserver(true),
                    mEntityId, mStroryId, mMomentId, momentFromServer.getUserTags());
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }


    public static String getCancellationTag(String userId, String storyId, String momentId, String tagToSet) {
        // Concatenates with no separator. For example, user "u1", story "s2", moment "m3" and tag
        // "fun" give "TagUntagMomentJobu1s2m3fun".
        return TAG + userId + storyId + momentId + tagToSet;
    }

}
