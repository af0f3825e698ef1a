/*
 * Supplies the feed screen with locally stored feeds through the support LoaderManager.
 * FeedLoaderCallback starts or restarts the loader under FEED_LOADER_ID. onCreateLoader turns an
 * optional maxRank from the bundle into a cursor loader that queries the local feed data source.
 * When loading finishes, the feed list inside the QueryListResult goes to an IFeedLoaderCallback.
 */
package com.lanlalor.infi.feed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.InfiLoaderCallback;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public class FeedLoaderProvider {
    /**
     * maxRank may be null, as when the loader starts without a bundle; the anonymous subclass
     * keeps it and passes it unchanged to fetchFeed whenever prepareCursor runs. The TypeToken
     * carries the generic List<Feed> type, which a class literal cannot express.
     */
    public static FlowQueryCursorLoader createFeedsLoader(final Context context, final Long maxRank) {
        return new FlowQueryCursorLoader<List<Feed>, QueryListResult>(context,new TypeToken<List<Feed>>(){}.getType(), Feed.class, QueryListResult.class, InfiContentProvider.FeedProvider.CONTENT_URI) {
            @Override
            protected FlowCursor prepareCursor() {
                IFeedLocalDataSource feedRepository = BaseApplication.getInstance().getAppComponent().getFeedRepository().getLocalDataSource();
                return feedRepository.fetchFeed(maxRank);
            }
        };
    }

    public static class FeedLoaderCallback extends InfiLoaderCallback<FeedLoaderCallback.IFeedLoaderCallback> implements LoaderManager.LoaderCallbacks<QueryListResult<Feed>> {
        public static final String MAX_RANK = "maxRank";

        public FeedLoaderCallback(IFeedLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        /**
         * Passes a null bundle, so the loader is built with a null maxRank. A new callback object
         * is made on every call; LoaderManager keeps an existing loader with this id and moves it
         * to the new callbacks.
         */
        public static void initLoader(ActivityBase context, IFeedLoaderCallback callback, LoaderManager loaderManager) {
            FeedLoaderCallback feedLoaderCallback = new FeedLoaderCallback(callback, context);
            loaderManager.initLoader(Constant.Loaders.FEED_LOADER_ID, null, feedLoaderCallback);
        }

        /**
         * Unlike initLoader, this drops any loader under FEED_LOADER_ID and builds one bounded by
         * maxRank.
         */
        public static void restartLoader(ActivityBase context, IFeedLoaderCallback callback, LoaderManager loaderManager, long maxRank) {
            FeedLoaderCallback feedLoaderCallback = new FeedLoaderCallback(callback, context);
            Bundle bndl = new Bundle();
            bndl.putLong(MAX_RANK, maxRank);
            loaderManager.restartLoader(Constant.Loaders.FEED_LOADER_ID, bndl, feedLoaderCallback);
        }

        @Override
        public Loader<QueryListResult<Feed>> onCreateLoader(int id, Bundle bundle) {
            // Null is returned for any other id, or when the context is no longer available.
            FlowQueryCursorLoader loader = null;
            if (id == Constant.Loaders.FEED_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    Long maxRank = null;
                    if (bundle != null) {
                        // Bundles come only from restartLoader, which always stores MAX_RANK;
                        // Bundle.getLong would give 0 for a missing key.
                        maxRank = bundle.getLong(MAX_RANK);
                    }
                    loader = createFeedsLoader(context, maxRank);
                }
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Feed>> loader, QueryListResult<Feed> data) {
            // The result is dropped when no callback is available.
            IFeedLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onFeedLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Feed>> loader) {

        }

        public interface IFeedLoaderCallback {
            void onFeedLoaderCompleted(List<Feed> feeds);
        }
    }
}
