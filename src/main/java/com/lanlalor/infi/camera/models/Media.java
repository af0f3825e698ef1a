/*
 * A captured picture or video, tied to a file path picked when the object is built: pictures go to
 * the public DCIM directory and videos to Movies, each under a timestamped name. The nested
 * InfiDirectory singleton resolves those directories lazily and generates the names. Media is
 * Parcelable so lists of it can pass through intents and saved state, carrying the file, type and
 * media-store id. The id starts at 0 and is set later from a string once the media scanner has
 * indexed the file.
 */
package com.lanlalor.infi.camera.models;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Media implements Parcelable {
    public static final String FILE = "file:";
    public static final String PICTURE = "picture";
    public static final String VIDEO = "video";
    /**
     * Assigned once at construction from the type, or restored from a parcel; the file is not
     * created here.
     */
    protected File mFile;
    protected String mType;
    private long mMediaId;

    public Media(@MediaType String type) {
        mType = type;
        // Picking the file calls generateFileName, so each new Media takes a fresh name from the
        // shared counter.
        mFile = initFile();
    }

    private File initFile() {
        File file;
        switch (getMediaType()) {
            case VIDEO:
                file = InfiDirectory.getInstance().getVideoPath();
                break;
            case PICTURE:
                file = InfiDirectory.getInstance().getPhotoPath();
                break;
            default:
                // The StringDef check is only a lint check, so any other string passed in fails
                // here at runtime.
                throw new UnsupportedOperationException(getMediaType() + " type not supported");
        }

        return file;
    }

    public void setMediaId(String mediaId) {
        // Parses a decimal string such as "42"; until it is called the id stays 0.
        mMediaId = Long.valueOf(mediaId);
    }

    public long getMediaId() {
        return mMediaId;
    }

    public @MediaType
    String getMediaType() {
        return mType;
    }

    public File getFile() {
        return mFile;
    }

    public String getPath() {
        return getFile() == null ? null : mFile.getPath();
    }

    public String getURI() {
        return getFile() == null ? null : getFile().getAbsolutePath();
    }

    public boolean delete() {
        boolean deleted = false;
        if (mFile != null) {
            deleted = mFile.delete();
        }

        return deleted;
    }

    /**
     * Source-retained, so it only restricts arguments at compile time and leaves nothing in the
     * class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ PICTURE, VIDEO })
    public @interface MediaType {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reading order in Media(Parcel): file, type, then id.
        dest.writeSerializable(mFile);
        dest.writeString(mType);
        dest.writeLong(mMediaId);
    }

    protected Media(Parcel in) {
        mFile = (File) in.readSerializable();
        mType = in.readString();
        mMediaId = in.readLong();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };


    /**
     * Eagerly built singleton; each directory is resolved the first time it is asked for and then
     * kept.
     */
    public static final class InfiDirectory {
        static final InfiDirectory INSTANCE = new InfiDirectory();
        private File photoDirectory = null;
        private File videoDirectory = null;
        public static final String JPG_SUFFIX = ".jpg";
        public static final String VIDEO_SUFFIX = ".mp4";

        private InfiDirectory() {
            // During class initialisation INSTANCE is still null, so the first construction
            // passes; any later one, such as by reflection, throws.
            if (INSTANCE != null) {
                throw new IllegalStateException("Already instantiated");
            }
        }

        public static InfiDirectory getInstance() {
            return INSTANCE;
        }

        public File getPhotoPath() {
            File photoDirectory = getPhotoDirectory();
            // Creates DCIM and any missing parents; the result is ignored, so a missing directory
            // surfaces only when the file is written.
            photoDirectory.mkdirs();

            return new File(photoDirectory, getPhotoFilename());
        }

        public File getVideoPath() {
            File videoDirectory = getVideoDirectory();
            if (!videoDirectory.exists()) {
                videoDirectory.mkdirs();
            }

            return new File(videoDirectory, getVideoFilename());
        }

        private File getPhotoDirectory() {
            if (photoDirectory == null) {
                initExternalPhotoDirectory();
            }

            return photoDirectory;
        }

        private File getVideoDirectory() {
            if (videoDirectory == null) {
                initExternalVideoDirectory();
            }

            return videoDirectory;
        }

        private void initExternalPhotoDirectory() {
            photoDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }

        private void initExternalVideoDirectory() {
            videoDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }

        private static String getVideoFilename() {
            return "Video_" + generateFileName() + VIDEO_SUFFIX;
        }

        private static String getPhotoFilename() {
            return "Picture_" + generateFileName() + JPG_SUFFIX;
        }

        private static String lastStamp;
        private static int sameStampCount;

        /**
         * Synchronized because lastStamp and sameStampCount are shared by every caller in the
         * process.
         */
        private static synchronized String generateFileName() {
            // Names have one-second resolution in the default locale, e.g.
            // "Picture_dd_MM_yyyy_HHmmss.jpg". Later names within the same second get a
            // counter suffix.
            String stamp = new SimpleDateFormat("dd_MM_yyyy_HHmmss").format(new Date());
            // Three names in the same second come out as "stamp", "stamp_1" and "stamp_2"; the
            // first name in a new second resets the counter to 0.
            if (stamp.equals(lastStamp)) {
                sameStampCount++;
                return stamp + "_" + sameStampCount;
            }
            lastStamp = stamp;
            sameStampCount = 0;
            return stamp;
        }
    }
}
