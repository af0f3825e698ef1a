/*
 * Builds Volley request descriptions for the group endpoints: categories, creating, reading and
 * deleting groups, membership changes, roles, searches and image uploads. Each public method fills
 * a RequestBuilder with a relative path, an HTTP method, and either body fields (startAddBody) or
 * query parameters (startAddQueryParam), then returns it without sending anything. Paths with %s
 * placeholders are filled by String.format with group and member ids. The builder's type, a Class
 * or a Gson TypeToken for generic lists, is the result type it is declared to yield. Both search
 * methods take their limit fallback from getSearchGroupsLimit.
 */
package com.lanlalor.infi.network.requests;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.builder.MapBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.builder.multipart.MultipartRequestBuilder;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Role;
import com.lanlalor.infi.network.models.group.Category;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.models.group.GroupDetail;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.models.responses.GroupMembersResponse;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupAPI {
    public static final String GROUPS_CATEGORIES = "/groups/categories/";
    public static final String GROUPS = "/groups/";
    /**
     * Placeholder paths take the group id first; GROUPS_MEMBERS_BY_MEMBER_ID takes the group id
     * and then the member id, so "g1", "u7" gives "/groups/g1/members/u7/".
     */
    public static final String GROUPS_BY_ID = "/groups/%s/";
    public static final String GROUPS_ROLES = "/groups/roles/";
    public static final String GROUPS_MEMBERS_BY_MEMBER_ID = "/groups/%s/members/%s/";
    public static final String GROUPS_MEMBERS = "/groups/%s/members/";
    public static final String GROUPS_LEAVE = "/groups/%s/leave/";
    public static final String GROUPS_LEAVE_FORCE_ADMIN_OR_CLOSE_GROUP = "/groups/%s/lastAdmin/";
    public static final String GROUPS_UPLOAD_SET_IMAGE = "/groups/%s/uploadSet/";
    public static final String GROUPS_SEARCH_USERS = "/groups/%s/search/";
    public static final String GROUPS_CHANGE_COVER = "/groups/%s/cover/";


    /**
     * Body key shared by add, join and remove requests; each of them sends a list of user ids
     * under this key.
     */
    public static final String MEMBERS_PAYLOAD_PARAM = "members";

    /**
     * Kept as a String because it is passed straight into the "limit" query parameter.
     */
    public static final String DEFAULT_GROUP_SEARCH_LIMIT = "15";
    /**
     * Sent as the "fields" query value when a short search result is asked for, naming the columns
     * the search should return.
     */
    public static final String SERACH_GROUPS_RESULT_FIELD_FILTER = "id,name,profile_picture,is_member,members_count,type";


    public static RequestBuilder<Category> getGroupCategories() {
        return RequestBuilder.create(Category.class)
                .setUrl(GROUPS_CATEGORIES)
                .setMethod(Request.Method.GET);
    }


    /**
     * Required fields are always in the body; "about" is optional and left out entirely unless it
     * has visible text.
     */
    public static RequestBuilder<GroupDetail> createNewGroup(String name, int type, int category, long startDate, String about) {
        MapBuilder<GroupDetail, Object> mapBuilder = RequestBuilder.create(GroupDetail.class)
                .setUrl(GROUPS)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add("name", name)
                .add("type", type)
                .add("category", category)
                .add("start_date", startDate);
        // Null, empty or whitespace-only descriptions are dropped rather than sent as blank
        // values.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(about))
            mapBuilder.add("about", about);

        // build() closes the body map and hands back the owning RequestBuilder, which is what
        // callers receive.
        return mapBuilder.build();
    }

    public static RequestBuilder<String> deleteGroup(String groupId) {
        return RequestBuilder.create(String.class)
                .setUrl(String.format(GROUPS_BY_ID, groupId))
                .setMethod(Request.Method.DELETE);
    }

    public static RequestBuilder<Void> updateGroup(String groupId) {
        return RequestBuilder.create(Void.class)
                .setUrl(String.format(GROUPS_BY_ID, groupId))
                .setMethod(Request.Method.PUT);
    }

    public static RequestBuilder<GroupDetail> getGroupById(String groupId) {
        return RequestBuilder.create(GroupDetail.class)
                .setUrl(String.format(GROUPS_BY_ID, groupId))
                .setMethod(Request.Method.GET);
    }

    /**
     * A TypeToken subclass is needed because List<Member>.class cannot carry its element type; the
     * anonymous class keeps List<Member> for Gson.
     */
    public static RequestBuilder<List<Member>> addMemberToGroup(String groupId, List<String> users) {
        return new RequestBuilder<List<Member>>(new TypeToken<List<Member>>() {
        }.getType())
                .setUrl(String.format(GROUPS_MEMBERS, groupId))
                .startAddBody()
                .add(MEMBERS_PAYLOAD_PARAM, users)
                .build()
                .setMethod(Request.Method.POST);
    }

    /**
     * Wraps the single user in a one-element list so the body has the same "members" shape as
     * addMemberToGroup, only with a Void result.
     */
    public static RequestBuilder<Void> joinToGroup(String groupId, String userId) {
        return RequestBuilder.create(Void.class)
                .setUrl(String.format(GROUPS_MEMBERS, groupId))
                .startAddBody()
                .add(MEMBERS_PAYLOAD_PARAM, Collections.singletonList(userId))
                .build()
                .setMethod(Request.Method.POST);
    }

    /**
     * Uses the same members path as adding, but with PUT instead of POST; the method alone tells
     * the two operations apart.
     */
    public static RequestBuilder<Void> deleteMemberFromGroup(String groupId, List<String> memberId) {
        return RequestBuilder.create(Void.class)
                .setMethod(Request.Method.PUT)
                .setUrl(String.format(GROUPS_MEMBERS, groupId))
                .startAddBody()
                .add(MEMBERS_PAYLOAD_PARAM, memberId)
                .build();
    }


    public static RequestBuilder<Void> leaveGroup(String groupId) {
        return RequestBuilder.create(Void.class)
                .setUrl(String.format(GROUPS_LEAVE, groupId))
                .setMethod(Request.Method.DELETE);
    }

    /**
     * Targets a separate lastAdmin path with DELETE, distinct from the plain leave path used by
     * leaveGroup.
     */
    public static RequestBuilder<Void> leaveGroupByForcingAdminOrClosingGroup(String groupId) {
        return RequestBuilder.create(Void.class)
                .setUrl(String.format(GROUPS_LEAVE_FORCE_ADMIN_OR_CLOSE_GROUP, groupId))
                .setMethod(Request.Method.DELETE);
    }

    /**
     * The member id goes in the path and only the new role id goes in the body, as "role_id".
     */
    public static RequestBuilder<Void> changeMembersRole(String groupId, String memberID, int roleId) {
        return RequestBuilder.create(Void.class)
                .setMethod(Request.Method.PUT)
                .setUrl(String.format(GROUPS_MEMBERS_BY_MEMBER_ID, groupId, memberID))
                .startAddBody()
                .add("role_id", roleId)
                .build();
    }

    /**
     * Sends limit, part and a comma-joined role filter as query parameters; part is passed through
     * unchanged.
     */
    public static RequestBuilder<GroupMembersResponse> getGroupMembers(String groupId, Integer limitValue, Integer partValue, Integer[] roleIds) {
        // If either paging value is null, both are reset together: limit 25 with part null becomes
        // limit 10, part 0, so a given limit is discarded too.
        if (limitValue == null || partValue == null) {
            limitValue = 10;
            partValue = 0;
        }
        return new RequestBuilder<GroupMembersResponse>(new TypeToken<GroupMembersResponse>() {
        }.getType())
                .setUrl(String.format(GROUPS_MEMBERS, groupId))
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add("limit", String.valueOf(limitValue))
                .add("part", String.valueOf(partValue))
                .add("role_ids", TextUtils.join(",", roleIds))
                .build();

    }

    public static RequestBuilder<List<Role>> getRoles() {
        return new RequestBuilder<List<Role>>(new TypeToken<List<Role>>() {
        }.getType())
                .setUrl(GROUPS_ROLES)
                .setMethod(Request.Method.GET);
    }

    public static RequestBuilder<List<Group>> searchGroups(String query, boolean isShortDetails) {
        return searchGroups(query, DEFAULT_GROUP_SEARCH_LIMIT, isShortDetails);
    }

    /**
     * Builds a GET on the groups root with "q" and "limit"; when isShortDetails is true, "fields"
     * is added to narrow each returned group.
     */
    public static RequestBuilder<List<Group>> searchGroups(String query, String limit, boolean isShortDetails) {
        RequestBuilder<List<Group>> builder = new RequestBuilder<List<Group>>(new TypeToken<List<Group>>() {
        }.getType())
                .setUrl(GROUPS)
                .startAddQueryParam()
                .add("q", query)
                .add("limit", getSearchGroupsLimit(limit))
                .build();
        // "fields" is put straight into the builder's params map after the query builder has been
        // closed, so it sits beside q and limit.
        if (isShortDetails) {
            builder.params.put("fields", SERACH_GROUPS_RESULT_FIELD_FILTER);
        }

        return builder.setMethod(Request.Method.GET);
    }

    /**
     * Same query shape as searchGroups but on the per-group search path, returning members; the
     * limit goes through the same fallback.
     */
    public static RequestBuilder<List<Member>> searchUsersOfGroup(String groupId, String query, String limit, boolean notShowUsersInGroup) {
        RequestBuilder<List<Member>> builder = new RequestBuilder<List<Member>>(new TypeToken<List<Member>>() {
        }.getType())
                .setUrl(String.format(GROUPS_SEARCH_USERS, groupId))
                .startAddQueryParam()
                .add("q", query)
                .add("limit", getSearchGroupsLimit(limit))
                .build();

        return builder.setMethod(Request.Method.GET);
    }


    /**
     * Sends the file as the "content" part and the objective as a text part named
     * "imageObjective", then widens the timeout because uploads can be slow.
     */
    public static RequestBuilder<Moment> uploadAndSetImage(File content, @Constant.Timeline.ImageType String objective, String id) {
        MultipartRequestBuilder<Moment> resultRequestBuilder = MultipartRequestBuilder.create(Moment.class);
        resultRequestBuilder
                .setUrl(String.format(GROUPS_UPLOAD_SET_IMAGE, id))
                .setMethod(Request.Method.POST);
        resultRequestBuilder
                .startAddMultiparts()
                .addFilePart("content", content)
                .addTextPart("imageObjective", objective)
                .build();
        // DefaultRetryPolicy(60000 ms, default retry count, multiplier 1f): with a multiplier of 1
        // each retry keeps the same 60-second timeout instead of growing it.
        resultRequestBuilder.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        return resultRequestBuilder;
    }


    /**
     * Convenience overload that wraps the path in a File and delegates, so both overloads share
     * one request setup.
     */
    public static RequestBuilder<Moment> uploadAndSetImage(String path, @Constant.Timeline.ImageType String objective, String id) {
        return uploadAndSetImage(new File(path), objective, id);
    }

    /**
     * Null, "" or "   " fall back to "15"; any other text, such as "30", is passed through
     * unvalidated.
     */
    private static String getSearchGroupsLimit(String limit) {
        if (!JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(limit))
            return DEFAULT_GROUP_SEARCH_LIMIT;
        return limit;
    }

    /**
     * Unlike the other requests here, this one sets a base URL explicitly, and sends the image
     * address in the body under the key "URL".
     */
    public static RequestBuilder<Void> setCoverImage(String url, String groupId) {

        return RequestBuilder.create()
                .setMethod(Request.Method.POST)
                .setUrl(String.format(GROUPS_CHANGE_COVER, groupId))
                .setBaseUrl("https://m.server.example/api")
                .startAddBody()
                .add("URL", url)
                .build();
    }
}
