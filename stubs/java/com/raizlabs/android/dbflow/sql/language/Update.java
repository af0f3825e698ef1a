// Stand-in for DBFlow 4: the UPDATE head of a statement.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {
    private final Class<T> mTable;

    public Update(Class<T> table) {
        mTable = table;
    }

    public Set<T> set(SQLOperator... conditions) {
        return new Set<>(mTable).conditions(conditions);
    }
}
