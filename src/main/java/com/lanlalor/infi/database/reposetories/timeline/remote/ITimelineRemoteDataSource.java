package com.lanlalor.infi.database.reposetories.timeline.remote;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.PermissionExceptions;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.Collection;
import java.util.List;

/**
 * Remote side of the timeline repository. Each call queues a job and returns at once; results
 * reach the local data source and the observers, not the caller.
 */
public interface ITimelineRemoteDataSource<T> extends IBaseRemoteRepository {

    void setCoverMoment(String momentId, Story story, @Constant.Timeline.EntityType String entityType);

    void fetchDeltasYearsTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer year, Integer month, Integer offset, Long timeInMillis);

    void fetchDeltasStoriesTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer offset);

    void fetchDeltasMomentsTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer offset);

    void fetchTimeline(String targetId, @Constant.Timeline.EntityType String entityType, Integer storiesLimit, Integer storiesOffset, String vendor);

    void fetchStory(String targetId, @Constant.Timeline.EntityType String entityType, String storyId);

    void fetchSuggestedStories(String targetId, @Constant.Timeline.EntityType String entityType);

    void approveSuggestedStories(@Constant.Timeline.EntityType String entityType, String targetId, List<String> storiesIds);

    void approveSuggestedStory(@Constant.Timeline.EntityType String entityType, String targetId, String storyId);

    void trashSuggestedStory(@Constant.Timeline.EntityType String entityType, String targetId, String storyId);

    void trashSuggestedStories(@Constant.Timeline.EntityType String entityType, String targetId, List<String> storiesIds);

    void fetchMoment(String targetId, @Constant.Timeline.EntityType String entityType, String momentId, boolean requiresNetwork, boolean isOnlineFallbackCall);

    void fetchVendorsDetails();

    void fetchMonth(@Constant.Timeline.EntityType String userType, String targetId, int yearNumber, String monthNumber, List<String> tags, String limit, String offset, @Constant.Platform.Type String vendor);

    void fetchYears(@Constant.Timeline.EntityType String userType, String targetId, List<String> years, String limit, String offset, @Constant.Platform.Type String vendor, List<String> filterTags);

    void infiMoment(String entityId, String storyId, String momentId, boolean isInfi);

    void addComment(String entityId, @Constant.Timeline.EntityType String entityType, String momentId, String content, String contentType, String title, String storyId);

    void shareAmongInfiTimelines(String itemID, @Constant.Feed.ContentType String itemType, String itemTitle, List<String> recipientIds, String destType, boolean isReshareAllowed);

    void shareAmongInfiChatrooms(String itemId, String itemType, String friendlyUrl, List<BaseEntity> recipients);

    void shareAmongInfiChatrooms(String content, @Constant.Moment.ContentType String contentType, List<BaseEntity> recipients);

    void requestExternalURLOfItem(String itemID, @Constant.Feed.ContentType String contentType);

    void tagMoment(String userId, String storyId, String momentId, String tagToSet, boolean isFeedMoment);

    void untagMoment(String userId, String storyId, String momentId, String tagToSet, boolean isFeedMoment);

    void setPrivacyOfMoment(String storyId, String momentId, int privacyLevel, PermissionExceptions initialPermissionExceptions, PermissionExceptions targetPermissionExceptions, List<String> circles);

    void bulkChangePrivacy(@Constant.Timeline.PermissionType String type, Collection<String> momentOrStoryIds, PrivacyBodyBulk<BaseEntity> privacyBody, boolean isLocalOnly);

    void getBulkChangePrivacy(String operationToken);

    void getAllRunningBulkChangePrivacy();

    void setTimelineCreateLockPermissions(boolean isSetLock);

    void setTimelineShareLockPermissions(boolean isSetLock);

    void deleteStories(String ownerId, @Constant.Timeline.EntityType String ownerType, List<String> storyIds, boolean notifyTimeline);

    void publishMoments(String entityId, String storyId, List<PublishItem> items, @Constant.Moment.Privacy int privacy);

    void deleteMoments(String ownerId, @Constant.Timeline.EntityType String ownerType, String storyId, Collection<String> momentIds);

    void deleteMoments(String ownerId, @Constant.Timeline.EntityType String ownerType, String storyId, Collection<String> momentIds, boolean notifyObserver);

    void deleteFirstSplitExistingResources(String nextToken, boolean offline);

    void editBulkStories(String ownerId);

    void editBulkMoments(String ownerId, @Constant.Timeline.EntityType String entityType);

    void tagUserInMoment(TaggedUser taggedUser);

    void unTagUserInMoment(TaggedUser userToUnTag);
}
