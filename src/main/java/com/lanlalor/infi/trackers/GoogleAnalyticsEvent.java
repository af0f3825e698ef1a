/*
 * Holds the four fields of one analytics event, fixed at construction, and prints them for
 * logging.
 */
package com.lanlalor.infi.trackers;

/**
 * One analytics event: category, action, label and value.
 */
public class GoogleAnalyticsEvent {

    /**
     * Any of the three strings may be null; nothing here checks them.
     */
    private final String mCategory;
    private final String mAction;
    private final String mLabel;
    private final long mValue;

    public GoogleAnalyticsEvent(String category, String action, String label, long value) {
        mCategory = category;
        mAction = action;
        mLabel = label;
        mValue = value;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getAction() {
        return mAction;
    }

    public String getLabel() {
        return mLabel;
    }

    public long getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // InfiAnalyticsTracker.trackGAEvent logs an event through this text, and null fields print
        // as null.
        return "GoogleAnalyticsEvent{" +
                "mCategory='" + mCategory + '\'' +
                ", mAction='" + mAction + '\'' +
                ", mLabel='" + mLabel + '\'' +
                ", mValue=" + mValue +
                '}';
    }
}
