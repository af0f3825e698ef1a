/*
 * Posts a comment on a moment and keeps a local copy in step with the server. When the job is
 * queued, onAdded stores the comment locally under a random temporary id. onRun then creates it on
 * the server and hands the first returned comment to syncComment together with that temporary id,
 * so the local record can be matched. The job is persisted, needs a network, and is grouped per
 * moment, so comments on one moment run one after another.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;
import java.util.UUID;

public class AddCommentJob extends InfiJob {

    private static final String TAG = "CreateCommentJob";
    private final String mEntityId;
    private final String mEntityType;
    private final String mStoryId;
    private final String mTempCommentId;
    private final String mMomentId;
    private final String mContent;
    private final String mContentType;
    private final String mTitle;

    public AddCommentJob(String entityId, String entityType, String momentId, String content,
                         String contentType, String title, String storyId) {
        // Grouping by TAG plus the moment id serialises jobs for the same moment while jobs for
        // different moments can still run in parallel.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG, momentId)
                .groupBy(TAG + momentId).persist().requireNetwork());
        mEntityId = entityId;
        mEntityType = entityType;
        mStoryId = storyId;
        // Generated once here, so onAdded and onRun both refer to the same local comment.
        mTempCommentId = UUID.randomUUID().toString();
        mMomentId = momentId;
        mContent = content;
        mContentType = contentType;
        mTitle = title;
    }


    @Override
    public void onAdded() {
        Repo.getTimelineRepository().getLocalDataSource().saveComment(mTempCommentId, mMomentId, mContent, mContentType, mTitle, mStoryId, mEntityId);
    }

    @Override
    public void onRun() throws Throwable {
        //1. Create Comment Remote
        InfiResponse<InfiServerResponse<List<Comment>>> resource =
                TimelineAPI.createComment(mEntityId, mEntityType, mMomentId, mContent, mContentType, mTitle)
                        .executeSync();
        NetworkManager.throwInfiException(resource);
        List<Comment> commentsList = resource.getResult().mData;
        // If the server returns no comments, syncComment is not called and the temporary local
        // comment stays as it was saved.
        if (JavaUtils.isNotNullNotEmpty(commentsList))
            Repo.getTimelineRepository().getLocalDataSource().syncComment(mTempCommentId, mMomentId, commentsList.get(0));

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }
}
