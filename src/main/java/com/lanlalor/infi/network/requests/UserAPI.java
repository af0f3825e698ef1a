/*
 * Builds ready-to-run request descriptions for the user endpoints of the server: profile fields,
 * career, education, residence and family lists, friendships, groups, contacts, mutual items,
 * circles, imported media and image uploads. Each public static method creates a RequestBuilder or
 * MultipartRequestBuilder typed to the expected response, using the class directly or a Gson
 * TypeToken when the response is a generic list. It then sets the HTTP method and path, adds query
 * parameters or body fields, and returns the builder. Path templates take a user or circle id
 * through String.format, and many user-scoped calls put SELF in place of a blank id. The only
 * shared state is the constant paths, keys and defaults, with body and query key names grouped in
 * Params.
 */
package com.lanlalor.infi.network.requests;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.reposetories.user.datastructures.SubContact;
import com.lanlalor.infi.network.base.builder.BodyBuilder;
import com.lanlalor.infi.network.base.builder.MapBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.builder.multipart.MultipartRequestBuilder;
import com.lanlalor.infi.network.models.Contact;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.models.UserActionsLogItemResponse;
import com.lanlalor.infi.network.models.responses.CircleEditResponse;
import com.lanlalor.infi.network.models.responses.CirclesDeltasResponse;
import com.lanlalor.infi.network.models.responses.DeviceUploadedMediaResponse;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.network.models.responses.UserFriendsDeltasResponse;
import com.lanlalor.infi.network.models.responses.UserGroupResponse;
import com.lanlalor.infi.network.models.responses.UserGroupsDeltasResponse;
import com.lanlalor.infi.timeline.mvp.mutual.MutualType;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserAPI {

    /**
     * Public query key for the paging token in getImportedMedia; it is sent only when a token is
     * present.
     */
    public static final String PAGE_TOKEN = "pageToken";

    /**
     * The circle paths share one prefix. Templates with %s take a circle id, while the fixed ones
     * address the collection, its delta feed or the multi-circle edit.
     */
    private static final String USER_CIRCLES = "/user/friendTypes/";
    private static final String USER_ADD_NEW_CIRCLE = "/user/friendTypes/new";
    /**
     * Takes a circle id and is posted to by editCircleNameAndMembers with optional name, add and
     * delete fields.
     */
    private static final String USER_CIRCLE_FRIEND = "/user/friendTypes/%s/editFriendType";
    private static final String USER_EDIT_FRIEND_CIRCLES = "/user/friendTypes/editFriendTypes";
    /**
     * Holds the same text as USER_CIRCLES. getAllCircles uses this one for its paged GET.
     */
    private static final String USER_GET_ALL_CIRCLES = "/user/friendTypes/";
    private static final String USER_GET_CIRCLE = "/user/friendTypes/%s";
    private static final String USER_SET_CIRCLE_AS_DEFAULT = "/user/friendTypes/%s/default";
    private static final String USER_DELETE_CIRCLE = "/user/friendTypes/%s";
    private static final String USER_EDIT_CIRCLE_NAME = "/user/friendTypes/%s/editName";
    private static final String USER_GET_CIRCLES_BY_DELTAS = "/user/friendTypes/friendTypesDeltas";

    public static final String USER = "/user/";
    /**
     * Package-visible template shared by the GET in getUserDetails and the PUT updates for
     * birthday, gender and name. Each call fills %s with either an id or SELF.
     */
    static final String USER_DETAIL = "/user/%s/";
    private static final String USER_FAMILY = "/user/%s/family/";
    private static final String USER_FAMILY_OPTIONS = "/user/familyOptions/";
    private static final String USER_GROUPS = "/user/%s/groups";
    private static final String USER_FRIENDS = "/user/%s/friends/";
    public static final String SELF = "self";
    /**
     * Resolves to "/user/self/", the same path USER_DETAIL gives when SELF is substituted.
     */
    static final String OWN_USER_DETAIL = USER + SELF + "/";
    private static final String USER_CAREER = USER + "%s/career" + "/";
    private static final String USER_EDUCATION = USER + "%s/education" + "/";
    private static final String USER_RESIDENCE = USER + "%s/residence" + "/";
    /**
     * A comma-separated field list that every group request sends as the fields query value, so
     * each one gets the same response shape.
     */
    private static final String USER_GROUPS_DEAFULTS_FIELDS = "groups,total_groups,deletedGroups,serverTimestamp";
    private static final String MUTUAL = "/user/%s/mutual/";



    /**
     * The fields value sent with user searches, which limits each returned user to these
     * attributes.
     */
    private static final String USER_SEARCH_DEAFULTS_FIELDS = "name,user_id,profile_picture,relationship_status,first_name,last_name";

    private static final String PART = "part";

    /**
     * This path has no leading slash because setCoverImage pairs it with its own base URL rather
     * than the shared one.
     */
    private static final String TEMP_USER_CHANGE_COVER = "v1/user/cover";
    private static final String USER_CHANGE_COVER = "/user/cover";
    private static final String USER_CHANGE_PROFILE = "/user/profile";
    private static final String USER_CHANGE_LANGUAGE = "/user/language";

    /**
     * Multipart endpoint that receives an image file together with its objective text in one
     * request.
     */
    private static final String USER_UPLOAD_AND_SET_USER_IMAGE = USER + "uploadSet";
    private static final String USER_ACTION_LOG = "/activityLog";

    //Requests
    private static final String USER_REQUEST_CANCEL_FRIENDSHIP = USER + "requestFriendship/%s";
    /**
     * Sending a request and approving or rejecting one each POST a friend_user_id body to a fixed
     * path. Cancelling a request and removing a friend instead put the id into a DELETE path.
     */
    private static final String USER_REQUEST_FRIENDSHIP = USER + "requestFriendship";
    private static final String USER_APPROVE_FRIENDSHIP = USER + "approveFriendship";
    private static final String USER_REJECT_FRIENDSHIP = USER + "rejectFriendship";
    private static final String USER_REMOVE_FRIEND = USER + "removeFriend/%s";
    private static final String USER_REQUEST_DELETE = USER + "self";

    private static final String USER_FRIENDS_RELASTION = USER + "%s/userRelations/";
    private static final String USER_RELATION_DELTA = USER + "relationsDelta";

    private static final String USER_GET_DEVICE_MEDIA_IDS = USER + "deviceMediaIds/";

    /**
     * The page size for friend and group delta sync. The public int lets callers compare a
     * returned page count against it, and the String copies below are the form actually sent.
     */
    public static final int FRIENDS_DELTAS_LIMIT = 1000;
    public static final int GROUPS_DELTAS_LIMIT = 1000;
    private static final String FRIENDS_DELTAS_LIMIT_STR = String.valueOf(FRIENDS_DELTAS_LIMIT);
    private static final String GROUPS_DELTAS_LIMIT_STR = String.valueOf(GROUPS_DELTAS_LIMIT);
    private static final String LIMIT = "limit";
    private static final String Q = "q";

    /**
     * These search caps are kept as strings because they go straight into query parameters. A
     * blank caller limit falls back to them.
     */
    private static final String DEFAULT_USER_SEARCH_LIMIT = "15";
    private static final String DEFAULT_GROUP_SEARCH_LIMIT = "15";
    /**
     * The limit getImportedMedia sends when the caller passes null.
     */
    public static final String DEFAULT_MEDIA_IDS_LIMIT = "5000";
    static final String FIELDS = "fields";
    private static final String CHANGED_TIME = "changed_time";
    /**
     * Query keys for getMutualItems. Each category (friends, groups, stories) gets its own limit
     * and part pair.
     */
    private static final String FRIENDS_LIMIT_PARAM ="friends_limit";
    private static final String FRIENDS_PART_PARAM = "friends_part";
    private static final String STORIES_PART_PARAM = "stories_part";
    private static final String STORIES_LIMIT_PARAM = "stories_limit";
    private static final String GROUPS_LIMIT_PARAM = "groups_limit";
    private static final String GROUPS_PART_PARAM = "groups_part";
    private static final String FRIEND_USER_ID = "friend_user_id";
    private static final String USER_CONTACTS = "/contacts";
    /**
     * Both contact constants hold the same path. The request method tells them apart: POST uploads
     * device contacts, and GET reads their relations.
     */
    private static final String USER_CONTACTS_UPLOAD = USER_CONTACTS;
    private static final String USER_CONTACTS_GET_RELATIONS = USER_CONTACTS;




    /**
     * build() returns the RequestBuilder, so the URL can be set after the body is filled in.
     */
    public static RequestBuilder<String> approveFriendship(String friendUserID) {
        return RequestBuilder.create(String.class).setMethod(Request.Method.POST)
                .startAddBody()
                .add(FRIEND_USER_ID, friendUserID)
                .build()
                .setUrl(USER_APPROVE_FRIENDSHIP);
    }

    /**
     * A null, empty or whitespace-only id maps to SELF. For example, "42" gives "/user/42/", while
     * "  " gives "/user/self/".
     */
    public static RequestBuilder<User> getUserDetails(String userID) {
        RequestBuilder<User> rb = RequestBuilder.create(User.class);
        rb.setMethod(Request.Method.GET);
        rb.setUrl(String.format(USER_DETAIL
                , !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(userID) ? SELF : userID));
        return rb;
    }

    /**
     * The residence, career and education getters share one pattern. A TypeToken keeps the List
     * element type so the response can be parsed into typed items, and a blank id falls back to
     * SELF.
     */
    public static RequestBuilder<List<Residence>> getUserResidence(String userID) {
        Type cls = new TypeToken<List<Residence>>() {
        }.getType();
        RequestBuilder<List<Residence>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.GET);
        rb.setUrl(String.format(USER_RESIDENCE
                , !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(userID) ? SELF : userID));
        return rb;
    }

    public static RequestBuilder<List<Career>> getUserCareer(String userID) {
        Type cls = new TypeToken<List<Career>>() {
        }.getType();
        RequestBuilder<List<Career>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.GET);
        rb.setUrl(String.format(USER_CAREER
                , !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(userID) ? SELF : userID));
        return rb;
    }

    public static RequestBuilder<List<Education>> getUserEducation(String userID) {
        Type cls = new TypeToken<List<Education>>() {
        }.getType();
        RequestBuilder<List<Education>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.GET);
        rb.setUrl(String.format(USER_EDUCATION
                , !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(userID) ? SELF : userID));
        return rb;
    }


    /**
     * Paging is added only when both limit and part are given. With limit 20 and part null,
     * neither is sent, and the request carries only the fields parameter.
     */
    public static RequestBuilder<UserGroupResponse> getUserGroups(String userID, Integer limit, Integer part) {
        RequestBuilder<UserGroupResponse> requestBuilder = getUserGroupsBase(userID);
        if(limit != null && part != null) {
            requestBuilder.params.put(LIMIT, String.valueOf(limit));
            requestBuilder.params.put(PART, String.valueOf(part));
        }

        return requestBuilder;
    }


    /**
     * Fetches one delta page of groups with a fixed limit of 1000. A null part becomes "0", and
     * getTargetId turns a missing id into SELF.
     */
    public static RequestBuilder<UserGroupsDeltasResponse> getUserDeltasGroups(String userID, Long lastChange, Integer part) {
        RequestBuilder<UserGroupsDeltasResponse> requestBuilder = RequestBuilder.create(UserGroupsDeltasResponse.class).setMethod(Request.Method.GET)
                .setUrl(String.format(USER_GROUPS, getTargetId(userID)))
                .startAddQueryParam()
                .add(FIELDS, USER_GROUPS_DEAFULTS_FIELDS)
                .add(LIMIT, GROUPS_DELTAS_LIMIT_STR)
                .add(PART, part == null ? "0" : String.valueOf(part))
                .build();

        // The null check runs first, so unboxing never meets null. A lastChange of null or 0 omits
        // changed_time entirely, which differs from getUserSelfDeltaFriends, where "0" is always
        // sent.
        if(lastChange != null && lastChange != 0)
            requestBuilder.params.put(CHANGED_TIME, String.valueOf(lastChange));

        return requestBuilder;
    }


    /**
     * Searches the caller's own groups: the base request is built for SELF and then given q and a
     * limit of "15".
     */
    public static RequestBuilder<UserGroupResponse> searchForUserGroups(String name) {
        return searchForUserGroups(name, DEFAULT_GROUP_SEARCH_LIMIT);
    }

    /**
     * The limit passes through getSearchGroupsLimit, so a blank value becomes
     * DEFAULT_GROUP_SEARCH_LIMIT.
     */
    private static RequestBuilder<UserGroupResponse> searchForUserGroups(String name, String limit) {
        RequestBuilder<UserGroupResponse> requestBuilder = getUserGroupsBase(null);
        requestBuilder.params.put(Q, name);
        requestBuilder.params.put(LIMIT, getSearchGroupsLimit(limit));
        return requestBuilder;
    }

    /**
     * Shared by the group listing and group search. Only null or empty ids become SELF here
     * (TextUtils.isEmpty), so a whitespace-only id is placed in the path as given.
     */
    private static RequestBuilder<UserGroupResponse> getUserGroupsBase(String userID) {
        return RequestBuilder.create(UserGroupResponse.class).setMethod(Request.Method.GET)
                .setUrl(String.format(USER_GROUPS, TextUtils.isEmpty(userID) ? SELF : userID))
                .startAddQueryParam()
                .add(FIELDS, USER_GROUPS_DEAFULTS_FIELDS)
                .build();
    }

    /**
     * Posts the id under the same friend_user_id key that approve and request use. Only the path
     * differs.
     */
    public static RequestBuilder<String> rejectFriendship(String friendOrGroupId) {
        return RequestBuilder.create(String.class).setMethod(Request.Method.POST)
                .setUrl(USER_REJECT_FRIENDSHIP)
                .startAddBody()
                .add(FRIEND_USER_ID, friendOrGroupId)
                .build();
    }

    /**
     * The friend id is carried in the DELETE path, and no body is added.
     */
    public static RequestBuilder<String> removeFriend(String friendUserID) {
        return RequestBuilder.create(String.class).setMethod(Request.Method.DELETE)
                .setUrl(String.format(USER_REMOVE_FRIEND, friendUserID));
    }

    /**
     * POSTs to the bare requestFriendship path. cancelFriendship sends DELETE to the same path
     * with the id appended.
     */
    public static RequestBuilder<String> requestFriendship(String friendOrGroupId) {
        return RequestBuilder.create(String.class).setMethod(Request.Method.POST)
                .setUrl(USER_REQUEST_FRIENDSHIP)
                .startAddBody()
                .add(FRIEND_USER_ID, friendOrGroupId)
                .build();
    }

    public static RequestBuilder<String> cancelFriendship(String friendOrGroupId) {
        return RequestBuilder.create(String.class).setMethod(Request.Method.DELETE)
                .setUrl(String.format(USER_REQUEST_CANCEL_FRIENDSHIP, friendOrGroupId));
    }

    /**
     * Runs a global user search on "/user/" with a cap of 15 results and the default field list.
     */
    public static RequestBuilder<List<User>> searchForUsers(String name) {
        return searchForUsers(name, DEFAULT_USER_SEARCH_LIMIT);
    }

    /**
     * The query holds q, the limit (blank falls back to "15") and the fields list, and the URL is
     * set after build() returns the builder.
     */
    private static RequestBuilder<List<User>> searchForUsers(String name, String limit) {
        Type cls = new TypeToken<List<User>>() {
        }.getType();
        RequestBuilder<List<User>> requestBuilder = new RequestBuilder<>(cls);
        return requestBuilder.setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(Q, name)
                .add(LIMIT, getSearchUsersLimit(limit))
                .add(FIELDS, USER_SEARCH_DEAFULTS_FIELDS)
                .build()
                .setUrl(USER);
    }

    /**
     * Posts the cover image URL in the body under the "URL" key.
     */
    public static RequestBuilder<Void> setCoverImage(String coverUrl) {

        // This request overrides the base URL and uses the relative TEMP_USER_CHANGE_COVER path.
        // The other requests here set only a path.
        return RequestBuilder.create().setMethod(Request.Method.POST)
                .setBaseUrl("https://m.app-host.example/api/")
                .setUrl(TEMP_USER_CHANGE_COVER)
                .startAddBody()
                .add(Params.URL, coverUrl)
                .build();
    }

    /**
     * The birthday is added as a long value, while gender is converted to a String before it is
     * added.
     */
    public static RequestBuilder<Void> updateUserBirthday(String userId, long newBirthday) {
        return RequestBuilder.create(Void.class).setMethod(Request.Method.PUT)
                .setUrl(String.format(USER_DETAIL, TextUtils.isEmpty(userId) ? SELF : userId))
                .startAddBody()
                .add(Params.BIRTHDAY, newBirthday)
                .build();
    }

    /**
     * Converts the gender constant to its decimal string, so 1 is sent as "1". A null or empty
     * userId targets SELF.
     */
    public static RequestBuilder<Void> updateUserGender(String userId, @Constant.User.GenderType int newGender) {
        return RequestBuilder.create(Void.class).setMethod(Request.Method.PUT)
                .setUrl(String.format(USER_DETAIL, TextUtils.isEmpty(userId) ? SELF : userId))
                .startAddBody()
                .add(Params.GENDER, String.valueOf(newGender))
                .build();
    }

    /**
     * Both name parts go in one PUT body to the user detail path.
     */
    public static RequestBuilder<Void> updateUserName(String userId, String newFirstName, String newLastName) {
        return RequestBuilder.create(Void.class).setMethod(Request.Method.PUT)
                .setUrl(String.format(USER_DETAIL, TextUtils.isEmpty(userId) ? SELF : userId))
                .startAddBody()
                .add(Params.FIRST_NAME, newFirstName)
                .add(Params.LAST_NAME, newLastName)
                .build();
    }

    /**
     * Fetches the caller's relation changes in pages of 1000. A null part or lastChange is sent as
     * "0", so a first sync can pass null for both.
     */
    public static RequestBuilder<UserFriendsDeltasResponse> getUserSelfDeltaFriends(Long lastChange, Integer part) {

        return RequestBuilder.create(UserFriendsDeltasResponse.class)
                .setMethod(Request.Method.GET)
                .setUrl(USER_RELATION_DELTA)
                .startAddQueryParam()
                .add(LIMIT, FRIENDS_DELTAS_LIMIT_STR)
                .add(PART, part == null ? "0" : String.valueOf(part))
                .add(CHANGED_TIME, lastChange == null ? "0" : String.valueOf(lastChange) )
                .build();
    }

    /**
     * Delegates with no page token, which requests the first page.
     */
    public static RequestBuilder<DeviceUploadedMediaResponse> getImportedMedia(String limit) {
        return getImportedMedia(limit, null);
    }

    /**
     * A null limit becomes DEFAULT_MEDIA_IDS_LIMIT ("5000"). The token is added only when
     * JavaUtils.isNotEmpty accepts it, and mapBuilder.build() returns the finished RequestBuilder.
     */
    public static RequestBuilder<DeviceUploadedMediaResponse> getImportedMedia(String limit, String pageToken) {
        Type type = new TypeToken<DeviceUploadedMediaResponse>() { }.getType();
        MapBuilder<DeviceUploadedMediaResponse, String> mapBuilder = new RequestBuilder<DeviceUploadedMediaResponse>(type)
                .setMethod(Request.Method.GET)
                .setUrl(USER_GET_DEVICE_MEDIA_IDS)
                .startAddQueryParam()
                .add(LIMIT, limit == null ? DEFAULT_MEDIA_IDS_LIMIT : limit);

        if(JavaUtils.isNotEmpty(pageToken)) {
            mapBuilder.add(PAGE_TOKEN, pageToken);
        }

        return mapBuilder.build();
    }


    /**
     * Sends the file as the content part and imageType as the imageObjective text part, parsing
     * the reply as a Moment.
     */
    public static RequestBuilder<Moment> uploadAndSetImage(File file, @Constant.Timeline.ImageType String imageType) {

        MultipartRequestBuilder<Moment> requestBuilder = MultipartRequestBuilder.create(Moment.class);
        requestBuilder.setUrl(USER_UPLOAD_AND_SET_USER_IMAGE)
                .setMethod(Request.Method.POST);
        requestBuilder.startAddMultiparts()
                        .addFilePart(Params.CONTENT, file)
                        .addTextPart(Params.IMAGE_OBJECTIVE, imageType)
                        .build();
        // The initial timeout is 60 seconds converted to 60000 ms, paired with Volley's default
        // retry count and backoff multiplier.
        requestBuilder.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return requestBuilder;
    }

    /**
     * Wraps the path in a File and delegates. Nothing checks here whether the file exists.
     */
    public static RequestBuilder<Moment> uploadAndSetImage(String url, @Constant.Timeline.ImageType String imageType) {
        return uploadAndSetImage(new File(url), imageType);
    }

    /**
     * Sends DELETE on the caller's career path with the ids to remove under the same workplaces
     * key that updateUserCareer uses for full items.
     */
    public static RequestBuilder<List<Career>> deleteCareer(List<String> deleteIds) {
        Type cls = new TypeToken<List<Career>>() {
        }.getType();
        RequestBuilder<List<Career>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.DELETE);
        rb.setUrl(String.format(USER_CAREER, SELF));
        rb.startAddBody()
            .add(Params.WORK_PLACES, deleteIds)
            .build();
        return rb;
    }

    /**
     * Works like deleteCareer, with ids under the educations key on the education path.
     */
    public static RequestBuilder<List<Education>> deleteEducation(List<String> educations) {
        Type cls = new TypeToken<List<Education>>() {
        }.getType();
        RequestBuilder<List<Education>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.DELETE);
        rb.setUrl(String.format(USER_EDUCATION, SELF));
        rb.startAddBody()
                .add(Params.EDUCATION_ARRAY, educations)
                .build();
        return rb;
    }

    /**
     * Family deletion uses PUT on the family path with a deleteIds body, whereas career and
     * education deletes use DELETE.
     */
    public static RequestBuilder<List<FamilyMember>> deleteFamily(List<String> deleteIds) {
        Type cls = new TypeToken<List<FamilyMember>>() {
        }.getType();
        RequestBuilder<List<FamilyMember>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.PUT);
        rb.startAddBody()
                .add(Params.DELETE_IDS, deleteIds)
                .build();
        rb.setUrl(String.format(USER_FAMILY, SELF));
        return rb;
    }

    /**
     * If either limit or part is null, both are reset. For example, limit 50 with part null sends
     * limit "2147483647" and part "0", which asks for all relations in one part.
     */
    public static RequestBuilder<List<Friend>> getUserFriendsRelations(String id, Integer limit, Integer part) {
        Type cls = new TypeToken<List<Friend>>() {
        }.getType();
        // Replacing only the missing value could pair a caller's limit with a default part, so
        // both are set together.
        if(limit == null || part == null) {
            limit = Integer.MAX_VALUE;
            part = 0;
        }

        RequestBuilder<List<Friend>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.GET);
        rb.setUrl(String.format(USER_FRIENDS_RELASTION, TextUtils.isEmpty(id) ? UserAPI.SELF : id));
        rb.startAddQueryParam()
                .add(Params.LIMIT, String.valueOf(limit))
                .add(Params.PART, String.valueOf(part))
                .build();
        return rb;

    }

    /**
     * Each update PUTs the full list to the caller's own path (SELF) under its key and parses the
     * list the server returns.
     */
    public static RequestBuilder<List<Career>> updateUserCareer(List<Career> workPlaces) {
        Type cls = new TypeToken<List<Career>>() {
        }.getType();
        RequestBuilder<List<Career>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.PUT);
        rb.startAddBody()
                .add(Params.WORK_PLACES, workPlaces)
                .build();
        rb.setUrl(String.format(USER_CAREER, SELF));
        return rb;
    }

    public static RequestBuilder<List<Education>> updateUserEducation(List<Education> workPlaces) {
        Type cls = new TypeToken<List<Education>>() {
        }.getType();
        RequestBuilder<List<Education>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.PUT);
        rb.startAddBody()
                .add(Params.EDUCATION_ARRAY, workPlaces)
                .build();
        rb.setUrl(String.format(USER_EDUCATION, SELF));
        return rb;
    }

    /**
     * The residence list goes under the residence key. deleteUserResidence uses the same path with
     * deleteIds instead.
     */
    public static RequestBuilder<List<Residence>> updateUserResidence(List<Residence> residenceList) {
        Type cls = new TypeToken<List<Residence>>() {
        }.getType();
        RequestBuilder<List<Residence>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.PUT);
        rb.startAddBody()
                .add(Params.RESIDENCE, residenceList)
                .build();
        rb.setUrl(String.format(USER_RESIDENCE, SELF));
        return rb;
    }

    /**
     * Deleting residences is a PUT carrying ids, not a DELETE, which matches deleteFamily.
     */
    public static RequestBuilder<List<Residence>> deleteUserResidence(List<String> residenceList) {
        Type cls = new TypeToken<List<Residence>>() {
        }.getType();
        RequestBuilder<List<Residence>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.PUT);
        rb.startAddBody()
                .add(Params.DELETE_IDS, residenceList)
                .build();
        rb.setUrl(String.format(USER_RESIDENCE, SELF));
        return rb;
    }

    /**
     * PUTs the family list under the family key to the caller's family path.
     */
    public static RequestBuilder<List<FamilyMember>> updateUserFamilyMembers(List<FamilyMember> familyList) {
        Type cls = new TypeToken<List<FamilyMember>>() {
        }.getType();
        RequestBuilder<List<FamilyMember>> rb = new RequestBuilder<>(cls);
        rb.setMethod(Request.Method.PUT);
        rb.startAddBody()
                .add(Params.FAMILY, familyList)
                .build();
        rb.setUrl(String.format(USER_FAMILY, SELF));
        return rb;
    }

    /**
     * POSTs the device contacts under the contacts key. The reply is read as a plain String.
     */
    public static RequestBuilder<String> uploadUserContacts(List<SubContact> deviceContacts) {
        return RequestBuilder.create(String.class).setUrl(USER_CONTACTS_UPLOAD).setMethod(Request.Method.POST)
                .startAddBody()
                .add(Params.CONTACTS, deviceContacts)
                .build();
    }

    /**
     * Joins the relation types with commas into a single friendshipStatus query value.
     */
    public static RequestBuilder<List<Contact>> getContactsRelations(@Constant.User.RelationType int... relationType) {

        StringBuilder value = new StringBuilder();
        // A comma follows every element except the last. For (1, 3) the value is "1,3", and for
        // (2) it is "2".
        for(int i=0; i<relationType.length; i++) {
            value.append(relationType[i]);
            if(i < relationType.length - 1) {
                value.append(",");
            }
        }

        // The anonymous TypeToken subclass keeps List<Contact> for parsing.
        return new RequestBuilder<List<Contact>>(new TypeToken<List<Contact>>() { }.getType())
                .setUrl(USER_CONTACTS_GET_RELATIONS).setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(Params.FRIEND_SHIP_STATUS, value.toString())
                .build();
    }

    /**
     * Only the chosen category receives the caller's limit and page.
     */
    public static RequestBuilder<MutualResponse> getMutualByType(String userId,@MutualType int mutualType, int limit, int page) {

        RequestBuilder<MutualResponse> mutualResponseRequestBuilder;

       // The case picks which category gets the caller's limit and page, following the argument
       // order of getMutualItems. The other two pairs are sent as 0 and 0.
       switch (mutualType) {
           case MutualType.STORIES:
               mutualResponseRequestBuilder = getMutualItems(userId, 0, 0, 0, 0, limit, page);
               break;
           case MutualType.FRIENDS:
               mutualResponseRequestBuilder = getMutualItems(userId, limit, page, 0, 0, 0, 0);
               break;
           case MutualType.GROUPS:
               mutualResponseRequestBuilder = getMutualItems(userId, 0, 0, limit, page, 0, 0);
               break;
           // An unknown type gives null, so callers must check the result before using it.
           default:
               mutualResponseRequestBuilder = null;
               break;
       }

        return mutualResponseRequestBuilder;
    }

    /**
     * Sends all six paging values on every call. Unlike the profile getters, userId goes into the
     * path as given, with no SELF fallback.
     */
    public static RequestBuilder<MutualResponse> getMutualItems(
                                                        String userId,
                                                        int friendsLimit,
                                                        int friendPart,
                                                        int groupsLimit,
                                                        int groupsPart,
                                                        int storiesLimit,
                                                        int storiesPart) {



        // For example, friends limit 20 and part 2 with the rest at 0 give friends_limit=20,
        // friends_part=2, and 0 for the four group and story values.
        return new RequestBuilder<>(MutualResponse.class)
                .setMethod(Request.Method.GET)
                .setUrl(String.format(MUTUAL, userId))
                .startAddQueryParam()
                .add(FRIENDS_LIMIT_PARAM, String.valueOf(friendsLimit))
                .add(FRIENDS_PART_PARAM, String.valueOf(friendPart))
                .add(GROUPS_LIMIT_PARAM, String.valueOf(groupsLimit))
                .add(GROUPS_PART_PARAM, String.valueOf(groupsPart))
                .add(STORIES_LIMIT_PARAM, String.valueOf(storiesLimit))
                .add(STORIES_PART_PARAM, String.valueOf(storiesPart))
                .build();

    }

    /**
     * Targets the activity log path, and the result is parsed as a typed list through TypeToken.
     */
    public static RequestBuilder<List<UserActionsLogItemResponse>> getActionsLog(Integer days) {
        RequestBuilder<List<UserActionsLogItemResponse>> builder = new RequestBuilder<List<UserActionsLogItemResponse>>(new TypeToken<List<UserActionsLogItemResponse>>() { }.getType())
                .setUrl(USER_ACTION_LOG);

                // The days parameter is started only for a non-null value. A null value adds no
                // days filter.
                if(days != null)
                    builder.startAddQueryParam().add(Params.DAYS, String.valueOf(days));
        return builder;
    }


    /**
     * Add a new circle.
     * */
    public static RequestBuilder<String> addNewCircle(@NonNull String name, @Nullable List<String> members) {
        // The member list is added even when it is null, and the name follows it in the same POST
        // body.
        return new RequestBuilder<>(String.class)
                .setMethod(Request.Method.POST)
                .setUrl(USER_ADD_NEW_CIRCLE)
                .startAddBody()
                .add(Params.FRIEND_IDS, members)
                .add(Params.NAME, name)
                .build();
    }

    /**
     * Set a circle as default circle for current user.
     * */
    public static RequestBuilder<Void> setCircleAsDefault(@NonNull String circleId) {
        // The circle id is carried in the path, and no body is added.
        return new RequestBuilder<>(Void.class)
                .setMethod(Request.Method.POST)
                .setUrl(String.format(USER_SET_CIRCLE_AS_DEFAULT, circleId));
    }


    /**
     * Delete circle.
     * */
    public static RequestBuilder<Void> deleteCircle(String circleId) {
        // The circle id goes into the DELETE path, which is the same template used to read a
        // circle.
        return new RequestBuilder<>(Void.class)
                .setMethod(Request.Method.DELETE)
                .setUrl(String.format(USER_DELETE_CIRCLE, circleId));
    }

    /**
     * Edit a circle's name and members.
     * */
    public static RequestBuilder<CircleEditResponse> editCircleNameAndMembers(@NonNull String circleId, @Nullable List<String> membersToAdd, @Nullable List<String> membersToRemove, @Nullable String name) {
        // The circle id fills the editFriendType template.
        RequestBuilder<CircleEditResponse> requestBuilder = new RequestBuilder<>(CircleEditResponse.class)
                .setMethod(Request.Method.POST)
                .setUrl(String.format(USER_CIRCLE_FRIEND, circleId));

        BodyBuilder<CircleEditResponse, Object> bodyBuilder = requestBuilder.startAddBody();

        // Each of name, add and delete is written only when non-null, so a call with all three
        // null posts a body containing none of them.
        if(name != null) bodyBuilder.add(Params.NAME, name);
        if(membersToAdd != null) bodyBuilder.add(Params.ADD, membersToAdd);
        if(membersToRemove != null) bodyBuilder.add(Params.DELETE, membersToRemove);

        return bodyBuilder.build();
    }

    /**
     * Edit the circles a friend belongs to.
     * */
    public static RequestBuilder<List<String>> editFriendBelongToCircles(@NonNull String friendId, @Nullable List<String> circlesToAdd, @Nullable List<String> circlesToRemove) {
        // The response is parsed as a list of strings through TypeToken.
        RequestBuilder<List<String>> requestBuilder = new RequestBuilder<List<String>>(new TypeToken<List<String>>(){ }.getType())
                .setMethod(Request.Method.POST)
                .setUrl(USER_EDIT_FRIEND_CIRCLES);

        BodyBuilder<List<String>, Object> bodyBuilder = requestBuilder.startAddBody();
        // friendId is always written, while the add and delete circle lists follow only when
        // non-null.
        bodyBuilder.add(Params.FRIEND_ID, friendId);

        if(circlesToAdd != null) bodyBuilder.add(Params.ADD, circlesToAdd);
        if(circlesToRemove != null) bodyBuilder.add(Params.DELETE, circlesToRemove);

        return bodyBuilder.build();
    }

    /**
     * Get circles deltas.
     * */
    public static RequestBuilder<CirclesDeltasResponse> getCirclesDeltas(@NonNull Long changeTime) {
        // toString is called directly on changeTime, so this needs a non-null value. The key text
        // matches the outer CHANGED_TIME.
        return new RequestBuilder<>(CirclesDeltasResponse.class)
                .setMethod(Request.Method.GET)
                .setUrl(USER_GET_CIRCLES_BY_DELTAS)
                .startAddQueryParam()
                .add(Params.CHANGE_TIME, changeTime.toString())
                .build();
    }

    /**
     * Get all circles.
     * */
    public static RequestBuilder<List<Circle>> getAllCircles(@Nullable Integer limit, @Nullable Integer page) {
        // A null limit sends "10000" and a null page sends "0". For example, (null, 3) gives
        // limit=10000 and page=3.
        return new RequestBuilder<List<Circle>>(new TypeToken<List<Circle>>() {
        }.getType()).setMethod(Request.Method.GET)
                .setUrl(USER_GET_ALL_CIRCLES).startAddQueryParam()
                .add(Params.LIMIT, limit == null ? Params.LIMIT_DEFAULT : limit.toString())
                .add(Params.PAGE, page == null ? Params.PAGE_DEFAULT : page.toString())
                .build();
    }


    /**
     * Get Members of a circle by circleId.
     * */
    public static RequestBuilder<Circle> getMembersOfCircle(@NonNull String circleId, @Nullable Integer limit, @Nullable Integer page, @Nullable Long timeStamp) {
        // Uses the same limit and page defaults as getAllCircles, and a null timestamp is sent as
        // "0".
        return new RequestBuilder<>(Circle.class)
                .setMethod(Request.Method.GET)
                .setUrl(String.format(USER_GET_CIRCLE, circleId)).startAddQueryParam()
                .add(Params.LIMIT, limit == null ? Params.LIMIT_DEFAULT : limit.toString())
                .add(Params.PAGE, page == null ? Params.PAGE_DEFAULT : page.toString())
                .add(Params.TIME_STAMP, timeStamp == null ? Params.TIME_STAMP_DEFAULT : timeStamp.toString())
                .build();
    }

    /**
     * A null, empty or whitespace-only limit becomes "15", and any other text is passed through
     * unchecked.
     */
    private static String getSearchUsersLimit(String limit) {
        return !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(limit) ? DEFAULT_USER_SEARCH_LIMIT : limit;
    }

    /**
     * Same fallback as the user search, using the group default of "15".
     */
    private static String getSearchGroupsLimit(String limit) {
        return !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(limit) ? DEFAULT_GROUP_SEARCH_LIMIT : limit;
    }

    //if targetId is null or empty -> return SELF else return targetId
    public static String getTargetId(String targetId) {
        // getUserDeltasGroups builds its group path through this method. It relies on
        // JavaUtils.isNotEmpty, whereas the profile getters use the whitespace-aware check.
        return !JavaUtils.isNotEmpty(targetId) ? SELF : targetId;
    }

    /**
     * Key names for bodies and queries, plus the string defaults that paging and timestamp
     * parameters fall back to.
     */
    private interface Params {
        String URL = "URL";
        String BIRTHDAY = "birthday";
        String GENDER = "gender";
        String FIRST_NAME = "first_name";
        String LAST_NAME = "last_name";
        String CONTENT = "content";
        String EDUCATION_ARRAY = "educations";
        String IMAGE_OBJECTIVE = "imageObjective";
        String DELETE_IDS = "deleteIds";
        String WORK_PLACES = "workplaces";
        String RESIDENCE = "residence";
        String FAMILY = "family";
        String FRIEND_SHIP_STATUS = "friendshipStatus";
        String LIMIT = "limit";
        String PART = "part";
        /**
         * The paging defaults for circles are strings so they can go straight into query values.
         */
        String LIMIT_DEFAULT = "10000";
        String PAGE_DEFAULT = "0";
        String PAGE = "page";
        String CONTACTS = "contacts";
        String DAYS = "days";
        String NAME = "name";
        String FRIEND_ID = "friendId";
        String ADD = "add";
        String DELETE = "delete";
        String FRIEND_IDS = "friendIds";
        String CHANGE_TIME = "changed_time";
        String TIME_STAMP_DEFAULT = "0";
        String TIME_STAMP = "timestamp";
    }
}
