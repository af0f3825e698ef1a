package com.lanlalor.infi.collect.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.lanlalor.infi.collect.media.model.ImageData;
import com.lanlalor.infi.collect.media.model.MediaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the photos of the device's media store, newest first, each with its media store row and
 * its file's metadata.
 */
public class MediaDataExtractor {

    private static final String TAG = "MediaDataExtractor";

    private MediaDataExtractor() {
    }

    /**
     * @param periodic the tag of the daily run, else of the one-off run
     */
    public static String getTag(boolean periodic) {
        return TAG + (periodic ? "_periodic" : "_once");
    }

    /**
     * @return the photos; empty without the permission to read the storage
     */
    public static List<MediaData> extract(Context context) {
        final List<MediaData> images = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return images;
        }
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final ImageData imageData = new ImageData();
                    imageData.extractAll(cursor);
                    images.add(imageData);
                }
            } finally {
                cursor.close();
            }
        }
        return images;
    }
}
