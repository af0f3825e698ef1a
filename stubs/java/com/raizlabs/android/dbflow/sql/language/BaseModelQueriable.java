// Stand-in for DBFlow 4: a statement built by the query language, run on the database that holds its table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T> implements ModelQueriable<T>, Query {
    protected final Class<T> mTable;

    protected BaseModelQueriable(Class<T> table) {
        mTable = table;
    }

    public Class<T> getTable() {
        return mTable;
    }

    /**
     * Appends the whole statement; values go to args as ? parameters, or inline when args is null.
     */
    public abstract void appendTo(StringBuilder sql, List<Object> args);

    /**
     * True when the statement selects COUNT(*), so its first column is the count.
     */
    boolean isCountQuery() {
        return false;
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendTo(sql, null);
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    private DatabaseWrapper defaultWrapper() {
        return FlowManager.getDatabaseForTable(mTable).getWritableDatabase();
    }

    @Override
    public FlowCursor query() {
        return query(defaultWrapper());
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        appendTo(sql, args);
        return wrapper.queryWithArgs(sql.toString(), args.toArray());
    }

    @Override
    public List<T> queryList() {
        return queryList(defaultWrapper());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            return getAdapter().getListModelLoader().convertToData(cursor, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public T querySingle() {
        return querySingle(defaultWrapper());
    }

    public T querySingle(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        return getAdapter().getSingleModelLoader().convertToData(cursor, null);
    }

    public CursorResult<T> queryResults() {
        return new CursorResult<>(query());
    }

    public long count() {
        return count(defaultWrapper());
    }

    /**
     * The COUNT(*) value for a count query, or else the number of rows.
     */
    public long count(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        if (cursor == null) {
            return 0;
        }
        try {
            if (isCountQuery()) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            // For a query that is not a count, this stub gives the number of rows, unlike DBFlow,
            // whose count reads the first column of the first row.
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return hasData(defaultWrapper());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        execute(defaultWrapper());
    }

    public void execute(DatabaseWrapper wrapper) {
        executeUpdateDelete(wrapper);
    }

    public long executeUpdateDelete() {
        return executeUpdateDelete(defaultWrapper());
    }

    /**
     * Runs an INSERT, UPDATE or DELETE and gives the number of rows it changed.
     */
    public long executeUpdateDelete(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        appendTo(sql, args);
        DatabaseStatement statement = wrapper.compileStatement(sql.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindObject(i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private InstanceAdapter<T> getAdapter() {
        return FlowManager.getInstanceAdapter(mTable);
    }
}
