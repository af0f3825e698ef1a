/*
 * Holds the three unread counters that FetchNotificationsCountJob posts after it stores them
 * locally.
 */
package com.lanlalor.infi.database.reposetories.notifications.events;

/**
 * @purpose event for notifications counts
 **/
public class NotificationCountEvent {

    private int newsAndRequestsCount;
    private int chatCount;
    /**
     * Not derived from the other two fields: the job takes it directly from the server's total, so
     * it need not equal their sum.
     */
    private int totalCount;

    public NotificationCountEvent(int newsAndRequestsCount, int chatCount, int totalCount) {
        this.newsAndRequestsCount = newsAndRequestsCount;
        this.chatCount = chatCount;
        this.totalCount = totalCount;
    }

    public int getNewsAndRequestsCount() {
        return newsAndRequestsCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getChatCount() {
        return chatCount;
    }
}
