package com.lanlalor.infi.database.reposetories.timeline.local;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.CalendarMoment;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.ImportedMediaItem;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentHashData;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.network.models.CloudDetailsResponse;
import com.lanlalor.infi.network.models.EditManyStoriesResponse;
import com.lanlalor.infi.network.models.Month;
import com.lanlalor.infi.network.models.UserTag;
import com.lanlalor.infi.network.models.Year;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.publish.model.PublishItem;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Local storage contract for timelines, stories, moments, comments, tags and calendar data, on top
 * of the base local repository.
 */
public interface ITimelineLocalDataSource extends IBaseLocalRepository {

    //######### TIMELINE
    TimelinePrivacy storeTimelinePrivacy(TimelinePrivacyResponse response);
    TimelinePrivacy getTimelinePrivacy();

    boolean getUserSelfTimelineShareLock();

    boolean getUserSelfTimelinePublishPermissionsLock();

    /**
     * Bulk form of updateMomentPrivacy driven by a BulkPrivacyOperation. The single-moment
     * overload takes the timeline, moment, privacy and fine permissions instead.
     */
    void updateMomentPrivacy(RepoCallParam.BaseCallParam callParam, BulkPrivacyOperation operationData, boolean shouldDeferUpload);

    void createStory(RepoCallParam.BaseCallParam callParam, Story story, List<PublishItem> photos);

    /**
     * storyId may be null. momentIds and timelineId carry no such marker.
     */
    void deleteMoments(RepoCallParam.BaseCallParam callParam, List<String> momentIds, String timelineId, @Nullable String storyId);

    /**
     * The returned cursor is handed to the caller, which has to close it once read. This holds for
     * every FlowCursor returned in this interface.
     */
    FlowCursor fetchTimeline(String timelineId);

    FlowCursor fetchManagerByVendor(String timelineId, String vendor);

    FlowCursor fetchManagerRowsTimeline(String timelineId);

    /**
     * privacy is a plain int here. The same goes for the other fetch methods that take privacy.
     * Only publishMoments restricts it to Constant.Moment.Privacy values.
     */
    FlowCursor fetchTagsForTimeline(String timelineId, int privacy);

    int fetchMomentUploadState(String momentId);

    /**
     * Returns list of MomentManager Moments in given list of tags.
     * If null/empty tag is provided results represent all Moments actually.
     *
     * @param timelineId User's timeline.
     * @param tags       Optional list of tags.
     * @return Query for FlowCursor.
     */
    FlowCursor fetchManagerByTags(String timelineId, List<String> tags);

    /**
     * type must be one of the Constant.Timeline.EntityType strings. saveMonthResponse keeps the
     * same rule for entityType.
     */
    void saveTimeline(String timelineId, @Constant.Timeline.EntityType String type, List<YearTopStory> stories);
    void saveYear(String timelineId, Year response);
    void saveVendorsDetails(CloudDetailsResponse response);

    //#########
    //######### STORY
    FlowCursor fetchSuggestedStory(String storyId);

    FlowCursor fetchStory(String storyId, String timelineId);

    FlowCursor fetchTagsForStory(String storyId, int privacy);

    FlowCursor fetchTaggedUsersForStory(String storyId, int privacy);

    FlowCursor fetchVendors();

    int fetchStoryUploadState(String storyId);
    //#########

    //######### MONTH
    void saveMonthResponse(@Constant.Timeline.EntityType String entityType, String entityId, int year, List<Month> months);

    //######### MOMENT
    void updateMomentPrivacy(RepoCallParam.BaseCallParam callParam, String timelineId, String momentId, Integer privacy, MomentFinePermissions fineGrainAccess);

    /**
     * The count comes back as a cursor, not a number. The caller reads the value out of it and
     * closes it.
     */
    FlowCursor fetchTotalTimelineStoriesCount(String timelineId);

    FlowCursor fetchMoment(String momentId, String timelineId);

    /**
     * First try to find a moment and if does not exists try and find story.
     *
     * @param momentIdOrStoryId .
     */
    void defineMomentUploadPriority(RepoCallParam.BaseCallParam callParam, String momentIdOrStoryId);
    /**
     * Takes a story id directly, instead of trying it first as a moment id as the method above
     * does.
     */
    void defineMomentUploadPriorityByStoryId(RepoCallParam.BaseCallParam callParam, String storyId);

    FlowCursor fetchTagsForMoment(String momentId, String timelineId, int privacy);
    FlowCursor fetchTaggedUsersForMoment(String momentId, String timelineId, int privacy);

    void deleteAllStoriesFromList(String timelineId, List<String> ids, boolean forAllUsers);
    /**
     * callParam must not be null. timelineId, id and momentIds carry no marker either way.
     */
    void deleteAllMomentsFromList(@NonNull RepoCallParam.BaseCallParam callParam, String timelineId, String id, Collection<String> momentIds);

