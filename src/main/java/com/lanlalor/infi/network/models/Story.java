/*
 * Models one story as exchanged with the network through Gson, and also as a Java-serializable
 * object. The REQUEST_FIELD constants name JSON keys; most match a @SerializedName below, while a
 * few name no field here. The @Expose markers matter only when Gson is built to honour them: plain
 * @Expose fields are both read and written, serialize = false fields are read but never sent, and
 * mCoverMoment, having no @Expose, is then skipped both ways. Getters return fields exactly as
 * read, with no defaults applied.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class Story implements Serializable {

    // A static final value for the serial version UID during serialization/deserialization
    private static final long serialVersionUID = 5750497455353106261L;

    public static final String REQUEST_FIELD_VIEWER_INFIED = "viewer_infied";
    public static final String REQUEST_FIELD_IS_EDITABLE = "isEditable";
    public static final String REQUEST_FIELD_IS_SHAREABLE = "isShareable";
    public static final String REQUEST_FIELD_MOMENTS = "moments";
    public static final String REQUEST_FIELD_SHARED_BY = "shared_by";
    public static final String REQUEST_FIELD_VENDOR_NAME = "vendor_name";
    public static final String REQUEST_FIELD_ORIGINAL_OWNER = "original_owner";
    public static final String REQUEST_FIELD_IS_PUBLISHED = "is_published";
    public static final String REQUEST_FIELD_COVER_MOMENT = "cover_moment";
    public static final String REQUEST_FIELD_ORIGINAL_STORY_ID = "original_story_id";
    public static final String REQUEST_FIELD_STORY_TITLE = "story_title";
    public static final String REQUEST_FIELD_DESTINATION_STORY_ID = "destination_story_id";
    public static final String REQUEST_FIELD_POSITION = "position";
    public static final String REQUEST_FIELD_STORY_ID = "story_id";
    public static final String REQUEST_FIELD_STORY_TIMESTAMP = "story_timestamp";
    public static final String REQUEST_FIELD_STORY_DESCRIPTION = "story_description";
    public static final String REQUEST_FIELD_IS_TOP_STORY = "is_top_story";
    public static final String REQUEST_FIELD_POSITION_MONTHS = "position_months";
    public static final String REQUEST_FIELD_POSITION_YEARS = "position_years";
    public static final String REQUEST_FIELD_COMMENTS = "comments";
    public static final String REQUEST_FIELD_INFI_COUNT = "infi_count";
    /**
     * REQUEST_FIELD_QUERY, REQUEST_FIELD_LIMIT, REQUEST_FIELD_POSITION and
     * REQUEST_FIELD_DESTINATION_STORY_ID match no field in this class and are not used by it.
     */
    public static final String REQUEST_FIELD_QUERY = "q";
    public static final String REQUEST_FIELD_LIMIT = "limit";
    public static final String REQUEST_FIELD_DESCRIPTION = "description";
    @SerializedName("story_id")
    @Expose
    private String mStoryId;
    @SerializedName("story_title")
    @Expose
    private String mStoryTitle;
    @SerializedName("cover_moment")
    private Moment mCoverMoment;
    /**
     * A boxed Long, so it is null when story_timestamp is absent, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("story_timestamp")
    @Expose
    private Long mStoryTimestamp;
    @SerializedName("original_owner")
    @Expose(serialize = false)
    private BaseEntity mOriginalOwner;
    @SerializedName("shared_by")
    @Expose(serialize = false)
    private BaseEntity mSharedBy;
    @SerializedName("vendor_name")
    @Expose(serialize = false)
    private String mVendorName;
    /**
     * Each primitive boolean from here down reads as false when its key is absent, never null.
     */
    @SerializedName("is_top_story")
    @Expose
    private boolean mIsTopStory;
    @SerializedName("is_published")
    @Expose(serialize = false)
    private boolean mIsPublished;

    @SerializedName("isEditable")
    @Expose(serialize = false)
    private boolean mIsEditable;

    @SerializedName("isShareable")
    @Expose(serialize = false)
    private boolean mIsShareable;

    /**
     * Can be null when the key is absent; setMoments stores the caller's list reference as given.
     */
    @SerializedName("moments")
    @Expose(serialize = false)
    private List<Moment> mMoments;

    @SerializedName("viewer_infied")
    @Expose
    private boolean mViewerInfied;

    /**
     * Both long counters read as 0 when their keys are absent.
     */
    @SerializedName("infi_count")
    @Expose
    private long mInfisCounter;

    @SerializedName("comments")
    @Expose
    private long mCommentsCounter;

    @SerializedName("description")
    @Expose
    private String mDescription;

    /**
     * Stored as double, so fractional values from the JSON are kept; an absent key leaves 0.0.
     */
    @SerializedName("position_years")
    @Expose
    private double mPositionYears;

    @SerializedName("position_months")
    @Expose
    private double mPositionMonths;

    public String getStoryId() {
        return mStoryId;
    }

    public void setStoryId(String mStoryId) {
        this.mStoryId = mStoryId;
    }

    public String getStoryTitle() {
        return mStoryTitle;
    }

    public Moment getCoverMoment() {
        return mCoverMoment;
    }

    public Long getStoryTimestamp() {
        return mStoryTimestamp;
    }

    public BaseEntity getOriginalOwner() {
        return mOriginalOwner;
    }

    public BaseEntity getSharedBy() {
        return mSharedBy;
    }

    public void setSharedBy(BaseEntity sharedBy) {
        mSharedBy = sharedBy;
    }

    public String getVendorName() {
        return mVendorName;
    }

    public boolean isTopStory() {
        return mIsTopStory;
    }

    public boolean isPublished() {
        return mIsPublished;
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    public boolean isShareable() {
        return mIsShareable;
    }

    public List<Moment> getMoments() {
        return mMoments;
    }

    public void setMoments(List<Moment> moments) {
        mMoments = moments;
    }

    /**
     * Returns the same field as isViewerInfied, so the two accessors always agree.
     */
    public boolean getViewerInfied() {
        return mViewerInfied;
    }

    public long getCommentsCounter() {
        return mCommentsCounter;
    }

    public long getInfisCounter() {
        return mInfisCounter;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isViewerInfied() {
        return mViewerInfied;
    }

    public double getPositionYears() {
        return mPositionYears;
    }

    public double getPositionMonths() {
        return mPositionMonths;
    }

    /**
     * Prints every field on its own tab-indented line. Nested objects and the moments list use
     * their own toString, so the output can be long.
     */
    @Override
    public String toString() {
        return "Story{" +
                "\n\t" + "mStoryId=" + "\'" + mStoryId + "\'" +
                "\n\t" + " mStoryTitle=" + "\'" + mStoryTitle + "\'" +
                "\n\t" + " mCoverMoment=" + mCoverMoment +
                "\n\t" + " mStoryTimestamp=" + mStoryTimestamp +
                "\n\t" + " mOriginalOwner=" + mOriginalOwner +
                "\n\t" + " mSharedBy=" + mSharedBy +
                "\n\t" + " mVendorName=" + "\'" + mVendorName + "\'" +
                "\n\t" + " mIsTopStory=" + mIsTopStory +
                "\n\t" + " mIsPublished=" + mIsPublished +
                "\n\t" + " mIsEditable=" + mIsEditable +
                "\n\t" + " mIsShareable=" + mIsShareable +
                "\n\t" + " mMoments=" + mMoments +
                "\n\t" + " mViewerInfied=" + mViewerInfied +
                "\n\t" + " mInfisCounter=" + mInfisCounter +
                "\n\t" + " mCommentsCounter=" + mCommentsCounter +
                "\n\t" + " mDescription=" + "\'" + mDescription + "\'" +
                "\n\t" + " mPositionYears=" + mPositionYears +
                "\n\t" + " mPositionMonths=" + mPositionMonths +
                "}";
    }
}
