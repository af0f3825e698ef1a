/*
 * Contract for the feed's remote side: two ways to fetch an entity's feed and one way to remove a
 * post.
 */
package com.lanlalor.infi.database.reposetories.feed.remote;

import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;

public interface IFeedRemoteDataSource extends IBaseRemoteRepository {
    void fetchFeed(String entityId, boolean isPullToRefresh);

    void fetchFeed(String entityId, Long maxRank);

    void removePost(String entityId, String momentId);
}
