/*
 * Reports that a feed page finished loading, or that the feed has no more items.
 */
package com.lanlalor.infi.feed;

import com.lanlalor.infi.database.models.Feed;

import java.util.List;

public interface FeedLoadMoreCallback {
    void onFeedLoadMoreCompleted(List<Feed> feedItems);

    void onFeedReachedTheEnd();
}
