/*
 * Turns an ActionLog into what the dashboard shows and does for it, all driven by its target type:
 * "user", "group", "story", "moment" or "vendor". For a given log it opens the matching screen,
 * picks an image, tells whether that image is shown rounded, builds a title string and builds a
 * grouping key. A null or unknown target type opens nothing and gives a null image, false for
 * rounding and a null title. Titles come in two forms: a count form that uses size when
 * isExpandable is true, and a single-item form that uses the related entity's name.
 */
package com.lanlalor.infi.manager.dashboard;

import android.content.Context;
import android.content.Intent;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.ActionLog;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.manager.timeline.vendor.main.ManagerVendorMainActivity;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Story;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

public class ActionsLogUtils {

    private static final String TAG = "ActionsLogUtils";

    /**
     * Nothing opens when the related entity needed by the case is null, except for "vendor", which
     * always builds and starts an intent.
     */
    public static void handleLogItemClick(Context context, ActionLog userActionsLog )
    {
        String targetType = userActionsLog.getTargetType();
        // The group is used only for "group"; for every other type, including "story" and
        // "moment", the related user is used, so story and moment screens get the user's type and
        // id.
        BaseEntity entity = JavaUtils.equals(userActionsLog.getTargetType(), "group")
                ? userActionsLog.getRelatedGroup()
                : userActionsLog.getRelatedUser();
        // The guard is required because a Java switch on a null String throws
        // NullPointerException.
        if ( targetType != null )
        {
            switch ( targetType )
            {
                case "user":
                    if ( entity != null )
                        TimelineFriendActivity.start( context, entity.getId() );
                    break;
                case "group":
                    if (entity!=null)
                        TimelineGroupActivity.startWithGroupId( context, entity.getId() );
                    break;
                case "story":
                    // A story opens only when both the story and the related user are present.
                    Story story = userActionsLog.getRelatedStory();
                    if ( story!=null && entity!=null )
                        TimelineStoryActivity.start( context, entity.getType(), entity.getId(), story.getStoryId(), story.isShareable());
                    break;
                case "moment":
                    MomentResponse momentResponse= userActionsLog.getRelatedMoment();
                    // All three of response, user and the inner moment must be present; the story
                    // id comes from the response, not from the moment.
                    if ( momentResponse!=null && entity!=null && momentResponse.getMoment()!=null )
                    {
                        Moment moment = momentResponse.getMoment();
                        TimelineMomentActivity.start( context, entity.getType(), entity.getId(), momentResponse.getStoryId(), null, moment.getMomentId(), false, moment.isShareable(), false);
                    }
                    break;
                case "vendor":
                    Intent intent = ManagerVendorMainActivity.getStartIntent(context, userActionsLog.getRelatedVendor());
                    context.startActivity(intent);

                    break;
            }
        }
    }

    /**
     * Returns either a profile image URL from the related user or group, or the result of
     * MomentUtils.getMomentImage for a story or moment, so the type is Object; null when nothing
     * is found.
     */
    public static Object getUserActionsLogImage(ActionLog userActionsLog )
    {
        String targetType = userActionsLog.getTargetType();
        if ( targetType != null)
        {
            BaseEntity entity;
            switch ( targetType )
            {
                case "user":
                    entity = userActionsLog.getRelatedUser();
                    if (entity!=null)
                        return entity.getProfileImageUrl();
                    break;
                case "group":
                    entity = userActionsLog.getRelatedGroup();
                    if (entity!=null)
                        return entity.getProfileImageUrl();
                    break;
                case "story":
                    Story story = userActionsLog.getRelatedStory();
                    // A story's image is taken from its cover moment; with no cover moment the
                    // method falls through to null.
                    if ( story!=null && story.getCoverMoment()!=null )
                    {
                        Moment moment = story.getCoverMoment();
                        return MomentUtils.getMomentImage( moment.getInfo(), moment.getContent(), moment.getContentType() );
                    }
                    break;
                case "moment":
                    MomentResponse momentResponse= userActionsLog.getRelatedMoment();
                    if ( momentResponse!=null && momentResponse.getMoment()!=null )
                    {
                        Moment moment = momentResponse.getMoment();
                        return MomentUtils.getMomentImage( moment.getInfo(), moment.getContent(), moment.getContentType() );
                    }
                    break;
                // Vendors never get an image here, even though isImageRounded returns true for
                // them.
                case "vendor":

                    break;
            }
        }
        return null;
    }

