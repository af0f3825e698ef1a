// Stand-in for DBFlow 4: the FROM part of a SELECT or DELETE, with its joins.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class From<T> extends BaseModelQueriable<T> {
    private final Select mSelect;
    private final List<Join<?, T>> mJoins = new ArrayList<>();

    From(Select select, Class<T> table) {
        super(table);
        mSelect = select;
    }

    From(Delete delete, Class<T> table) {
        super(table);
        mSelect = null;
    }

    public <J> Join<J, T> innerJoin(Class<J> table) {
        return addJoin(new Join<>(this, "INNER JOIN", table));
    }

    public <J> Join<J, T> leftOuterJoin(Class<J> table) {
        return addJoin(new Join<>(this, "LEFT OUTER JOIN", table));
    }

    private <J> Join<J, T> addJoin(Join<J, T> join) {
        mJoins.add(join);
        return join;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        return where().orderBy(nameAlias, ascending);
    }

    @Override
    boolean isCountQuery() {
        return mSelect != null && mSelect.isCount();
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        if (mSelect != null) {
            mSelect.appendTo(sql, args);
            sql.append(' ');
        } else {
            sql.append("DELETE ");
        }
        sql.append("FROM ").append(FlowManager.getTableName(mTable));
        for (Join<?, T> join : mJoins) {
            sql.append(' ');
            join.appendTo(sql, args);
        }
    }
}
