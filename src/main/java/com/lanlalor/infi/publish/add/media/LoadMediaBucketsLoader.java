/*
 * Background loader that lists the media buckets of one type (image folders, video folders or
 * audio albums) from the device MediaStore for a toolbar spinner. It builds one aggregated query
 * whose selection smuggles in a GROUP BY, so each row is one bucket with its item count and one
 * representative media id. The result list starts with an "all media" entry carrying
 * LoadMediaItemsLoader.NO_BUCKET, followed by one view model per bucket in name order. Image and
 * video entries take their thumbnail from a media-id-to-path map supplied by the caller, which may
 * be the map LoadMediaItemsLoader builds. The loader keeps no cached result and reloads on every
 * start.
 */
package com.lanlalor.infi.publish.add.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.util.LongSparseArray;

import com.lanlalor.infi.base.utilities.Constant;

import java.util.ArrayList;
import java.util.List;

public class LoadMediaBucketsLoader extends AsyncTaskLoader<List<PublishStoryAddMediaToolbarSpinnerItemVM>> {

    /**
     * count(*) becomes the per-bucket item count once the selection adds GROUP BY, and the bare
     * _ID then comes from one row of the group, which the image and video cases use to look up the
     * bucket's thumbnail.
     */
    public static final String[] AUDIO_PROJECTION = {"count(*) as " + LoadMediaBucketsLoader.COLUMN_BUCKET_ITEMS_COUNT, MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.MediaColumns.DATA};
    public static final String[] IMAGE_PROJECTION = {"count(*) as " + LoadMediaBucketsLoader.COLUMN_BUCKET_ITEMS_COUNT, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC};
    public static final String[] VIDEO_PROJECTION = {"count(*) as " + LoadMediaBucketsLoader.COLUMN_BUCKET_ITEMS_COUNT, MediaStore.Video.Media._ID, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC};
    // The closing/opening parentheses inject a GROUP BY into the provider's WHERE clause
    public static final String IMAGE_SELECTION = MediaStore.Images.ImageColumns.BUCKET_ID + " ) GROUP BY  (" + MediaStore.Images.ImageColumns.BUCKET_ID;
    /**
     * Buckets are listed alphabetically by display name; audio is listed by album name.
     */
    public static final String IMAGE_SORT_ORDER = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC";
    /**
     * Video buckets use the same trick; with the provider's surrounding parentheses the clause
     * reads (bucket_id ) GROUP BY  (bucket_id), so rows collapse to one per bucket.
     */
    public static final String VIDEO_SELECTION = MediaStore.Video.VideoColumns.BUCKET_ID + " ) GROUP BY  (" + MediaStore.Video.VideoColumns.BUCKET_ID;
    public static final String VIDEO_SORT_ORDER = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " ASC";
    /**
     * Audio is grouped by album id, so audio "buckets" are albums.
     */
    public static final String AUDIO_SELECTION = MediaStore.Audio.AudioColumns.ALBUM_ID + " ) GROUP BY  (" + MediaStore.Audio.AudioColumns.ALBUM_ID;
    public static final String AUDIO_SORT_ORDER = MediaStore.Audio.AudioColumns.ALBUM + " ASC";
    /**
     * Alias for the count column, written into each projection and read back by name in
     * loadInBackground.
     */
    private static final String COLUMN_BUCKET_ITEMS_COUNT = "counter";

    /**
     * Expected to be "audio", "image" or "video"; any other value makes loadInBackground return
     * null.
     */
    @Constant.Moment.ContentType
    private String mMediaType;

    private PublishStoryAddMediaToolbarSpinnerItemVM.MediaBucketClickListener mMediaBucketClickListener;

    /**
     * Caller-supplied map from media _ID to thumbnail path; may be null, in which case image and
     * video buckets get an empty path.
     */
    private final LongSparseArray<String> mThumbnails;

    private boolean mIsFirstLoading = true;

    public LoadMediaBucketsLoader(Context context,
                                  @Constant.Moment.ContentType String mediaType,
                                  PublishStoryAddMediaToolbarSpinnerItemVM.MediaBucketClickListener mediaBucketClickListener,
                                  LongSparseArray<String> thumbnails){
        super(context);
        mMediaType = mediaType;
        mMediaBucketClickListener = mediaBucketClickListener;
        mThumbnails = thumbnails;
    }

    @Override
    protected void onStopLoading(){
        // Cancels a running load; onReset reuses this, since there is no cached list to clear.
        cancelLoad();
    }

    @Override
    protected void onReset(){
        onStopLoading();
    }

