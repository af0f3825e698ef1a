// Stand-in for DBFlow 4: settings of one database, given to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

public final class DatabaseConfig {
    private final Class<?> mDatabaseClass;
    private final DatabaseHelperListener mHelperListener;

    private DatabaseConfig(Builder builder) {
        mDatabaseClass = builder.mDatabaseClass;
        mHelperListener = builder.mHelperListener;
    }

    public Class<?> getDatabaseClass() {
        return mDatabaseClass;
    }

    public DatabaseHelperListener getHelperListener() {
        return mHelperListener;
    }

    public static final class Builder {
        private final Class<?> mDatabaseClass;
        private DatabaseHelperListener mHelperListener;

        public Builder(Class<?> databaseClass) {
            mDatabaseClass = databaseClass;
        }

        public Builder helperListener(DatabaseHelperListener helperListener) {
            mHelperListener = helperListener;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
