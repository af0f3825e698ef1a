// Stand-in for DBFlow 4: inserts a list of models through their adapter in one transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FastStoreModelTransaction<T> implements ITransaction {
    private final ModelAdapter<T> mAdapter;
    private final List<T> mModels;

    private FastStoreModelTransaction(Builder<T> builder) {
        mAdapter = builder.mAdapter;
        mModels = builder.mModels;
    }

    public static <T> Builder<T> insertBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : mModels) {
            mAdapter.insert(model, databaseWrapper);
        }
    }

    public static final class Builder<T> {
        private final ModelAdapter<T> mAdapter;
        private final List<T> mModels = new ArrayList<>();

        Builder(ModelAdapter<T> adapter) {
            mAdapter = adapter;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            mModels.addAll(models);
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
