// Stand-in for DBFlow 4: one JOIN of a FROM part and its ON conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Join<J, T> {
    private final From<T> mFrom;
    private final String mType;
    private final Class<J> mTable;
    private final OperatorGroup mOn = new OperatorGroup(false);

    Join(From<T> from, String type, Class<J> table) {
        mFrom = from;
        mType = type;
        mTable = table;
    }

    public From<T> on(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            mOn.and(condition);
        }
        return mFrom;
    }

    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(mType).append(' ').append(FlowManager.getTableName(mTable));
        if (!mOn.isEmpty()) {
            sql.append(" ON ");
            mOn.appendConditionToQuery(sql, args);
        }
    }
}