    //######## Transfer utilities
    MomentHashData getMomentHashData(FlowCursor cursor, String baseId);
    /**
     * Looks the data up by baseId alone, unlike the overload above, which reads from a cursor the
     * caller supplies.
     */
    MomentHashData getMomentHashData(String baseId);
    /**
     * Cursor form; the overload below looks the moment up by momentId without one.
     */
    CalendarMoment getCalendarMomentData(FlowCursor cursor, String momentId);
    //Get data without cursor
    CalendarMoment getCalendarMomentData(String momentId);

    void saveCommentsFromNetwork(String momentId, List<Comment> comments);

    /**
     * Takes the caller's DatabaseWrapper, so the comments are written on that handle and can join
     * a transaction the caller already has open.
     */
    void saveCommentsForMoment(DatabaseWrapper wrapper, String momentId, List<Comment> comments, List<Uri> attachedPhotoUris);

    FlowCursor fetchComment(Integer limit, Integer index, String momentId);

    /**
     * moment_uid is kept apart from id. shouldOverrideLastFileContentIdToBigValue is the same flag
     * the mark-for-delete methods take.
     */
    void infiMoment(String id, String signInTimelineID, String moment_uid, boolean shouldOverrideLastFileContentIdToBigValue);

    /**
     * Runs on the caller's DatabaseWrapper like saveCommentsForMoment. The overload below takes no
     * wrapper and also carries the author's handle and insert time as strings.
     */
    void saveComment(DatabaseWrapper wrapper, String momentId, String commentId, String text, String userId, String parentId);
    void saveComment(String momentId, String commentId, String userId, String userHandle, String insertTime, String parentId, String text);
    void syncComment(String momentId, String commentId, Comment comment);

    void saveMomentsForDelta(List<com.lanlalor.infi.network.models.Moment> deltaList);

    /**
     * Marks provided momentIds for deletion if allowed and request process execution.
     *
     * @param callParam .
     * @param momentIds Moment ids. PK of local DB.
     */
    void markMomentsForDelete(@NonNull RepoCallParam.BaseCallParam callParam, String timelineId, String storyId, Collection<String> momentIds, boolean shouldOverrideLastFileContentIdToBigValue);
    /**
     * Unlike markMomentsForDelete, this takes no call parameter.
     */
    void markStoriesForDelete(String timelineId, List<String> params, boolean shouldOverrideLastFileContentIdToBigValue);

    List<String> getAllMomentsMarkedForDelete();

    List<String> getAllStoriesMarkedForDelete(String entityId);

    void deleteAllCommentsOfMoment(RepoCallParam.BaseCallParam callParam, String timelineId, String momentId, String momentUid);

    void deleteComment(RepoCallParam.BaseCallParam callParam, String timelineId, String commentId, String momentIdWithT, String parentId);

    void saveMomentExtendedData(Moment moment);

    FlowCursor fetchMomentExtendedData(String momentId);
    
    FlowCursor getMomentCirclesCursor(String momentId);

    /**
     * Also returns its count as a cursor. tags narrows the count and storyId scopes it.
     */
    FlowCursor fetchTotalMomentsCount(String timelineId, String storyId, List<String> tags);

    FlowCursor fetchCalendarMomentData(String momentId);

    void removeCalendarData(RepoCallParam.BaseCallParam callParam, String momentId);

    /**
     * Deletes records from ContentFile by _id column.
     * used mainly to delete duplicates for the same referred file.
     *
     * @param ids list of Ids to delete.
     */
    void deleteExistingContents(List<Long> ids);

    /**
     * METHOD IS ACCESSIBLE ONLY FROM BACKGROUND THREADS
     */
    boolean isBulkChangePrivacyEnabled();

    void storeEmailData(RepoCallParam.BaseCallParam callParam, com.lanlalor.infi.network.models.Moment moment);
    
    void saveMomentRaw(String timelineId, String uploadIdr, MomentResponse response);

    /**
     * The story's moment ids come back through the callback, not as a return value.
     */
    void getStoryMomentIds(RepoCallParam.AsyncGenericCallCallParam<Set<String>> callback, String storyId);

    /**
     * Actual methods to perform work. Does not do any checks.
     *
     * @param callParam         .
     * @param token             .
     * @param algorithmVersion  .
     * @param timelineId        Timeline to link
     * @param startTime         epoch start time.
     * @param endTime           epoch end time.
     * @param locationCity      .
     * @param locationCountry   .
     * @param isAllDayEvent     is all day event in calendar
     * @param forceCalculation
     * @param calendarProductId .
     * @param articleProvider
     */
    void storeCalendarData(RepoCallParam.BaseCallParam callParam, String token, String algorithmVersion, String timelineId, long startTime, long endTime,
                           String locationCity, String locationCountry, boolean isAllDayEvent, boolean forceCalculation, String calendarProductId, String articleProvider);

