/*
 * Background loader that lists the individual media items of one type (video, image or audio) from
 * the device MediaStore, newest first, optionally restricted to one bucket or album. Before
 * querying, loadInBackground fills two lazily built caches if the caller did not supply them: the
 * resource ids of the story's moments and a media-id-to-thumbnail-path map. Each cache is handed
 * to DataLoadingsCallback when built, so the owner can keep it. Every row becomes an item view
 * model, with audio rows using the audio subtype that can take a play listener, and items already
 * used in the story are marked selected and contained. The last result is cached in mData,
 * redelivered on each start, and reloaded only on the first start or after a content change.
 */
package com.lanlalor.infi.publish.add.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.util.ArraySet;
import android.support.v4.util.LongSparseArray;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.publish.add.media.audio.PublishStoryAddMediaItemAudioVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;

import java.util.ArrayList;
import java.util.List;

public class LoadMediaItemsLoader extends AsyncTaskLoader<List<PublishStoryAddMediaItemBaseVM>> {
    /**
     * Sentinel bucket id meaning "no filter"; LoadMediaBucketsLoader gives it to its "all media"
     * entry.
     */
    public static final long NO_BUCKET = -999L;
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME
    };
    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };
    private static final String[] AUDIO_PROJECTION = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST
    };
    private final String mMediaType;
    private final DataLoadingsCallback mDataLoadingsCallback;
    private final PublishStoryAddMediaItemAudioVM.AudioItemPlayListener mAudioItemPlayListener;
    /**
     * Holds a bucket id for images and videos and an album id for audio, matching the buckets
     * listed by LoadMediaBucketsLoader.
     */
    private long mBucketId;
    private String mStoryId;
    /**
     * Last delivered list, redelivered by onStartLoading and cleared on reset.
     */
    private List<PublishStoryAddMediaItemBaseVM> mData;
    private PublishStoryAddMediaItemBaseVM.MediaItemClickListener mMediaItemClickListener;
    /**
     * May start null; getThumbnails then builds it once for this loader instance.
     */
    private LongSparseArray<String> mThumbnails;
    /**
     * Null means the story's moment ids have not been loaded yet; see getStoryMomentsResIds.
     */
    private ArraySet<Long> mMomentsResIds;

    private boolean mIsFirstLoading = true;

    public LoadMediaItemsLoader(Context context,
                                @Constant.Moment.ContentType String mediaType,
                                PublishStoryAddMediaItemBaseVM.MediaItemClickListener mediaItemClickListener,
                                DataLoadingsCallback dataLoadingsCallback,
                                PublishStoryAddMediaItemAudioVM.AudioItemPlayListener audioItemPlayListener,
                                long bucketId,
                                LongSparseArray<String> thumbnails,
                                ArraySet<Long> momentsResIds,
                                String storyId) {
        super(context);
        mMediaType = mediaType;
        mMediaItemClickListener = mediaItemClickListener;
        mBucketId = bucketId;
        mDataLoadingsCallback = dataLoadingsCallback;
        mThumbnails = thumbnails;
        mAudioItemPlayListener = audioItemPlayListener;
        mMomentsResIds = momentsResIds;
        mStoryId = storyId;
    }

    private ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // Drops the cached list so a reset loader does not redeliver stale items.
        mData = null;
    }

    private String getBucketWhereClause(String bucketIdField) {
        // With bucket id 42 and the video bucket column this gives bucket_id=42; with NO_BUCKET it
        // gives null, so every item of the type is returned.
        return mBucketId != NO_BUCKET ? (bucketIdField + "=" + mBucketId) : null;
    }

    @Override
    public List<PublishStoryAddMediaItemBaseVM> loadInBackground() {
        // Both caches are filled before the query because each row is checked against the story
        // ids and, for images and videos, against the thumbnail map.
        getStoryMomentsResIds();
        if ("video".equals(mMediaType) || "image".equals(mMediaType)) {
            // Audio never builds thumbnails, so audio items get no thumbnail path.
            getThumbnails();
        }

        Uri contentUri = null;
        String[] projection = null;
        String sortOrder = null;
        List<PublishStoryAddMediaItemBaseVM> data = null;
        Cursor cursor = null;
        int viewModelType = 0;
        String bucketWhereClause = null;
        switch (mMediaType) {
            case "video":
                viewModelType = PublishStoryAddMediaItemBaseVM.VmType.VIDEO;
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = VIDEO_PROJECTION;
                // DATE_ADDED is the shared MediaColumns name, so this same newest-first order is
                // valid for images and audio too.
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                bucketWhereClause = getBucketWhereClause(MediaStore.Video.Media.BUCKET_ID);
                break;
            case "image":
                viewModelType = PublishStoryAddMediaItemBaseVM.VmType.PHOTO;
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = IMAGE_PROJECTION;
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                bucketWhereClause = getBucketWhereClause(MediaStore.Images.Media.BUCKET_ID);
                break;
            case "audio":
                viewModelType = PublishStoryAddMediaItemBaseVM.VmType.AUDIO;
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                projection = AUDIO_PROJECTION;
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                bucketWhereClause = getBucketWhereClause(MediaStore.Audio.Media.ALBUM_ID);
                break;
        }
        // Stays null for an unrecognised media type, so the method then returns null.
        if (contentUri != null) {
            data = new ArrayList<>();
            try {
                cursor = getContentResolver().query(contentUri, projection, bucketWhereClause, null, sortOrder);
                // An empty query result returns an empty list rather than null.
                if (cursor != null && cursor.moveToFirst()) {
                    // Columns missing from this type's projection resolve to -1, but the switch
                    // below reads only the indices that belong to the current type.
                    final int indexId = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    final int indexContent = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    final int indexTitle = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
                    //video specific
                    final int indexVideoDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    final int indexVideoDateTaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                    final int indexVideoBucketName = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                    //audio specific
                    final int indexAudioDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    final int indexAudioArtist = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);

                    //images
                    final int indexImageDateTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    final int indexImageBucketName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    do {
                        PublishStoryAddMediaItemBaseVM mediaItem = new PublishStoryAddMediaItemBaseVM(viewModelType);
                        if ("audio".equals(mMediaType)) {
                            // Audio rows use the audio subtype so a play listener can be attached
                            // in the audio case below.
                            mediaItem = new PublishStoryAddMediaItemAudioVM(viewModelType);
                        }

                        // The same row id serves as local id, thumbnail key and story membership
                        // key.
                        int id = cursor.getInt(indexId);
                        mediaItem.setLocalId(id);
                        mediaItem.setMediaItemClickListener(mMediaItemClickListener);
                        mediaItem.setContent(cursor.getString(indexContent));
                        mediaItem.setContentType(mMediaType);
                        mediaItem.setTitle(cursor.getString(indexTitle));

                        switch (mMediaType) {
                            case "video":
                                mediaItem.setThumbnailPath(getThumbnailPath(cursor.getLong(indexId)));
                                mediaItem.setDuration(cursor.getLong(indexVideoDuration));
                                mediaItem.setDate(cursor.getLong(indexVideoDateTaken));
                                mediaItem.setBucketName(cursor.getString(indexVideoBucketName));
                                break;
                            case "audio":
                                mediaItem.setDuration(cursor.getLong(indexAudioDuration));
                                // For audio the artist fills the bucket-name slot.
                                mediaItem.setBucketName(cursor.getString(indexAudioArtist));
                                ((PublishStoryAddMediaItemAudioVM) mediaItem).setPlayListener(mAudioItemPlayListener);
                                break;
                            case "image":
                                mediaItem.setDate(cursor.getLong(indexImageDateTaken));
                                mediaItem.setThumbnailPath(getThumbnailPath(cursor.getLong(indexId)));
                                mediaItem.setBucketName(cursor.getString(indexImageBucketName));
                                break;
                        }
                        // Media already used by a moment of this story starts out selected and
                        // flagged as part of the story.
                        if (isResourceContainedInStory(id)) {
                            mediaItem.setIsSelected(true);
                            mediaItem.setIsContainedInStory(true);
                        }
                        data.add(mediaItem);
                    } while (cursor.moveToNext());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Any failure discards the partial list and returns null.
                data = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    private boolean isResourceContainedInStory(long resId) {
        // False when no ids were loaded or the story has no moments.
        return mMomentsResIds != null && !mMomentsResIds.isEmpty() && mMomentsResIds.contains(resId);
    }

    private void getStoryMomentsResIds() {
        // Runs only when no ids were supplied and a story id exists; if the story has no moments
        // the set stays null and the query repeats on the next load.
        if (mMomentsResIds == null && mStoryId != null) {
            Cursor cursor = null;
            try {
                // Selects only the res_id column of the story's moments through the Moment API.
                cursor = Moment.API.select_momentsByStoryId(mStoryId, Moment_Table.res_id).queryResults().cursor();
                if (cursor != null && cursor.moveToFirst()) {
                    mMomentsResIds = new ArraySet<>(cursor.getCount());
                    // The column is found by the res_id property's alias name, so it follows
                    // whatever name the table definition uses.
                    final int indexResId = cursor.getColumnIndex(Moment_Table.res_id.getNameAlias().getNameAsKey());
                    do {
                        long resId = cursor.getLong(indexResId);
                        mMomentsResIds.add(resId);
                    } while (cursor.moveToNext());
                    // Called on the loader's background thread, and only when at least one moment
                    // was found.
                    mDataLoadingsCallback.onMomentsResIdsReady(mMomentsResIds);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    private void getThumbnails() {
        // Built at most once per instance; the map is created before the query, so even a failed
        // query leaves an empty map that stops later retries.
        if (mThumbnails == null) {
            Cursor thumbCursor = null;
            Uri thumbUri = null;
            String[] thumbProjection = null;
            String selection = null;
            mThumbnails = new LongSparseArray<>();
            if ("video".equals(mMediaType)) {
                thumbUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
                thumbProjection = new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                // Only mini-kind thumbnails are read, one path per media id.
                selection = MediaStore.Video.Thumbnails.KIND + " = " + MediaStore.Video.Thumbnails.MINI_KIND;
            } else if ("image".equals(mMediaType)) {
                thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                thumbProjection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Thumbnails.IMAGE_ID};
                selection = MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND;
            }

            if (thumbUri != null) {
                try {
                    thumbCursor = getContentResolver().query(thumbUri, thumbProjection, selection, null, null);
                    if (thumbCursor != null && thumbCursor.moveToFirst()) {
                        // For images indexVideoId holds the image id column; the name is shared by
                        // both cases.
                        int indexVideoId = -1, indexThumbnailPath = -1;
                        if ("video".equals(mMediaType)) {
                            indexVideoId = thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID);
                            indexThumbnailPath = thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
                        } else if ("image".equals(mMediaType)) {
                            indexVideoId = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                            indexThumbnailPath = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                        }
                        do {
                            long key = thumbCursor.getLong(indexVideoId);
                            String thumbnailPath = thumbCursor.getString(indexThumbnailPath);
                            // A later row with the same media id replaces the earlier path.
                            mThumbnails.put(key, thumbnailPath);
                        } while (thumbCursor.moveToNext());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    if (thumbCursor != null) {
                        thumbCursor.close();
                    }
                    // Sits in finally, so the owner is always told, even after an empty or failed
                    // query, and the call runs on the background thread.
                    mDataLoadingsCallback.onThumbnailsReady(mThumbnails);
                }
            }
        }
    }

    private String getThumbnailPath(long id) {
        // Null both when no map exists and when the id has no thumbnail.
        return mThumbnails != null ? mThumbnails.get(id) : null;
    }

    @Override
    protected void onStartLoading() {
        // A cached list is shown at once on restart, before any reload.
        if (mData != null) {
            deliverResult(mData);
        }
        // Reloads on the first start or when a content change was flagged while stopped; otherwise
        // the cached list is all that is delivered.
        if (takeContentChanged() || mIsFirstLoading) {
            forceLoad();
            mIsFirstLoading = false;
        }
    }

    @Override
    public void deliverResult(List<PublishStoryAddMediaItemBaseVM> data) {
        // After a reset results are dropped; before that they are cached even while stopped, so
        // the next start can deliver them.
        if (!isReset()) {
            mData = data;
            if (isStarted()) {
                super.deliverResult(mData);
            }
        }
    }

    /**
     * Lets the owner keep the caches this loader builds; both methods are invoked from
     * loadInBackground on its worker thread.
     */
    public interface DataLoadingsCallback {
        void onMomentsResIdsReady(ArraySet<Long> momentsResIds);

        void onThumbnailsReady(LongSparseArray<String> thumbnails);
    }
}
