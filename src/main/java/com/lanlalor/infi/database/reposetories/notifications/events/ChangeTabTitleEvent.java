/*
 * Carries a tab type and a count on the event bus, so a listener can update that tab's title.
 */
package com.lanlalor.infi.database.reposetories.notifications.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.notification.util.NotificationsUtils;

/**
 * @purpose event to change tab title
 **/
public class ChangeTabTitleEvent extends StatusEvent {
    /**
     * Restricted by the annotation to NotificationsUtils.TabType values; the no-arg constructor
     * leaves it at 0.
     */
    @NotificationsUtils.TabType
    private int mTabType;
    private int mCount;

    /**
     * Leaves both the tab type and the count at 0.
     */
    public ChangeTabTitleEvent() {

    }

    public ChangeTabTitleEvent(int tabType, int count) {
        this.mTabType = tabType;
        this.mCount = count;
    }

    public int getTabType() {
        return mTabType;
    }

    public int getCount() {
        return mCount;
    }

    @Override
    public String toString() {
        return "ChangeTabTitleEvent{" +
                "mTabType=" + mTabType +
                ", mCount=" + mCount +
                '}';
    }
}
