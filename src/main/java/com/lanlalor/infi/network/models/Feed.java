/*
 * Holds one feed entry read by Gson: the post metadata and comments are mapped directly, while the
 * payload stays as a raw JsonElement until it is needed. getParseObject turns that payload into a
 * FeedStory or FeedMoment, using the app's shared Gson and choosing by content_type. The
 * thumbnail, counter and owner getters all go through that parsed object. Derived values are
 * computed once and kept in private fields behind "already" flags, so later changes to the raw
 * content are not reflected. Two entries are equal when their post ids match.
 */
package com.lanlalor.infi.network.models;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;

import java.util.List;

public class Feed {

    public static final String CREATED_TIME = "created_time";
    public static final String RANK = "rank";
    public static final String POST_ID = "post_id";
    public static final String CONTENT_TYPE = "content_type";
    public static final String TITLE = "title";
    public static final String PREVIEW_IMAGE = "preview_image";
    public static final String CONTENT = "content";
    public static final String CURRENT_OWNER = "current_owner";
    private static final String TAG = "Feed";
    @SerializedName(CURRENT_OWNER)
    public BaseEntity mCurrentOwner;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("vendor_name")
    public String mVendorName;
    @SerializedName("post_time")
    public long mPostTime;
    @SerializedName("comments")
    public List<Comment> mComments;
    @SerializedName(RANK)
    public long mRank;
    @SerializedName(POST_ID)
    public String mPostId;
    @SerializedName(CONTENT_TYPE)
    public String mContentType;
    @SerializedName(TITLE)
    public String mTitle;
    @SerializedName(CREATED_TIME)
    public Long mCreationTime;
    @SerializedName(PREVIEW_IMAGE)
    public String mPreviewImage;
    @SerializedName(CONTENT)
    public JsonElement mContent;
    /**
     * This flag and the next two are set after the first computation, so later calls return the
     * stored field even when it stayed 0 or null.
     */
    private boolean isAlreadyInfi;
    private boolean isAlreadyCounter;
    private boolean mIsAlreadyParsed;
    private String mThumbnail;
    /**
     * Typed view of mContent, either a FeedStory or a FeedMoment, filled only by getParseObject.
     */
    private Object mParsedContent;
    private long mInfiCounter;
    private Boolean mIsInfied;
    private long mCommentsCounter;
    private String mEntityId;
    private String mEntityType;

    /**
     * Parses at most once and caches the result. For example, content_type "story" with an object
     * payload yields a FeedStory. An unknown type or a non-object payload yields null, and because
     * the flag is still set, that null is returned on every later call without parsing again.
     */
    public Object getParseObject() {
        if (mParsedContent == null && !mIsAlreadyParsed) {

            JsonObject contentJsonObject = isContentAvalible() ? mContent.getAsJsonObject() : null;
            if (contentJsonObject != null && !TextUtils.isEmpty(mContentType) && isContentAvalible()) {
                // A content type other than "story" or "moment" matches no case, so mParsedContent
                // keeps its null value.
                switch (mContentType) {
                    case "story":
                        mParsedContent = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(mContent, FeedStory.class);
                        break;
                    case "moment":
                        mParsedContent = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(mContent, FeedMoment.class);
                        break;
                }
            }
            // The flag is set whether or not parsing produced an object; this is what stops
            // repeated attempts on payloads that cannot be parsed.
            mIsAlreadyParsed = true;
            return mParsedContent;
        } else {
            return mParsedContent;
        }
    }

