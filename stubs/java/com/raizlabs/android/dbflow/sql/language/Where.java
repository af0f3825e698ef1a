// Stand-in for DBFlow 4: the WHERE, GROUP BY, ORDER BY, LIMIT and OFFSET parts of a statement.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<T> extends BaseModelQueriable<T> {
    private final BaseModelQueriable<T> mParent;
    private final OperatorGroup mConditions = new OperatorGroup(false);
    private final List<IProperty> mGroupBy = new ArrayList<>();
    private final List<String> mOrderBy = new ArrayList<>();
    private Integer mLimit;
    private Integer mOffset;

    Where(BaseModelQueriable<T> parent) {
        super(parent.getTable());
        mParent = parent;
    }

    public Where<T> and(SQLOperator condition) {
        mConditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        mConditions.or(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            mGroupBy.add(property);
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(property.getNameAlias(), ascending);
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        mOrderBy.add(nameAlias.getFullName() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        mOffset = offset;
        return this;
    }

    @Override
    boolean isCountQuery() {
        return mParent.isCountQuery();
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        mParent.appendTo(sql, args);
        if (!mConditions.isEmpty()) {
            sql.append(" WHERE ");
            mConditions.appendConditionToQuery(sql, args);
        }
        if (!mGroupBy.isEmpty()) {
            sql.append(" GROUP BY ");
            for (int i = 0; i < mGroupBy.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(mGroupBy.get(i).getNameAlias().getFullName());
            }
        }
        if (!mOrderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < mOrderBy.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(mOrderBy.get(i));
            }
        }
        if (mLimit != null) {
            sql.append(" LIMIT ");
            // When args is given, LIMIT and OFFSET become bound ? parameters in this stub, while
            // DBFlow writes the numbers straight into the query text.
            Operator.appendValue(sql, args, mLimit);
        }
        if (mOffset != null) {
            sql.append(" OFFSET ");
            Operator.appendValue(sql, args, mOffset);
        }
    }
}
