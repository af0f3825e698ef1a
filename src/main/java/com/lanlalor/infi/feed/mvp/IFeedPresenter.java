/*
 * Combines the view-facing feed operations with the loader, load-more and share-grid callbacks.
 * One presenter object therefore receives database results, network pages and share clicks, and
 * isShouldLoadMoreFeeds gates loadMoreFeeds.
 */
package com.lanlalor.infi.feed.mvp;

import android.support.v4.app.LoaderManager;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.feed.FeedLoadMoreCallback;
import com.lanlalor.infi.feed.FeedLoaderProvider;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;

public interface IFeedPresenter extends IBasePresenter<IFeedView>, FeedLoadMoreCallback, FeedLoaderProvider.FeedLoaderCallback.IFeedLoaderCallback, ShareGridBS.OnShareItemClickListener {
    boolean isShouldLoadMoreFeeds();
    void loadFeeds(ActivityBase context, LoaderManager loaderManager);
    void loadMoreFeeds(Long maxRank);
    void cancelLoadMoreRequest();
    void onRefresh();
}
