package com.lanlalor.infi.timeline.mvp.friend;

/**
 * Immutable pair of privacy flags for a friend's timeline, set once in the constructor.
 */
public class FetchFriendTimelinePrivacyEvent {
    private boolean allowSharing;
    private boolean allowStorySuggestions;

    public FetchFriendTimelinePrivacyEvent(boolean allowSharing, boolean allowStorySuggestions) {
        this.allowSharing = allowSharing;
        this.allowStorySuggestions = allowStorySuggestions;
    }

    public boolean allowSharing() {
        return allowSharing;
    }

    public boolean allowStorySuggestions() {
        return allowStorySuggestions;
    }
}
