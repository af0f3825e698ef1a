/*
 * Builds, without sending, the HTTP requests the app makes against its timeline endpoints:
 * stories, moments, comments, tags, infis, privacy and permissions, delta sync, calendar sync and
 * file-hash checks. Most public methods are static factories that fill a RequestBuilder, or a
 * MultipartRequestBuilder for uploads, with a URL, an HTTP method, query parameters or a body,
 * then hand it back for the caller to send. Most URLs are format strings filled through
 * getCorrectEntityType and getTargetId. These turn a caller's entity type and id into a "user" or
 * "groups" path segment and an id, falling back to "user" and "self". Paging values pass through
 * getStoriesLimit, getOffset and getCommentsLimit, which supply defaults for missing input. Every
 * field is a static final constant, so calls share nothing beyond these values and may come in any
 * order.
 */
package com.lanlalor.infi.network.requests;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.CalendarUploadRow;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.MomentExtendedData;
import com.lanlalor.infi.database.models.UploadRow;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TagUnTagUsersInMomentJob;
import com.lanlalor.infi.media.MediaWrapper;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.builder.MapBuilder;
import com.lanlalor.infi.network.base.builder.QueryParamBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.builder.multipart.MultipartPartBuilder;
import com.lanlalor.infi.network.base.builder.multipart.MultipartRequestBuilder;
import com.lanlalor.infi.network.models.CloudDetailsResponse;
import com.lanlalor.infi.network.models.EditManyStoriesResponse;
import com.lanlalor.infi.network.models.InfiUser;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Month;
import com.lanlalor.infi.network.models.SearchStory;
import com.lanlalor.infi.network.models.Story;
import com.lanlalor.infi.network.models.StoryList;
import com.lanlalor.infi.network.models.Year;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.network.models.body.CirclesAllowAndBlock;
import com.lanlalor.infi.network.models.body.PrivacyBody;
import com.lanlalor.infi.network.models.body.newmoment.NewMomentRequestBody;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.models.responses.AllBulkPrivacyResponse;
import com.lanlalor.infi.network.models.responses.CalenderSyncedResponse;
import com.lanlalor.infi.network.models.responses.CreateCalendarStoryWithMomentsResponse;
import com.lanlalor.infi.network.models.responses.CreateFirstMomentInStoryResponse;
import com.lanlalor.infi.network.models.responses.DeleteMomentResponse;
import com.lanlalor.infi.network.models.responses.DeleteMomentsResponse;
import com.lanlalor.infi.network.models.responses.DeleteStoriesResponse;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.network.models.responses.StoryTaggedUsersResponse;
import com.lanlalor.infi.network.models.responses.StoryTagsResponse;
import com.lanlalor.infi.network.models.responses.TimelineDeltaResponse;
import com.lanlalor.infi.network.models.responses.TimelineTagsResponse;
import com.lanlalor.infi.network.models.responses.TopTagsResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static-only holder: every field is static final and every method is static, so no instance is
 * ever needed; each factory call creates a fresh builder that the caller owns.
 */
public class TimelineAPI {

    /**
     * Page size for delta sync, sent as the moments_limit or stories_limit query value through the
     * precomputed strings further down; changing these numbers changes how many entries each delta
     * page asks for.
     */
    public static final int MOMENTS_DELTAS_LIMIT = 1000;
    public static final int STORIES_DELTAS_LIMIT = 1000;
    /**
     * HASHES and ENTITY_ID are the body keys used by checkIfHashExists, and URL_HASH_CHECK is its
     * endpoint.
     */
    public static final String HASHES = "hashes";
    public static final String STORY_POSITION_YEARS = "story_position_years";
    public static final String STORY_POSITION_MONTHS = "story_position_months";
    private static final String TAG = "TimelineAPI";
    public static final String ENTITY_ID = "entity_id";
    public static final String REQUST_FIELD_HASH = "hash";
    public static final String URL_HASH_CHECK = "/hash";
    public static final int DEFAULT_DESCRIPTION_LENGTH_LIMIT = 250;
    /**
     * Volley's DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count and a
     * backoff multiplier: here 3,600,000 ms, one retry, multiplier 1. After one timeout Volley
     * grows the timeout by itself times the multiplier, so the single retry waits up to 7,200,000
     * ms. createRequestForNewMoment attaches this one shared instance to media uploads only.
     */
    public static final DefaultRetryPolicy UPLOAD_MOMENT_RETRY_POLICY = new DefaultRetryPolicy((int) TimeUnit.HOURS.toMillis(1), 1, 1);
    private static final String SELF = "self";
    private static final String URL_ACCOUT_PARAM_CALENDAR = "account";
    private static final String URL_SYNCHED_UNTIL_PARAM_CALENDAR = "sync_until";
    private static final String URL_GET_CALENDAR = "/calendar/";
    /**
     * Carries its own query string, so getCloudDetails sends it as the whole URL and adds no other
     * parameters.
     */
    private static final String CLOUD_URL_PREFIX = "/cloud?fields=details";


    public static final int DEFAULT_COMMENTS_LIMIT = 30;

    private static final String TIMELINE = "timeline/";
    private static final String PREFIX_FOR_SPECIFIC_TIMELINE = "/%s/%s/timeline/";
    private static final String PREFIX_FOR_ANY_TIMELINE = "timeline/";
    private static final String PRM_IS_PRIVATE = "is_private";

    /**
     * Most templates below take the entity segment, the target id and then a kind word or id; for
     * example this one with "groups", "g1" and "story" gives
     * "/groups/g1/timeline/story/andmoment".
     */
    private static final String URL_CREATE_NEW_STORY_WITH_MOMENT = "/%s/%s/timeline/%s/andmoment";
    private static final String URL_CREATE_NEW_STORY_WITH_MOMENTS = "/%s/%s/timeline/%s/andmoments";
    private static final String URL_CREATE_NEW_MOMENT = "/%s/%s/timeline/%s";
    private static final String URL_PUBLISH_STORY = "/%s/%s/timeline/story/%s/publish";
    /**
     * Relative path with no leading slash, filled with "moment" or "story" to give
     * "timeline/moment/position/" or "timeline/story/position/".
     */
    private static final String URL_CHANGE_CONTENT_POSITION = "timeline/%s/position/";
    private static final String URL_GET_SUGGESTED_STORIES = "/%s/%s/timeline/suggested";
    private static final String URL_ADD_OR_REMOVE_TOP_STORY = "/%s/%s/timeline/story/tops/";

    private static final String URL_STORY_MOMENTS_INFIS_COMMENTS = "/%s/%s/timeline/story/%s/momentsList";

    private static final String URL_COMMENT_ACTIONS = "/%s/%s/timeline/moment/%s/comments/";
    private static final String URL_SPESIFIC_COMMENT_ACTIONS = "/%s/%s/timeline/moment/%s/comments/%s/";

    private static final String URL_MOMENT_ACTIONS = "/%s/%s/timeline/moment/%s/";
    /**
     * Always targets the signed-in user's own timeline, so setUnsetTagOfMoment can only address
     * moments under "/user/self".
     */
    private static final String URL_MY_OWN_MOMENT = "/user/self/timeline/moment/%s/";

    /**
     * The "?array=1" query is part of the template itself; URL_GET_YEAR and URL_GET_MONTH carry
     * it, while URL_GET_YEARS has no query part in its template.
     */
    private static final String URL_GET_YEAR = "/%s/%s/timeline/%s?array=1";
    private static final String URL_GET_YEARS = "/%s/%s/timeline/years";
    private static final String URL_GET_MONTH = "/%s/%s/timeline/%s/%s?array=1";

    private static final String URL_STORY_ACTIONS = "/%s/%s/timeline/story/%s/";
    private static final String URL_MERGE_STORIES = TIMELINE + "mergeStories/";
    private static final String URL_GET_TOP_STORIES = "/%s/%s/timeline/";
    private static final String URL_DELTAS_TOP_STORIES = "/%s/%s/timeline/delta/stories/";
    private static final String URL_DELTAS_MOMENTS = "/%s/%s/timeline/delta/moments/";
    private static final String URL_MOMENTS_BULK_ACTIONS = "/%s/%s/timeline/moment/many";
    private static final String URL_GET_MOMENTS_BY_IDS = "/%s/%s/timeline/moment/moments";
    /**
     * Precomputed once from the public int limits, so both strings are "1000" and stay in step
     * with those constants.
     */
    private static final String STORIES_DELTAS_LIMIT_STR = String.valueOf(STORIES_DELTAS_LIMIT);
    private static final String MOMENTS_DELTAS_LIMIT_STR = String.valueOf(MOMENTS_DELTAS_LIMIT);
    /**
     * Paging defaults as strings: getStoriesLimit falls back to "8", getOffset and getStory to
     * "0", and getSearchStoriesLimit to "10".
     */
    private static final String DEFAULT_STORY_LIMIT = "8";
    private static final String DEFAULT_STORY_OFFSET = "0";
    private static final String DEFAULT_SEARCH_LIMIT = "10";
    /**
     * Query keys for story and moment paging; MOMENTS_LIMIT matches the literal "moments_limit"
     * that the story tag queries write inline.
     */
    private static final String STORIES_LIMIT = "stories_limit";
    private static final String STORIES_OFFSET = "stories_offset";
    private static final String MOMENTS_LIMIT = "moments_limit";
    private static final String MOMENTS_OFFSET = "moments_offset";
    private static final String MOMENTS_PART = "moments_part";

