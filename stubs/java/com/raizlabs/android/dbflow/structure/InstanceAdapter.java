// Stand-in for DBFlow 4: creates models of one class and fills them from cursor rows.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class InstanceAdapter<T> {
    private final DatabaseDefinition mDatabaseDefinition;
    private ListModelLoader<T> mListModelLoader;
    private SingleModelLoader<T> mSingleModelLoader;

    public InstanceAdapter(DatabaseDefinition databaseDefinition) {
        mDatabaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return mDatabaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    /**
     * A new model filled from the cursor's current row.
     */
    public T loadFromCursor(FlowCursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    public ListModelLoader<T> getListModelLoader() {
        if (mListModelLoader == null) {
            mListModelLoader = new ListModelLoader<>(this);
        }
        return mListModelLoader;
    }

    public SingleModelLoader<T> getSingleModelLoader() {
        if (mSingleModelLoader == null) {
            mSingleModelLoader = new SingleModelLoader<>(this);
        }
        return mSingleModelLoader;
    }
}
