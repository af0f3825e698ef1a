package com.lanlalor.infi.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image file helpers.
 */
public final class ImageUtils {

    private static final String TAG = "ImageUtils";

    private ImageUtils() {
    }

    /**
     * Decodes the image scaled to width x height, writes it to the destination file in the given
     * format and quality, and returns it; null when the image can't be read or written.
     */
    public static Bitmap compressImage(Context context, String srcPath, File dstFile, int width,
            int height, Bitmap.CompressFormat format, int quality) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || width <= 0 || height <= 0) {
            InfiLogger.e(TAG, "compressImage: can't read " + srcPath);
            return null;
        }
        // Decode at the largest power of two that still keeps at least the target size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        final Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
        if (decoded == null) {
            InfiLogger.e(TAG, "compressImage: can't decode " + srcPath);
            return null;
        }
        final Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        try (OutputStream out = new FileOutputStream(dstFile)) {
            scaled.compress(format, quality, out);
        } catch (IOException e) {
            InfiLogger.e(TAG, "compressImage: can't write " + dstFile, e);
            scaled.recycle();
            return null;
        }
        return scaled;
    }
}
