/*
 * Reads the image file's embedded metadata with the metadata-extractor library and stores each
 * non-empty tag as a name-to-text entry in a map that Gson can serialize. It is the extract step
 * of MediaData, which runs it only for an existing, non-empty file. A read failure is logged, and
 * the entries collected before it are kept.
 */
package com.lanlalor.infi.collect.media.model;

import android.text.TextUtils;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.google.gson.annotations.Expose;
import com.lanlalor.infi.base.utilities.InfiLogger;

import java.util.HashMap;
import java.util.Map;

public class ImageData extends MediaData {

    private static final String TAG = "ImageData";

    @Expose
    private Map<String, Object> exif;

    @Override
    protected void extract() {
        exif = new HashMap<>();

        try {
            Metadata metadata = ImageMetadataReader.readMetadata(file);

            for (Directory directory : metadata.getDirectories())
                for (Tag tag : directory.getTags()) {
                    String value = directory.getString(tag.getTagType());
                    if (!TextUtils.isEmpty(value)) {
                        String key = tag.getTagName();
                        // Tags are keyed by name alone, so a name that appears in two directories
                        // keeps the later value. Text over the length limit is stored as the
                        // large-data marker.
                        exif.put(key, stripValue(value));
                    }
                }

        } catch (Exception e) {
            InfiLogger.e(TAG, "file: " + file.getAbsolutePath(), e);
        }
    }
}
