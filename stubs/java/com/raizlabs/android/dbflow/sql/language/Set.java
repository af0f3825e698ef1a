// Stand-in for DBFlow 4: the SET part of an UPDATE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Set<T> extends BaseModelQueriable<T> {
    private final List<SQLOperator> mAssignments = new ArrayList<>();

    Set(Class<T> table) {
        super(table);
    }

    public Set<T> conditions(SQLOperator... assignments) {
        for (SQLOperator assignment : assignments) {
            mAssignments.add(assignment);
        }
        return this;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("UPDATE ").append(FlowManager.getTableName(mTable)).append(" SET ");
        for (int i = 0; i < mAssignments.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            // Assignment values can go into args as ? parameters in this stub, while DBFlow's own
            // operators write every value, escaped, straight into the SQL text.
            mAssignments.get(i).appendConditionToQuery(sql, args);
        }
    }
}
