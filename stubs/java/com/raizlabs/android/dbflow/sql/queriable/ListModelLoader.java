// Stand-in for DBFlow 4: loads every row of a cursor into models; the cursor stays open for its owner.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader<T> {
    private final InstanceAdapter<T> mAdapter;

    public ListModelLoader(InstanceAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Adds one model per row to data (a new list when it is null), reading from the first row.
     */
    public List<T> convertToData(FlowCursor cursor, List<T> data) {
        List<T> list = data != null ? data : new ArrayList<T>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                T model = mAdapter.newInstance();
                mAdapter.loadFromCursor(cursor, model);
                list.add(model);
            } while (cursor.moveToNext());
        }
        return list;
    }
}