    /**
     * Returns the original_owner of the parsed story or moment. It logs and returns null when the
     * payload could not be parsed, and also returns null for any other content type.
     */
    public BaseEntity getOriginalUser() {
        switch (mContentType) {
            case "story":
                if (getStory() != null) {
                    return getStory().getOriginalOwner();
                }
                InfiLogger.e(TAG, "getOriginalUser: story");
                break;
            case "moment":
                if (getMoment() != null) {
                    return getMoment().getOriginalOwner();
                }
                InfiLogger.e(TAG, "getOriginalUser: moment");
                break;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feed feed = (Feed) o;
        // Only mPostId takes part, so two entries with different content but the same post id are
        // equal, and two entries with null ids are also equal.
        return mPostId != null ? mPostId.equals(feed.mPostId) : feed.mPostId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal entries hash alike; a null id hashes to 0.
        return mPostId != null ? mPostId.hashCode() : 0;
    }

    /**
     * A non-empty cached value is returned first. Stories always give null. For a moment, the
     * value comes from the moment's thumbnail, and an empty result is computed again on the next
     * call.
     */
    public String getThumbnail() {
        if (!TextUtils.isEmpty(mThumbnail)) {
            return mThumbnail;
        }
        switch (mContentType) {
            case "story":
                return null;
            case "moment":
                if (getMoment() != null) {
                    Object thumbnail = getMoment().getThumbnail();
                    // Only a String thumbnail is cached; any other object type the moment returns
                    // leaves the result null.
                    if (thumbnail instanceof String) {
                        mThumbnail = (String) thumbnail;
                    }
                }
                break;
        }


        return mThumbnail;
    }


    /**
     * Reads infi_count from the parsed payload on the first call and caches it. A payload that
     * cannot be parsed leaves the value at 0, and that 0 then sticks. A moment's int count widens
     * to long.
     */
    public long getInfiCounter() {
        if (isAlreadyInfi) {
            return mInfiCounter;
        } else {
            switch (mContentType) {
                case "story":
                    if (getStory() != null) {
                        mInfiCounter = getStory().getInfisCounter();
                    }
                    break;
                case "moment":
                    if (getMoment() != null) {
                        mInfiCounter = getMoment().getInfiCount();
                    }
                    break;
            }
            isAlreadyInfi = true;
            return mInfiCounter;
        }
    }


    /**
     * Same once-only caching as getInfiCounter, reading the "comments" count from the story or
     * moment.
     */
    public long getCommentsCounter() {
        if (isAlreadyCounter) {
            return mCommentsCounter;
        } else {
            switch (mContentType) {
                case "story":
                    if (getStory() != null) {
                        mCommentsCounter = getStory().getCommentsCounter();
                    }
                    break;
                case "moment":
                    if (getMoment() != null) {
                        mCommentsCounter = getMoment().getCommentsCount();
                    }
                    break;
            }
            isAlreadyCounter = true;
            return mCommentsCounter;
        }
    }

    public long getPostTime() {
        return mPostTime;
    }

    public void setPostTime(long postTime) {
        mPostTime = postTime;
    }

    /**
     * Called only from "story" branches, where getParseObject returns a FeedStory or null, so the
     * cast holds.
     */
    private FeedStory getStory() {
        return (FeedStory) getParseObject();
    }

    /**
     * Called only from "moment" branches, for the same reason as getStory.
     */
    private FeedMoment getMoment() {
        return (FeedMoment) getParseObject();
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getVendorName() {
        return mVendorName;
    }

    public void setVendorName(String vendorName) {
        mVendorName = vendorName;
    }

    /**
     * True only when content is a JSON object, which is the shape getParseObject requires.
     */
    public boolean isContentAvalible() {
        return isJsonObjectNotNull(mContent);
    }

    public boolean isJsonObjectNotNull(JsonElement content) {
        // A JSON null, array or primitive all return false; for example, content [] is not treated
        // as available.
        return content != null && !content.isJsonNull() && content.isJsonObject();
    }

    /**
     * Reads the cached fields without triggering parsing, so counters show 0 and the moment
     * content is left out until the getters have run.
     */
    @Override
    public String toString() {
        String content = "";
        if (mParsedContent instanceof FeedMoment) {
            content = ", mContent= " + mParsedContent.toString();
        }
        return "Feed{" +
                "mRank=" + mRank +
                ", mPostId='" + mPostId + '\'' +
                ", mContentType='" + mContentType + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mCreationTime=" + mCreationTime +
                content +
                ", mThumbnail='" + mThumbnail + '\'' +
                ", mInfiCounter=" + mInfiCounter +
                ", mIsInfied=" + mIsInfied +
                ", mCommentsCounter=" + mCommentsCounter +
                ", mComments=" + mComments +
                '}';
    }

    /**
     * Reads entity_id from the raw payload rather than the parsed object and caches it after the
     * first read; the payload must be a JSON object that holds this key.
     */
    public String getEntityId() {
        if (mEntityId == null) {
            mEntityId = mContent.getAsJsonObject().get("entity_id").getAsString();
        }
        return mEntityId;
    }

    /**
     * Same as getEntityId, but for the payload's entity_type key.
     */
    public String getEntityType() {
        if (mEntityType == null) {
            mEntityType = mContent.getAsJsonObject().get("entity_type").getAsString();
        }
        return mEntityType;
    }

    public List<Comment> getComments() {
        return mComments;
    }

    public void setComments(List<Comment> comments) {
        mComments = comments;
    }
}
