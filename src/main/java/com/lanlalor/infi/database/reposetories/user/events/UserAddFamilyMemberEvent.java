/*
 * Event carrying a user id and, optionally, a temporary id.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class UserAddFamilyMemberEvent extends StatusEvent {
    private String userId;
    private String tempId;

    /**
     * Leaves tempId null; only the two-argument constructor sets it.
     */
    public UserAddFamilyMemberEvent(String userId) {
        this.userId = userId;
    }

    public UserAddFamilyMemberEvent(String id, String tempId) {
        this.userId = id;
        this.tempId = tempId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTempId() {
        return tempId;
    }
}
