// Stand-in for DBFlow 4: DatabaseWrapper over android.database.sqlite.SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase mDatabase;

    public AndroidDatabase(SQLiteDatabase database) {
        mDatabase = database;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    @Override
    public void execSQL(String query) {
        mDatabase.execSQL(query);
    }

    @Override
    public int getVersion() {
        return mDatabase.getVersion();
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return FlowCursor.from(mDatabase.rawQuery(query, selectionArgs));
    }

    @Override
    public FlowCursor queryWithArgs(String query, final Object[] args) {
        // The factory binds each value with its own type before the cursor first runs the query.
        return FlowCursor.from(mDatabase.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
                for (int i = 0; i < args.length; i++) {
                    bind(program, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, program);
            }
        }, query, null, null));
    }

    @Override
    public FlowCursor query(String tableName, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
        return FlowCursor.from(mDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    @Override
    public long insertWithOnConflict(String tableName, String nullColumnHack, ContentValues values, int sqLiteDatabaseAlgorithmInt) {
        return mDatabase.insertWithOnConflict(tableName, nullColumnHack, values, sqLiteDatabaseAlgorithmInt);
    }

    @Override
    public long updateWithOnConflict(String tableName, ContentValues contentValues, String where, String[] whereArgs,
                                     int conflictAlgorithm) {
        return mDatabase.updateWithOnConflict(tableName, contentValues, where, whereArgs, conflictAlgorithm);
    }

    @Override
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return mDatabase.delete(tableName, whereClause, whereArgs);
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new Statement(mDatabase.compileStatement(rawQuery));
    }

    @Override
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDatabase.endTransaction();
    }

    static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }

    private static class Statement implements DatabaseStatement {
        private final SQLiteStatement mStatement;

        Statement(SQLiteStatement statement) {
            mStatement = statement;
        }

        @Override
        public void bindString(int index, String value) {
            mStatement.bindString(index, value);
        }

        @Override
        public void bindStringOrNull(int index, String value) {
            bind(mStatement, index, value);
        }

        @Override
        public void bindNull(int index) {
            mStatement.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            mStatement.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            mStatement.bindDouble(index, value);
        }

        @Override
        public void bindNumberOrNull(int index, Number value) {
            bind(mStatement, index, value);
        }

        @Override
        public void bindBlobOrNull(int index, byte[] value) {
            bind(mStatement, index, value);
        }

        @Override
        public void bindObject(int index, Object value) {
            bind(mStatement, index, value);
        }

        @Override
        public long executeInsert() {
            return mStatement.executeInsert();
        }

        @Override
        public long executeUpdateDelete() {
            return mStatement.executeUpdateDelete();
        }

        @Override
        public void close() {
            mStatement.close();
        }
    }
}
