// Stand-in for DBFlow 4: the database that statements run on.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;

public interface DatabaseWrapper {

    void execSQL(String query);

    int getVersion();

    FlowCursor rawQuery(String query, String[] selectionArgs);

    /**
     * Runs a query whose ? parameters take the given values with their own types.
     */
    FlowCursor queryWithArgs(String query, Object[] args);

    FlowCursor query(String tableName, String[] columns, String selection, String[] selectionArgs,
                     String groupBy, String having, String orderBy);

    long insertWithOnConflict(String tableName, String nullColumnHack, ContentValues values, int sqLiteDatabaseAlgorithmInt);

    long updateWithOnConflict(String tableName, ContentValues contentValues, String where, String[] whereArgs,
                              int conflictAlgorithm);

    int delete(String tableName, String whereClause, String[] whereArgs);

    DatabaseStatement compileStatement(String rawQuery);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