    private static final String URL_SEARCH_TIMELINE_TAGS = "/%s/%s/timeline/searchTags";
    private static final String PRM_PART = "part";
    private static final String PRM_LIMIT = "limit";
    private static final String PRM_TAGS = "tags";

    private static final String PREFIX_MOMENT_FOR_SPECIFIC_TIMELINE = "/%s/%s/timeline/moment/";
    private static final String URL_SET_MOMENT_PRIVACY =  TIMELINE + "moment/%s/privacy/";
    /**
     * Fixed to the signed-in user's timeline; changeMomentPermission fills only the moment id.
     */
    private static final String URL_CHANGE_MOMENT_PERMISSIONS = "/user/self/timeline/moment/%s/permission";
    /**
     * Body keys that tell the bulk endpoints which operation a request carries; the story endpoint
     * URL is the same for edit and delete, so this key and the HTTP method are what differ.
     */
    private static final String REQUEST_FIELD_EDIT_STORIES = "editStories";
    private static final String REQUEST_FIELD_DELETE_STORIES = "deleteStories";
    private static final String REQUEST_FIELD_DELETE_MOMENTS = "deleteMoments";
    private static final String REQUEST_FIELD_EDIT_MOMENTS = "editMoments";
    private static final String URL_SEARCH_IN_STORIES = "/timeline/story";
    private static final String URL_SET_COVER_MOMENT_SELF = "/user/self/timeline/story/cover";
    private static final String URL_SET_COVER_MOMENT_GROUP = "/groups/%s/timeline/story/cover";
    private static final String URL_SET_COVER_MOMENT_USER = "/user/%s/timeline/story/cover";
    private static final String PREFIX_STORY_FOR_SPECIFIC_TIMELINE = "/%s/%s/timeline/story/";
    private static final String PREFIX_STORY_OR_MOMENT_FOR_SPECIFIC_TIMELINE = "/%s/%s/timeline/%s/";
    private static final String PREFIX_STORY_OR_MOMENT_FOR_ANY_TIMELINE = "timeline/%s/";
    private static final String PREFIX_STORY_BULK = "/timeline/story/";

    private static final String URL_MOMENT_INFIS = "/%s/%s/timeline/moment/%s/infis";
    private static final String URL_INFI_MOMENT = "/timeline/moment/%s/infi/";

    private static final String URL_GET_TIMELINE_TAGS = "/%s/%s/timeline/tags/";

    private static final String URL_GET_STORY_TAGS = "/%s/%s/timeline/story/%s/tags/";
    /**
     * Resolves to "/timeline/story/many"; deleteGeneric sends PUT with "deleteStories" and
     * editBulkStoriesGeneric sends POST with "editStories" to this same path.
     */
    private static final String URL_STORIES_BULK_ACTIONS = PREFIX_STORY_BULK + "many";

    private static final String URL_PUT_UPDATE_TAGGED_USERS_IN_MOMENT = "/user/self/timeline/moment/%s/tagUser";

    private static final String URL_GET_STORY_TAGGED_USERS = "/%s/%s/timeline/story/%s/taggedUsers/";

    private static final String URL_TOP_TAGS = "/%s/%s/timeline/toptags/";

    private static final String URL_CHANGE_STORY_PRIVACY = "/user/self/timeline/story/%s/privacy";

    /**
     * Query suffix appended to privacy URLs, e.g. "/user/self/timeline/privacy" becomes
     * "/user/self/timeline/privacy/?fields=default,type".
     */
    private static final String TIMELINE_PRIVACY_PREFERRED_FIELDS = "/?fields=default,type";
    private static final String URL_GET_OWN_TIMELINE_PUBLISH_AND_SHARE_PERMISSIONS = "/user/self/timeline/privacy";

    private static final String TIMELINE_STORY_COVER = "/timeline/story/cover";
    private static final String URL_TIMELINE_PRIVACY = "/%s/%s/timeline/privacy";
    /**
     * Formatted once during class initialisation into "/user/self/timeline/privacy"; the create
     * and share URLs add "/create" and "/share" to it.
     */
    private static final String URL_TIMELINE_PRIVACY_SELF = String.format(URL_TIMELINE_PRIVACY, "user", SELF);
    private static final String URL_TIMELINE_PRIVACY_SELF_CREATE = URL_TIMELINE_PRIVACY_SELF + "/create";
    private static final String URL_TIMELINE_PRIVACY_SELF_SHARE = URL_TIMELINE_PRIVACY_SELF + "/share";
    private static final String URL_CHANGE_OWN_TIMELINE_PUBLISH_PERMISSION = URL_TIMELINE_PRIVACY_SELF_CREATE;
    private static final String URL_CHANGE_OWN_TIMELINE_SHARE_PERMISSION = URL_TIMELINE_PRIVACY_SELF_SHARE;
    /**
     * Worked value: "/user/self/timeline/privacy" plus "/bulk-permission-change" is then rewritten
     * by replace to "/user/self/timeline/permission/bulk-permission-change"; only the first
     * segment contains "privacy", so only it changes.
     */
    private static final String URL_BULK_PERMISSION_CHANGE = (URL_TIMELINE_PRIVACY_SELF + "/bulk-permission-change").replace("privacy", "permission");
    /**
     * Appends the operation token as the last segment, so getBulkPrivacyStatus("t1") targets
     * "/user/self/timeline/permission/bulk-permission-change/t1".
     */
    private static final String URL_GET_BULK_PERMISSION_CHANGE = URL_BULK_PERMISSION_CHANGE + "/%s";

    /**
     * Body keys of bulkChangePrivacySettings, public so that other code can use the same names.
     */
    public static final String PRM_TYPE = "type";
    public static final String PRM_TARGETS = "targets";
    private static final String PRM_PRIVACY = "privacy";
    public static final String PRM_PERMISSION_OBJECT = "permissionObject";
    private static final String VENDORS = "vendors";
    private static final String EXCLUDE_MOMENTS = "excludeMoments";
    /**
     * PRM_TAGS_TO_REMOVE and PRM_UN_TAG_USERS both hold "unTag", and PRM_NEW_TAGS and
     * PRM_NEW_TAGGED_USERS both hold "newTags"; moment tags and tagged users share key names and
     * differ only by endpoint.
     */
    private static final String PRM_TAGS_TO_REMOVE = "unTag";
    private static final String PRM_NEW_TAGS = "newTags";
    private static final String PRM_LAT = "lat";
    private static final String PRM_LONG = "long";
    private static final String PRM_NEW_TAGGED_USERS = "newTags";
    private static final String PRM_UN_TAG_USERS = "unTag";

    /**
     * Sends a PUT to the moment's permission URL with a PrivacyBody holding the privacy level and
     * the four user lists exactly as passed; the optional circle list is the only input checked
     * against the level.
     */
    public static RequestBuilder<Moment> changeMomentPermission(String momentId, @Constant.Moment.Privacy int privacy,
                                                       List<String> allowList, List<String> unAllowList,
                                                       List<String> blockList, List<String> unblockList,
                                                       @Nullable List<String> circleAllowList) {
        RequestBuilder<Moment> request = RequestBuilder.create(Moment.class);
        request.setUrl(String.format(URL_CHANGE_MOMENT_PERMISSIONS, momentId));
        request.setMethod(Request.Method.PUT);
        PrivacyBody body = new PrivacyBody();
        body.setPrivacyLevel(privacy);
        body.setAllowUsers(allowList);
        body.setUnAllowUsers(unAllowList);
        body.setBlockUsers(blockList);
        body.setUnBlockUsers(unblockList);
        if (circleAllowList != null) {
            // circles can only be applied to the friends privacy level
            if (privacy == Constant.Moment.Privacy.FRIENDS) {
                CirclesAllowAndBlock circlesAllowAndBlock = new CirclesAllowAndBlock(circleAllowList);
                body.setCirclesAllowAndBlock(circlesAllowAndBlock);
            } else {
                // For any other level the circles are dropped after a warning, and the request is
                // still built and returned with the remaining fields.
                InfiLogger.w(TAG, "privacy level must be friends");
            }
        }
        request.setBody(body);
        return request;
    }


