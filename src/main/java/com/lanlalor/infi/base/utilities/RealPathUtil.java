package com.lanlalor.infi.base.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a uri of a local file into the file's path.
 */
public final class RealPathUtil {

    private RealPathUtil() {
    }

    /**
     * A file uri (or one without scheme) gives its path; a content uri gives the path the media
     * store keeps for it, or null when the provider keeps none.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        final String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            InfiLogger.e("RealPathUtil", "getRealPathFromURI: " + uri, e);
        }
        return null;
    }
}
