// Stand-in for DBFlow 4: a column or table name, with an optional qualifier and alias.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias implements Query {
    private final String mName;
    private final String mAlias;
    private final Class<?> mTable;
    private final String mQualifier;
    private final boolean mShouldAddIdentifierToName;

    NameAlias(String name, String alias, Class<?> table, String qualifier, boolean shouldAddIdentifierToName) {
        mName = QueryBuilder.stripQuotes(name);
        mAlias = alias;
        mTable = table;
        mQualifier = qualifier;
        mShouldAddIdentifierToName = shouldAddIdentifierToName;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    /**
     * The bare name, as a cursor reports the column.
     */
    public String getNameAsKey() {
        // The alias is ignored here, unlike DBFlow, where the key is the alias when one is set.
        return mName;
    }

    public String getAlias() {
        return mAlias;
    }

    /**
     * The name with its qualifier and without its alias, for conditions and ordering.
     */
    public String getFullName() {
        String name = mShouldAddIdentifierToName ? QueryBuilder.quoteIfNeeded(mName) : mName;
        if (mQualifier != null) {
            return mQualifier + "." + name;
        }
        if (mTable != null) {
            return FlowManager.getTableName(mTable) + "." + name;
        }
        return name;
    }

    /**
     * The full name followed by its alias, as a selected column.
     */
    @Override
    public String getQuery() {
        // This stub gives the full name followed by AS and the alias, while DBFlow's getQuery
        // gives only the quoted alias when one is set.
        return mAlias != null ? getFullName() + " AS " + QueryBuilder.quoteIfNeeded(mAlias) : getFullName();
    }

    public NameAlias withTable(Class<?> table) {
        return new NameAlias(mName, mAlias, table, null, mShouldAddIdentifierToName);
    }

    public NameAlias withQualifier(String qualifier) {
        return new NameAlias(mName, mAlias, null, qualifier, mShouldAddIdentifierToName);
    }

    public NameAlias as(String alias) {
        return new NameAlias(mName, alias, mTable, mQualifier, mShouldAddIdentifierToName);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {
        private final String mName;
        private boolean mShouldAddIdentifierToName = true;

        public Builder(String name) {
            mName = name;
        }

        public Builder shouldAddIdentifierToName(boolean shouldAddIdentifierToName) {
            mShouldAddIdentifierToName = shouldAddIdentifierToName;
            return this;
        }

        public NameAlias build() {
            return new NameAlias(mName, null, null, null, mShouldAddIdentifierToName);
        }
    }
}
