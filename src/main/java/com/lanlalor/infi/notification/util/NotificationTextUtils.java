/*
 * Builds the display title for a notification from INotificationData and string resources.
 * getTitle dispatches on the notification type to a per-family builder. Each builder switches on
 * the action, or for pending items on the sub type, and formats a resource with invoker, content,
 * vendor or count values. Each builder returns null when its inputs match no case or a needed
 * invoker or user is absent, so callers must accept a null title. Where a type, action or sub type
 * is switched on without a null check, a null value throws NullPointerException, as Java string
 * switches do.
 */
package com.lanlalor.infi.notification.util;

import android.content.Context;
import android.util.Log;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;
import com.lanlalor.infi.network.models.Content;
import com.lanlalor.infi.network.models.User;

public class NotificationTextUtils {

    private static final String TAG = "NotificationTextUtils";

    /**
     * Types "news" and "groups" share the news builder, and "requests" and "pending" share the
     * pending builder; any other type, such as "promotion", leaves the title null. The case labels
     * come from both Type and NotificationType, whose values match for these types.
     */
    public static String getTitle(Context context, INotificationData data) {
        @NotificationsUtils.NotificationType String notificationType = data.getType();

        String title = null;
        switch (notificationType) {
            case NotificationsUtils.Type.TYPE_NEWS:
            case NotificationsUtils.Type.TYPE_GROUPS:
                title = getNewsTitle(context, data);
                break;
            case NotificationsUtils.NotificationType.NOTIFY:
                title = getNotifyTitle(context, data);
                break;
            case NotificationsUtils.Type.TYPE_GROUP_CHAT:
                title = getChatTitle(context, data);
                break;
            case NotificationsUtils.Type.TYPE_REQUESTS:
            case NotificationsUtils.Type.TYPE_PENDING:
                title = getPendingTitle(context, data);
                break;
        }

        return title;
    }

