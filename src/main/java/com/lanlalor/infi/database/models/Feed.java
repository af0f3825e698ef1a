/*
 * Holds one feed post as a DBFlow row model: ids, rank, owners, counters, times, comments and a
 * raw JSON content object whose shape depends on the content type. The content is decoded into a
 * FeedStory or FeedMoment by Gson only when getParseObject, getStory or getMoment is first called.
 * The result is then cached in the instance for later calls. Equality and hash code use only
 * postId and entityId, so two instances with the same pair count as one item in sets and maps.
 */
package com.lanlalor.infi.database.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.network.models.FeedMoment;
import com.lanlalor.infi.network.models.FeedStory;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class Feed extends BaseModel {
    public static final String TABLE_NAME = "feed";

    public interface Columns {
        /**
         * Names the postId column, which Feed_Table uses as the table's primary key.
         */
        String POST_ID = "postId";
    }

    public Feed() {
    }

    String postId;

    /**
     * Primitive, so the adapter binds it with bindLong and never writes SQL NULL for it.
     */
    long rank;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    String entityId;

    String entityType;

    /**
     * Raw JSON body of the post; contentType decides which class it is decoded into by
     * getParseObject.
     */
    JsonObject content;

    @Constant.Feed.ContentType
    String contentType;

    BaseEntity currentOwner;
    BaseEntity originalOwner;

    String title;

    String description;

    String vendorName;

    /**
     * Boxed so that a missing time stays null; getCreationTime treats null as "fall back to
     * postTime".
     */
    Long creationTime;

    String previewImage;

    long infisCounter;

    long commentsCounter;

    /**
     * Boxed like creationTime; the adapter binds it with bindNumberOrNull, so null is stored as
     * SQL NULL.
     */
    Long postTime;

    List<Comment> comments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public JsonElement getContent() {
        return content;
    }

    public void setContent(JsonObject content) {
        this.content = content;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public BaseEntity getCurrentOwner() {
        return currentOwner;
    }

    public void setCurrentOwner(BaseEntity currentOwner) {
        this.currentOwner = currentOwner;
    }

    public BaseEntity getOriginalOwner() {
        return originalOwner;
    }

    public void setOriginalOwner(BaseEntity originalOwner) {
        this.originalOwner = originalOwner;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }
    /**
     * @return creation time; falls back to the post time, and then to the current time, when it is null
     */
    public Long getCreationTime() {
        // Example: creationTime null and postTime 1000 gives 1000; if both are null, the current
        // clock is returned, so repeated calls give different values.
        return creationTime != null ? creationTime : (postTime != null ? postTime : System.currentTimeMillis());
    }

    /*
    * getter for number of comments
    * */
    public Long getCommentsCounter() {
        return commentsCounter;
    }

    public void setCommentsCounter(long commentsCounter) {
        this.commentsCounter = commentsCounter;
    }
    /*
    * getter for number of Infi responses
    * */
    public Long getInfisCounter() {
        return infisCounter;
    }

    public void setInfisCounter(long infisCounter) {
        this.infisCounter = infisCounter;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Constant.Timeline.EntityType
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public Long getPostTime() {
        return postTime;
    }

    public void setPostTime(Long postTime) {
        this.postTime = postTime;
    }

    /**
     * Separates "not parsed yet" from "parsed to null", so a content type with no matching case is
     * not parsed again on every call.
     */
    private boolean mIsAlreadyParsed;
    /**
     * Cached parse result; it is never cleared, so later setContent or setContentType calls do not
     * change what is returned.
     */
    private Object mParsedContent;

    /**
     * Parses the content once, according to the content type, and caches the result.
     */
    public Object getParseObject() {
        if (mParsedContent == null && !mIsAlreadyParsed)
        {
            // Only the exact lowercase strings "story" and "moment" are decoded; any other value
            // leaves the cached result null, and the flag still marks it as parsed.
            switch (getContentType())
            {
                case "story":
                    mParsedContent = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(getContent(), FeedStory.class);
                    break;
                case "moment":
                    mParsedContent = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(getContent(), FeedMoment.class);
                    break;
            }
            // Set even when no case matched, so the null result is cached as well.
            mIsAlreadyParsed = true;
        }else return mParsedContent;

        return mParsedContent;
    }

    public FeedMoment getMoment()
    {
        // Casts the cached result, so call it only when the content type is moment; for a story
        // post the cast fails.
        return (FeedMoment) getParseObject();
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public FeedStory getStory()
    {
        // Same rule as getMoment: call it only when the content type is story, or the cast fails.
        return (FeedStory) getParseObject();
    }

    public boolean isImageContent()
    {
        // Compares without regard to case; the result is false whenever decoding gave a null
        // moment.
        if (JavaUtils.equalsIgnoreCase(contentType, "moment"))
        {
            FeedMoment content = getMoment();
            if (content != null)
            {
                return MomentUtils.isImageContent(content.getContentType());
            }
        }

        return false;
    }

    public boolean isContentTypeMoment()
    {
        // Case-sensitive match, unlike the check in isImageContent.
        return JavaUtils.equals(contentType, "moment");
    }

    public boolean isContentTypeStory()
    {
        return JavaUtils.equals(contentType, "story");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof Feed)) return false;

        Feed feedContent = (Feed) o;

        // postId and entityId must be non-null on this instance, since equals is called on them
        // directly.
        return postId.equals(feedContent.postId) && entityId.equals(feedContent.entityId);

    }

    @Override
    public int hashCode() {
        // Example: if postId hashes to 5 and entityId to 7, the result is 31 * 5 + 7 = 162; this
        // uses the same two fields as equals, so equal objects get equal hashes.
        int result = postId.hashCode();
        result = 31 * result + entityId.hashCode();
        return result;
    }
}
