/*
 * Extends the base moment with the extra values a feed entry carries: the like-style "infi" count,
 * the comment count, whether the viewer has infied it, and the entity id and type. Feed reads the
 * two counts from here when its content_type is "moment". Only the viewer flag can be changed
 * after parsing.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;

public class FeedMoment extends Moment {
    private static final String ENTITY_ID = "entity_id";
    private static final String ENTITY_TYPE = "entity_type";
    /**
     * Despite the key name "comments", this key maps to an int count (mCommentsCount) and not to a
     * list.
     */
    private static final String COMMENTS_COUNT = "comments";
    private static final String INFI_COUNT = "infi_count";
    private static final String VIEWER_INFI = "viewer_infied";

    @Expose
    @SerializedName(value = VIEWER_INFI)
    private boolean mViewerInfied;

    @Expose
    @SerializedName(value = COMMENTS_COUNT)
    private int mCommentsCount;

    @Expose
    @SerializedName(value = INFI_COUNT)
    private int mInfiCount;

    @Expose
    @SerializedName(value = ENTITY_ID)
    private String mEntityId;

    @Expose
    @SerializedName(value = ENTITY_TYPE)
    private String mEntityType;

    public String getEntityId() {
        return mEntityId;
    }

    public @Constant.Timeline.EntityType String getEntityType() {
        return mEntityType;
    }

    public int getInfiCount() {
        return mInfiCount;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public boolean isViewerInfied() {
        return mViewerInfied;
    }

    /**
     * Lets callers update the viewer's state locally without reparsing; the counts have no
     * setters.
     */
    public void setViewerInfied(boolean viewerInfied) {
        mViewerInfied = viewerInfied;
    }
}
