/*
 * Gson model of a story as it appears in feed payloads and story requests. The string constants
 * act as JSON keys for the fields below. When Gson is built to honour @Expose, fields marked
 * serialize = false are read from responses but left out of outgoing JSON. Fields without @Expose,
 * such as the cover moment, are skipped in both directions in that mode. Feed reads the comment
 * and infi counts and the original owner from here when its content_type is "story".
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;

import java.util.List;

public class FeedStory {

    /**
     * Public keys so other classes can build or read story JSON with the same names; only some of
     * them are bound to fields in this class.
     */
    public static final String REQUEST_FIELD_STORY_ID = "story_id";
    public static final String REQUEST_FIELD_STORY_TITLE = "story_title";
    public static final String REQUEST_FIELD_COVER_MOMENT = "cover_moment";
    public static final String REQUEST_FIELD_MOMENTS = "moments";
    public static final String REQUEST_FIELD_STORY_TIMESTAMP = "story_timestamp";
    public static final String REQUEST_FIELD_ORIGINAL_OWNER = "original_owner";
    public static final String REQUEST_FIELD_DESTINATION_STORY_ID = "destination_story_id";
    public static final String REQUEST_FIELD_ORIGINAL_STORY_ID = "original_story_id";
    public static final String REQUEST_FIELD_VENDOR_NAME = "vendor_name";
    public static final String REQUEST_FIELD_IS_SHAREABLE = "isShareable";
    public static final String REQUEST_FIELD_IS_EDITABLE = "isEditable";
    public static final String REQUEST_FIELD_IS_PUBLISHED = "is_published";
    public static final String REQUEST_FIELD_IS_TOP_STORY = "is_top_story";
    public static final String REQUEST_FIELD_POSITION = "position";
    public static final String REQUEST_FIELD_QUERY = "q";
    public static final String REQUEST_FIELD_LIMIT = "limit";
    public static final String REQUEST_FIELD_CREATED_TIME = "created_time";
    public static final String REQUEST_FIELD_VIEWER_INFIED = "viewer_infied";
    /**
     * Private because the moment count is only read, through getMomentCount.
     */
    private static final String REQUEST_FIELD_MOMENTS_COUNT = "moments_count";
    @Expose
    @SerializedName(REQUEST_FIELD_IS_TOP_STORY)
    private boolean mIsTopStory;
    @Expose
    @SerializedName(REQUEST_FIELD_STORY_ID)
    private String mStoryId;
    @Expose
    @SerializedName(REQUEST_FIELD_STORY_TITLE)
    private String mStoryTitle;
    @SerializedName(REQUEST_FIELD_COVER_MOMENT)
    private Moment mCoverMoment;
    /**
     * The moment list is read from responses but never written back; the same holds for the other
     * serialize = false fields below.
     */
    @Expose(serialize = false)
    @SerializedName(REQUEST_FIELD_MOMENTS)
    private List<Moment> mMoments;
    @Expose
    @SerializedName(REQUEST_FIELD_CREATED_TIME)
    private long mCreatedTime;
    @Expose
    @SerializedName(REQUEST_FIELD_MOMENTS_COUNT)
    private int mMomentCount;
    /**
     * Boxed, so a missing story_timestamp stays null, unlike mCreatedTime, which defaults to 0.
     */
    @Expose
    @SerializedName(REQUEST_FIELD_STORY_TIMESTAMP)
    private Long mStoryTimestamp;
    @Expose
    @SerializedName(REQUEST_FIELD_VIEWER_INFIED)
    private boolean mViewerInfied;
    /**
     * The owner comes from the server only, and Feed.getOriginalUser returns it for story entries.
     */
    @Expose(serialize = false)
    @SerializedName(REQUEST_FIELD_ORIGINAL_OWNER)
    private BaseEntity mOriginalOwner;
    @Expose(serialize = false)
    @SerializedName(REQUEST_FIELD_VENDOR_NAME)
    private String mVendorName;
    @Expose(serialize = false)
    @SerializedName(REQUEST_FIELD_IS_SHAREABLE)
    private boolean mIsShareable;
    @Expose(serialize = false)
    @SerializedName(REQUEST_FIELD_IS_EDITABLE)
    private boolean mIsEditable;
    @Expose(serialize = false)
    @SerializedName(REQUEST_FIELD_IS_PUBLISHED)
    private boolean mIsPublished;
    /**
     * The key "comments" carries a count here, which Feed.getCommentsCounter returns for story
     * entries.
     */
    @Expose
    @SerializedName("comments")
    private long mCommentsCounter;
    /**
     * Same "infi_count" key as FeedMoment, but held as a long.
     */
    @Expose
    @SerializedName("infi_count")
    private long mInfisCounter;

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public void setCreatedTime(long mCreatedTime) {
        this.mCreatedTime = mCreatedTime;
    }

    public String getStoryId() {
        return mStoryId;
    }

    public void setStoryId(String mStoryId) {
        this.mStoryId = mStoryId;
    }

    public String getStoryTitle() {
        return mStoryTitle;
    }

    public void setStoryTitle(String mStoryTitle) {
        this.mStoryTitle = mStoryTitle;
    }

    public Moment getCoverMoment() {
        return mCoverMoment;
    }

    public void setCoverMoment(Moment mCoverMoment) {
        this.mCoverMoment = mCoverMoment;
    }

    public Long getStoryTimestamp() {
        return mStoryTimestamp;
    }

    public void setStoryTimestamp(Long mStoryTimestamp) {
        this.mStoryTimestamp = mStoryTimestamp;
    }

    public BaseEntity getOriginalOwner() {
        return mOriginalOwner;
    }

    public void setOriginalOwner(BaseEntity mOriginalOwner) {
        this.mOriginalOwner = mOriginalOwner;
    }

    public String getVendorName() {
        return mVendorName;
    }

    public void setVendorName(String mVendorName) {
        this.mVendorName = mVendorName;
    }

    public boolean isTopStory() {
        return mIsTopStory;
    }

    public void setIsTopStory(boolean mIsTopStory) {
        this.mIsTopStory = mIsTopStory;
    }

    public boolean isPublished() {
        return mIsPublished;
    }

    public void setIsPublished(boolean mIsPublished) {
        this.mIsPublished = mIsPublished;
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    public void setIsEditable(boolean mIsEditable) {
        this.mIsEditable = mIsEditable;
    }

    public boolean isShareable() {
        return mIsShareable;
    }

    public void setIsShareable(boolean mIsShareable) {
        this.mIsShareable = mIsShareable;
    }

    public List<Moment> getMoments() {
        return mMoments;
    }

    public void setMoments(List<Moment> mMoments) {
        this.mMoments = mMoments;
    }


    /**
     * Uses a get- prefix, unlike the is-style boolean getters above.
     */
    public boolean getViewerInfied() {
        return mViewerInfied;
    }

    public void setViewerInfied(boolean viewerInfied) {
        mViewerInfied = viewerInfied;
    }

    public long getCommentsCounter() {
        return mCommentsCounter;
    }

    public void setCommentsCounter(long commentsCounter) {
        mCommentsCounter = commentsCounter;
    }


    public long getInfisCounter() {
        return mInfisCounter;
    }

    public void setInfisCounter(long infisCounter) {
        mInfisCounter = infisCounter;
    }

    /**
     * There is no setter, so the value comes only from the JSON moments_count key.
     */
    public int getMomentCount() {
        return mMomentCount;
    }
}
