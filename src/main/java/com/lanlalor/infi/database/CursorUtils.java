package com.lanlalor.infi.database;

import android.database.Cursor;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Reads columns of the current row of a cursor by name.
 */
public class CursorUtils {

    private final Cursor mCursor;

    public CursorUtils(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * Null when the cursor has no such column or the value is NULL.
     */
    public String getString(String columnName) {
        int index = mCursor.getColumnIndex(columnName);
        return index < 0 || mCursor.isNull(index) ? null : mCursor.getString(index);
    }

    /**
     * Every column of the current row under its name: integers as numbers, floats as numbers,
     * text as strings, NULL as JSON null. Blob columns are left out.
     */
    public static JsonObject rowToJsonObject(Cursor cursor) {
        JsonObject row = new JsonObject();
        for (int index = 0; index < cursor.getColumnCount(); index++) {
            String name = cursor.getColumnName(index);
            switch (cursor.getType(index)) {
                case Cursor.FIELD_TYPE_NULL:
                    row.add(name, JsonNull.INSTANCE);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    row.addProperty(name, cursor.getLong(index));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.addProperty(name, cursor.getDouble(index));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    row.addProperty(name, cursor.getString(index));
                    break;
                default:
                    break;
            }
        }
        return row;
    }
}
