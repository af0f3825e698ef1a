// Stand-in for DBFlow 4: a statement given as SQL text.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

import java.util.List;

public class StringQuery<T> extends BaseModelQueriable<T> {
    private final String mQuery;

    public StringQuery(Class<T> table, String query) {
        super(table);
        mQuery = query;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(mQuery);
    }
}
