/*
 * Turns timeline operations into background jobs on the JobManager that the base repository holds.
 * Each public method packs its arguments into one job and queues it with addJobInBackground, then
 * returns void without waiting. Some methods first cancel jobs that carry a tag built from the
 * same key, then queue the new job inside the cancel callback, so a newer request replaces a
 * pending one. Methods that take a single id wrap it in a one-element list and call the list
 * variant, so both forms share one job path.
 */
package com.lanlalor.infi.database.reposetories.timeline.remote;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.PermissionExceptions;
import com.lanlalor.infi.database.reposetories.timeline.jobs.AddCommentJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.ApproveSuggestedStories;
import com.lanlalor.infi.database.reposetories.timeline.jobs.ChangeMomentPrivacyJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.DeleteFirstSplitExistingResourcesJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.DeleteMomentsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.DeleteStoriesJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.EditManyMomentsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.EditManyStoriesJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchCloudDetailsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchDeltasMomentsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchDeltasStoriesJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchMomentJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchMonthJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchStoryJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchSuggestedStories;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchTopStories;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchYearsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.InfiMomentJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.PublishMomentsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.RequestExternalURLJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.SetCoverMomentJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.ShareItemAmongInfiChatroomsJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.ShareItemAmongInfiUsersJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TagUnTagUsersInMomentJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TagUntagMomentJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TrashSuggestedStories;
import com.lanlalor.infi.database.reposetories.timeline.jobs.privacy.BulkChangePrivacyJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.privacy.GetAllRunningBulkChangesJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.privacy.GetBulkChangePrivacyStatusJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.privacy.SetTimelineShareCreateJob;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds no state of its own; every method reaches the shared queue through getJobManager() from
 * BaseRemoteRepository.
 */
public class TimelineRemoteDataSource<T> extends BaseRemoteRepository implements ITimelineRemoteDataSource<T> {

