// Stand-in for DBFlow 4: one SQLite database; opens it, creates its tables, runs its migrations and transactions.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter<?>> mModelAdapters = new LinkedHashMap<>();
    private final Map<String, Class<?>> mTableClasses = new HashMap<>();
    private final Map<Class<?>, QueryModelAdapter<?>> mQueryModelAdapters = new HashMap<>();
    private final Map<Integer, List<BaseMigration>> mMigrations = new TreeMap<>();
    private DatabaseHelperListener mHelperListener;
    private Helper mHelper;
    private DatabaseWrapper mWritableDatabase;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        mTableClasses.put(QueryBuilder.stripQuotes(adapter.getTableName()), adapter.getModelClass());
        mModelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected <T> void addQueryModelAdapter(QueryModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        mQueryModelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, BaseMigration migration) {
        List<BaseMigration> migrations = mMigrations.get(version);
        if (migrations == null) {
            migrations = new ArrayList<>();
            mMigrations.put(version, migrations);
        }
        migrations.add(migration);
    }

    void setHelperListener(DatabaseHelperListener helperListener) {
        mHelperListener = helperListener;
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) mModelAdapters.get(table);
    }

    @SuppressWarnings("unchecked")
    public <T> QueryModelAdapter<T> getQueryModelAdapterForQueryClass(Class<T> queryModel) {
        return (QueryModelAdapter<T>) mQueryModelAdapters.get(queryModel);
    }

    /**
     * The model class of the table with the given name (without backquotes).
     */
    public Class<?> getModelClassForName(String tableName) {
        return mTableClasses.get(QueryBuilder.stripQuotes(tableName));
    }

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    /**
     * Opens the database on first use: creating it, or upgrading it from its stored version.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mWritableDatabase == null) {
            if (mHelper == null) {
                mHelper = new Helper(FlowManager.getContext());
            }
            mWritableDatabase = new AndroidDatabase(mHelper.getWritableDatabase());
        }
        return mWritableDatabase;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /**
     * Deletes the database file and opens it anew, with empty tables.
     */
    public synchronized void reset() {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = null;
        mWritableDatabase = null;
        FlowManager.getContext().deleteDatabase(getDatabaseFileName());
        getWritableDatabase();
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : mModelAdapters.values()) {
            // Every registered adapter's table is created here, both on create and on upgrade.
            // DBFlow 4 skips a table whose adapter says it is not created with the database, and
            // also creates the database's views.
            database.execSQL(adapter.getCreationQuery());
        }
    }

    /**
     * Runs, in version order, the migrations of each version above oldVersion up to newVersion.
     */
    private void migrate(DatabaseWrapper database, int oldVersion, int newVersion) {
        // Only BaseMigration objects added through addMigration run here. DBFlow 4 also runs the
        // SQL migration files kept in the app's assets for each version.
        for (Map.Entry<Integer, List<BaseMigration>> entry : mMigrations.entrySet()) {
            if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                for (BaseMigration migration : entry.getValue()) {
                    migration.migrate(database);
                }
            }
        }
    }

    private class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, getDatabaseFileName(), null, getDatabaseVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseWrapper database = new AndroidDatabase(db);
            createTables(database);
            migrate(database, 0, getDatabaseVersion());
            if (mHelperListener != null) {
                mHelperListener.onCreate(database);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper database = new AndroidDatabase(db);
            createTables(database);
            migrate(database, oldVersion, newVersion);
            if (mHelperListener != null) {
                mHelperListener.onUpgrade(database, oldVersion, newVersion);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (mHelperListener != null) {
                mHelperListener.onDowngrade(new AndroidDatabase(db), oldVersion, newVersion);
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            if (mHelperListener != null) {
                mHelperListener.onOpen(new AndroidDatabase(db));
            }
        }
    }
}