    /**
     * Change the {@link com.lanlalor.infi.network.models.Moment} position.
     */
    public static RequestBuilder<Void> changeMomentPosition(String momentId, double position) {
        RequestBuilder<Void> request = RequestBuilder.create();
        request.setUrl(String.format(TimelineAPI.URL_CHANGE_CONTENT_POSITION, "moment"));
        request.setMethod(Request.Method.POST);
        // String.valueOf(double) writes Java's decimal form, so 3 becomes "3.0" and 0.25 becomes
        // "0.25". This body key is "momentId", while changeStoryPosition uses "story_id"; renaming
        // either one changes what the server receives.
        request.startAddBody()
                .add("momentId", momentId)
                .add("position", String.valueOf(position))
                .build();

        return request;
    }


    /**
     * Change the story position.
     */
    public static RequestBuilder<Void> changeStoryPosition(String storyId, double position) {
        RequestBuilder<Void> request = RequestBuilder.create();
        // Same endpoint shape as changeMomentPosition, filled with "story", with the id under
        // "story_id".
        request.setUrl(String.format(TimelineAPI.URL_CHANGE_CONTENT_POSITION, "story"));
        request.setMethod(Request.Method.POST);
        request.startAddBody()
                .add("story_id", storyId)
                .add("position", String.valueOf(position))
                .build();
        return request;
    }


    public static RequestBuilder<StoryList> getSuggestedStories(@Constant.Timeline.EntityType final String entityType,
                                                        final String targetId) {
        RequestBuilder<StoryList> request = RequestBuilder.create(StoryList.class);
        // For a null or empty entity type and target id this yields
        // "/user/self/timeline/suggested".
        String url = String.format(URL_GET_SUGGESTED_STORIES, getCorrectEntityType(entityType),
                getTargetId(targetId));

        request.setUrl(url)
                .setMethod(Request.Method.GET);
        return request;
    }

    public static RequestBuilder<Moment> createNewMoment(final String storyId,
                                                        final String momentTitle,
                                                        final String momentDescription,
                                                        final String contentType,
                                                        final MediaWrapper mediaContent,
                                                        @Constant.Moment.Privacy int privacyPermission,
                                                        String deviceMediaId,
                                                        HashMap<String, String> momentExtendedData,
                                                        String hash,
                                                        boolean serverHasHash,
                                                        com.lanlalor.infi.database.models.Moment.Location location,
                                                        MomentFinePermissions exceptions,
                                                        List<String> circles,
                                                        @Nullable Integer minToWake) {
        // Always posts to "/user/self/timeline/moment" and passes null story timestamp, title and
        // description, so only storyId ties the new moment to an existing story.
        return createRequestForNewMoment(Moment.class,
                String.format(URL_CREATE_NEW_MOMENT, "user", "self", "moment"), storyId, null, null, null,
                momentTitle, momentDescription, contentType, mediaContent, privacyPermission, deviceMediaId, momentExtendedData, hash, serverHasHash, location, exceptions, circles, minToWake);
    }

    public static RequestBuilder<CreateFirstMomentInStoryResponse> createNewStoryAndUploadFirstMoment(
            @Constant.Timeline.EntityType final String entityType,
            final String targetId,
            final long storyTimestamp,
            final String storyTitle,
            final String storyDescription,
            final String momentTitle,
            final String momentDescription,
            @Constant.Moment.ContentType final String momentContentType,
            final MediaWrapper mediaContent,
            @Constant.Moment.Privacy int privacyPermission,
            String deviceMediaId,
            HashMap<String, String> momentExtendedData,
            String hash,
            boolean serverHasHash,
            com.lanlalor.infi.database.models.Moment.Location location,
            MomentFinePermissions exceptions,
            List<String> circles,
            @Nullable Integer minToWake) {
        // The primitive timestamp is boxed to Long to match the shared builder; storyId is null
        // because the server creates the story, e.g. a group "g1" gives
        // "/groups/g1/timeline/story/andmoment".
        return createRequestForNewMoment(CreateFirstMomentInStoryResponse.class,
                String.format(URL_CREATE_NEW_STORY_WITH_MOMENT, getCorrectEntityType(entityType), getTargetId(targetId), "story"), null, ((Long)storyTimestamp), storyTitle, storyDescription,
                momentTitle, momentDescription, momentContentType, mediaContent, privacyPermission, deviceMediaId, momentExtendedData, hash, serverHasHash, location, exceptions, circles, minToWake);
    }

    public static RequestBuilder<CreateCalendarStoryWithMomentsResponse> createNewCalendarStoryAndWithMoments(UploadRow storyUploadRow, List<CalendarUploadRow> monmentsUploadRow) {


        com.lanlalor.infi.database.models.Moment.Location location = null;
        // Location is read from the upload row only when the geo-location flag is on; otherwise it
        // stays null and the body gets no coordinates.
        if (Constant.ACTIVATE_GEO_LOCATION) {
            location = MomentUtils.getLocation(storyUploadRow);
        }
        // All story fields come from the upload row and minToWake is passed as null; the moment
        // rows travel inside the JSON body rather than as file parts.
        return createRequestForCalendarStoryWithMoments(CreateCalendarStoryWithMomentsResponse.class,
                String.format(URL_CREATE_NEW_STORY_WITH_MOMENTS, getCorrectEntityType(storyUploadRow.getEntityType()), getTargetId(storyUploadRow.getEntityId()), "story"), storyUploadRow.getStoryId(),
                storyUploadRow.getStoryTimestamp(), storyUploadRow.getStoryTitle(), storyUploadRow.getStoryDescription(), storyUploadRow.getPermExceptions(),
                storyUploadRow.getCircleIds(), null, monmentsUploadRow, location);


    }

    /**
     * Builds a multipart POST carrying one JSON part that holds the story fields, the moment rows,
     * the view allow and block lists and, when known, coordinates. No file part is ever added
     * here.
     */
    public static <T> RequestBuilder<T> createRequestForCalendarStoryWithMoments(Class<T> classType,
                                                                               String url,
                                                                               String storyId,
                                                                               Long storyTimestamp,
                                                                               String storyTitle,
                                                                               String storyDescription,
                                                                               MomentFinePermissions exceptions,
                                                                               List<String> circles,
                                                                               Integer minToWake,
                                                                               List<CalendarUploadRow> momentsUploadRow,
                                                                               com.lanlalor.infi.database.models.Moment.Location location) {
        NewMomentRequestBody jsonNewMomentRequestBody = new NewMomentRequestBody();
        MultipartPartBuilder<T> builder;
        MultipartRequestBuilder<T> request;
        request = MultipartRequestBuilder.create(classType);
        request.setUrl(url);

        request.setMethod(Request.Method.POST);

        builder = request.startAddMultiparts();

        // A description longer than 250 characters is cut to its first 250, e.g. 300 characters
        // become 250; null or shorter text is kept unchanged.
        if (storyDescription != null && storyDescription.length() > DEFAULT_DESCRIPTION_LENGTH_LIMIT) {
            storyDescription = storyDescription.substring(0, DEFAULT_DESCRIPTION_LENGTH_LIMIT);
        }
        jsonNewMomentRequestBody.setStoryDescription(storyDescription)
                .setStoryTimestamp(storyTimestamp)
                .setStoryTitle(storyTitle)
                .setStoryId(storyId)
        .setMinToWake(minToWake)
        .setCircleList(circles)
        .setMoments(momentsUploadRow);


        // Only the view section of the fine permissions is read; a null exceptions object or a
        // null view adds no allow or block list.
        if(exceptions != null) {
            if(exceptions.getView() != null) {
                jsonNewMomentRequestBody.setAllowList(exceptions.getView().getAllowListAsListIds());
                jsonNewMomentRequestBody.setBlockList(exceptions.getView().getBlockListAsListIds());
            }
        }
        // Coordinates go in only when the location reports both latitude and longitude, so a
        // partial fix sends neither value.
        if (location != null) {
            if (location.hasLatAndLong()) {
                jsonNewMomentRequestBody.setLatitude(location.getLat())
                        .setLongitude(location.getLong());
            }
        }
        builder.addJSONPart(jsonNewMomentRequestBody)
                .build();

        return request;
    }

