// Stand-in for DBFlow 4: base of the generated content provider; runs bulk inserts in one transaction.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public abstract class BaseContentProvider extends ContentProvider {

    protected BaseContentProvider() {
    }

    /**
     * The name of the database whose tables the provider reaches.
     */
    protected abstract String getDatabaseName();

    /**
     * The databases open through FlowManager.init, which the application runs; nothing opens here.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Inserts one row; the provider notifies the observers of the uri.
     *
     * @return 1 when the row went in, else 0
     */
    protected abstract int bulkInsert(Uri uri, ContentValues contentValues);

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        final int[] count = {0};
        FlowManager.getDatabase(getDatabaseName()).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (ContentValues contentValues : values) {
                    count[0] += bulkInsert(uri, contentValues);
                }
            }
        }).runCallbacksOnSameThread(true).build().executeSync();
        return count[0];
    }
}
