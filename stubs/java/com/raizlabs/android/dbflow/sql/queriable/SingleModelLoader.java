// Stand-in for DBFlow 4: loads the first row of a cursor into a model, and closes the cursor.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleModelLoader<T> {
    private final InstanceAdapter<T> mAdapter;

    public SingleModelLoader(InstanceAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Fills data (or a new instance when it is null) from the first row; null when there is none.
     */
    public T convertToData(FlowCursor cursor, T data) {
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = data != null ? data : mAdapter.newInstance();
            mAdapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }
}
