// Stand-in for DBFlow 4: a compiled statement whose parameters are bound by position (from 1).
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindStringOrNull(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindNumberOrNull(int index, Number value);

    void bindBlobOrNull(int index, byte[] value);

    /**
     * Binds a value by its own type: null, a number, bytes, or else its text.
     */
    void bindObject(int index, Object value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
