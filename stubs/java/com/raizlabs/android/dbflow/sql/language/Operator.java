// Stand-in for DBFlow 4: one condition or assignment on a column, with its value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public class Operator<T> implements SQLOperator, IConditional {
    private final Property<?> mColumn;
    private final String mOperation;
    private final Object mValue;
    private final boolean mHasValue;

    public Operator(Property<?> column, String operation, Object value) {
        mColumn = column;
        mOperation = operation;
        mValue = value;
        mHasValue = true;
    }

    /**
     * An operation with no value, such as IS NULL.
     */
    public Operator(Property<?> column, String operation) {
        mColumn = column;
        mOperation = operation;
        mValue = null;
        mHasValue = false;
    }

    /**
     * The column alone, as the left side of an assignment in INSERT.
     */
    public Property<?> getColumn() {
        return mColumn;
    }

    public Object getValue() {
        return mValue;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (mColumn != null) {
            mColumn.appendTo(sql, args);
            sql.append(' ');
        }
        sql.append(mOperation);
        if (mHasValue) {
            sql.append(' ');
            appendValue(sql, args, mValue);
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

    /**
     * Appends a value: expressions and queries as SQL, plain values as a ? parameter added to args,
     * or as an escaped literal when args is null.
     */
    public static void appendValue(StringBuilder sql, List<Object> args, Object value) {
        if (value == null) {
            sql.append("NULL");
        } else if (value instanceof Property) {
            ((Property<?>) value).appendTo(sql, args);
        } else if (value instanceof SQLOperator) {
            ((SQLOperator) value).appendConditionToQuery(sql, args);
        } else if (value instanceof BaseModelQueriable) {
            sql.append('(');
            ((BaseModelQueriable<?>) value).appendTo(sql, args);
            sql.append(')');
        } else if (value instanceof NameAlias) {
            sql.append(((NameAlias) value).getFullName());
        } else if (value instanceof IConditional) {
            sql.append(((IConditional) value).getQuery());
        } else {
            // No TypeConverter is applied in this stub, so values other than those handled below
            // pass unchanged, while DBFlow's Operator can convert a value through the column's
            // type converter.
            Object databaseValue = toDatabaseValue(value);
            if (args != null) {
                sql.append('?');
                args.add(databaseValue);
            } else if (databaseValue instanceof Number) {
                sql.append(databaseValue);
            } else if (databaseValue instanceof byte[]) {
                sql.append("X'");
                for (byte b : (byte[]) databaseValue) {
                    sql.append(String.format("%02X", b));
                }
                sql.append('\'');
            } else {
                sql.append(DatabaseUtils.sqlEscapeString(String.valueOf(databaseValue)));
            }
        }
    }

    /**
     * Booleans are stored as 1 or 0 and blobs as their bytes.
     */
    static Object toDatabaseValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        } else if (value instanceof Blob) {
            return ((Blob) value).getBlob();
        } else if (value instanceof Character || value instanceof Enum) {
            // Enums use toString here, while DBFlow writes the enum's name(), which differs when
            // toString is overridden.
            return value.toString();
        }
        return value;
    }

    /**
     * column IN (values) or column IN (subquery).
     */
    public static class In<T> extends Operator<T> {
        private final List<Object> mValues;

        public In(Property<?> column, boolean not, List<Object> values) {
            super(column, not ? "NOT IN" : "IN");
            mValues = values;
        }

        @Override
        public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
            super.appendConditionToQuery(sql, args);
            if (mValues.size() == 1 && mValues.get(0) instanceof BaseModelQueriable) {
                sql.append(' ');
                appendValue(sql, args, mValues.get(0));
                return;
            }
            sql.append(" (");
            for (int i = 0; i < mValues.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                appendValue(sql, args, mValues.get(i));
            }
            sql.append(')');
        }
    }
}
