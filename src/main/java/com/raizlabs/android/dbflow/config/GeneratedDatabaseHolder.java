package com.raizlabs.android.dbflow.config;

import com.lanlalor.infi.database.InfiDatabase_Database;
import com.lanlalor.infi.database.InfiGeneralDatabase_Database;
import com.lanlalor.infi.database.models.StringArrayConverter;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

import java.util.List;

/**
 * The holder that FlowManager.init loads by this name: the global type converters, then both
 * databases of the app. Table adapters take their Boolean converter from here.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(List.class, new StringArrayConverter());
        addDatabaseDefinition(new InfiDatabase_Database(this));
        addDatabaseDefinition(new InfiGeneralDatabase_Database(this));
    }
}
