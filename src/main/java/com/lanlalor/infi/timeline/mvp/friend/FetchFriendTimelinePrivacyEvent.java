package com.lanlalor.infi.timeline.mvp.friend;

/**
 * Immutable pair of privacy flags for a friend's timeline, and whose timeline it is, set once in
 * the constructor.
 */
public class FetchFriendTimelinePrivacyEvent {
    private String friendId;
    private boolean allowSharing;
    private boolean allowStorySuggestions;

    public FetchFriendTimelinePrivacyEvent(String friendId, boolean allowSharing, boolean allowStorySuggestions) {
        this.friendId = friendId;
        this.allowSharing = allowSharing;
        this.allowStorySuggestions = allowStorySuggestions;
    }

    public String getFriendId() {
        return friendId;
    }

    public boolean allowSharing() {
        return allowSharing;
    }

    public boolean allowStorySuggestions() {
        return allowStorySuggestions;
    }
}
