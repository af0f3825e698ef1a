// Stand-in for DBFlow 4: settings given to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlowConfig {
    private final Context mContext;
    private final boolean mOpenDatabasesOnInit;
    private final List<DatabaseConfig> mDatabaseConfigs;

    private FlowConfig(Builder builder) {
        mContext = builder.mContext;
        mOpenDatabasesOnInit = builder.mOpenDatabasesOnInit;
        mDatabaseConfigs = builder.mDatabaseConfigs;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean openDatabasesOnInit() {
        return mOpenDatabasesOnInit;
    }

    public List<DatabaseConfig> getDatabaseConfigs() {
        return mDatabaseConfigs;
    }

    public static final class Builder {
        private final Context mContext;
        private boolean mOpenDatabasesOnInit;
        private final List<DatabaseConfig> mDatabaseConfigs = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            mOpenDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        /**
         * Configs are kept as a list in the order they were added, so two configs for one database
         * class both stay. DBFlow 4 keys them by database class, so a later config replaces the
         * earlier one.
         */
        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            mDatabaseConfigs.add(databaseConfig);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