    /**
     * Actual methods to perform work. Does not do any checks.
     * if timelineId not provided null moment.
     * if moment doesn't exists( state != STATE_UPDATE_DELETED) will insert a new one.
     */
    void tagUserInMoment(RepoCallParam.BaseCallParam callParam, TaggedUser taggedUser);

    /* USER TAGS  */

    /**
     * Actual methods to perform work. Does not do any checks.
     * if timelineId not provided null moment.
     * if moment doesn't exists( state != STATE_UPDATE_DELETED) will insert a new one.
     */
    void unTagUserInMoment(RepoCallParam.BaseCallParam callParam, TaggedUser clone);
    /**
     * Actual methods to perform work. Does not do any checks.
     * If user row exists with same id, data is overridden. (no previous values are kept)
     */
    void tagMoment(RepoCallParam.BaseCallParam callParam, Tag tag);

    /**
     * Actual methods to perform work. Does not do any checks.
     * If user row exists with same id, data is overridden. (no previous values are kept)
     */
    void untagMoment(RepoCallParam.BaseCallParam callParam, Tag tag);
    /**
     * Updates tags of moment to reflect actual state of moment API server side.
     * Does not delete removed tags locally only marks them as removed.
     *
     * @param callParam .
     * @param message   initiator.
     * @param timelineId   timelineID
     * @param fetchFrom Guid of message to fetch the tags from.
     * @param apiTags   List of tags defined in API.
     */
    void updateTagsOfMoment(RepoCallParam.BaseCallParam callParam, String message, String timelineId, String fetchFrom, List<UserTag> apiTags);

    void saveExistingMediaItems(List<ImportedMediaItem> items);

    void approveSuggestedStories(String timelinePrivacy, List<String> storiesToNotify);

    void saveSuggestedStories(String timelinePrivacy, List<com.lanlalor.infi.network.models.Story> body);

    /**
     * All local suggested stories (timelineUserID) not in suggestedStories are deleted locally and unmarked as suggested.
     * For all found stories in suggestedStories update stories privacy is not connected to us (local+remote)
     *
     */
    void SyncApprovedSuggestedStories(String timelineUserID, List<EditManyStoriesResponse> suggestedStories);

    void saveStories(String type, List<com.lanlalor.infi.network.models.Story> suggestions);

    void deleteStories(RepoCallParam.BaseCallParam callParam, String type, List<String> ids);
    void deleteStory(RepoCallParam.BaseCallParam callParam, String timelineId, String storyId);

    void deletedSuggestedStories(String type, List<String> body);

    void saveStoryRaw(String timelineId, String entityId, StoryResponse response);

    void updateStoryMainProperties(RepoCallParam.BaseCallParam callParam, Story story, boolean isModifiedFromNetwork);

    void updateMomentMainProperties(RepoCallParam.BaseCallParam callParam, Moment moment, boolean isModifiedFromNetwork);

    /**
     * Read and written by the pair below. setLastFileContentIdToCurrent also sets it, from a call
     * parameter.
     */
    long getLastFileContentId();

    void setLastFileContentId(long id);

    /**
     * assets may be null. uris and momentIds are not marked nullable.
     */
    void saveStory(DatabaseWrapper wrapper, List<Uri> uris, String type, @Nullable Collection<String> assets, Set<String> momentIds, com.lanlalor.infi.network.models.Story story);

    /**
     * privacy must be a Constant.Moment.Privacy value and uploadState a Constant.UploadState
     * value.
     */
    void publishMoments(RepoCallParam.BaseCallParam callParam, BaseEntity rowEntity, String tableName, List<PublishItem> analyzedPhotos, @Constant.Moment.Privacy int privacy, @Constant.UploadState int uploadState);

    void updateCoverMomentForStory(DatabaseWrapper wrapper, String storyId, String momentId, String timelineId);

    /**
     * column must be one of the Constant.Platform.SyncType values.
     */
    void updateVendorState(RepoCallParam.BaseCallParam callParam, String vendorId, @Constant.Platform.SyncType int column);

    /**
     * newState must be one of the Constant.UploadState values.
     */
    void updateMomentUploadState(RepoCallParam.BaseCallParam callParam, String momentId, @Constant.UploadState int newState);

    /**
     * Updates a stored moment with the values received after an update.
     *
     * @param momentId .
     * @param tempTaskId .
     */
    void updateMomentValuesAfterUpdate(String momentId, String tempTaskId, String entityType, String gwbId, Moment.Info momentInfo, boolean dataUploaded, String etag);

    /**
     * callParam must not be null here.
     */
    void setLastFileContentIdToCurrent(@NonNull RepoCallParam.BaseCallParam callParam);

    void setStoryPrivacy(RepoCallParam.BaseCallParam callParam, String storyId, int privacy, List<String> userIds);

    void setStoryCoverMoment(String storyId, String momentId, String userId);

    boolean isStoryCanBeDeletedLocally(String timelineHash);
}
