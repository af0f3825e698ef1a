/*
 * Shared notification constants: keys for push data and socket messages, status and tab codes, and
 * string vocabularies for notification type, request keys, sub type, content type and action that
 * the title and push code compare against. The annotation types serve as constant holders whose
 * members are implicitly public static final. getTabTypeFromNotificationType is the only logic,
 * folding notification types into the two tabs.
 */
package com.lanlalor.infi.notification.util;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;

public class NotificationsUtils {

    /**
     * Keys read from push data maps and socket JSON. PushData reads payload, message, subtitle and
     * collapse key, and uses title as the socket message.
     */
    public static final String TITLE =  "title";
    public static final String ACTION = "action";
    public static final String PAYLOAD =  "payload";
    public static final String COLLAPSE_KEY =  "collapseKey";
    public static final String MESSAGE =  "message";
    public static final String SUBTITLE =  "subtitle";
    public static final String ARG_TAB_NUMBER = "tabNumber";

    public static final String KEY_INTENT_TYPE = "INTENT_TYPE";

    public static final String KEY_ASSOCIATED_NAME = "associated_name";
    public static final String KEY_ASSOCIATED_ID = "associated_id";

    /**
     * This is resolved once when the class is initialized, so AndroidUtils must already be able to
     * read colors at that point.
     */
    public static final int TAB_COLOR_SELECTED =  AndroidUtils.getColor(R.color.teal);

    public static final int DEFAULT_FETCH_LIMIT = 20;
    public static final int KEY_DO_NOT_COLLAPSE = -1;

    /**
     * Requests and pending go to the requests tab. Groups, news and every other type, including
     * chat and promotion, fall to the news tab. A null argument throws NullPointerException from
     * the string switch.
     */
    public static @TabType
    int getTabTypeFromNotificationType(@NotificationType String notificationCategoryType){
        switch (notificationCategoryType){
            case NotificationType.REQUESTS:
            case NotificationType.PENDING:
                return TabType.REQUESTS;
            case NotificationType.GROUPS:
            case NotificationType.NEWS:
                return TabType.NEWS;
            default:
                return TabType.NEWS;
        }
    }

    public @interface NotificationStatus {
        int UNVIEWED = 0;
        int VIEWED = 1;
        int APPROVED = 2;
        int DENIED = 3;
        int DELETED = 4;
    }

    public @interface TabType {
        int NEWS = 0;
        int REQUESTS = 1;
    }


    /**
     * Its values match Type for news, requests, groups, chat and pending, which lets
     * NotificationTextUtils.getTitle mix constants from both in one switch.
     */
    public @interface NotificationType {
        String GROUPS = "groups";
        String CHAT = "chat";
        String PROMOTION = "promotion";
        String NEWS = "news";
        String NOTIFY = "notify";
        String REQUESTS = "requests";
        String PENDING = "pending";

    }

    public @interface KeyMember {
        String KEY_MEMBER_GROUP = "group";
        String KEY_MEMBER_PERSONAL = "personal";
    }

    public @interface KeyRequest {
        String KEY_REQUEST_NEWS = "personal_news";
        String KEY_REQUEST_REQUESTS = "personal_requests";
        String KEY_REQUEST_PENDING = "personal_pending";

        String KEY_REQUEST_GROUP_ALL =  "groups";
        String KEY_REQUEST_GROUP_CHAT =  "groups_chat";
        String KEY_REQUEST_GROUP_ACTIVITY =  "groups_activity";
        String KEY_REQUEST_GROUP_MANAGE =  "groups_managing";
    }

    /**
     * Shares five values with NotificationType; managing and activity appear only here.
     */
    public @interface Type {
        String TYPE_NEWS = "news";
        String TYPE_REQUESTS = "requests";
        String TYPE_GROUPS = "groups";
        String TYPE_GROUP_MANAGE = "managing";
        String TYPE_GROUP_CHAT = "chat";
        String TYPE_ACTIVITY = "activity";
        String TYPE_PENDING = "pending";
    }

    /**
     * group_moment and group_story drive the pending group builders and the moment and story word
     * lookup in NotificationTextUtils. import and permissions_change select special update texts
     * there.
     */
    public @interface SubType {
        String SUBTYPE_USER = "user";
        String SUBTYPE_GROUP = "group";
        String SUBTYPE_POST = "post";
        String SUBTYPE_MOMENT = "moment";
        String SUBTYPE_STORY = "story";

        //region media content type
        String SUBTYPE_GROUP_STORY = "group_story";
        String SUBTYPE_GROUP_MOMENT = "group_moment";
        //endregion

        String SUBTYPE_ROLE = "role";
        String SUBTYPE_CHAT = "chat";
        String SUBTYPE_MESSAGE = "message";

        String SUBTYPE_IMPORT = "import";
        String SUBTYPE_PERMISSION_CHANGE = "permissions_change";
        String SUBTYPE_UPDATE = "app_update";
        String SUBTYPE_BACKUP = "backup";

        String SUBTYPE_MEMBER = "member";

        String SUBTYPE_NEWS = "news";
        String SUBTYPE_ACQUAINTANCE = "acquaintance";
    }

    /**
     * Several values equal SubType values (user, group, post, moment, story, role, news, backup),
     * which is why NotificationTextUtils can compare sub types against these constants.
     */
    public @interface ContentType {
        String CONTENT_TYPE_GROUP = "group";
        String CONTENT_TYPE_USER = "user";
        String CONTENT_TYPE_POST = "post";
        String CONTENT_TYPE_MOMENT = "moment";
        String CONTENT_TYPE_STORY = "story";
        String CONTENT_TYPE_ROLE = "role";
        String CONTENT_TYPE_NEWS = "news";
        String CONTENT_TYPE_BACKUP = "backup";
    }

    /**
     * These are raw action strings. infi and like render the same news text, and update or ended
     * can fall through to the joined text.
     */
    public @interface Action {
        String ACTION_ADD = "add";
        String ACTION_READ = "read";
        String ACTION_UPDATE = "update";
        String ACTION_CHANGE = "change";
        String ACTION_DELETE = "delete";
        String ACTION_JOIN = "join";
        String ACTION_PROMOTE = "promote";
        String ACTION_JOINED = "joined";
        String ACTION_APPROVE = "approve";
        String ACTION_REQUEST = "request";
        String ACTION_INFI = "infi";
        String ACTION_LIKE = "like";
        String ACTION_ASSIGNED = "assigned";
        String ACTION_COMMENT = "comment";
        String ACTION_SHARE = "share";
        String ACTION_FINISHED = "finished";
        String ACTION_VIRAL = "viral";
        String ACTION_MOVIE_MAKER = "movie_maker";
        String ACTION_ENDED = "ended";
        String ACTION_TAG = "tag";
        String ACTION_UNREAD = "unread";
        String ACTION_PUBLISH_SUGGESTED = "publish_suggested";
        String ACTION_WAKE_UP = "wakeup";
    }
}
