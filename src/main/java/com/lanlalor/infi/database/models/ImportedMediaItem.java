/*
 * Holds one media record tied to a story, a moment, a device media id and a content hash, with
 * Gson keys taken from the REQUEST_FIELD_ constants. The nested API class works on the table for
 * this class through the ImportedMediaItem_Table column properties. insert writes one row and
 * stamps it with the current device id. checkIsHashExist reports whether any stored row has a
 * given hash. insert makes no such check itself, so the two calls are independent.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class ImportedMediaItem {
    public static final String TABLE_NAME = "media_items";

    public static final String REQUEST_FIELD_MOMENT_ID = "moment_id";
    public static final String REQUEST_FIELD_UNIQUE_DEVICE_ID = "unique_device_id";
    public static final String REQUEST_FIELD_ENTITY_ID = "entity_id";
    public static final String REQUEST_FIELD_DELETED = "deleted";
    public static final String REQUEST_FIELD_STORY_ID = "story_id";
    public static final String REQUEST_FIELD_DEVICE_MEDIA_ID = "device_media_id";
    public static final String REQUEST_FIELD_MEDIA_TYPE = "media_type";
    public static final String REQUEST_FIELD_HASH = "hash";

    @SerializedName(REQUEST_FIELD_ENTITY_ID)
    String mEntityId;

    /**
     * A primitive, so it reads false until set or deserialized as true.
     */
    @SerializedName(REQUEST_FIELD_DELETED)
    boolean mDeleted;

    @SerializedName(REQUEST_FIELD_UNIQUE_DEVICE_ID)
    String mUniqueDeviceId;

    @SerializedName(REQUEST_FIELD_MOMENT_ID)
    String mMomentId;

    @SerializedName(REQUEST_FIELD_DEVICE_MEDIA_ID)
    String mDeviceMediaId;

    @SerializedName(REQUEST_FIELD_MEDIA_TYPE)
    String mMediaType;

    @SerializedName(REQUEST_FIELD_STORY_ID)
    String mStoryId;

    @SerializedName(REQUEST_FIELD_HASH)
    String mHash;

    public String getEntityId() {
        return mEntityId;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public String getUniqueDeviceId() {
        return mUniqueDeviceId;
    }

    public void setUniqueDeviceId(String uniqueDeviceId) {
        mUniqueDeviceId = uniqueDeviceId;
    }

    public String getMomentId() {
        return mMomentId;
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }

    public String getDeviceMediaId() {
        return mDeviceMediaId;
    }

    public void setDeviceMediaId(String deviceMediaId) {
        mDeviceMediaId = deviceMediaId;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public String getStoryId() {
        return mStoryId;
    }

    public void setStoryId(String storyId) {
        mStoryId = storyId;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    /**
     * Lists all eight fields, with the strings in quotes. A null field prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "ImportedMediaItem{" +
                "mEntityId='" + mEntityId + '\'' +
                ", mDeleted=" + mDeleted +
                ", mUniqueDeviceId='" + mUniqueDeviceId + '\'' +
                ", mMomentId='" + mMomentId + '\'' +
                ", mDeviceMediaId='" + mDeviceMediaId + '\'' +
                ", mMediaType='" + mMediaType + '\'' +
                ", mStoryId='" + mStoryId + '\'' +
                ", mHash='" + mHash + '\'' +
                '}';
    }

    /**
     * Static helpers that run queries right away against the table of ImportedMediaItem.
     */
    public static class API extends TableAPI {
        /**
         * momentResId is stored in the device_media_id column. unique_device_id is not a
         * parameter; it is read from AndroidUtils when the call is made. entity_id and deleted are
         * left out of the INSERT. execute runs the statement immediately.
         */
        public static void insert(String storyId, String momentId, String contentType, String hash,
                                  String momentResId) {
            SQLite.insert(getTable())
                    .columnValues(ImportedMediaItem_Table.story_id.is(storyId),
                            ImportedMediaItem_Table.moment_id.is(momentId),
                            ImportedMediaItem_Table.media_type.is(contentType),
                            ImportedMediaItem_Table.hash.is(hash),
                            ImportedMediaItem_Table.device_media_id.is(momentResId),
                            ImportedMediaItem_Table.unique_device_id.is(
                                    AndroidUtils.getUniqueDeviceId()))
                    .execute();
        }

        /**
         * Counts the rows whose hash equals the argument and returns true when there is at least
         * one.
         */
        public static boolean checkIsHashExist(String hash) {
            return SQLite.selectCountOf().from(getTable())
                    .where(ImportedMediaItem_Table.hash.eq(hash)).hasData();
        }

        /**
         * Gives the model class; the queries above resolve it to its table.
         */
        @NonNull
        private static Class<ImportedMediaItem> getTable() {
            return ImportedMediaItem.class;
        }
    }
}
