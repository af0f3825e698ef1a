/*
 * Loads, on a background thread, the images and videos from the device's external media store that
 * are newer than the last file content id recorded in the timeline repository, and wraps them as
 * auto-story publish items. Each start of the loader forces a fresh query. The result carries the
 * items and the highest media id seen, so a caller can record it as the new starting point. A null
 * result means the query or the reading failed.
 */
package com.lanlalor.infi.publish.auto.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContentResolverCompat;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;

public class AutoStoryLoader extends AsyncTaskLoader<AutoStoryLoader.Response> {

    private static final String TAG = "AutoStoryLoader";


    /**
     * Columns read for each row. Every index looked up below comes from this list, so removing a
     * column here makes its lookup fail.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

    public AutoStoryLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Response loadInBackground() {
        InfiLogger.d(TAG, "loadInBackground() called");

        Response response = new Response();

        long lastFileId = Repo.getTimelineRepository().getLocalDataSource().getLastFileContentId();
        long firstId = lastFileId + 1; //Because it's equal to greater than. for example if last item id is 4 -> (4+1=5) 5 to 5;

        // The filter keeps only image or video rows whose _id is at least firstId, so with a
        // stored id of 4 it admits ids from 5 upward. No sort order is given, so rows come in the
        // provider's default order.
        String selection = ("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")") + " AND " + MediaStore.MediaColumns._ID + ">=" + firstId;

        final Uri queryUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = ContentResolverCompat.query(getContext().getContentResolver(), queryUri,
                PROJECTION, selection, null, null, null);
        // A null cursor yields a null response rather than an empty one.
        if (cursor == null) {
            return null;
        }

        try {
            int count = cursor.getCount();
            InfiLogger.d(TAG, "count: " + count);
            ArrayList<PublishItem> items = new ArrayList<>();
            int mediaTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
            int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN);
            int bucketIndex = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);

            // Starting from firstId means an empty query still reports firstId, e.g. 5 for a
            // stored id of 4.
            response.mLastId = firstId;

            while (cursor.moveToNext()) {
                PublishItem item = new PublishItem(Constant.Moment.Source.AUTO_STORY);
                long contentId = cursor.getLong(idIndex);
                item.setLocalId(contentId);
                item.setBucketName(cursor.getString(bucketIndex));
                item.setContent(cursor.getString(pathIndex));
                item.setContentType(resolveContentType(cursor.getInt(mediaTypeIndex)));
                item.setTitle(cursor.getString(nameIndex));
                item.setDate(cursor.getLong(dateIndex));
                items.add(item);

                // Taking the maximum keeps the highest id whatever the row order: rows 9 then 7
                // leave mLastId at 9.
                response.mLastId = Math.max(response.mLastId, contentId);
            }

            response.mItems = items;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }

        return response;
    }

    @Constant.Moment.ContentType
    private static String resolveContentType(int content) {
        String contentType = null;
        switch (content) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                contentType = "image";
                break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                contentType = "video";
                break;
            default:
                break;
        }
        return contentType;
    }

    public static class Response {
        private long mLastId;
        private ArrayList<PublishItem> mItems;

        public long getLastId() {
            return mLastId;
        }

        public ArrayList<PublishItem> getItems() {
            return mItems;
        }

        @SuppressWarnings("StringBufferReplaceableByString")
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("InfiResponse{");
            sb.append(", mLastId=").append(mLastId);
            sb.append(", mItems size=").append(mItems != null ? mItems.size() : 0);
            sb.append('}');
            return sb.toString();
        }
    }
}