    /**
     * The JobManager passed here is the only dependency, and every method below queues its work on
     * it.
     */
    public TimelineRemoteDataSource(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public void setCoverMoment(String momentId, Story story, @Constant.Timeline.EntityType String entityType) {
        // The tag is keyed by the story id alone, so a second cover request for the same story
        // cancels a pending one even if it names a different moment. The new job is added only in
        // onCancelled, after cancellation completes. If the job carries the same tag, adding it
        // first could get it cancelled by this very call.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                getJobManager().addJobInBackground(new SetCoverMomentJob(momentId, story, entityType));

            }
        }, TagConstraint.ANY, SetCoverMomentJob.getCancellationTag(story.getStoryId()));
    }

    @Override
    public void fetchDeltasYearsTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer year, Integer month, Integer offset, Long timeInMillis) {
        // Uses the year, month and time constructor of the stories delta job, while the stories
        // method below passes only an offset to the same class.
        getJobManager().addJobInBackground(new FetchDeltasStoriesJob(targetId, entityType, year, month, offset, timeInMillis));
    }

    @Override
    public void fetchDeltasStoriesTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer offset) {

        getJobManager().addJobInBackground(new FetchDeltasStoriesJob(targetId, entityType, offset));
    }

    @Override
    public void fetchDeltasMomentsTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer offset) {

        // The log string is built on every call, even when debug output is off, before the job is
        // queued.
        InfiLogger.d("dana", "TimelineRemoteDataSource - fetchDeltasMomentsTimeline() called with: targetId = [" + targetId + "], entityType = [" + entityType + "], offset = [" + offset + "]");
        getJobManager().addJobInBackground(new FetchDeltasMomentsJob(targetId, entityType, offset));
    }

    @Override
    public void fetchTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer storiesLimit, Integer storiesOffset, String vendor) {

        // Limit, offset and vendor go to FetchTopStories unchanged; there is no cancellation, so
        // each call queues a separate fetch.
        getJobManager().addJobInBackground(new FetchTopStories(targetId, entityType, storiesLimit, storiesOffset, vendor));
    }

    @Override
    public void fetchStory(String targetId, @Constant.Timeline.EntityType String entityType, String storyId) {
        getJobManager().addJobInBackground(new FetchStoryJob(targetId, entityType, storyId));
    }

    @Override
    public void fetchSuggestedStories(String targetId, @Constant.Timeline.EntityType String entityType) {
        // The job constructor takes entityType before targetId, the reverse of this method's
        // parameter order, so the two are swapped here on purpose.
        getJobManager().addJobInBackground(new FetchSuggestedStories(entityType, targetId));
    }

    @Override
    public void approveSuggestedStories(@Constant.Timeline.EntityType String entityType, String targetId, List<String> storiesIds) {
        getJobManager().addJobInBackground(new ApproveSuggestedStories(entityType, targetId, storiesIds));
    }

    @Override
    public void approveSuggestedStory(@Constant.Timeline.EntityType String entityType, String targetId, String storyId) {
        // A single id goes into a one-element list so approval follows the same
        // ApproveSuggestedStories path as a batch.
        List<String> story = new ArrayList<>();

        story.add(storyId);

        approveSuggestedStories(entityType, targetId, story);
    }

    @Override
    public void trashSuggestedStory(@Constant.Timeline.EntityType String entityType, String targetId, String storyId) {

        // A single id is wrapped the same way as in approveSuggestedStory, so trashing one story
        // and trashing many share TrashSuggestedStories.
        List<String> stories = new ArrayList<>();

        stories.add(storyId);

        trashSuggestedStories(entityType, targetId, stories);
    }

    @Override
    public void trashSuggestedStories(@Constant.Timeline.EntityType String entityType, String targetId, List<String> storiesIds) {
        getJobManager().addJobInBackground(new TrashSuggestedStories(entityType, targetId, storiesIds));
    }

    @Override
    public void fetchMoment(String targetId, @Constant.Timeline.EntityType String entityType, String momentId, boolean requiresNetwork, boolean isOnlineFallbackCall) {
        // requiresNetwork and isOnlineFallbackCall are only forwarded; how they change the fetch
        // is decided inside FetchMomentJob.
        getJobManager().addJobInBackground(new FetchMomentJob(targetId, entityType, momentId, requiresNetwork, isOnlineFallbackCall));
    }

    @Override
    public void fetchVendorsDetails() {
        // Takes no arguments; each call queues a new FetchCloudDetailsJob without cancelling
        // earlier ones.
        getJobManager().addJobInBackground(new FetchCloudDetailsJob());
    }

    @Override
    public void fetchMonth(@Constant.Timeline.EntityType String userType, String targetId, int yearNumber, String monthNumber, List<String> tags, String limit, String offset, @Constant.Platform.Type String vendor) {
        // The cancellation tag is built from userType, targetId, year, month, limit and offset,
        // but not from tags or vendor. So two requests for the same page with different filter
        // tags share one key, and the later one cancels the earlier before it is queued.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                getJobManager().addJobInBackground(new FetchMonthJob(userType, targetId, yearNumber, monthNumber, tags, limit, offset, vendor));
            }
        }, TagConstraint.ANY, FetchMonthJob.getCancellationTag(userType, targetId, yearNumber, monthNumber, limit, offset));


    }

    @Override
    public void fetchYears(@Constant.Timeline.EntityType String userType, String targetId, List<String> years,
                           String limit, String offset, @Constant.Platform.Type String vendor, List<String> filterTags) {

        // Unlike fetchMonth, nothing is cancelled first, so repeated calls for the same years each
        // queue their own job.
        getJobManager().addJobInBackground(new FetchYearsJob(userType, targetId, years, limit, offset, vendor, filterTags));
    }

    @Override
    public void infiMoment(String entityId, String storyId, String momentId, boolean isInfi) {
        // isInfi is passed through as the desired state; the job itself decides whether to mark or
        // unmark the moment.
        getJobManager().addJobInBackground(new InfiMomentJob(entityId, storyId, momentId, isInfi));
    }

    @Override
    public void addComment(String entityId, @Constant.Timeline.EntityType String entityType, String momentId, String content, String contentType, String title, String storyId) {
        // All seven arguments are forwarded in the same order; storyId comes last to match the
        // AddCommentJob constructor.
        getJobManager().addJobInBackground(new AddCommentJob(entityId, entityType, momentId, content, contentType, title, storyId));
    }

    @Override
    public void shareAmongInfiTimelines(String itemID, @Constant.Feed.ContentType String itemType,
                                        String itemTitle, List<String> recipientIds, String destType, boolean isReshareAllowed) {
        // The job constructor expects title, type, id, which reverses the first three parameters
        // of this method, so the order is swapped here.
        getJobManager().addJobInBackground(new ShareItemAmongInfiUsersJob(itemTitle, itemType, itemID, recipientIds, destType, isReshareAllowed));
    }

    @Override
    public void shareAmongInfiChatrooms(String itemId, String itemType, String friendlyUrl, List<BaseEntity> recipients) {
        // This overload shares an existing item by id, type and friendly URL; the overload below
        // sends raw content with its content type instead.
        getJobManager().addJobInBackground(new ShareItemAmongInfiChatroomsJob(itemId, itemType, friendlyUrl, recipients));
    }

    @Override
    public void shareAmongInfiChatrooms(String content, @Constant.Moment.ContentType String contentType, List<BaseEntity> recipients) {
        // Both overloads use ShareItemAmongInfiChatroomsJob; the argument types pick which
        // constructor runs.
        getJobManager().addJobInBackground(new ShareItemAmongInfiChatroomsJob(content, contentType, recipients));
    }

    @Override
    public void requestExternalURLOfItem(String itemID, @Constant.Feed.ContentType String contentType) {
        getJobManager().addJobInBackground(new RequestExternalURLJob(itemID, contentType));
    }

    @Override
    public void tagMoment(String userId, String storyId, String momentId, String tagToSet, boolean isFeedMoment) {


        // The tag key leaves out both the action and isFeedMoment. Tag and untag for the same
        // user, story, moment and tag value therefore share one key. A tag followed quickly by an
        // untag cancels the pending tag job, and only the untag is queued.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                getJobManager().addJobInBackground(new TagUntagMomentJob("actiontag", userId, storyId, momentId, tagToSet, isFeedMoment));
            }
        }, TagConstraint.ANY, TagUntagMomentJob.getCancellationTag(userId, storyId, momentId, tagToSet));
    }

    @Override
    public void untagMoment(String userId, String storyId, String momentId, String tagToSet, boolean isFeedMoment) {


        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                // Same key as tagMoment; only the action literal differs, so the latest of the two
                // calls replaces the other.
                getJobManager().addJobInBackground(new TagUntagMomentJob("actionuntag", userId, storyId, momentId, tagToSet, isFeedMoment));
            }
        }, TagConstraint.ANY, TagUntagMomentJob.getCancellationTag(userId, storyId, momentId, tagToSet));
    }

    @Override
    public void setPrivacyOfMoment(String storyId, String momentId, int privacyLevel, PermissionExceptions initialPermissionExceptions, PermissionExceptions targetPermissionExceptions, List<String> circles) {

        // TagConstraint.ALL matches jobs that carry every listed tag. With only one tag given, it
        // matches the same jobs ANY would. The key is story plus moment, so a new privacy change
        // for a moment replaces a pending one.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                getJobManager().addJobInBackground(new ChangeMomentPrivacyJob(storyId, momentId, privacyLevel, initialPermissionExceptions, targetPermissionExceptions, circles));

            }
        }, TagConstraint.ALL, ChangeMomentPrivacyJob.getCancellationTag(storyId, momentId));
    }

    @Override
    public void bulkChangePrivacy(@Constant.Timeline.PermissionType String type, Collection<String> momentOrStoryIds, PrivacyBodyBulk<BaseEntity> privacyBody, boolean isLocalOnly) {

        // The tag is computed once and handed to the job's constructor, so cancellation and the
        // new job use the same string built from the type and the id collection.
        String cancellationTag = BulkChangePrivacyJob.getCancellationTag(type, momentOrStoryIds);
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                getJobManager().addJobInBackground(new BulkChangePrivacyJob(cancellationTag, type, momentOrStoryIds, privacyBody, isLocalOnly));
            }
        }, TagConstraint.ALL, cancellationTag);
    }

    @Override
    public void getBulkChangePrivacy(String operationToken) {
        // The operation token names a bulk change started earlier. Status checks are not
        // cancelled, so every call queues another query.
        getJobManager().addJobInBackground(new GetBulkChangePrivacyStatusJob(operationToken));

    }

    @Override
    public void getAllRunningBulkChangePrivacy() {
        // The tag takes no arguments, so each call cancels any earlier listing job still queued
        // before adding a fresh one.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

                getJobManager().addJobInBackground(new GetAllRunningBulkChangesJob());
            }
        }, TagConstraint.ANY, GetAllRunningBulkChangesJob.getCancellationTag());


    }

    /**
     * Both lock setters use SetTimelineShareCreateJob; only the first constructor argument picks
     * which lock changes.
     */
    @Override
    public void setTimelineCreateLockPermissions(boolean isSetLock) {

        // 0 = create lock
        getJobManager().addJobInBackground(new SetTimelineShareCreateJob(0, isSetLock));

    }

    /**
     * Shares the job class with setTimelineCreateLockPermissions, so the two differ only in the
     * number passed.
     */
    @Override
    public void setTimelineShareLockPermissions(boolean isSetLock) {
        // 1 = share lock
        getJobManager().addJobInBackground(new SetTimelineShareCreateJob(1, isSetLock));
    }

    @Override
    public void deleteStories(String ownerId, @Constant.Timeline.EntityType String ownerType, List<String> storyIds, boolean notifyTimeline) {
        // notifyTimeline is forwarded; the job decides whether observers hear of the deletion.
        getJobManager().addJobInBackground(new DeleteStoriesJob(ownerId, ownerType, storyIds, notifyTimeline));

    }

    @Override
    public void publishMoments(String entityId, String storyId, List<PublishItem> items, @Constant.Moment.Privacy int privacy) {
        // privacy is an int from the Constant.Moment.Privacy set and goes to PublishMomentsJob
        // together with the items.
        getJobManager().addJobInBackground(new PublishMomentsJob(entityId, storyId, items, privacy));

    }


    @Override
    public void deleteMoments(String ownerId, @Constant.Timeline.EntityType String ownerType, String storyId, Collection<String> momentIds) {
        // Convenience overload that always sets notifyObserver to true.
        deleteMoments(ownerId, ownerType, storyId, momentIds, true);

    }

    @Override
    public void deleteMoments(String ownerId, @Constant.Timeline.EntityType String ownerType, String storyId, Collection<String> momentIds, boolean notifyObserver) {
        // Both deleteMoments overloads end here, so this is the one place a DeleteMomentsJob is
        // built.
        getJobManager().addJobInBackground(new DeleteMomentsJob(ownerId, ownerType, storyId, momentIds, notifyObserver));

    }

    @Override
    public void deleteFirstSplitExistingResources(String nextToken, boolean offline) {
        // The job gets null for its first parameter; only the token and the offline flag come from
        // the caller.
        getJobManager().addJobInBackground(new DeleteFirstSplitExistingResourcesJob(null, nextToken, offline));
    }


    @Override
    public void editBulkStories(String ownerId) {
        // Bulk story editing needs only the owner id, while editBulkMoments below also passes the
        // entity type.
        EditManyStoriesJob editManyStoriesJob = new EditManyStoriesJob(ownerId);
        getJobManager().addJobInBackground(editManyStoriesJob);
    }

    @Override
    public void editBulkMoments(String ownerId, @Constant.Timeline.EntityType String entityType) {
        EditManyMomentsJob editManyMomentsJob = new EditManyMomentsJob(ownerId, entityType);
        getJobManager().addJobInBackground(editManyMomentsJob);
    }


    @Override
    public void tagUserInMoment(TaggedUser taggedUser) {
        // Tagging and untagging users share one job class and differ only in TagActionType. Unlike
        // tagMoment, nothing is cancelled first, so a tag and an untag sent close together are
        // both queued.
        TagUnTagUsersInMomentJob tagUnTagUsersInMomentJob = new TagUnTagUsersInMomentJob(taggedUser, TagUnTagUsersInMomentJob.TagActionType.TAG);
        getJobManager().addJobInBackground(tagUnTagUsersInMomentJob);
    }

    @Override
    public void unTagUserInMoment(TaggedUser userToUnTag) {
        // Mirrors tagUserInMoment with UN_TAG; the TaggedUser object carries the details the job
        // needs.
        TagUnTagUsersInMomentJob tagUnTagUsersInMomentJob = new TagUnTagUsersInMomentJob(userToUnTag, TagUnTagUsersInMomentJob.TagActionType.UN_TAG);
        getJobManager().addJobInBackground(tagUnTagUsersInMomentJob);
    }


}
