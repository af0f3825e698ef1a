// Stand-in for DBFlow 4: an INSERT of column values.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Insert<T> extends BaseModelQueriable<T> {
    private final List<Operator<?>> mValues = new ArrayList<>();

    Insert(Class<T> table) {
        super(table);
    }

    /**
     * Each operator names a column and the value to store in it.
     */
    public Insert<T> columnValues(SQLOperator... values) {
        for (SQLOperator value : values) {
            // Other SQLOperator types fail this cast, while DBFlow reads the column and value
            // through the SQLOperator interface.
            mValues.add((Operator<?>) value);
        }
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("INSERT INTO ").append(FlowManager.getTableName(mTable)).append('(');
        for (int i = 0; i < mValues.size(); i++) {
            sql.append(i > 0 ? "," : "")
                    .append(QueryBuilder.quoteIfNeeded(mValues.get(i).getColumn().getNameAlias().getNameAsKey()));
        }
        sql.append(") VALUES (");
        for (int i = 0; i < mValues.size(); i++) {
            sql.append(i > 0 ? "," : "");
            Operator.appendValue(sql, args, mValues.get(i).getValue());
        }
        sql.append(')');
    }
}
