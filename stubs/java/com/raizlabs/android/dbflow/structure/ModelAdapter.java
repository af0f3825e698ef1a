// Stand-in for DBFlow 4: the adapter of one table; saves, updates, deletes and loads models through the table's own statements.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> extends InstanceAdapter<T> {
    private ModelSaver<T> mModelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /**
     * Saves the rows that the model's foreign keys point at, before the model itself.
     */
    public void saveForeignKeys(T model, DatabaseWrapper wrapper) {
    }

    /**
     * NONE leaves the table's own ON CONFLICT clauses in force.
     */
    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.NONE;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.NONE;
    }

    private DatabaseWrapper getWritableDatabase() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    public boolean exists(T model) {
        return exists(model, getWritableDatabase());
    }

    public long insert(T model) {
        return insert(model, getWritableDatabase());
    }

    /**
     * Gives the new row id, or -1 when nothing was inserted.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        // This stub only returns the row id, while DBFlow's saver, after a successful insert, also
        // writes that id into the model's auto-increment field and notifies model-change
        // listeners.
        return getModelSaver().insert(model, wrapper);
    }

    public boolean update(T model) {
        return update(model, getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        return updateRow(model, wrapper);
    }

    private boolean updateRow(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Updates the model's row when it exists, and inserts it otherwise.
     */
    public boolean save(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        boolean saved = exists(model, wrapper) && updateRow(model, wrapper);
        if (!saved) {
            saved = getModelSaver().insert(model, wrapper) > -1;
        }
        return saved;
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Fills the model from its stored row, found by its primary key; no row leaves it as it is.
     */
    public void load(T model) {
        FlowCursor cursor = SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).query(getWritableDatabase());
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    loadFromCursor(cursor, model);
                }
            } finally {
                cursor.close();
            }
        }
    }

    public ModelSaver<T> getModelSaver() {
        if (mModelSaver == null) {
            mModelSaver = new ModelSaver<>(this);
        }
        return mModelSaver;
    }
}
