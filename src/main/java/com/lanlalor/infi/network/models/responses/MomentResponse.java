/*
 * Gson-mapped moment entry carrying ids, counters, a creation time, flags, system tags, comments,
 * the nested Moment and a users list, all exposed through read-only getters. The public constants
 * hold the JSON keys so other code can name the same fields, and two counters also accept an
 * alternate spelling on input. The class implements Serializable, so instances can also pass
 * through Java serialization.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.network.models.InfiUser;
import com.lanlalor.infi.network.models.Moment;

import java.io.Serializable;
import java.util.List;

public class MomentResponse implements Serializable {
    public static final String STORY_ID        = "story_id";
    public static final String ENTITY_ID       = "entity_id";
    public static final String ENTITY_TYPE     = "entity_type";
    public static final String INFI_COUNT      = "infi_count";
    public static final String CREATED_TIME    = "created_time";
    public static final String TIMELINE_DELETED    = "timeline_deleted";
    public static final String SYSTEM_TAGS    = "system_tags";
    public static final String VIEWER_INFIED    = "viewer_infied";
    public static final String COMMENTS    = "comments";
    public static final String COMMENT_COUNT    = "comment_count";
    public static final String MOMENT    = "moment";
    public static final String USERS_INFI    = "users_infi";

    /**
     * Java serialization checks this value on read; changing it makes earlier serialized instances
     * fail to load.
     */
    private static final long serialVersionUID = 5948631712452628309L;

    @Expose
    @SerializedName(STORY_ID)
    private String       mStoryId;
    @Expose
    @SerializedName(ENTITY_ID)
    private String       mEntityId;
    @Expose
    @SerializedName(ENTITY_TYPE)
    private String       mEntityType;
    /**
     * Reads "comment_count" or "comments_count"; if both appear, Gson keeps the one read last, and
     * output always uses "comment_count".
     */
    @Expose
    @SerializedName(value = COMMENT_COUNT,alternate = "comments_count"   )
    private long         mCommentsCount;
    /**
     * Same rule: "infi_count" or "infis_count" on input, "infi_count" on output, and a missing key
     * leaves 0.
     */
    @Expose
    @SerializedName(value = INFI_COUNT,alternate = "infis_count")
    private long         mInfiCount;
    /**
     * A primitive long, so an absent "created_time" reads as 0 rather than null.
     */
    @Expose
    @SerializedName(CREATED_TIME)
    private long         mCreatedTime;
    @Expose
    @SerializedName(TIMELINE_DELETED)
    private boolean      mTimelineDeleted;
    @Expose
    @SerializedName(SYSTEM_TAGS)
    private List<String> mSystemTags;
    @Expose
    @SerializedName(VIEWER_INFIED)
    private boolean      mViewerInfied;
    @Expose
    @SerializedName(COMMENTS)
    private List<Comment> comments;

    @SerializedName(value = MOMENT)
    private Moment moment;

    @SerializedName(value = USERS_INFI)
    private List<InfiUser> mUsersInfi;

    public String getStoryId() {
        return mStoryId;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getEntityType() {
        return mEntityType;
    }

    public long getInfiCount() {
        return mInfiCount;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public boolean isTimelineDeleted() {
        return mTimelineDeleted;
    }

    public List<String> getSystemTags() {
        return mSystemTags;
    }

    public long getCommentsCount() {
        return mCommentsCount;
    }

    public boolean isViewerInfied() {
        return mViewerInfied;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Moment getMoment() {
        return moment;
    }

    public List<InfiUser> getUsersInfi() {
        return mUsersInfi;
    }

    /**
     * Debug text that prints the nested lists and the Moment through their own toString, so its
     * length grows with the number of comments and users.
     */
    @Override
    public String toString() {
        return "MomentResponse{" +
                "\n\tmStoryId='" + mStoryId + "'" +
                "\n\t mEntityId='" + mEntityId + "'" +
                "\n\t mEntityType='" + mEntityType + "'" +
                "\n\t mInfiCount=" + mInfiCount +
                "\n\t mCreatedTime=" + mCreatedTime +
                "\n\t mTimelineDeleted=" + mTimelineDeleted +
                "\n\t mSystemTags=" + mSystemTags +
                "\n\t mCommentsCount=" + mCommentsCount +
                "\n\t mViewerInfied=" + mViewerInfied +
                "\n\t comments=" + comments +
                "\n\t moment=" + moment +
                "\n\t mUsersInfi=" + mUsersInfi +
                '}';
    }
}