    /**
     * true only for "user", "group" and "vendor"; "story", "moment", null and unknown types give
     * false.
     */
    public static boolean isImageRounded( String targetType )
    {
        if ( targetType != null )
        {
            switch ( targetType )
            {
                case "user":
                case "group":
                case "vendor":
                    return true;
            }
        }
        return false;
    }

    /**
     * Delegates to one helper per target type. For example, target "group", action "create",
     * isExpandable true and size 3 gives dashboard_log_created_format_groups formatted with 3;
     * with isExpandable false it gives the single form with the group's name.
     */
    public static String getUserActionsLogTitle( ActionLog userActionsLog, boolean isExpandable, int size )
    {
        String targetType = userActionsLog.getTargetType();
        if (targetType!=null)
        {
            switch (targetType)
            {
                case "user":
                    return getUserActionsLogTitleForUserActions( userActionsLog, isExpandable, size );
                case "group":
                    return getUserActionsLogTitleForGroupActions(userActionsLog, isExpandable, size );
                case "story":
                    return getUserActionsLogTitleForStoryActions( userActionsLog, isExpandable, size);
                case "moment":
                    return getUserActionsLogTitleForMomentActions( userActionsLog, isExpandable, size);
                case "vendor":
                    return getUserActionsLogTitleForVendorActions( userActionsLog, isExpandable, size);
            }
        }
        return null;
    }

