/*
 * Plain mutable holder for a remote count, a local count and a last update value. It is not
 * observable, so changes made through its setters reach no bound view.
 */
package com.lanlalor.infi.timeline.agv.model;

public class TimelineCountRow {

    private int mRemoteCount;
    private int mLocalCount;
    private long mLastUpdate;

    public TimelineCountRow(int remoteCount, int localCount, long lastUpdate) {
        mRemoteCount = remoteCount;
        mLocalCount = localCount;
        mLastUpdate = lastUpdate;
    }

    public int getLocalCount() {
        return mLocalCount;
    }

    public void setLocalCount(int localCount) {
        mLocalCount = localCount;
    }

    public int getRemoteCount() {
        return mRemoteCount;
    }

    public void setRemoteCount(int remoteCount) {
        mRemoteCount = remoteCount;
    }

    public long getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        mLastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        // Prints all three fields, whereas SectionItem's text form leaves out its year and month.
        return "TimelineCountRow{" +
                "mRemoteCount=" + mRemoteCount +
                ", mLocalCount=" + mLocalCount +
                ", mLastUpdate=" + mLastUpdate +
                '}';
    }
}
