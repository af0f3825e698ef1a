/*
 * Fills a media record from one MediaStore cursor row. The file-path column gives a File and its
 * name, and the whole row is copied into a JSON object. A subclass then reads its own
 * type-specific data from the file. Fields marked with Expose are the ones Gson writes when it is
 * set to skip unmarked fields.
 */
package com.lanlalor.infi.collect.media.model;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.lanlalor.infi.database.CursorUtils;

import java.io.File;

public abstract class MediaData {

    private static final String COLUMN_FILE_PATH = MediaStore.MediaColumns.DATA,
                                LARGE_DATA = "(large_data)";
    private static final int MAX_CHARS = 100;

    File file;

    @Expose
    private String name;
    @Expose
    private JsonObject content;

    public void extractAll(final Cursor cursor) {
        String filePath = new CursorUtils(cursor).getString(COLUMN_FILE_PATH);
        // A null or empty path leaves file, name and content null, and extract never runs.
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
            name = file.getName();

            extractContent(cursor);

            // Subclasses can rely on file being set and having content, so empty or missing files
            // are never parsed.
            if (file.exists() && file.length() > 0)
                extract();
        }
    }

    private void extractContent(Cursor cursor) {
        content = CursorUtils.rowToJsonObject(cursor);
    }

    protected abstract void extract();

    /**
     * Caps stored text at 100 characters. A value of 101 characters or more becomes
     * "(large_data)", while one of exactly 100 is kept.
     */
    String stripValue(String value) {
        return value.length() > MAX_CHARS ? LARGE_DATA : value;
    }
}