    /**
     * Builds the multipart POST shared by both single-moment factories. Story fields and moment
     * fields go into one NewMomentRequestBody, and the content type decides whether the content
     * travels inside that JSON or as a separate file part.
     */
    public static <T> RequestBuilder<T> createRequestForNewMoment(Class<T> classType,
                                                                               String url,
                                                                               String storyId,
                                                                               Long storyTimestamp,
                                                                               String storyTitle,
                                                                               String storyDescription,
                                                                               String momentTitle,
                                                                               String momentDescription,
                                                                               @Constant.Moment.ContentType final String momentContentType,
                                                                               final MediaWrapper mediaContent,
                                                                               @Constant.Moment.Privacy int privacyPermission,
                                                                               String deviceMediaId,
                                                                               HashMap<String, String> momentExtendedData,
                                                                               String hash,
                                                                               boolean serverHasHash,
                                                                               com.lanlalor.infi.database.models.Moment.Location location,
                                                                               MomentFinePermissions exceptions,
                                                                               List<String> circles,
                                                                               Integer minToWake) {

        NewMomentRequestBody jsonNewMomentRequestBody = new NewMomentRequestBody();
        MultipartPartBuilder<T> builder;
        MultipartRequestBuilder<T> request;
            request = MultipartRequestBuilder.create(classType);
        request.setUrl(url);

        request.setMethod(Request.Method.POST);

        builder = request.startAddMultiparts();

        // Only the story description is trimmed to 250 characters; the moment title and
        // description pass through at whatever length they have.
        if (storyDescription != null && storyDescription.length() > DEFAULT_DESCRIPTION_LENGTH_LIMIT) {
            storyDescription = storyDescription.substring(0, DEFAULT_DESCRIPTION_LENGTH_LIMIT);
        }
        // mediaContent.getDetectedFaceList() is called for every content type, so mediaContent
        // must be non-null even for text, link or calendar moments.
        jsonNewMomentRequestBody.setStoryDescription(storyDescription)
                .setStoryTimestamp(storyTimestamp)
                .setStoryTitle(storyTitle)
                .setStoryId(storyId)
                .setTitle(momentTitle)
                .setContentType(momentContentType)
                .setPermission(privacyPermission)
                .setDescription(momentDescription)
        .setDeviceMediaId(deviceMediaId)
        .setFaceDetection(mediaContent.getDetectedFaceList())
        .setMinToWake(minToWake)
        .setCircleList(circles);

        if(exceptions != null) {
            if(exceptions.getView() != null) {
                jsonNewMomentRequestBody.setAllowList(exceptions.getView().getAllowListAsListIds())
                        .setBlockList(exceptions.getView().getBlockListAsListIds());
            }
        }
        if (location != null) {
            if (location.hasLatAndLong()) {
                jsonNewMomentRequestBody.setLatitude(location.getLat())
                        .setLongitude(location.getLong());
            }
        }
        // The comparison ignores case, so "Calendar" or "CALENDAR" also takes the calendar branch.
        boolean isCalendarEvent = JavaUtils.equalsIgnoreCase(momentContentType, "calendar");

        // Text, link and calendar moments have no media file: their content goes into the JSON
        // body, no file part is added and the long upload retry policy is not set.
        if (JavaUtils.equalsIgnoreCase(momentContentType, "text")
                || JavaUtils.equalsIgnoreCase(momentContentType, "link")
                || isCalendarEvent) {
            jsonNewMomentRequestBody.setContent(mediaContent.getContent());

            if (isCalendarEvent) {
                // Calendar moments require a non-null momentExtendedData map; each absent key just
                // yields a null field. The calendar id is built from the account name and type,
                // and both story positions are set to -1.
                String account_name = momentExtendedData.get("account_name");
                String account_type = momentExtendedData.get("account_type");
                jsonNewMomentRequestBody.setCalendarId(MomentExtendedData.getConcatCalendarKey(account_name, account_type))
                        .setCalendarAccountName(account_name)
                        .setCalendarAccountType(account_type)
                        .setCalendarEventTitle(momentExtendedData.get("event_title"))
                        .setCalendarEventStart(momentExtendedData.get("event_start"))
                        .setCalendarEventEnd(momentExtendedData.get("event_end"))
                        .setCalendarEventIsMeeting(momentExtendedData.get("event_is_meeting"))
                        .setCalendarEventIsAllDay(momentExtendedData.get("event_all_day"))
                        .setCalendarEventDescription(momentExtendedData.get("event_description"))
                        .setCalendarEventAttendees(momentExtendedData.get("event_attendees"))
                        .setCalendarEventLocation(momentExtendedData.get("event_location"))
                        .setStoryPositionYears(-1)
                        .setStoryPositionMonths(-1);

            }
        } else {
            // Every media moment carries its hash. The file is attached only when the server is
            // not known to hold that hash, so a known hash lets the JSON part stand in for the
            // file.
            jsonNewMomentRequestBody.setHash(hash);
            if ( !serverHasHash || JavaUtils.isEmpty(hash)) { // without a known hash the file itself has to be uploaded
                builder.addFilePart("content", mediaContent.getContent());
            }
            // The one-hour retry policy is set on every media moment, whether or not a file part
            // was added.
            request.setRetryPolicy(UPLOAD_MOMENT_RETRY_POLICY);
        }
        // The JSON part is added after any file part, and build() completes the multipart body
        // before the request is returned.
        builder.addJSONPart(jsonNewMomentRequestBody)
                .build();

        return request;
    }

    public static RequestBuilder<List<Comment>> createComment(final String targetId,
                                                             @Constant.Timeline.EntityType final String entityType,
                                                             final String momentId,
                                                             final String value,
                                                             final String valueTypeDesctiption,
                                                             final String customCommentId) {

        // The TypeToken subclass keeps the generic List<Comment> type at runtime so that the
        // response can be parsed as a list.
        RequestBuilder<List<Comment>> request = new RequestBuilder<>(new TypeToken<List<Comment>>(){}.getType());
        request.setUrl(String.format(URL_COMMENT_ACTIONS, getCorrectEntityType(entityType), targetId, momentId));
        request.setMethod(Request.Method.POST);
        request.startAddBody()
                .add("title", customCommentId)
                .add("content", value)
                .add("content_type", valueTypeDesctiption)
                .build();
        return request;
    }

    public static RequestBuilder<DeleteMomentResponse> deleteMoment(@Constant.Timeline.EntityType final String entityType,
                                                                   String ownerId,
                                                                   String momentId) {
        RequestBuilder<DeleteMomentResponse> result = RequestBuilder.create(DeleteMomentResponse.class);
        // The owner id goes straight into the path, so the caller must supply a real id; only the
        // entity type is normalised.
        result.setUrl(String.format(URL_MOMENT_ACTIONS, getCorrectEntityType(entityType), ownerId, momentId));
        result.setMethod(Request.Method.DELETE);

        return result;
    }

    public static RequestBuilder<List<DeleteMomentsResponse>> deleteBulkMoments(Collection<String> momentIds, @Constant.Timeline.EntityType final String entityType, String ownerId) {
        RequestBuilder<List<DeleteMomentsResponse>> result = new RequestBuilder<>(new TypeToken<List<DeleteMomentsResponse>>(){}.getType());
        String url = String.format(URL_MOMENTS_BULK_ACTIONS, getCorrectEntityType(entityType), ownerId);
        // A single PUT deletes the whole collection, listed under "deleteMoments"; the server
        // answers with one response entry per item in a list.
        result.setUrl(url)
                .setMethod(Request.Method.PUT)
                .startAddBody()
                .add(REQUEST_FIELD_DELETE_MOMENTS, momentIds)
                .build();
        return result;
    }

    public static RequestBuilder<Boolean> deleteStory(@Constant.Timeline.EntityType final String entityType,
                                                     String ownerId,
                                                     String storyId) {
        RequestBuilder<Boolean> result = RequestBuilder.create(Boolean.class);
        String url = String.format(URL_STORY_ACTIONS, getCorrectEntityType(entityType), ownerId, storyId);
        result.setUrl(url);
        result.setMethod(Request.Method.DELETE);

        return result;
    }

    public static RequestBuilder<List<DeleteStoriesResponse>> deleteBulkStories(List<String> storiesId) {
        return deleteGeneric(storiesId);
    }

    /**
     * Accepts any Object so the story id list is added under "deleteStories" as it is; the PUT
     * method plus that key is what marks this as a delete on the shared bulk URL.
     */
    private static RequestBuilder<List<DeleteStoriesResponse>> deleteGeneric(Object data) {
        RequestBuilder<List<DeleteStoriesResponse>> result = new RequestBuilder<>(new TypeToken<List<DeleteStoriesResponse>>(){}.getType());
        result.setUrl(URL_STORIES_BULK_ACTIONS)
                .setMethod(Request.Method.PUT)
                .startAddBody()
                .add(REQUEST_FIELD_DELETE_STORIES, data)
                .build();

        return result;
    }

    public static RequestBuilder<Void> deleteComment(@Constant.Timeline.EntityType final String entityType,
                                                    String entityId,
                                                    String momentId,
                                                    String commentId) {
        RequestBuilder<Void> result = RequestBuilder.create(Void.class);
        // Unlike createComment, this path runs the entity id through getTargetId, so an empty id
        // targets "self".
        result.setUrl(String.format(URL_SPESIFIC_COMMENT_ACTIONS, getCorrectEntityType(entityType),
                getTargetId(entityId), momentId, commentId));
        result.setMethod(Request.Method.DELETE);

        return result;
    }

