/*
 * Holds one entry of a user's action log: which action was taken, on which target and when, plus
 * snapshots of the related group, user, story, moment, comment and vendor. convertFromNetwork
 * builds an entry from a network UserActionsLogItemResponse. ActionLog_Table reads and writes the
 * package-private fields directly to store each entry in the action_logs table, keyed by the
 * action type and target id pair.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.UserActionsLogItemResponse;
import com.lanlalor.infi.network.models.responses.MomentResponse;

public class ActionLog {

    /**
     * Column name strings that match the names used in ActionLog_Table's SQL, where ACTION_TYPE
     * and TARGET_ID together form the primary key.
     */
    interface Columns {
        String ACTION_TYPE = "action_type";
        String TARGET_ID = "target_id";
        String CREATED_TIME = "created_time";
        String RELATED_COMMENT = "related_comment";
        String RELATED_MOMENT = "related_moment";
        String RELATED_STORY = "related_story";
        String RELATED_GROUP = "related_group";
        String RELATED_USER = "related_user";
        String TARGET_TYPE = "target_type";
        String RELATED_VENDOR = "related_vendor";
        String USER_ID = "user_id";
    }
    /**
     * ActionLog_Table wraps this name in backticks when it builds table references.
     */
    public final static String TABLE_NAME = "action_logs";

    /**
     * First half of the composite key; an entry is identified only by this together with targetId.
     */
    @Constant.Dashboard.ActionType
    String actionType;

    /**
     * Second half of the key; saving another entry with the same actionType and targetId replaces
     * the stored row, because the table declares ON CONFLICT REPLACE.
     */
    String targetId;

    long createdTime;

    @Constant.Dashboard.TargetType
    String targetType;

    String relatedVendor;

    /**
     * Stored as a serialized blob; convertFromNetwork tags it with type "group" before storing it
     * here.
     */
    BaseEntity relatedGroup;

    BaseEntity relatedUser;

    com.lanlalor.infi.network.models.Story relatedStory;

    MomentResponse relatedMoment;

    Comment relatedComment;


    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getRelatedVendor() {
        return relatedVendor;
    }

    public void setRelatedVendor(String relatedVendor) {
        this.relatedVendor = relatedVendor;
    }

    public BaseEntity getRelatedGroup() {
        return relatedGroup;
    }

    public void setRelatedGroup(BaseEntity relatedGroup) {
        this.relatedGroup = relatedGroup;
    }

    public BaseEntity getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(BaseEntity relatedUser) {
        this.relatedUser = relatedUser;
    }

    public com.lanlalor.infi.network.models.Story getRelatedStory() {
        return relatedStory;
    }

    public void setRelatedStory(com.lanlalor.infi.network.models.Story relatedStory) {
        this.relatedStory = relatedStory;
    }

    public MomentResponse getRelatedMoment() {
        return relatedMoment;
    }

    public void setRelatedMoment(MomentResponse relatedMoment) {
        this.relatedMoment = relatedMoment;
    }

    public Comment getRelatedComment() {
        return relatedComment;
    }

    public void setRelatedComment(Comment relatedComment) {
        this.relatedComment = relatedComment;
    }

    /**
     * Copies every scalar and related object from the response item into a new entry. The group
     * and user entities are the response's own instances, retyped in place, so the response item
     * also sees the new type. A null group or user leaves the field null.
     */
    public static ActionLog convertFromNetwork(UserActionsLogItemResponse netLog) {
        ActionLog log = new ActionLog();
        log.setTargetId(netLog.getTargetId());
        log.setActionType(netLog.getActionType());
        log.setTargetType(netLog.getTargetType());
        log.setCreatedTime(netLog.getCreatedTime());
        log.setRelatedVendor(netLog.getRelatedVendor());
        log.setRelatedStory(netLog.getRelatedStory());
        log.setRelatedMoment(netLog.getRelatedMoment());
        log.setRelatedComment(netLog.getRelatedComment());
        BaseEntity group = netLog.getRelatedGroup();
        if(group != null){
            group.setType("group");
            log.setRelatedGroup(group);
        }
        BaseEntity user = netLog.getRelatedUser();
        if (user != null){
            user.setType("user");
            log.setRelatedUser(user);
        }
        log.setRelatedComment(netLog.getRelatedComment());
        // Only the comment needs patching. When the response carries a comment and a moment that
        // wraps an inner moment, the comment takes that inner moment's id. If any piece is
        // missing, the comment keeps the moment id it arrived with.
        if(log.getRelatedComment() != null){
            //fill moment id in comment if necessary
            if(log.getRelatedMoment() != null && log.getRelatedMoment().getMoment() != null){
                log.getRelatedComment().setMomentId(log.getRelatedMoment().getMoment().getMomentId());
            }
        }
        return  log;
    }

}
