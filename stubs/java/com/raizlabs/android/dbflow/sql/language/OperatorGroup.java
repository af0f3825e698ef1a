// Stand-in for DBFlow 4: conditions joined by AND and OR.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator, Query {
    private final List<SQLOperator> mConditions = new ArrayList<>();
    private final List<String> mSeparators = new ArrayList<>();
    private final boolean mUseParenthesis;

    OperatorGroup(boolean useParenthesis) {
        mUseParenthesis = useParenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add("OR", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            mSeparators.add(separator);
            mConditions.add(condition);
        }
        return this;
    }

    boolean isEmpty() {
        return mConditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        // An empty clause gives () in this stub, while DBFlow writes the parentheses only when the
        // group holds a condition.
        if (mUseParenthesis) {
            sql.append('(');
        }
        for (int i = 0; i < mConditions.size(); i++) {
            if (i > 0) {
                sql.append(' ').append(mSeparators.get(i)).append(' ');
            }
            mConditions.get(i).appendConditionToQuery(sql, args);
        }
        if (mUseParenthesis) {
            sql.append(')');
        }
    }

    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendConditionToQuery(sql, null);
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