    public static RequestBuilder<List<EditManyStoriesResponse>> editBulkStories(JsonArray jsonArray) {
        return editBulkStoriesGeneric(jsonArray);
    }


    /**
     * POST to the same bulk URL used by deletes, with the edits under "editStories"; the result is
     * parsed as a list of per-story responses.
     */
    private static RequestBuilder<List<EditManyStoriesResponse>> editBulkStoriesGeneric(Object data) {
        RequestBuilder<List<EditManyStoriesResponse>> result = new RequestBuilder<>(new TypeToken<List<EditManyStoriesResponse>>(){}.getType());
        result.setUrl(URL_STORIES_BULK_ACTIONS)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add(REQUEST_FIELD_EDIT_STORIES, data)
                .build();

        return result;
    }

    public static RequestBuilder<List<JsonElement>> editBulkMoments(@Constant.Timeline.EntityType final String entityType,
                                                                   String entityId,
                                                                   JsonArray jsonArray) {
        RequestBuilder<List<JsonElement>> result = new RequestBuilder<>(new TypeToken<List<JsonElement>>(){}.getType());
        // The entity id is placed into the path as given and the edits travel under "editMoments";
        // the response stays as raw JsonElement items for the caller to interpret.
        String url = String.format(URL_MOMENTS_BULK_ACTIONS, getCorrectEntityType(entityType), entityId);
        result.setUrl(url)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add(REQUEST_FIELD_EDIT_MOMENTS, jsonArray)
                .build();
        return result;
    }

    public static RequestBuilder<MomentResponse> getMoment(@Constant.Timeline.EntityType final String entityType,
                                                          final String entityId, final String momentId) {
        // A GET on the moment's own path, e.g. "/user/self/timeline/moment/m1/" when entityId is
        // empty.
        return RequestBuilder.create(MomentResponse.class)
                .setUrl(String.format(URL_MOMENT_ACTIONS, getCorrectEntityType(entityType), getTargetId(entityId), momentId))
                .setMethod(Request.Method.GET);
    }

    public static RequestBuilder<List<InfiUser>> getMomentInfis(@Constant.Timeline.EntityType String entityType, String targetId,
                                                               String momentId, Integer limit, Integer page) {
        RequestBuilder<List<InfiUser>> result = new RequestBuilder<List<InfiUser>>(new TypeToken<List<InfiUser>>(){}.getType());
        result.setUrl(String.format(URL_MOMENT_INFIS,
                getCorrectEntityType(entityType), getTargetId(targetId), momentId));
        result.setMethod(Request.Method.GET);

        // Paging is added only when both limit and page are given; if either is null the request
        // carries no paging parameters at all.
        if (limit != null && page != null) {
            result.startAddQueryParam()
                    .add(PRM_LIMIT, String.valueOf(limit))
                    .add(PRM_PART, String.valueOf(page))
                    .build();
        }

        return result;
    }

    public static RequestBuilder<StoryResponse> getStory(@Constant.Timeline.EntityType String entityType,
                                                        String entityId,
                                                        final String storyId) {
        // Delegates with no limit, part or tags, so the moment paging falls back to the defaults
        // in the full overload.
        return getStory(entityType, entityId, storyId, null, null, null);
    }

    public static RequestBuilder<StoryResponse> getStory(@Constant.Timeline.EntityType String entityType,
                                                        String entityId,
                                                        final String storyId, Integer limit, Integer part, List<String> tags) {
        RequestBuilder<StoryResponse> result = RequestBuilder.create(StoryResponse.class)
                .setUrl(String.format(URL_STORY_ACTIONS, getCorrectEntityType(entityType), getTargetId(entityId), storyId))
                .setMethod(Request.Method.GET);

        QueryParamBuilder<StoryResponse> queryParamBuilder =
                result.startAddQueryParam();
        // A null limit becomes String.valueOf(Integer.MAX_VALUE), "2147483647", which asks for
        // every moment; a null part becomes offset "0".
        queryParamBuilder.add(MOMENTS_LIMIT, limit == null ? String.valueOf(Integer.MAX_VALUE) : String.valueOf(limit));
        queryParamBuilder.add(MOMENTS_OFFSET, part == null ? DEFAULT_STORY_OFFSET : String.valueOf(part));
        // Tags are added as one "tags[]" entry built by NetworkManager.generateServerArray, and
        // only when the list holds something per isNotNullNotDeepEmpty.
        if (JavaUtils.isNotNullNotDeepEmpty(tags)) {

            result = queryParamBuilder.add(PRM_TAGS + "[]", NetworkManager.generateServerArray(tags, PRM_TAGS))
                    .build();
        }

        return result;
    }

    public static RequestBuilder<List<Year>> getYear(@Constant.Timeline.EntityType final String entityType,
                                            final String entityId,
                                            final String yearNumber, String storiesLimit, String storiesOffset, String vendors, List<String> filterTags) {
        // Wraps the single year in a one-element list and reuses getYears, so both share the same
        // parameter rules.
        return getYears(entityType, entityId, Collections.singletonList(yearNumber), storiesLimit, storiesOffset, vendors, filterTags);

    }

    public static RequestBuilder<List<Year>> getYears(@Constant.Timeline.EntityType final String entityType,
                                                     final String entityId,
                                                     final List<String> years,
                                                     String storiesLimit, String storiesOffset, String vendors,
                                                     List<String> filterTags) {
        RequestBuilder<List<Year>> result = new RequestBuilder<>(new TypeToken<List<Year>>(){}.getType());
        result.setUrl(String.format(URL_GET_YEARS,
                getCorrectEntityType(entityType), getTargetId(entityId)));
        result.setMethod(Request.Method.GET);
        QueryParamBuilder<List<Year>> builder = result.startAddQueryParam();
        // Limit and offset are sent together and only when a non-blank limit is given; a blank
        // limit sends neither, even if an offset was passed.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(storiesLimit)) {
            builder.add(STORIES_LIMIT, getStoriesLimit(storiesLimit))
                    .add(STORIES_OFFSET, getOffset(storiesOffset));
        }

