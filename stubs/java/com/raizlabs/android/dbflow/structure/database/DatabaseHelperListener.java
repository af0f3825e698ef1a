// Stand-in for DBFlow 4: told when a database opens, is created, upgraded or downgraded.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseHelperListener {

    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);

    void onDowngrade(DatabaseWrapper databaseWrapper, int oldVersion, int newVersion);
}
