// Stand-in for DBFlow 4: an index over columns of one table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class IndexProperty<T> {
    private final String mIndexName;
    private final boolean mUnique;
    private final Class<T> mTable;
    private final IProperty[] mProperties;

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
        mIndexName = indexName;
        mUnique = unique;
        mTable = table;
        mProperties = properties;
    }

    public void createIfNotExists(DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder("CREATE ");
        if (mUnique) {
            sql.append("UNIQUE ");
        }
        sql.append("INDEX IF NOT EXISTS ").append(QueryBuilder.quoteIfNeeded(mIndexName))
                .append(" ON ").append(FlowManager.getTableName(mTable)).append('(');
        for (int i = 0; i < mProperties.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(QueryBuilder.quoteIfNeeded(mProperties[i].getNameAlias().getNameAsKey()));
        }
        wrapper.execSQL(sql.append(')').toString());
    }
}