        // The years are joined with commas, e.g. a list of y1 and y2 gives "y1,y2"; an empty list
        // gives an empty value.
        MapBuilder<List<Year>, String> optinalParam = builder.add("years", TextUtils.join(",", years));
        if (JavaUtils.isNotNullNotEmpty(filterTags)) {
            // Each tag is added to the same parameter builder under "tags[]".
            for (String tag : filterTags) {
                optinalParam.add(PRM_TAGS + "[]", tag);
            }
        }
        // Vendors and the JSON form of the tags are put straight into the request's params map;
        // Gson writes a list of a and b as ["a","b"] under the key "tags".
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(vendors)) {
            result.params.put(VENDORS, vendors);
        }
        if (JavaUtils.isNotNullNotEmpty(filterTags)) {
            result.params.put(PRM_TAGS, AppInstance.sharedInstance().getAppComponent().getGson().toJson(filterTags));
        }
        return optinalParam.build();
    }

    public static RequestBuilder<List<Month>> getMonth(@Constant.Timeline.EntityType final String entityType,
                                            final String entityId,
                                            final String yearNumber,
                                            final String month, List<String> filterTags){
        // Passing nulls makes getStoriesLimit send "8" and getOffset send "0", and no vendors
        // parameter is added.
        return getMonth(entityType, entityId, yearNumber, month, filterTags, null,null, null);
    }

    public static RequestBuilder<List<Month>> getMonth(@Constant.Timeline.EntityType final String entityType,
                                                      final String entityId,
                                                      final String yearNumber,
                                                      final String month, List<String> filterTags,
                                                      String storiesLimit,
                                                      String storiesOffsetTimestamp,
                                                      @Constant.Platform.Type String vendors){
        RequestBuilder<List<Month>> result = new RequestBuilder<List<Month>>(new TypeToken<List<Month>>(){}.getType());
        result.setUrl(String.format(URL_GET_MONTH,
                getCorrectEntityType(entityType), getTargetId(entityId), yearNumber, month));
        result.setMethod(Request.Method.GET);
        QueryParamBuilder<List<Month>> optionalParams = result.startAddQueryParam();
        // Limit and offset are always sent here, defaulted when blank, unlike getYears where a
        // blank limit sends neither.
        optionalParams.add(STORIES_LIMIT, getStoriesLimit(storiesLimit));
        optionalParams.add(STORIES_OFFSET, getOffset(storiesOffsetTimestamp));
        if (!TextUtils.isEmpty(vendors)) {
            optionalParams.add(VENDORS, vendors);
        }

        if (JavaUtils.isNotNullNotEmpty(filterTags)) {
            // The whole tag list becomes one "tags[]" entry built by generateServerArray.
            optionalParams.add(PRM_TAGS + "[]", NetworkManager.generateServerArray(filterTags, PRM_TAGS));
        }

        return optionalParams.build();
    }

    public static RequestBuilder<JsonPrimitive> changeTimelinePublishPermission(boolean isPrivate) {
        RequestBuilder<JsonPrimitive> request = RequestBuilder.create(JsonPrimitive.class);
        // Resolves to "/user/self/timeline/privacy/create" and sends only the is_private flag in a
        // PUT.
        request.setUrl(URL_CHANGE_OWN_TIMELINE_PUBLISH_PERMISSION);
        request.setMethod(Request.Method.PUT);
        request.startAddBody()
                .add(PRM_IS_PRIVATE, isPrivate)
                .build();
        return request;
    }

    public static RequestBuilder<TimelinePrivacyResponse> getTimelinePermissions() {
        RequestBuilder<TimelinePrivacyResponse> request = new RequestBuilder<>(TimelinePrivacyResponse.class);
        // A GET on "/user/self/timeline/privacy/?fields=default,type" for the signed-in user.
        request.setMethod(Request.Method.GET)
                .setUrl(URL_TIMELINE_PRIVACY_SELF + TIMELINE_PRIVACY_PREFERRED_FIELDS);
        return request;
    }

    public static RequestBuilder<TimelinePrivacyResponse> getTimelinePermissions(@Constant.Timeline.EntityType String entityType, String entityId) {
        RequestBuilder<TimelinePrivacyResponse> request = new RequestBuilder<>(TimelinePrivacyResponse.class);
        // For example a group type with id "g1" gives
        // "/groups/g1/timeline/privacy/?fields=default,type".
        request.setMethod(Request.Method.GET)
                .setUrl(String.format(URL_TIMELINE_PRIVACY, getCorrectEntityType(entityType), getTargetId(entityId)) + TIMELINE_PRIVACY_PREFERRED_FIELDS);
        return request;
    }

    public static RequestBuilder<JsonObject> bulkChangePrivacySettings(@Constant.Timeline.PermissionType String permissionType,
                                                  @Nullable List<String> ids, @NonNull PrivacyBodyBulk<String> privacyBodyBulk){
        RequestBuilder<JsonObject> objectRequest = RequestBuilder.create(JsonObject.class);
        objectRequest.setUrl(URL_BULK_PERMISSION_CHANGE);
        objectRequest.setMethod(Request.Method.POST);
        // The permission type, the target ids (which may be null) and the permission object go in
        // one POST body to the bulk change URL.
        objectRequest.startAddBody()
                .add(PRM_TYPE, permissionType)
                .add(PRM_TARGETS, ids)
                .add(PRM_PERMISSION_OBJECT, privacyBodyBulk)
                .build();

        return objectRequest;
    }

    public static RequestBuilder<AllBulkPrivacyResponse> getAllRunningBulkPrivacyChanges(){
        RequestBuilder<AllBulkPrivacyResponse> objectRequest = RequestBuilder.create(AllBulkPrivacyResponse.class);
        // The same bulk URL read with GET returns every running bulk change, while
        // getBulkPrivacyStatus adds a token to read one.
        objectRequest.setUrl(URL_BULK_PERMISSION_CHANGE);
        objectRequest.setMethod(Request.Method.GET);
        return objectRequest;
    }

    public static RequestBuilder<BulkPrivacyOperation> getBulkPrivacyStatus(String token){
        RequestBuilder<BulkPrivacyOperation> objectRequest = RequestBuilder.create(BulkPrivacyOperation.class);
        objectRequest.setUrl(String.format(URL_GET_BULK_PERMISSION_CHANGE, token));
        objectRequest.setMethod(Request.Method.GET);
        return objectRequest;
    }

    public static RequestBuilder<JsonPrimitive> changeTimelineSharePermission(boolean isPrivate) {
        RequestBuilder<JsonPrimitive> request = RequestBuilder.create(JsonPrimitive.class);
        // Mirrors changeTimelinePublishPermission but targets "/user/self/timeline/privacy/share".
        request.setUrl(URL_CHANGE_OWN_TIMELINE_SHARE_PERMISSION);
        request.setMethod(Request.Method.PUT);
        request.startAddBody()
                .add(PRM_IS_PRIVATE, isPrivate)
                .build();
        return request;
    }

    public static RequestBuilder<TimelinePrivacyResponse> setSelfTimelinePrivacy(int privacyLevel) {
        RequestBuilder<TimelinePrivacyResponse> request = RequestBuilder.create(TimelinePrivacyResponse.class);
        // Posts the level under "privacy" to the privacy URL with the fields suffix, so the
        // response comes back limited to those fields.
        request.setUrl(URL_TIMELINE_PRIVACY_SELF + TIMELINE_PRIVACY_PREFERRED_FIELDS);
        request.setMethod(Request.Method.POST);
        request.startAddBody()
                .add(PRM_PRIVACY, privacyLevel)
                .build();
        return request;
    }

    public static RequestBuilder<TimelinePrivacyResponse> setTimelineFinePermission(PrivacyBody body) {
        RequestBuilder<TimelinePrivacyResponse> request = RequestBuilder.create(TimelinePrivacyResponse.class);
        // Posts the full PrivacyBody to the self privacy URL without the fields suffix.
        request.setUrl(URL_TIMELINE_PRIVACY_SELF);
        request.setMethod(Request.Method.POST);
        request.setBody(body);
        return request;
    }

    /**
     * @param valuesPerPage 0 uses {@link #DEFAULT_COMMENTS_LIMIT}
     */
    public static RequestBuilder<ArrayList<Comment>> getCommentsOfMoment(@Constant.Timeline.EntityType final String entityType,
                                                                        String entityId,
                                                                        String momentId,
                                                                        int valuesPerPage,
                                                                        final int page) {
        RequestBuilder<ArrayList<Comment>> result = new RequestBuilder<>(new TypeToken<ArrayList<Comment>>(){}.getType());
        // The entity id is placed into the path unchanged; the page number travels as "part".
        result.setUrl(String.format(URL_COMMENT_ACTIONS, getCorrectEntityType(entityType), entityId, momentId));
        result.setMethod(Request.Method.GET);
        result.startAddQueryParam()
                .add(PRM_LIMIT, String.valueOf(TimelineAPI.getCommentsLimit(valuesPerPage)))
                .add(PRM_PART, String.valueOf(page))
                .build();
        return result;

    }

    public static RequestBuilder<Boolean> publishStory(@Constant.Timeline.EntityType final String entityType,
                                                      String targetId, String storyId) {
        RequestBuilder<Boolean> result = RequestBuilder.create(Boolean.class);
        // A POST with no body; the story id in the path identifies what is published.
        result.setUrl(String.format(URL_PUBLISH_STORY, getCorrectEntityType(entityType), getTargetId(targetId), storyId));
        result.setMethod(Request.Method.POST);
        return result;
    }

    public static RequestBuilder<List<YearTopStory>> getTimeline(@Constant.Timeline.EntityType String entityType, String entityId,
                                                   String storiesLimit, String storiesPart, @Constant.Platform.Type String vendors) {
        // Delegates with no tag filter, so only limit, offset and vendors are sent.
        return getTimeline(entityType, entityId, storiesLimit, storiesPart, vendors, null);
    }

    public static String getStoriesLimit(String storiesLimit) {
        // Null, empty or whitespace-only input becomes "8"; anything else is returned unchanged,
        // numeric or not.
        storiesLimit  = !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(storiesLimit) ? DEFAULT_STORY_LIMIT :
                storiesLimit;
        return storiesLimit;
    }

    private static String getTargetId(String id){
        // An id that JavaUtils.isNotEmpty rejects becomes "self", so an empty id addresses the
        // signed-in user's timeline.
        return !JavaUtils.isNotEmpty(id) ? SELF : id;
    }
    public static String getOffset(String offset) {
        // Null, empty or whitespace-only input becomes "0"; other text passes through unchanged.
        offset = !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(offset) ? DEFAULT_STORY_OFFSET : offset;
        return offset;
    }

    public static int getCommentsLimit(int limit) {
        // Only 0 maps to 30; any other value, negative ones included, is sent as given.
        return limit == 0 ? DEFAULT_COMMENTS_LIMIT : limit;
    }

    public static RequestBuilder<List<YearTopStory>> getTimeline(@Constant.Timeline.EntityType String entityType, String entityId,
                                                   String storiesLimit, String storiesPart, @Constant.Platform.Type String vendors,
                                                                List<String> filterTags) {
        RequestBuilder<List<YearTopStory>> result = new RequestBuilder<>(new TypeToken<List<YearTopStory>>(){}.getType());
        // The limit and offset are always sent, defaulting to "8" and "0"; the query build
        // completes before the optional parameters below are put into params.
        result.setUrl(String.format(URL_GET_TOP_STORIES, getCorrectEntityType(entityType), getTargetId(entityId)))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(STORIES_LIMIT, getStoriesLimit(storiesLimit))
                .add(STORIES_OFFSET, getOffset(storiesPart))
                .build();

        // Vendors are added only when non-blank, and tags only when the list holds something,
        // under "tags[]" as one generated value.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(vendors)) {
            result.params.put(VENDORS, vendors);
        }
        if (JavaUtils.isNotNullNotDeepEmpty(filterTags)) {
            result.params.put(PRM_TAGS + "[]", NetworkManager.generateServerArray(filterTags, PRM_TAGS));
        }
        return result;
    }

    public static RequestBuilder<TimelineDeltaResponse<Story>> getStoriesDeltaTimeline(@Constant.Timeline.EntityType String entityType,
                                                                                      String entityId,
                                                                                      Long lastChanged,
                                                                                        Integer filterYear,
                                                                                        Integer filterMonth,
                                                                                      Integer part) {
        RequestBuilder<TimelineDeltaResponse<Story>> result = new RequestBuilder<>(new TypeToken<TimelineDeltaResponse<Story>>(){}.getType());
        // Null inputs become "0" for both changed_time and stories_part, so a first sync asks for
        // everything from time zero; the page size is always "1000".
        result.setUrl(String.format(URL_DELTAS_TOP_STORIES, getCorrectEntityType(entityType), getTargetId(entityId)))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add("changed_time", lastChanged == null ? "0" : String.valueOf(lastChanged))
                .add(STORIES_LIMIT, STORIES_DELTAS_LIMIT_STR)
                .add("stories_part", part == null ? "0" : String.valueOf(part))
                .build();

        // Year and month filters are optional and independent; either can be sent without the
        // other.
        if (filterYear != null) {
            result.params.put("timeline_year", String.valueOf(filterYear));
        }
        if (filterMonth != null) {
            result.params.put("timeline_month", String.valueOf(filterMonth));
        }

        return result;
    }

    public static RequestBuilder<TimelineDeltaResponse<Moment>> getMomentsDeltaTimeline(@Constant.Timeline.EntityType String entityType,
                                                                                       String entityId,
                                                                                       Long lastChange,
                                                                                       Integer part) {
        RequestBuilder<TimelineDeltaResponse<Moment>> result = new RequestBuilder<>(new TypeToken<TimelineDeltaResponse<Moment>>(){}.getType());
        // Same delta scheme as stories but with moment keys and no year or month filters; nulls
        // again become "0".
        result.setUrl(String.format(URL_DELTAS_MOMENTS, getCorrectEntityType(entityType), getTargetId(entityId)))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add("changed_time", lastChange == null ? "0" : String.valueOf(lastChange))
                .add(MOMENTS_LIMIT, MOMENTS_DELTAS_LIMIT_STR)
                .add(MOMENTS_PART, part == null ? "0" : String.valueOf(part))
                .build();

        return result;
    }

    public static RequestBuilder<List<SearchStory>> searchStories(final String query) {
        // Passes a null limit, so the search uses the default of "10".
        return searchStories(query, null);
    }


    public static RequestBuilder<List<SearchStory>> searchStories(final String query, String limit) {
        RequestBuilder<List<SearchStory>> result = new RequestBuilder<>(new TypeToken<List<SearchStory>>(){}.getType());
        result.setUrl(URL_SEARCH_IN_STORIES);
        result.setMethod(Request.Method.GET);

        // The query goes out as "q" and the limit falls back to "10" when blank.
        result.startAddQueryParam()
                .add("q", query)
                .add(PRM_LIMIT, getSearchStoriesLimit(limit))
                .build();

        return result;
    }

    private static String getSearchStoriesLimit(String limit) {
        // Null, empty or whitespace-only input becomes "10"; other text is kept.
        limit  = !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(limit) ? DEFAULT_SEARCH_LIMIT :
                limit;
        return limit;
    }

    /**
     * Maps an entity type to its URL path segment; anything that is not a group is treated as a user.
     */
    private static String getCorrectEntityType(@Constant.Timeline.EntityType String entityType) {
        // The check uses contains, so "group" and "groups" both give "groups", while "user" or a
        // null or blank type gives "user".
        return !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(entityType) ? "user" :
                entityType.contains("group") ? "groups" : "user";
    }

    public static RequestBuilder<Boolean> setCoverMoment(String momentId, String entityId,
                                                        @Constant.Timeline.EntityType String entityType) {
        String url = null;

        // Compares the raw entity type exactly with "user" or "group" instead of using
        // getCorrectEntityType; a user id equal to the signed-in user's id selects the self path.
        if (JavaUtils.equals(entityType, "user")) {
            if (JavaUtils.equals(entityId, AppInstance.sharedInstance().getSelfUID())) {
                url = URL_SET_COVER_MOMENT_SELF;
            } else {
                url = String.format(URL_SET_COVER_MOMENT_USER, entityId);
            }
        } else if (JavaUtils.equals(entityType, "group")) {
            url = String.format(URL_SET_COVER_MOMENT_GROUP, entityId);
        }


        RequestBuilder<Boolean> result = RequestBuilder.create(Boolean.class);
        // The chosen URL is used as set above, and the moment id travels in the body under
        // "moment_id".
        result.setUrl(url)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add("moment_id", momentId)
                .build();

        return result;
    }

    public static RequestBuilder<Void> infiMoment(String momentId, @NetworkManager.HttpMethod int methodCode) {
        RequestBuilder<Void> result;
        // The URL only names the moment, so the HTTP method passed in by the caller is what
        // decides the action.
        result = RequestBuilder.create()
                .setUrl(String.format(URL_INFI_MOMENT, momentId))
                .setMethod(methodCode);
        return result;
    }

    public static RequestBuilder<TopTagsResponse> getTopTags(@Constant.Timeline.EntityType String entityType, String entityId) {
        RequestBuilder<TopTagsResponse> result;
        // A plain GET with no query parameters, filled with the normalised entity type and target
        // id.
        result = RequestBuilder.create(TopTagsResponse.class)
                .setUrl(String.format(URL_TOP_TAGS, getCorrectEntityType(entityType), getTargetId(entityId)))
                .setMethod(Request.Method.GET);
        return result;
    }

    public static RequestBuilder<TimelineTagsResponse> getTimelineTags(@Constant.Timeline.EntityType String entityType,
                                                                      String entityId, int tagsLimit) {
        RequestBuilder<TimelineTagsResponse> result;
        // The tag limit is sent as "limit".
        result = RequestBuilder.create(TimelineTagsResponse.class)
                .setUrl(String.format(URL_GET_TIMELINE_TAGS, getCorrectEntityType(entityType), getTargetId(entityId)))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(PRM_LIMIT, String.valueOf(tagsLimit))
                .build();
        return result;
    }

    public static RequestBuilder<List<String>> searchTimelineTags(@Constant.Timeline.EntityType String entityType, String entityId,
                                                                 String query) {
        RequestBuilder<List<String>> result;
        result = new RequestBuilder<>(new TypeToken<List<String>>(){}.getType());
        // The search text goes out under "q" with no limit, and the answer is parsed as a plain
        // list of strings.
        result.setUrl(String.format(URL_SEARCH_TIMELINE_TAGS, getCorrectEntityType(entityType), getTargetId(entityId)))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add("q", query)
                .build();
        return result;
    }

    public static RequestBuilder<StoryTagsResponse> getStoryTags(@Constant.Timeline.EntityType String entityType,
                                                                String entityId,
                                                                String storyId, int tagsLimit, int page,
                                                                int momentsLimitPerTag) {
        RequestBuilder<StoryTagsResponse> result;
        // Sends the tag page size as "limit", the page as "part" and a per-tag moment cap as
        // "moments_limit".
        result = RequestBuilder.create(StoryTagsResponse.class)
                .setUrl(String.format(URL_GET_STORY_TAGS, getCorrectEntityType(entityType), getTargetId(entityId), storyId))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(PRM_LIMIT, String.valueOf(tagsLimit))
                .add(PRM_PART, String.valueOf(page))
                .add("moments_limit", String.valueOf(momentsLimitPerTag))
                .build();
        return result;
    }

    /**
     * Get top tags per story; {@code NUM_OF_STORY_TOP_TAGS} determines the amount of top tags for a story.
     */
    public static RequestBuilder<StoryTagsResponse> getStoryTopTags(@Constant.Timeline.EntityType String entityType,
                                                                   String entityId,
                                                                   String storyId, int NUM_OF_STORY_TOP_TAGS) {

        // build() hands back the RequestBuilder<StoryTagsResponse>, so the GET method is set on
        // that result after the query is complete, and it is what the caller receives.
        return RequestBuilder.create(StoryTagsResponse.class)
                .setUrl(String.format(URL_GET_STORY_TAGS, getCorrectEntityType(entityType), getTargetId(entityId), storyId))
                .startAddQueryParam()
                .add("fields", "tags")
                .add(PRM_LIMIT, String.valueOf(NUM_OF_STORY_TOP_TAGS))
                .build()
                .setMethod(Request.Method.GET);
    }

    /**
     * Get tagged users per story.
     */
    public static RequestBuilder<StoryTaggedUsersResponse> getStoryTaggedUsers(@Constant.Timeline.EntityType String entityType,
                                                                              String entityId,
                                                                              String storyId, int tagsLimit, int page,
                                                                              int momentsLimitPerTag) {
        RequestBuilder<StoryTaggedUsersResponse> result;
        // Same paging keys as getStoryTags, pointed at the tagged-users endpoint.
        result = RequestBuilder.create(StoryTaggedUsersResponse.class)
                .setUrl(String.format(URL_GET_STORY_TAGGED_USERS, getCorrectEntityType(entityType), getTargetId(entityId), storyId))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(PRM_LIMIT, String.valueOf(tagsLimit))
                .add(PRM_PART, String.valueOf(page))
                .add("moments_limit", String.valueOf(momentsLimitPerTag))
                .build();
        return result;
    }

    /**
     * Get top tagged people per story; {@code NUM_OF_STORY_TOP_PEOPLE} determines the amount of top people for a story.
     */
    public static RequestBuilder<StoryTaggedUsersResponse> getStoryTopTaggedPeople(@Constant.Timeline.EntityType String entityType,
                                                                                  String entityId,
                                                                                  String storyId, int NUM_OF_STORY_TOP_PEOPLE) {
        // The entity id goes into the path as given; only "limit" and "fields=tagged_users" are
        // added, and the method is set after build().
        return RequestBuilder.create(StoryTaggedUsersResponse.class)
                .setUrl(String.format(URL_GET_STORY_TAGGED_USERS, getCorrectEntityType(entityType), entityId, storyId))
                .startAddQueryParam()
                .add(PRM_LIMIT, String.valueOf(NUM_OF_STORY_TOP_PEOPLE))
                .add("fields", "tagged_users")
                .build()
                .setMethod(Request.Method.GET);
    }

    public static RequestBuilder<CloudDetailsResponse> getCloudDetails() {
        // The URL already holds "fields=details", so no query builder is used.
        return new RequestBuilder<>(CloudDetailsResponse.class)
                .setMethod(Request.Method.GET)
                .setUrl(CLOUD_URL_PREFIX);
    }


    /**
     * Set or unset tags of a moment.
     *
     * @param tagAction "actiontag" sets the tags, "actionuntag" removes them; any other value adds no body.
     */
    public static RequestBuilder<Moment> setUnsetTagOfMoment(String tagAction, String momentId, List<String> tags) {

        RequestBuilder<Moment> result = RequestBuilder.create(Moment.class);
        result.setUrl(String.format(URL_MY_OWN_MOMENT, momentId));
        result.setMethod(Request.Method.PUT);
        // A Java switch on a String throws NullPointerException when tagAction is null.
        switch (tagAction) {
            case "actiontag":
                // Both branches send the same tag list, and only the body key differs: "newTags"
                // to add and "unTag" to remove.
                result.startAddBody().add(PRM_NEW_TAGS, tags).build();
                break;
            case "actionuntag":
                result.startAddBody().add(PRM_TAGS_TO_REMOVE, tags).build();
                break;
            default:
                break;
        }
        return result;
    }

    public static RequestBuilder<Moment> tagUnTagUsersInMoment(String momentId, String UserId,
                                                              @TagUnTagUsersInMomentJob.TagActionType int tagActionType) {
        // Both lists are always sent, and one of them is empty. An action other than TAG or UN_TAG
        // sends two empty lists.
        List<String> newTaggedUsers = new ArrayList<>(1);
        List<String> unTagUsers = new ArrayList<>(1);
        if (tagActionType == TagUnTagUsersInMomentJob.TagActionType.TAG) {
            newTaggedUsers.add(UserId);
        } else if (tagActionType == TagUnTagUsersInMomentJob.TagActionType.UN_TAG) {
            unTagUsers.add(UserId);

        }

        RequestBuilder<Moment> result = RequestBuilder.create(Moment.class);
        // Both lists go in one PUT body under "unTag" and "newTags".
        result.setUrl(String.format(URL_PUT_UPDATE_TAGGED_USERS_IN_MOMENT, momentId)).setMethod(Request.Method.PUT)
                .startAddBody()
                .add(PRM_UN_TAG_USERS, unTagUsers)
                .add(PRM_NEW_TAGGED_USERS, newTaggedUsers)
                .build();
        return result;
    }
    public static RequestBuilder<CalenderSyncedResponse.MappingCalendar> getCalendarUserInformation() {

        // A GET on "/calendar/" with no parameters, parsed as the calendar mapping.
        return RequestBuilder.create(CalenderSyncedResponse.MappingCalendar.class)
                .setUrl(URL_GET_CALENDAR).setMethod(Request.Method.GET);
    }

    public static RequestBuilder<CalenderSyncedResponse> setCalendarUserTimestamp(String accountName, long lastUpdate) {

        RequestBuilder<CalenderSyncedResponse> result = new RequestBuilder<>(new TypeToken<CalenderSyncedResponse>() {
        }.getType());
        // POSTs the account name under "account" and the numeric sync point under "sync_until" to
        // the same "/calendar/" path that getCalendarUserInformation reads.
        result.setUrl(URL_GET_CALENDAR)
                .setMethod(Request.Method.POST).startAddBody()
                .add(URL_ACCOUT_PARAM_CALENDAR, accountName)
                .add(URL_SYNCHED_UNTIL_PARAM_CALENDAR, lastUpdate).build();
        return result;

    }

    public static RequestBuilder<List<MomentResponse>> getStoryMomentsInfisAndComments(@Constant.Timeline.EntityType String entityType,
                                                                                      String entityId,
                                                                                      String storyId,
                                                                                      Integer limit,
                                                                                      @Constant.Moment.SummaryOption int formatType) {

        // The entity id goes into the path as given and no HTTP method is set here, so the
        // builder's default method applies.
        RequestBuilder<List<MomentResponse>> result = new RequestBuilder<List<MomentResponse>>(new TypeToken<List<MomentResponse>>(){}.getType())
                .setUrl(String.format(URL_STORY_MOMENTS_INFIS_COMMENTS, getCorrectEntityType(entityType), entityId, storyId));

        QueryParamBuilder<List<MomentResponse>> queryParamBuilder = result.startAddQueryParam();
        // The summary option is sent as its number, and the limit is added only when non-null.
        queryParamBuilder.add("option", String.valueOf(formatType));
        if (limit != null) {
            queryParamBuilder.add("limit", String.valueOf(limit));
        }

        return queryParamBuilder.build();

    }

    public static RequestBuilder<HashMap<String, String>> checkIfHashExists(String entityId, String sha1Hex) {
        RequestBuilder<HashMap<String, String>> result = new RequestBuilder<>(new TypeToken<HashMap<String, String>>(){}.getType());
        // The single hash is wrapped in a list because the body key "hashes" takes an array; the
        // answer is parsed as a string-to-string map.
        List<String> hashes = new ArrayList<>(2);
        hashes.add(sha1Hex);
        result.setUrl(URL_HASH_CHECK);
        result.setMethod(Request.Method.POST);
        result.startAddBody()
                .add(HASHES, hashes)
                .add(ENTITY_ID, entityId)
                .build();

        return result;
    }

    /**
     * Writes "lat" and "long" into a plain map only when the location has both values; a null
     * location or a partial one leaves the map untouched.
     */
    private static void putLocationParams(com.lanlalor.infi.database.models.Moment.Location location, HashMap<String, Object> jsonBodyPartMap) {
        if (location != null) {
            if (location.hasLatAndLong()) {
                jsonBodyPartMap.put(TimelineAPI.PRM_LAT, location.getLat());
                jsonBodyPartMap.put(TimelineAPI.PRM_LONG, location.getLong());
            }
        }
    }

    /**
     * Groups four string constants (globally-exists, not-exists, exists-for-user, unknown) that
     * callers can compare against.
     */
    public @interface HashCodeResponseType {
        String GLOBALLY_EXISTS = "globally-exists";
        String NOT_EXISTS = "not-exists";
        String EXISTS_FOR_USER = "exists-for-user";
        String UNKNOWN = "unknown";
    }
}
