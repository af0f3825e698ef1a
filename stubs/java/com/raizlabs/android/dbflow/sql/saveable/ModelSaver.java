// Stand-in for DBFlow 4: inserts a model with its table's compiled INSERT statement.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    private final ModelAdapter<T> mAdapter;

    public ModelSaver(ModelAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Gives the new row id, or -1 when nothing was inserted.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(mAdapter.getCompiledStatementQuery());
        try {
            mAdapter.bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
