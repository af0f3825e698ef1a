/*
 * Gson-mapped story record carrying ids, month and year, counters, the creation time, its moments,
 * the nested Story and who shared it. Most fields are public and filled directly by Gson; getters
 * expose them, and only mSharedBy has a setter, so callers can attach a sharer after parsing.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Story;

import java.util.List;

public class StoryResponse {
    /**
     * A boxed Integer, so an absent "month" stays null, and unboxing getMonth() into an int then
     * throws NullPointerException.
     */
    @SerializedName("month")
    public              Integer               mMonth;
    @SerializedName("moments_count")
    public              int                   mMomentsCount;
    @SerializedName("comments_count")
    public              long                  mCommentsCount;
    @SerializedName("infis_count")
    public              long                  mInfisCount;
    /**
     * A boxed Long for the same reason: null marks a missing "created_time", unlike the primitive
     * counters, which fall back to 0.
     */
    @SerializedName("created_time")
    public              Long                  mCreatedTime;
    @SerializedName("story_id")
    public              String                mStoryId;
    @SerializedName("moments")
    public              List<Moment>          mMoments;
    @SerializedName("entity_type")
    public              String                mEntityType;
    @SerializedName("entity_id")
    public              String                mEntityId;
    /**
     * Read from "timeline_year"; as a primitive it is 0 when missing.
     */
    @SerializedName("timeline_year")
    public              int                   mYear;
    @SerializedName("story")
    public              Story                 mStory;
    @Expose(serialize = false)
    @SerializedName("shared_by")
    private             BaseEntity            mSharedBy;

    public Long getCreatedTime() {
        return mCreatedTime;
    }

    public List<Moment> getMoments() {
        return mMoments;
    }

    public Story getStory() {
        return mStory;
    }


    public String getEntityId() {
        return mEntityId;
    }

    public String getEntityType() {
        return mEntityType;
    }

    public int getMomentsCount() {
        return mMomentsCount;
    }

    public Integer getMonth() {
        return mMonth;
    }

    public long getCommentsCount() {
        return mCommentsCount;
    }

    public long getInfisCount() {
        return mInfisCount;
    }

    public int getYear() {
        return mYear;
    }

    public BaseEntity getSharedBy() {
        return mSharedBy;
    }

    public void setSharedBy(BaseEntity sharedBy) {
        mSharedBy = sharedBy;
    }

    public String getStoryId() {
        return mStoryId;
    }

    /**
     * Lists all twelve fields, nested objects through their own toString, and closes with a
     * newline before the brace.
     */
    @Override public String toString() {
        return "StoryResponse{" +
                "\n\tmCreatedTime=" + mCreatedTime +
                "\n\t mMoments=" + mMoments +
                "\n\t mStory=" + mStory +
                "\n\t mSharedBy=" + mSharedBy +
                "\n\t mEntityId='" + mEntityId + "'" +
                "\n\t mStoryId='" + mStoryId + "'" +
                "\n\t mEntityType='" + mEntityType + "'" +
                "\n\t mMomentsCount=" + mMomentsCount +
                "\n\t mMonth=" + mMonth +
                "\n\t mCommentsCount=" + mCommentsCount +
                "\n\t mInfisCount=" + mInfisCount +
                "\n\t mYear=" + mYear +
                "\n}";
    }
}
