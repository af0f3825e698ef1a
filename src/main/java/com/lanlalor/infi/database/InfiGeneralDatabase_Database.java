package com.lanlalor.infi.database;

import com.lanlalor.infi.database.models.ActionLog_Table;
import com.lanlalor.infi.database.models.ImportedMediaItem_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Definition of InfiGeneralDatabase: the action log and imported media tables, which the logged-in
 * user's timeline data does not hold.
 */
public final class InfiGeneralDatabase_Database extends DatabaseDefinition {
    public InfiGeneralDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new ActionLog_Table(this), holder);
        addModelAdapter(new ImportedMediaItem_Table(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return InfiGeneralDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        return InfiGeneralDatabase.DATABASE_NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return InfiGeneralDatabase.VERSION;
    }
}
