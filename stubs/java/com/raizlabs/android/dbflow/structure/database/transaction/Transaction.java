// Stand-in for DBFlow 4: runs an ITransaction inside one database transaction, then its success or error callback.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    /**
     * Asynchronous transactions run one at a time, in order, on this background thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ITransaction mTransaction;
    private final DatabaseDefinition mDatabaseDefinition;
    private final Success mSuccess;
    private final Error mError;
    private final boolean mRunCallbacksOnSameThread;

    private Transaction(Builder builder) {
        mTransaction = builder.mTransaction;
        mDatabaseDefinition = builder.mDatabaseDefinition;
        mSuccess = builder.mSuccess;
        mError = builder.mError;
        mRunCallbacksOnSameThread = builder.mRunCallbacksOnSameThread;
    }

    public ITransaction transaction() {
        return mTransaction;
    }

    /**
     * Queues the transaction on the background thread. Callbacks run on that thread when
     * runCallbacksOnSameThread is set, otherwise on the main thread.
     */
    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    /**
     * Runs the transaction on the calling thread; callbacks run on this thread when
     * runCallbacksOnSameThread is set, otherwise on the main thread.
     */
    public void executeSync() {
        Throwable failure = null;
        DatabaseWrapper database = mDatabaseDefinition.getWritableDatabase();
        try {
            database.beginTransaction();
            try {
                mTransaction.execute(database);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Throwable error) {
            failure = error;
        }
        if (failure == null) {
            if (mSuccess != null) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        mSuccess.onSuccess(Transaction.this);
                    }
                });
            }
        } else if (mError != null) {
            final Throwable error = failure;
            deliver(new Runnable() {
                @Override
                public void run() {
                    mError.onError(Transaction.this, error);
                }
            });
        } else {
            Log.e("Transaction", "Transaction failed with no error callback", failure);
        }
    }

    private void deliver(Runnable callback) {
        if (mRunCallbacksOnSameThread || Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    public static final class Builder {
        private final ITransaction mTransaction;
        private final DatabaseDefinition mDatabaseDefinition;
        private Success mSuccess;
        private Error mError;
        private boolean mRunCallbacksOnSameThread;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            mTransaction = transaction;
            mDatabaseDefinition = databaseDefinition;
        }

        public Builder success(Success success) {
            mSuccess = success;
            return this;
        }

        public Builder error(Error error) {
            mError = error;
            return this;
        }

        public Builder runCallbacksOnSameThread(boolean runCallbacksOnSameThread) {
            mRunCallbacksOnSameThread = runCallbacksOnSameThread;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
