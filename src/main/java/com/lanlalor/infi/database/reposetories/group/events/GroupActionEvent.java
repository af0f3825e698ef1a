/*
 * Bus event pairing a group id with an action string typed by the NotificationsUtils.Action
 * annotation. Unlike the other events here, both fields can be changed after construction through
 * setters.
 */
package com.lanlalor.infi.database.reposetories.group.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public class GroupActionEvent extends StatusEvent {
    @NotificationsUtils.Action
    private String mAction;
    private String mGroupId;

    public GroupActionEvent(String action, String groupId) {
        mAction = action;
        mGroupId = groupId;
    }

    @NotificationsUtils.Action
    public String getAction() {
        return mAction;
    }

    /**
     * Unlike the field and getter, this parameter has no Action annotation, so values set here are
     * not restricted by it.
     */
    public void setAction(String action) {
        mAction = action;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }


    /**
     * Prints both fields in quotes, so a null action shows as mAction='null'.
     */
    @Override
    public String toString() {
        return "GroupActionEvent{" +
                "mAction='" + mAction + '\'' +
                ", mGroupId='" + mGroupId + '\'' +
                '}';
    }
}
