// Stand-in for DBFlow 4: a CASE WHEN ... THEN ... ELSE ... END expression.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;
import java.util.List;

public class Case<T> {
    private final List<SQLOperator> mWhens = new ArrayList<>();
    private final List<Object> mThens = new ArrayList<>();
    private Object mElse;
    private boolean mHasElse;

    Case() {
    }

    Case<T> addBranch(SQLOperator when, Object then) {
        mWhens.add(when);
        mThens.add(then);
        return this;
    }

    public CaseCondition<T> when(SQLOperator condition) {
        return new CaseCondition<>(this, condition);
    }

    public Case<T> _else(T value) {
        mElse = value;
        mHasElse = true;
        return this;
    }

    public Case<T> _else(IProperty property) {
        mElse = property;
        mHasElse = true;
        return this;
    }

    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("CASE");
        for (int i = 0; i < mWhens.size(); i++) {
            sql.append(" WHEN ");
            mWhens.get(i).appendConditionToQuery(sql, args);
            sql.append(" THEN ");
            Operator.appendValue(sql, args, mThens.get(i));
        }
        if (mHasElse) {
            sql.append(" ELSE ");
            Operator.appendValue(sql, args, mElse);
        }
        sql.append(" END");
    }

    /**
     * The expression as a column, to select or aggregate.
     */
    public Property<T> end() {
        return new Property<T>(null, NameAlias.builder("CASE").build()) {
            @Override
            public void appendTo(StringBuilder sql, List<Object> args) {
                Case.this.appendTo(sql, args);
            }
        };
    }

    /**
     * The expression as a value, to compare or assign.
     */
    public Operator<T> endAsOperator() {
        return new Operator<T>(null, "") {
            @Override
            public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
                Case.this.appendTo(sql, args);
            }
        };
    }
}
