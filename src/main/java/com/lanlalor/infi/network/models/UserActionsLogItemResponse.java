/*
 * Describes one entry of a user's action log as Gson reads it from JSON: who acted, when, what
 * kind of action, and what it targeted. The class has getters only, so an instance is filled by
 * deserialization and then read. The related comment, group, moment, story, user and vendor each
 * have their own field, and any whose key is missing stays null, so callers must check before use.
 * toString prints each field on its own tab-indented line, delegating nested objects to their own
 * toString.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.network.models.responses.MomentResponse;

public class UserActionsLogItemResponse {

    @SerializedName("user_id")
    private String userId;
    /**
     * A raw long copied from created_time; a missing key leaves 0.
     */
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("action_type")
    private String actionType;
    @SerializedName("related_comment")
    private Comment relatedComment;
    @SerializedName("related_group")
    private BaseEntity relatedGroup;
    /**
     * Typed as MomentResponse, as relatedStory is typed as Story. In contrast, relatedGroup and
     * relatedUser are read only as BaseEntity, so any fields outside BaseEntity are not kept for
     * those two.
     */
    @SerializedName("related_moment")
    private MomentResponse relatedMoment;
    @SerializedName("related_story")
    private Story relatedStory;
    @SerializedName("related_user")
    private BaseEntity relatedUser;
    @SerializedName("related_vendor")
    private String relatedVendor;
    /**
     * targetId and targetType are kept as raw strings; nothing here resolves them to an object.
     */
    @SerializedName("target_id")
    private String targetId;
    @SerializedName("target_type")
    private String targetType;

    public String getUserId() {
        return userId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getActionType() {
        return actionType;
    }

    public Comment getRelatedComment() {
        return relatedComment;
    }

    public BaseEntity getRelatedGroup() {
        return relatedGroup;
    }

    public MomentResponse getRelatedMoment() {
        return relatedMoment;
    }

    public Story getRelatedStory() {
        return relatedStory;
    }

    public BaseEntity getRelatedUser() {
        return relatedUser;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getRelatedVendor() {
        return relatedVendor;
    }

    @Override
    public String toString() {
        return "UserActionsLogItemResponse{" +
                "\n\t" + "userId=" + "\'" + userId + "\'" +
                "\n\t" + " createdTime=" + createdTime +
                "\n\t" + " actionType=" + "\'" + actionType + "\'" +
                "\n\t" + " relatedComment=" + relatedComment +
                "\n\t" + " relatedGroup=" + relatedGroup +
                "\n\t" + " relatedMoment=" + relatedMoment +
                "\n\t" + " relatedStory=" + relatedStory +
                "\n\t" + " relatedUser=" + relatedUser +
                "\n\t" + " relatedVendor=" + "\'" + relatedVendor + "\'" +
                "\n\t" + " targetId=" + "\'" + targetId + "\'" +
                "\n\t" + " targetType=" + "\'" + targetType + "\'" +
                '}';
    }

    private interface NetworkParams {

        String USER_ID = "user_id";
        String CREATED_TIME = "created_time";
        String ACTION_TYPE = "action_type";
        String RELATED_COMMENT = "related_comment";
        String RELATED_GROUP = "related_group";
        String RELATED_MOMENT = "related_moment";
        String RELATED_STORY = "related_story";
        String RELATED_USER = "related_user";
        String RELATED_VENDOR = "related_vendor";
        String TARGET_ID = "target_id";
        String TARGET_TYPE = "target_type";
    }
}
