// Stand-in for DBFlow 4: a typed column of a table, and the conditions built on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty, IConditional {
    protected final Class<?> mTable;
    protected final NameAlias mNameAlias;

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.builder(columnName).build());
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        mTable = table;
        mNameAlias = nameAlias;
    }

    @Override
    public NameAlias getNameAlias() {
        return mNameAlias;
    }

    /**
     * The column, qualified when withTable was called, without its alias.
     */
    @Override
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendTo(sql, null);
        return sql.toString();
    }

    /**
     * Appends the column or expression; expressions with values add them to args.
     */
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(mNameAlias.getFullName());
    }

    /**
     * Appends the expression and its alias, as one selected column.
     */
    public void appendSelectionTo(StringBuilder sql, List<Object> args) {
        appendTo(sql, args);
        if (mNameAlias.getAlias() != null) {
            sql.append(" AS `").append(mNameAlias.getAlias()).append('`');
        }
    }

    /**
     * The column qualified by its table's name.
     */
    public Property<T> withTable() {
        return new Property<>(mTable, mNameAlias.withTable(mTable));
    }

    /**
     * The column qualified by the given name, such as OLD or NEW in a trigger.
     */
    public Property<T> withTable(NameAlias tableAlias) {
        return new Property<>(mTable, mNameAlias.withQualifier(tableAlias.getNameAsKey()));
    }

    public Property<T> as(String alias) {
        return new Property<>(mTable, mNameAlias.as(alias));
    }

    /**
     * The value as it is stored; typed properties convert it first.
     */
    protected Object toDatabaseValue(Object value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(this, "=", toDatabaseValue(value));
    }

    public Operator<T> eq(IConditional conditional) {
        return new Operator<>(this, "=", conditional);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> is(IConditional conditional) {
        return eq(conditional);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(this, "!=", toDatabaseValue(value));
    }

    public Operator<T> notEq(IConditional conditional) {
        return new Operator<>(this, "!=", conditional);
    }

    public Operator<T> notEq(BaseModelQueriable<?> query) {
        return new Operator<>(this, "!=", query);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(this, ">", toDatabaseValue(value));
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(this, "<", toDatabaseValue(value));
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(this, "<=", toDatabaseValue(value));
    }

    public Operator<T> like(String pattern) {
        return new Operator<>(this, "LIKE", pattern);
    }

    public Operator<T> isNull() {
        return new Operator<>(this, "IS NULL");
    }

    public Operator<T> isNotNull() {
        return new Operator<>(this, "IS NOT NULL");
    }

    /**
     * Assigns the column its value joined with the given one: appended for text, added for numbers.
     */
    public Operator<T> concatenate(Object value) {
        final String operation = "= " + mNameAlias.getFullName() + (value instanceof String ? " ||" : " +");
        return new Operator<>(this, operation, toDatabaseValue(value));
    }

    @SafeVarargs
    public final Operator.In<T> in(T first, T... rest) {
        List<Object> values = new ArrayList<>();
        values.add(toDatabaseValue(first));
        for (T value : rest) {
            values.add(toDatabaseValue(value));
        }
        return new Operator.In<>(this, false, values);
    }

    public Operator.In<T> in(Collection<T> values) {
        return new Operator.In<>(this, false, convertAll(values));
    }

    public Operator.In<T> in(BaseModelQueriable<?> query) {
        return new Operator.In<>(this, false, Arrays.<Object>asList(query));
    }

    public Operator.In<T> notIn(Collection<T> values) {
        return new Operator.In<>(this, true, convertAll(values));
    }

    private List<Object> convertAll(Collection<T> values) {
        List<Object> converted = new ArrayList<>(values.size());
        for (T value : values) {
            converted.add(toDatabaseValue(value));
        }
        return converted;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
