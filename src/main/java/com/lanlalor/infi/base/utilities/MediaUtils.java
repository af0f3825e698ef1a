package com.lanlalor.infi.base.utilities;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.media.InfiMediaManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Media file helpers: names of processed copies, and the video format of the transcode
 * strategies.
 */
public final class MediaUtils {

    private static final String TAG = "MediaUtils";
    private static final String VIDEO_MIME_TYPE = "video/avc";
    private static final int VIDEO_FRAME_RATE = 30;
    private static final int VIDEO_I_FRAME_INTERVAL = 3;

    private MediaUtils() {
    }

    /**
     * A new file in the directory named after the source file and the suffix, e.g. dir,
     * "/x/a.jpg", "comp", null gives dir/a_comp_<time>.jpg. A null extension keeps the source's.
     * The file is not created.
     */
    public static File generateNewFile(String dirPath, String srcPath, String suffix,
            String extension) {
        String name = new File(srcPath).getName();
        String srcExtension = null;
        final int dot = name.lastIndexOf('.');
        if (dot > 0) {
            srcExtension = name.substring(dot + 1);
            name = name.substring(0, dot);
        }
        final String ext = extension != null ? extension : srcExtension;
        return new File(dirPath, name + "_" + suffix + "_" + System.currentTimeMillis()
                + (ext != null ? "." + ext : ""));
    }

    /**
     * The H.264 format of the given size, turned to the input's orientation (longer side as the
     * width for landscape input), at the given bit rate.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static MediaFormat createVideoOutputFormat(MediaFormat inputFormat, int longerLength,
            int shorterLength, int bitRate) {
        final int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        final int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        final boolean isLandscape = width >= height;
        final MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE,
                isLandscape ? longerLength : shorterLength,
                isLandscape ? shorterLength : longerLength);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VIDEO_I_FRAME_INTERVAL);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return format;
    }

    public static Uri transcodeVideoFromLocalFileUri(Uri srcUri) {
        return transcodeVideoFromLocalFileUri(srcUri, "comp");
    }

    /**
     * Writes the video to a new file of the upload directory, named with the suffix, and returns
     * its uri; null when there is no directory or the copy fails. A uri with a scheme is read
     * through the ContentResolver, so a picker's content:// uri serves as well as a file path. No
     * video transcoder is available here, so the copy keeps the source's encoding.
     */
    public static Uri transcodeVideoFromLocalFileUri(Uri srcUri, String suffix) {
        final String dirPath = InfiMediaManager.getDestinationDirPath();
        final String srcPath = srcUri != null ? srcUri.getPath() : null;
        if (dirPath == null || srcPath == null) {
            return null;
        }
        final File dstFile = generateNewFile(dirPath, srcPath, suffix, null);
        try (InputStream in = srcUri.getScheme() != null
                ? BaseApplication.getInstance().getContentResolver().openInputStream(srcUri)
                : new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(dstFile)) {
            final byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            InfiLogger.e(TAG, "transcodeVideoFromLocalFileUri: " + srcUri, e);
            return null;
        }
        return Uri.fromFile(dstFile);
    }
}
