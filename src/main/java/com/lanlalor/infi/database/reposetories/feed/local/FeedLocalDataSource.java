/*
 * Reads and writes the local Feed table through DBFlow. Reads return cursors filtered by rank or
 * post id and registered on the feed content URI. saveFeed converts network items and inserts them
 * in one transaction, then on success notifies that URI so those cursors can reload. removePost
 * deletes the rows for a user and post without sending a notification.
 */
package com.lanlalor.infi.database.reposetories.feed.local;

import android.content.ContentResolver;

import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.database.models.Feed_Table;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public class FeedLocalDataSource extends BaseLocalRepository implements IFeedLocalDataSource {
    private static final String TAG = "FeedLocalDataSource";

    public FeedLocalDataSource(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    public FlowCursor fetchFeed(Long maxRank) {
        // orderBy with false sorts by rank descending, highest first. A non-null maxRank keeps
        // only ranks at or below it, so maxRank 50 drops rank 51 and up.
        Where<Feed> query = SQLite.select().from(Feed.class).orderBy(Feed_Table.rank, false);
        if (maxRank != null) {
            query.and(Feed_Table.rank.lessThanOrEq(maxRank));
        }
        FlowCursor cursor = query.query();
        if (cursor != null) {
            // The count is discarded; the call makes the cursor load its rows here, on the calling
            // thread.
            cursor.getCount();
            // Registering the feed URI lets observers of this cursor hear the notifyChange that
            // saveFeed sends after a successful write.
            cursor.setNotificationUri(getContentResolver(), InfiContentProvider.FeedProvider.CONTENT_URI);
        }
        return cursor;
    }

    @Override
    public FlowCursor fetchFeedByPostId(String postId) {
        FlowCursor cursor = SQLite.select().from(Feed.class).where(Feed_Table.postId.eq(postId)).query();
        if (cursor != null) {
            cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), InfiContentProvider.FeedProvider.CONTENT_URI);
        }
        return cursor;
    }

    @Override
    public void saveFeed(final boolean isClean, final List<com.lanlalor.infi.network.models.Feed> networkFeed) {
        // The transaction is built with beginTransactionAsync but run with executeSync at the end.
        // The write therefore happens on the caller's thread, and runCallbacksOnSameThread runs
        // the success or error callback there too.
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        if (isClean) {
                            // A clean save first deletes every Feed row, whatever its rank, in the
                            // same transaction as the inserts. With a null or empty list, only
                            // this wipe can happen.
                            deletePreviousFeedByRank(databaseWrapper);
                        }
                        if (JavaUtils.isNotNullNotEmpty(networkFeed)) {
                            Feed feedLocal;
                            for (com.lanlalor.infi.network.models.Feed feedNetwork : networkFeed) {
                                // Items whose isContentAvalible is false are skipped. An exception
                                // while converting or inserting one item is printed and swallowed,
                                // so the remaining items are still written.
                                try {
                                    if (feedNetwork.isContentAvalible()) {
                                        feedLocal = NetworkConverter.feedConvertToFeed(feedNetwork);
                                        feedLocal.insert(databaseWrapper);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        InfiLogger.d(TAG, "FeedLocalDataSource - onSuccess() called with: transaction = [" + transaction + "]");
                        getContentResolver().notifyChange(InfiContentProvider.FeedProvider.CONTENT_URI, null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        // Errors are only logged, not rethrown, so a caller such as FetchFeedJob
                        // finishes normally even when the transaction fails.
                        InfiLogger.d(TAG, "FeedLocalDataSource - onError() called with: " +
                                "transaction = [" + transaction + "], throwable = [" + error + "]");
                    }
                })
                .build()
                .executeSync();
    }

    private void deletePreviousFeedByRank(DatabaseWrapper databaseWrapper) {
        new Delete().from(Feed.class).execute(databaseWrapper);
    }

    @Override
    public void removePost(String userID, String postID) {


        DatabaseWrapper db = FlowManager.getDatabaseForTable(Feed.class).getWritableDatabase();
        // postId must match and entityId must equal the user id. Deleting zero rows is silent, and
        // deleting more than one is logged.
        long affectedRows = SQLite.delete().from(Feed.class).where(Feed_Table.postId.eq(postID)).and(Feed_Table.entityId.eq(userID)).executeUpdateDelete(db);
        if (affectedRows > 1) {
            InfiLogger.d(TAG, "More than one row for same post id removed, affectedRows=" + affectedRows);
        }

    }
}