    /**
     * Returns null when the related group or action type is null, or for any action other than
     * "create", "add", "join" and "delete".
     */
    private static String getUserActionsLogTitleForGroupActions( ActionLog userActionsLog, boolean isExpandable, int size )
    {
        String targetType = userActionsLog.getTargetType();
        String actionType = userActionsLog.getActionType();
        BaseEntity group = userActionsLog.getRelatedGroup();
        if (actionType != null && group!=null)
        {
            switch (actionType)
            {
                case "create":
                    // The single form passes the raw target type ("group") as the second argument;
                    // story and moment pass their own type into the same format.
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_created_format_groups, size ) : AndroidUtils.getString( R.string.dashboard_log_created_format_format, group.getName(), targetType );

                case "add":
                // "add" and "join" share one title.
                case "join":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_added_format_members, size ) : AndroidUtils.getString( R.string.dashboard_log_added_to_group_format, group.getName() );

                case "delete":
                    // "delete" ignores isExpandable and size and always uses the single form.
                    return AndroidUtils.getString( R.string.dashboard_log_deleted_member_format, group.getName());
            }
        }
        return null;
    }

    /**
     * Only "add" and "update" give a title, and only when the related user is present.
     */
    private static String getUserActionsLogTitleForUserActions( ActionLog userActionsLog, boolean isExpandable, int size )
    {
        String actionType = userActionsLog.getActionType();
        BaseEntity user = userActionsLog.getRelatedUser();

        if (actionType != null && user!=null)
        {
            switch (actionType)
            {
                case "add":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_added_format_friends, size ) : AndroidUtils.getString( R.string.dashboard_log_added_friend_format, user.getName() );

                case "update":
                    // This title uses neither the user's name nor size, though the user must still
                    // be non-null to reach it.
                    return AndroidUtils.getString( R.string.changed_account_details );
            }
        }
        return null;
    }

    /**
     * The related vendor is a String here, and it is put straight into the title text.
     */
    private static String getUserActionsLogTitleForVendorActions( ActionLog userActionsLog, boolean isExpandable, int size )
    {
        String actionType = userActionsLog.getActionType();
        String vendorType = userActionsLog.getRelatedVendor();
        if (actionType != null && vendorType!=null)
        {
            switch (actionType)
            {
                case "import_start":
                    return isExpandable ? AndroidUtils.getString(R.string.dashboard_log_started_import_media_from_format_vendors, size) : AndroidUtils.getString(R.string.dashboard_log_import_start_format, vendorType);
                case "import_end":
                    return isExpandable ? AndroidUtils.getString(R.string.dashboard_log_ended_import_media_from_format_vendors, size) : AndroidUtils.getString(R.string.dashboard_log_import_end_format, vendorType);
            }
        }
        return null;
    }

    /**
     * Handles "create", "share" and "update"; a missing story or any other action gives null.
     */
    private static String getUserActionsLogTitleForStoryActions( ActionLog userActionsLog, boolean isExpandable, int size )
    {
        String targetType = userActionsLog.getTargetType();
        String actionType = userActionsLog.getActionType();
        Story story = userActionsLog.getRelatedStory();

        if (actionType != null && story!=null)
        {
            switch (actionType)
            {
                case "create":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_created_format_stories, size ) : AndroidUtils.getString( R.string.dashboard_log_created_format_format, story.getStoryTitle(), targetType );

                case "share":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_shared_format_stories, size ) : AndroidUtils.getString( R.string.dashboard_log_shared_format_format, story.getStoryTitle(), targetType );

                case "update":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_edited_format_stories, size ) : AndroidUtils.getString( R.string.dashboard_log_edited_format_format, story.getStoryTitle(), targetType );
            }
        }
        return null;
    }

    private static String getUserActionsLogTitleForMomentActions( ActionLog userActionsLog, boolean isExpandable, int size )
    {
        String targetType = userActionsLog.getTargetType();
        String actionType = userActionsLog.getActionType();
        MomentResponse momentResponse = userActionsLog.getRelatedMoment();

        if (actionType != null && momentResponse!=null)
        {
            Moment moment = momentResponse.getMoment();
            // Unlike the other helpers, a missing moment or a blank title does not give null: the
            // title is still built, with an empty name.
            String momentName = "";
            if (moment != null && JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(moment.getTitle()))
                momentName = moment.getTitle();

            switch (actionType)
            {
                case "create":
                    return isExpandable ? AndroidUtils.getString(R.string.dashboard_log_created_format_moments, size) : AndroidUtils.getString(R.string.dashboard_log_created_format_format, momentName, targetType);

                case "share":
                    return isExpandable ? AndroidUtils.getString(R.string.dashboard_log_shared_format_moments, size) : AndroidUtils.getString(R.string.dashboard_log_shared_format_format, momentName, targetType);

                case "update":
                    return isExpandable ? AndroidUtils.getString(R.string.dashboard_log_edited_format_moments, size) : AndroidUtils.getString(R.string.dashboard_log_edited_format_format, momentName, targetType);

                // The "infi" and "comment" single forms take only the name, not the target type.
                case "infi":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_infied_format_moments, size ) : AndroidUtils.getString( R.string.dashboard_log_infied_format, momentName );

                case "comment":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_commented_on_format_moments, size ) : AndroidUtils.getString( R.string.dashboard_log_commented_format, momentName );
                case "tag":
                    return isExpandable ? AndroidUtils.getString( R.string.dashboard_log_tagged_format_moments, size ) : AndroidUtils.getString( R.string.dashboard_log_tagged_format_format, momentName, targetType );
            }
        }
        return null;
    }

    /**
     * Builds the grouping key by joining target type and action type, for example "moment" and
     * "share" give "momentshare". String concatenation turns a null field into "null" rather than
     * throwing, so the catch only runs when actionsLog itself is null, and then the key is null.
     */
    public static String getUserActionsLogKey( ActionLog actionsLog )
    {
        String key = null;
        try
        {
            key = actionsLog.getTargetType() + actionsLog.getActionType();
        }
        catch (NullPointerException e)
        {
            InfiLogger.d(TAG, "NullPointerException in getUserActionsLogKey(). Exception: " + e );
        }
        return key;
    }
}
