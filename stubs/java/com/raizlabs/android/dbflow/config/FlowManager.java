// Stand-in for DBFlow 4: finds the generated database holder and hands out databases and adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Lookups that find nothing throw IllegalArgumentException in this stub, where DBFlow throws its
 * InvalidDBConfiguration.
 */
public class FlowManager {
    /**
     * The holder that the app's database classes are registered in, written beside the app code.
     */
    private static final String GENERATED_DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile DatabaseHolder sHolder;
    private static volatile FlowConfig sConfig;

    /**
     * Loads the generated holder, applies each database's config and, when asked, opens every database.
     */
    public static synchronized void init(FlowConfig config) {
        DatabaseHolder holder;
        try {
            // A missing generated holder throws IllegalStateException in this stub, while DBFlow
            // logs a warning and goes on.
            holder = (DatabaseHolder) Class.forName(GENERATED_DATABASE_HOLDER).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + GENERATED_DATABASE_HOLDER, e);
        }
        for (DatabaseConfig databaseConfig : config.getDatabaseConfigs()) {
            DatabaseDefinition definition = holder.getDatabase(databaseConfig.getDatabaseClass());
            if (definition != null) {
                definition.setHelperListener(databaseConfig.getHelperListener());
            }
        }
        sConfig = config;
        sHolder = holder;
        if (config.openDatabasesOnInit()) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.getWritableDatabase();
            }
        }
    }

    public static Context getContext() {
        if (sConfig == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return sConfig.getContext();
    }

    private static DatabaseHolder getHolder() {
        if (sHolder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return sHolder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getHolder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database is registered for " + databaseClass);
        }
        return definition;
    }

    /**
     * The database with the given name, as a content provider names it.
     */
    public static DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition definition : getHolder().getDatabaseDefinitions()) {
            if (definition.getDatabaseName().equals(databaseName)) {
                return definition;
            }
        }
        throw new IllegalArgumentException("No database is named " + databaseName);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No database holds the table " + table);
        }
        return definition;
    }

    public static String getDatabaseName(Class<?> databaseClass) {
        return getDatabase(databaseClass).getDatabaseName();
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException(table + " is not a table");
        }
        return adapter;
    }

    public static <T> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModel) {
        QueryModelAdapter<T> adapter = getDatabaseForTable(queryModel).getQueryModelAdapterForQueryClass(queryModel);
        if (adapter == null) {
            throw new IllegalArgumentException(queryModel + " is not a query model");
        }
        return adapter;
    }

    /**
     * The table adapter or, for a query model, the query model adapter of the class.
     */
    public static <T> InstanceAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        DatabaseDefinition definition = getDatabaseForTable(modelClass);
        InstanceAdapter<T> adapter = definition.getModelAdapterForTable(modelClass);
        // A class with neither adapter gives null in this stub, unlike DBFlow, which also looks
        // for a model view adapter and throws when none is found.
        return adapter != null ? adapter : definition.getQueryModelAdapterForQueryClass(modelClass);
    }

    public static Class<?> getTableClassForName(Class<?> databaseClass, String tableName) {
        Class<?> table = getDatabase(databaseClass).getModelClassForName(tableName);
        if (table == null) {
            throw new IllegalArgumentException("No table " + tableName + " in " + databaseClass);
        }
        return table;
    }

    /**
     * The quoted name of the table, such as `users`.
     */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