    @Override
    public List<PublishStoryAddMediaToolbarSpinnerItemVM> loadInBackground() {
        // Everything starts null so an unrecognised media type leaves contentUri null and the
        // method returns null.
        Uri contentUri = null;
        String[] projection = null;
        String selection = null;
        String sortOrder = null;
        List<PublishStoryAddMediaToolbarSpinnerItemVM> data = null;
        Cursor cursor = null;

        switch (mMediaType){
            case "audio":
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                projection = AUDIO_PROJECTION;
                selection = AUDIO_SELECTION;
                sortOrder = AUDIO_SORT_ORDER;
                break;
            case "image":
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = IMAGE_PROJECTION;
                selection = IMAGE_SELECTION;
                sortOrder = IMAGE_SORT_ORDER;
                break;
            case "video":
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = VIDEO_PROJECTION;
                selection = VIDEO_SELECTION;
                sortOrder = VIDEO_SORT_ORDER;
                break;
        }

        if (contentUri != null) {
            // Starts empty, so a query with no rows yields an empty list without even the "all
            // media" entry.
            data = new ArrayList<>();
            try {
                // No selection arguments are needed because the selection has no placeholders.
                cursor = getContext().getContentResolver().query(contentUri, projection, selection, null, sortOrder);
                if (cursor != null && cursor.moveToFirst()) {
                    // Index lookups for columns absent from this type's projection return -1, but
                    // each switch case below reads only the indices of its own type.
                    final int indexItemsCount = cursor.getColumnIndex(COLUMN_BUCKET_ITEMS_COUNT);
                    final int indexId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    final int videoIndexBucketName = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                    final int videoIndexBucketItemsId = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
                    final int audioIndexBucketName = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
                    final int audioIndexBucketItemsId = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                    final int imageIndexBucketName  = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    final int imageIndexBucketItemsId  = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

                    // The "all media" entry has no thumbnail, no name and a count of 0; its
                    // NO_BUCKET id tells LoadMediaItemsLoader to query without a bucket filter.
                    PublishStoryAddMediaToolbarSpinnerItemVM allMedia = new PublishStoryAddMediaToolbarSpinnerItemVM(mMediaType, null, null, 0, mMediaBucketClickListener, LoadMediaItemsLoader.NO_BUCKET);
                    data.add(allMedia);
                    do{
                        PublishStoryAddMediaToolbarSpinnerItemVM mediaBucket = null;
                        switch (mMediaType){
                            case "audio":
                                // Audio entries carry no thumbnail; name and id come from the
                                // album columns.
                                mediaBucket = new PublishStoryAddMediaToolbarSpinnerItemVM(
                                        mMediaType,
                                        null,
                                        cursor.getString(audioIndexBucketName),
                                        cursor.getInt(indexItemsCount),
                                        mMediaBucketClickListener,
                                        cursor.getLong(audioIndexBucketItemsId)
                                );
                                break;
                            case "image":
                                // The thumbnail is the one mapped to the group's representative
                                // media id; it is null if the map lacks that id.
                                mediaBucket = new PublishStoryAddMediaToolbarSpinnerItemVM(
                                        mMediaType,
                                        getImageThumbnailPath(cursor.getLong(indexId)),
                                        cursor.getString(imageIndexBucketName),
                                        cursor.getInt(indexItemsCount),
                                        mMediaBucketClickListener,
                                        cursor.getLong(imageIndexBucketItemsId)
                                );

                                break;
                            case "video":
                                mediaBucket = new PublishStoryAddMediaToolbarSpinnerItemVM(
                                        mMediaType,
                                        getVideoThumbnailPath(cursor.getLong(indexId)),
                                        cursor.getString(videoIndexBucketName),
                                        cursor.getInt(indexItemsCount),
                                        mMediaBucketClickListener,
                                        cursor.getLong(videoIndexBucketItemsId)
                                );
                                break;
                        }

                        if (mediaBucket != null){
                            data.add(mediaBucket);
                        }
                    }while (cursor.moveToNext());
                }
            }catch (Exception exception){
                // Any failure discards the partial list and returns null, which differs from the
                // empty list returned when nothing matched.
                exception.printStackTrace();
                data = null;
            }finally {
                // The cursor is closed on success, empty result and failure alike.
                if (cursor != null){
                    cursor.close();
                }
            }
        }

        return data;
    }

    private String getVideoThumbnailPath(long id){
        // Returns "" when no map was supplied but null when the map has no entry for the id.
        return mThumbnails != null ? mThumbnails.get(id) : "";
    }

    private String getImageThumbnailPath(long id){
        return mThumbnails != null ? mThumbnails.get(id) : "";
    }

    @Override
    protected void onStartLoading(){
        // Always reloads on start, since no previous result is kept to redeliver.
        forceLoad();
    }

    @Override
    public void deliverResult(List<PublishStoryAddMediaToolbarSpinnerItemVM> data){

        // Results that arrive after a reset or while stopped are dropped rather than cached.
        if (!isReset() && isStarted()) {
            super.deliverResult(data);
        }
    }
}
