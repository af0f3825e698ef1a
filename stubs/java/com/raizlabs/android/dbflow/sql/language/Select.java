// Stand-in for DBFlow 4: the SELECT head of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public class Select {
    private final IProperty[] mColumns;
    private final boolean mCount;

    Select(boolean count, IProperty... columns) {
        mCount = count;
        mColumns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return mCount;
    }

    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("SELECT ");
        if (mCount) {
            sql.append("COUNT(");
        }
        if (mColumns == null || mColumns.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < mColumns.length; i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                if (mColumns[i] instanceof Property) {
                    ((Property<?>) mColumns[i]).appendSelectionTo(sql, args);
                } else {
                    sql.append(mColumns[i].getQuery());
                }
            }
        }
        if (mCount) {
            sql.append(')');
        }
    }
}
