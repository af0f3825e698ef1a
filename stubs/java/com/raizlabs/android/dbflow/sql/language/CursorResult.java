// Stand-in for DBFlow 4: the cursor of a query, handed on as it is.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class CursorResult<T> {
    private final FlowCursor mCursor;

    CursorResult(FlowCursor cursor) {
        mCursor = cursor;
    }

    public FlowCursor cursor() {
        return mCursor;
    }
}
