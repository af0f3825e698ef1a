/*
 * Holds picture bytes until save writes them to the file picked by Media, and then drops the
 * bytes. Photos are built only through create.
 */
package com.lanlalor.infi.camera.models;

import com.lanlalor.infi.base.utilities.InfiLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Photo extends Media {
    private static final String TAG = "Photo";
    private byte[] mData;


    private Photo(byte[] data) {
        super(PICTURE);
        mData = data;
    }

    public static Photo create(byte[] data) {
        return new Photo(data);
    }

    /**
     * Returns false when nothing was saved; a partly written file is then deleted.
     */
    public boolean save() {
        boolean saved = false;
        File file = getFile();
        if (file != null) {
            // The try-with-resources block closes the file stream even when a write fails.
            try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                bos.write(mData);
                bos.flush();
                // The sync after the flush pushes the bytes to storage before the save is reported
                // as done.
                fos.getFD().sync();
                bos.close();
                saved = true;

            } catch (IOException e) {
                InfiLogger.e(TAG, "Cannot save the photo");
                file.delete();
            }
        }

        // The bytes are released whether the write worked or not, so getData returns null after
        // any save.
        mData = null;
        return saved;
    }

    public byte[] getData() {
        return mData;
    }
}
