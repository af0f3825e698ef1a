/*
 * Local feed storage behind the feed jobs: cursor reads by rank bound or post id, bulk save of
 * network Feed models with optional wipe, and removal of one post.
 */
package com.lanlalor.infi.database.reposetories.feed.local;

import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.network.models.Feed;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public interface IFeedLocalDataSource extends IBaseLocalRepository {
    FlowCursor fetchFeed(Long maxRank);

    FlowCursor fetchFeedByPostId(String postId);

    void saveFeed(boolean isClean, List<Feed> networkFeed);

    void removePost(String userID, String postID);
}