    /**
     * The invoker name falls back to the generic someone string and the content title to an empty
     * string, so neither format argument is ever null. Example: action "like", content type
     * "group" and sub type "moment" select the group infied text, filled with the invoker name,
     * the localized moment word and the content title.
     */
    public static String getNewsTitle(Context context, INotificationData data) {
        Content content = data.getContent();
        String subType = data.getSubType();
        BaseEntity invoker = data.getInvoker();
        String action = data.getAction();
        // This runs before the action switch for every action, so a null sub type throws here even
        // for actions whose text does not use it.
        String subTypeResource = getSubtypeResource(context, subType);
        BaseEntity entity = content != null ? content.getEntity() : null;
        // Only the infi, like and comment actions read this flag to choose the group wording.
        boolean isGroup = NotificationsUtils.ContentType.CONTENT_TYPE_GROUP.equals(data.getContentType());
        String contentTitle = "";
        if (content != null && content.getData() != null && JavaUtils.isNotEmpty(content.getData().getTitle())) {
            contentTitle = content.getData().getTitle();
        }
        String invokerName = invoker != null ? invoker.getName() : context.getString(R.string.gen_someone);
        switch (action) {
            case NotificationsUtils.Action.ACTION_TAG:
                return context.getString(R.string.nots_news_text_tagged, invokerName, contentTitle);
            case NotificationsUtils.Action.ACTION_INFI:
            case NotificationsUtils.Action.ACTION_LIKE:
                if (isGroup) {
                    return context.getString(R.string.nots_news_text_group_infied, invokerName, subTypeResource, contentTitle);
                } else {
                    return context.getString(R.string.nots_news_text_infied, invokerName, subTypeResource, contentTitle);
                }

            case NotificationsUtils.Action.ACTION_APPROVE:
                return context.getString(R.string.nots_news_text_friendship_approved, invokerName);

            case NotificationsUtils.Action.ACTION_FINISHED:
                return context.getString(R.string.nots_news_text_backup_ready);

            case NotificationsUtils.Action.ACTION_COMMENT:
                if (isGroup) {
                    return context.getString(R.string.nots_news_text_group_comment, invokerName, subTypeResource, contentTitle);
                } else {
                    return context.getString(R.string.nots_news_text_comment, invokerName, subTypeResource, contentTitle);
                }

            case NotificationsUtils.Action.ACTION_UPDATE:
            case NotificationsUtils.Action.ACTION_ENDED:
                // A permission-change update or end uses a fixed text. An import uses the vendor
                // name and picks the completed text for ended and the updated text otherwise.
                if (NotificationsUtils.SubType.SUBTYPE_PERMISSION_CHANGE.equals(subType)) {
                    return context.getString(R.string.privacy_bulk_change_notification);
                } else if (NotificationsUtils.SubType.SUBTYPE_IMPORT.equals(subType)) {
                    // A missing content or data gives a null key, which is passed to
                    // VendorResourcesUtils unchanged.
                    final String vendorKey = (content != null && content.getData() != null) ? content.getData().getVendor() : null;
                    final String vendor = VendorResourcesUtils.getVendorName(vendorKey);
                    return action.equals(NotificationsUtils.Action.ACTION_ENDED)
                            ? context.getString(R.string.nots_news_text_importing_media_completed, vendor)
                            : context.getString(R.string.nots_news_text_importing_media_updated, vendor);
                }
                // other subtypes fall through to the joined text
            case NotificationsUtils.Action.ACTION_JOINED:
                return context.getString(R.string.nots_news_text_joined_to_group, invokerName, subTypeResource, contentTitle);

            case NotificationsUtils.Action.ACTION_CHANGE:
            case NotificationsUtils.Action.ACTION_PROMOTE:
                // This names the content entity rather than the invoker; AndroidUtils supplies the
                // generic group word when there is no entity.
                return context.getString(R.string.nots_news_text_group_promoted, entity != null ? entity.getName() : AndroidUtils.getString(R.string.gen_group));

            case NotificationsUtils.Action.ACTION_ASSIGNED:
                return context.getString(R.string.nots_news_text_group_added, invokerName, (content != null && content.getEntity() != null ? content.getEntity().getName() : "NO_NAME"));

            case NotificationsUtils.Action.ACTION_ADD:
            case NotificationsUtils.Action.ACTION_MOVIE_MAKER:
            case NotificationsUtils.Action.ACTION_VIRAL:
                return context.getString(R.string.nots_news_text_created, invokerName, subTypeResource, contentTitle);

            case NotificationsUtils.Action.ACTION_PUBLISH_SUGGESTED:
                return context.getString(R.string.nots_news_text_suggested_group_story_approved, invokerName);


        }
        // Every case above returns, so this is reached only for an unmatched action, which is
        // logged remotely and locally before a null title is returned.
        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, "Notifications unknown action: " + action);
        return null;
    }

    /**
     * Only the join action with a non-null user yields text, and it names that user rather than
     * the invoker; anything else returns null.
     */
    private static String getNotifyTitle(Context context, INotificationData data) {
        String action = data.getAction();
        String title = null;
        switch (action) {
            case NotificationsUtils.Action.ACTION_JOIN:
                User user = data.getUser();
                if (user != null) {
                    title = context.getString(R.string.nots_notify_text_acquaintance, user.getName());
                }
        }
        return title;
    }

    /**
     * Switches on the sub type. The content type constants for user, moment and story have the
     * same strings as the matching SubType values, and group_moment and group_story go to the
     * group suggestion builders.
     */
    private static String getPendingTitle(Context context, INotificationData data) {
        String contentType = data.getSubType();
        switch (contentType) {
            case NotificationsUtils.ContentType.CONTENT_TYPE_USER:
                return getUserTitle(context, data, false);
            case NotificationsUtils.ContentType.CONTENT_TYPE_MOMENT:
                return getPendingMomentTitle(context, data);
            case NotificationsUtils.ContentType.CONTENT_TYPE_STORY:
                return getPendingStoryTitle(context, data);
            case NotificationsUtils.SubType.SUBTYPE_GROUP_MOMENT:
                return getPendingGroupMomentTitle(context, data);
            case NotificationsUtils.SubType.SUBTYPE_GROUP_STORY:
                return getPendingGroupStoryTitle(context, data);
        }
        return null;
    }

    /**
     * A null action returns null here instead of throwing. The only caller passes false, so from
     * this file only the plain friend request text results; true selects the accepted wording.
     */
    private static String getUserTitle(Context context, INotificationData data, boolean isActionAccepted) {
        String action = data.getAction();
        if (action != null) {
            switch (action) {
                case NotificationsUtils.Action.ACTION_REQUEST:
                    BaseEntity invoker = data.getInvoker();
                    if (invoker != null) {
                        return isActionAccepted ?
                                context.getString(R.string.nots_requests_text_friend_request_accepted, invoker.getName())
                                : context.getString(R.string.nots_requests_text_friend_request, invoker.getName());
                    }
            }
        }
        return null;
    }

    /**
     * Add and share give the same text naming the invoker; a missing invoker or any other action
     * gives null.
     */
    private static String getPendingGroupMomentTitle(Context context, INotificationData data) {
        String action = data.getAction();
        switch (action) {
            case NotificationsUtils.Action.ACTION_ADD:
            case NotificationsUtils.Action.ACTION_SHARE:
                BaseEntity invoker = data.getInvoker();
                if (invoker != null) {
                    return context.getString(R.string.new_moment_in_groups_story, invoker.getName());
                }
        }

        return null;
    }

    /**
     * Follows the same add/share and invoker rule as the group moment builder, using the group
     * story text.
     */
    private static String getPendingGroupStoryTitle(Context context, INotificationData data) {
        String action = data.getAction();
        switch (action) {
            case NotificationsUtils.Action.ACTION_ADD:
            case NotificationsUtils.Action.ACTION_SHARE:
                BaseEntity invoker = data.getInvoker();
                if (invoker != null) {
                    return context.getString(R.string.new_story_in_groups_story, invoker.getName());
                }
        }

        return null;
    }

    /**
     * Follows the same add/share and invoker rule, using the timeline moment suggestion text.
     */
    private static String getPendingMomentTitle(Context context, INotificationData data) {
        String action = data.getAction();
        switch (action) {
            case NotificationsUtils.Action.ACTION_ADD:
            case NotificationsUtils.Action.ACTION_SHARE:
                BaseEntity invoker = data.getInvoker();
                if (invoker != null) {
                    return context.getString(R.string.notification_new_moment_in_timeline_suggestion, invoker.getName());
                }
        }
        return null;
    }

    /**
     * Follows the same add/share and invoker rule, using the timeline story suggestion text.
     */
    private static String getPendingStoryTitle(Context context, INotificationData data) {
        String action = data.getAction();
        switch (action) {
            case NotificationsUtils.Action.ACTION_ADD:
            case NotificationsUtils.Action.ACTION_SHARE:
                BaseEntity invoker =  data.getInvoker();
                if (invoker != null) {
                    return context.getString(R.string.notification_new_story_in_timeline_suggestion, invoker.getName());
                }
        }
        return null;
    }

    /**
     * A chat count of zero gives the single-message text; otherwise the count plus one is
     * formatted, so a count of 2 shows 3. The read action and any other action give null.
     */
    private static String getChatTitle(Context context, INotificationData data) {
        String action = data.getAction();
        switch (action) {
            case NotificationsUtils.Action.ACTION_UNREAD:
                long chatCount = data.getChatCount();
                if (chatCount == 0) {
                    return context.getString(R.string.nots_chat_text_one_new_message);
                } else {
                    return context.getString(R.string.nots_chat_text_many_new_messages, (chatCount + 1));
                }
            case NotificationsUtils.Action.ACTION_READ:
                break;
        }
        return null;
    }

    /**
     * Personal and group moment sub types map to the localized moment word and both story sub
     * types to the story word; any other sub type, such as "post", is returned as its raw string.
     */
    private static String getSubtypeResource(Context context, @NotificationsUtils.SubType String subtype) {
        switch (subtype) {
            case NotificationsUtils.SubType.SUBTYPE_MOMENT:
            case NotificationsUtils.SubType.SUBTYPE_GROUP_MOMENT:
                return context.getString(R.string.gen_moment);
            case NotificationsUtils.SubType.SUBTYPE_GROUP_STORY:
            case NotificationsUtils.SubType.SUBTYPE_STORY:
                return context.getString(R.string.gen_story);
            default:
                return subtype;
        }
    }

}
