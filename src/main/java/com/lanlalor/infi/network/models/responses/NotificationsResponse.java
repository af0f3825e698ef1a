/*
 * Gson fills mNotifications from the "notifications" array of the reply, and getNotifications
 * returns that list as is, null when the key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.Notification;

import java.util.List;

/**
 * One page of notifications of a type.
 */
public class NotificationsResponse {
    public static final String NOTIFICATIONS = "notifications";

    @SerializedName(NOTIFICATIONS)
    public List<Notification> mNotifications;

    public List<Notification> getNotifications() {
        return mNotifications;
    }
}
