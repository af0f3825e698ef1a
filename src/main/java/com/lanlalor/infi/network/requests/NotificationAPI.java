/*
 * Builds Volley request descriptions for the notification endpoints: the unread counter, paged
 * lists by type, the unread list, status changes, marking as read and deletion. Each method sets a
 * relative path and HTTP method on a RequestBuilder, adding query parameters for paging or body
 * fields for bulk updates, and returns the builder without sending it. Paths with %s placeholders
 * are filled by String.format with the notification id, type or status.
 */
package com.lanlalor.infi.network.requests;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.models.NotificationCounter;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.NotificationsResponse;
import com.lanlalor.infi.notification.util.NotificationsUtils;

import java.util.List;

public class NotificationAPI {
    private static final String URL_GET_NOTIFICATIONS_COUNT = "/notifications/count/";
    private static final String URL_NOTIFICATIONS_BY_TYPE = "/notifications/%s/";
    private static final String URL_NOTIFICATIONS_ALL_BY_TYPE = "/notifications/all";
    private static final String URL_GET_UNREAD_NOTIFICATIONS = "/notifications/unread/";
    private static final String URL_SET_NOTIFICATIONS_STATUS = "/notifications/%s/status/%s/";
    private static final String URL_SET_NOTIFICATION_AS_READ = "/notifications/read/";
    private static final String URL_NOTIFICATION_DELETE = "/notifications/%s/";


    /**
     * Kept as a String because it is sent directly as the "limit" query value.
     */
    private static final String DEFAULT_LIMIT = "20";

    public static RequestBuilder<NotificationCounter> getNotificationCounter() {
        return RequestBuilder.create(NotificationCounter.class)
                .setUrl(URL_GET_NOTIFICATIONS_COUNT)
                .setMethod(Request.Method.GET);
    }

    public static RequestBuilder<Status> deleteNotification(String notificationID) {
        return RequestBuilder.create(Status.class)
                .setUrl(String.format(URL_NOTIFICATION_DELETE, notificationID))
                .setMethod(Request.Method.DELETE);
    }

    /**
     * Chooses between two URL shapes: with isAll the type goes in the query string on the "all"
     * path; otherwise it becomes a path segment.
     */
    public static RequestBuilder<NotificationsResponse> getNotificationByType(@NotificationsUtils.Type String type, int limit, int part, boolean isAll) {
        // A limit of 0 means "not given" and becomes "20"; part is sent as given, so part 0 is
        // sent as "0".
        String limitStr = limit != 0 ? String.valueOf(limit) : DEFAULT_LIMIT;
        String partStr = String.valueOf(part);
        RequestBuilder<NotificationsResponse> tRequestBuilder = new RequestBuilder<NotificationsResponse>(new TypeToken<NotificationsResponse>() {
        }.getType());
        tRequestBuilder.setMethod(Request.Method.GET);
        if (isAll) {
            tRequestBuilder.setUrl(URL_NOTIFICATIONS_ALL_BY_TYPE)
                    .startAddQueryParam()
                    .add("type", type)
                    .add("limit", limitStr)
                    .add("part", partStr)
                    .build();
        } else {

            // Type "x" with limit 5 and part 2 gives "/notifications/x/" with limit=5 and part=2.
            tRequestBuilder.setUrl(String.format(URL_NOTIFICATIONS_BY_TYPE, type))
                    .startAddQueryParam()
                    .add("limit", limitStr)
                    .add("part", partStr)
                    .build();
        }

        return tRequestBuilder;
    }

    public static RequestBuilder<NotificationsResponse> getUnreadNotification(String limit) {
        RequestBuilder<NotificationsResponse> tRequestBuilder = new RequestBuilder<NotificationsResponse>(new TypeToken<NotificationsResponse>() {
        }.getType());
        tRequestBuilder.setUrl(URL_GET_UNREAD_NOTIFICATIONS)
                .setMethod(Request.Method.GET);
        // A blank or null limit adds no query parameters at all, so the request carries no limit.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(limit)) {
            tRequestBuilder.startAddQueryParam()
                    .add("limit", limit)
                    .build();
        }
        return tRequestBuilder;
    }

    /**
     * The int status is formatted through %s, so id "abc" with status 2 gives
     * "/notifications/abc/status/2/".
     */
    public static RequestBuilder<Status> setNotificationStatus(final String notificationID, int status) {
        return RequestBuilder.create(Status.class)
                .setUrl(String.format(URL_SET_NOTIFICATIONS_STATUS, notificationID, status))
                .setMethod(Request.Method.PUT);
    }

    /**
     * Marks many notifications at once: the ids go as a list in the body under "notificationIDs",
     * not in the path.
     */
    public static RequestBuilder<Status> markNotificationAsRead(List<String> value) {

        return RequestBuilder.create(Status.class)
                .setUrl(URL_SET_NOTIFICATION_AS_READ)
                .setMethod(Request.Method.PUT)
                .startAddBody()
                .add("notificationIDs", value)
                .build();
    }
}
