/*
 * Turns device media into local stories and moments from a background IntentService.
 * startFirstSplit and startSecondSplit send the same action with different split types, and
 * onHandleIntent stores the type and the moment source in fields. handleStorySplit then reads
 * MediaStore rows newer than a saved file id and groups consecutive rows of the same bucket and
 * UTC month into one story each. It inserts one moment per row inside a single database
 * transaction and afterwards sets each new story's first moment as its cover. Progress and, for
 * the second split, story counts are posted as sticky EventBus events.
 */
package com.lanlalor.infi.firstsplit;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContentResolverCompat;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.jobmanager.Scheduler;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ImportedMediaItem;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Story_Table;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.jobs.DeleteFirstSplitExistingResourcesJob;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.timeline.calendar.CalendarFetcher;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Case;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class FirstSplitIntentService extends IntentService {

    /**
     * A progress event is posted only when the rounded percentage is a multiple of this value,
     * such as 9%, 18% or 27%.
     */
    public static final int    PROGRESS_EVENT_FREQUENCY           = 9;
    private static final String TAG = "FirstSplitIntentService";
    public static final String STORIES_SPLIT = "story_action";
    public static final String FIRST_SPLIT_TYPE_PARAM             = "type_param";
    /**
     * Set by onHandleIntent before each split; createMoment stamps it onto every moment it builds.
     */
    private             int    mMomentSourceType                  = Constant.Moment.Source.FIRST_SPLIT;
    private             User   mUser;
    private             String mUserName;
    @StringRes
    private             int    mStoryTitleTemplateResId;
    @FirstSplitType
    private             int    mFirstSplitType;

    /**
     * Formats the month and year shown in story titles. The transaction switches its time zone to
     * UTC so titles match the calendar used for grouping.
     */
    private final SimpleDateFormat mStoryDateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());

    public FirstSplitIntentService() {
        super("FirstSplitIntentService");
    }

    /**
     * Queues a first split; the extra makes onHandleIntent use the first-split source type and run
     * the calendar steps.
     */
    public static void startFirstSplit(Context ctx) {
        Intent intent = new Intent(ctx, FirstSplitIntentService.class);
        intent.setAction(STORIES_SPLIT);
        intent.putExtra(FIRST_SPLIT_TYPE_PARAM, FirstSplitType.FIRST);
        ctx.startService(intent);
    }

    /**
     * Queues a second split, which skips media that was already imported or split and reports how
     * many stories it created.
     */
    public static void startSecondSplit(Context ctx) {
        Intent intent = new Intent(ctx, FirstSplitIntentService.class);
        intent.setAction(STORIES_SPLIT);
        intent.putExtra(FIRST_SPLIT_TYPE_PARAM, FirstSplitType.SECOND);
        ctx.startService(intent);
    }

    /**
     * IntentService hands over intents one at a time on its worker thread, so the per-run fields
     * set here are not shared by concurrent runs. When the type extra is missing, a first split is
     * assumed.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (STORIES_SPLIT.equals(action)) {
                mFirstSplitType = intent.getIntExtra(FIRST_SPLIT_TYPE_PARAM, FirstSplitType.FIRST);

                if (mFirstSplitType == FirstSplitType.FIRST) {
                    mMomentSourceType = Constant.Moment.Source.FIRST_SPLIT;
                } else {
                    mMomentSourceType = Constant.Moment.Source.SECOND_SPLIT;
                }

                // handleStorySplit returns only after its transaction and callbacks have run, so
                // calendar splitting starts afterwards.
                handleStorySplit();

                // The calendar steps are skipped only when Utility.isDebug() and
                // Utility.isDeveloper() are both true. Otherwise a first split also splits
                // calendar events and schedules the daily collector job.
                if (!Utility.isDebug() || !Utility.isDeveloper()) {
                    if (mFirstSplitType == FirstSplitType.FIRST) {
                        handleCalendarSplit();
                        Scheduler.startInfiJobs(Scheduler.JobType.CALENDAR_EVENTS_DAILY_COLLECTOR);
                    }
                }
            }
        }
    }

    /**
     * Any failure while splitting calendar events is logged and swallowed, so the job scheduling
     * that follows still runs.
     */
    private void handleCalendarSplit() {
        try {
            CalendarFetcher.splitDailyEvents(FirstSplitIntentService.this, getContentResolver());
        } catch (Throwable e) {
            InfiLogger.e(TAG, "handleCalendarSplit: cant split calendar events", e);
        }
    }

    /**
     * split all media files to stories and moments
     */
    public void handleStorySplit() {
        // Fetches the current user from AppInstance. Its entity becomes the owner of every story
        // and moment, and its names feed the story titles.
        mUser = AppInstance.sharedInstance().getSelf();
        initTitleResources(mUser);

        // A one-element array lets the anonymous transaction store a count that the success
        // callback reads later.
        final int[] storiesCounts = {0};

        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Cursor mediaFileCursor = null;
                        final EventBus bus = AppInstance.sharedInstance().getBus();
                        try {
                            // Only files with an id above this value are queried. The stored
                            // preference takes priority; when it is absent, the last file id kept
                            // by the timeline's local data source is the default.
                            long lastFileId = LocalStorage.getInstance()
                                    .getLongFromPref("last_file_id_for_second_split",
                                            "sp_session",
                                            Repo.getTimelineRepository()
                                                    .getLocalDataSource().getLastFileContentId());

                            mediaFileCursor = queryMediaCursor(lastFileId, FirstSplitIntentService.this.getContentResolver());

                            // Months are computed in UTC, and the formatter uses the same zone, so
                            // a photo taken just before local midnight at a month's end is grouped
                            // by its UTC month.
                            final Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            mStoryDateFormatter.setTimeZone(mCalendar.getTimeZone());

                            // An empty cursor skips the whole block, so the transaction posts no
                            // events and the saved file ids are left as they were.
                            if (mediaFileCursor.moveToFirst()) {
                                final HashMap<String, String> storyToCoverMoment = new HashMap<>();
                                final ModelAdapter<Story> storyAdapter = FlowManager.getModelAdapter(Story.class);
                                final ModelAdapter<Moment> momentAdapter = FlowManager.getModelAdapter(Moment.class);

                                final int idIndex = mediaFileCursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                                final int bucketIdIndex = mediaFileCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                                final int bucketNameIndex = mediaFileCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                                final int dateTakenIndex = mediaFileCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                                final int dataIndex = mediaFileCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                final int typeIndex = mediaFileCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                                final int mimeTypeIndex = mediaFileCursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                                final int titleIndex = mediaFileCursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);

                                long currBucketId;
                                long dateTaken;
                                String currBucketName;
                                String currData;
                                String currTitle;
                                String currMimeType;
                                int currentMediaCounter = 1;
                                // Counts every row, including rows skipped later; this is the
                                // denominator for progress.
                                int mediaTotalCounter = mediaFileCursor.getCount();
                                int storiesCounter = 0;

                                FirstSplitProgressEvent firstSplitProgressEvent
                                        = new FirstSplitProgressEvent(currentMediaCounter, mediaTotalCounter);

                                currBucketId = mediaFileCursor.getLong(bucketIdIndex);

                                // prevYear and prevMonth start at -1, which never matches a real
                                // year. The first row that passes the video filter therefore
                                // always opens a new story, so currentStory is set before any
                                // moment needs it.
                                long prevBucketId = currBucketId;
                                int prevYear = -1;
                                int prevMonth = -1;
                                Moment currMoment;
                                long currMediaId;
                                int currType;
                                Story currentStory = null;
                                BaseEntity owner = mUser.getBaseEntity();
                                // Tracks the highest id seen, skipped rows included, so those rows
                                // are not queried again on the next run.
                                long maxFileId = 0;
                                String selfUID = AppInstance.sharedInstance().getSelfUID();

                                do {
                                    currMediaId = mediaFileCursor.getLong(idIndex);
                                    currBucketId = mediaFileCursor.getLong(bucketIdIndex);
                                    currBucketName = mediaFileCursor.getString(bucketNameIndex);
                                    dateTaken = mediaFileCursor.getLong(dateTakenIndex);
                                    currData = mediaFileCursor.getString(dataIndex);
                                    currType = mediaFileCursor.getInt(typeIndex);
                                    currMimeType = mediaFileCursor.getString(mimeTypeIndex);
                                    currTitle = mediaFileCursor.getString(titleIndex);

                                    maxFileId = Math.max(maxFileId, currMediaId);
                                    // only mp4 videos are split
                                    if (currMimeType != null && currMimeType.startsWith("video")
                                            && !currData.toLowerCase().endsWith(".mp4")) {
                                        // Inside a do-while, continue jumps to the moveToNext
                                        // condition, so the row gets no moment and no progress
                                        // update.
                                        continue;
                                    }

                                    mCalendar.setTimeInMillis(dateTaken);
                                    int currYear = mCalendar.get(Calendar.YEAR);
                                    int currMonth = mCalendar.get(Calendar.MONTH) + 1;

                                    currMoment = null;
                                    final String title = getMomentTitle(dateTaken, currTitle);
                                    // Rows come ordered by bucket and then newest first, so any
                                    // change of bucket, year or month starts a new story. For
                                    // example, rows from one bucket dated March, March and
                                    // February give two stories, the first holding both March
                                    // rows.
                                    if (currBucketId != prevBucketId || prevYear != currYear || prevMonth != currMonth) {
                                        // When the row is a duplicate, the previous bucket, year
                                        // and month are left unchanged, so the next row is again
                                        // treated as the start of a story.
                                        if (checkIfContentExist(selfUID, currMediaId, currData)) {
                                            continue;
                                        }

                                        prevYear = currYear;
                                        prevMonth = currMonth;
                                        prevBucketId = currBucketId;

                                        currentStory = Story.createLocalStory(
                                                owner,
                                                dateTaken,
                                                currYear,
                                                currMonth,
                                                getString(
                                                        mStoryTitleTemplateResId,
                                                        mUserName,
                                                        currBucketName,
                                                        mStoryDateFormatter.format(new Date(dateTaken))
                                                ));
                                        // Stories are inserted through the transaction's wrapper,
                                        // so they roll back together with the moments if the
                                        // transaction fails.
                                        storyAdapter.insert(currentStory, databaseWrapper);
                                        storiesCounter++;
                                        currMoment = createMoment(owner, currentStory, currMediaId, dateTaken, currData, currType, title);
                                        // The first moment of each story is recorded as its cover;
                                        // with date-descending order this is the newest item in
                                        // that bucket and month.
                                        storyToCoverMoment.put(currentStory.getStoryId(), currMoment.getMomentId());
                                    }

                                    // A row inside the current story gets its own moment after the
                                    // same duplicate check.
                                    if (currMoment == null) {
                                        if (checkIfContentExist(selfUID, currMediaId, currData)) {
                                            continue;
                                        }

                                        currMoment = createMoment(owner, currentStory, currMediaId, dateTaken, currData, currType, title);
                                    }

                                    // Both cover moments and ordinary moments are inserted here,
                                    // and each inserted row advances the progress.
                                    momentAdapter.insert(currMoment, databaseWrapper);
                                    currentMediaCounter = updateProgress(bus, currentMediaCounter, firstSplitProgressEvent);
                                } while (mediaFileCursor.moveToNext());

                                // Covers are set in a single update after all inserts, once every
                                // story row exists.
                                if (JavaUtils.isNotNullNotEmpty(storyToCoverMoment)) {
                                    updateStoriesCoverMoment(storyToCoverMoment);
                                }

                                // The saved id only moves forward. It is written both to the
                                // timeline data source and to the preference read at the start.
                                if (maxFileId > lastFileId) {
                                    Repo.getTimelineRepository().getLocalDataSource().setLastFileContentId(maxFileId);
                                    LocalStorage.getInstance()
                                            .putLongToPref("last_file_id_for_second_split",
                                                    maxFileId,
                                                    "sp_session");
                                }
                                // For a second split, the story count is kept for the success
                                // callback and is also posted immediately as a sticky event.
                                if (mFirstSplitType == FirstSplitType.SECOND) {
                                    storiesCounts[0] = storiesCounter;
                                    AppInstance.sharedInstance().getBus().postSticky(new SecondSplitStats(storiesCounter));
                                }
                            }

                        } catch (Throwable e) {
                            // Any throwable is rethrown, so the transaction rolls back and the
                            // error callback runs. The cursor is still closed in finally.
                            throw new RuntimeException(e);
                        } finally {
                            if (mediaFileCursor != null) {
                                mediaFileCursor.close();
                            }
                        }
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    // Because of runCallbacksOnSameThread(true) and executeSync, this runs on the
                    // service thread right after the commit. A first split runs the delete job
                    // directly; if the job throws, the remote data source is asked to delete using
                    // the job's token, and then the 100% event is posted. A second split posts the
                    // story count again, which is 0 when the cursor was empty. In both cases the
                    // upload service is started and observers of the user's year URI are notified.
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (mFirstSplitType == FirstSplitType.FIRST) {
                            DeleteFirstSplitExistingResourcesJob job = new DeleteFirstSplitExistingResourcesJob(null, null, false);
                            try {
                                job.onRun();
                            } catch (Throwable ignore) {
                                BaseApplication.getInstance().getAppComponent().getTimelineRepository().getRemoteDataSource().deleteFirstSplitExistingResources(job.getToken(), true);
                            }
                            InvokeFinishedEvent();
                        } else if (mFirstSplitType == FirstSplitType.SECOND) {
                            AppInstance.sharedInstance().getBus().postSticky(
                                    new SecondSplitStats(storiesCounts[0])
                            );
                        }
                        InfiMediaUploadService.startService();
                        FirstSplitIntentService.this.getContentResolver()
                                .notifyChange(InfiContentProvider.YearProvider.specificUser(AppInstance.sharedInstance().getSelfUID()), null);
                    }
                })
                .error(new Transaction.Error() {
                    // On failure a first split still posts the finished event; a second split
                    // posts nothing and only logs.
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        if (mFirstSplitType == FirstSplitType.FIRST) {
                            InvokeFinishedEvent();
                        }
                        InfiLogger.d(TAG, "FirstSplitIntentService - onError() called with: transaction = [" + transaction + "], error = [" + error + "]");
                    }
                })
                .build().executeSync();
    }

    /**
     * 100 of 100 gives a progress of 100, so hasFinished() is true for this sticky event.
     */
    private void InvokeFinishedEvent() {
        FirstSplitProgressEvent firstSplitProgressEvent
                = new FirstSplitProgressEvent(100, 100);

        AppInstance.sharedInstance().getBus().postSticky(firstSplitProgressEvent);
    }

    /**
     * Only a second split checks for duplicates; a first split treats every row as new. A row
     * counts as existing when its file hash matches an imported media item or when a moment with
     * this media id already exists for the user. A NoSuchAlgorithmException or IOException from
     * hashing propagates, and the transaction's catch turns it into a rollback.
     */
    private boolean checkIfContentExist(String selfUID, long currMediaId, String currData) throws NoSuchAlgorithmException, IOException {
        if (mFirstSplitType != FirstSplitType.SECOND) {
            return false;
        }
        final String hashOriginalFile = AndroidUtils.generateInfiHash(currData);

        return ImportedMediaItem.API.checkIsHashExist(hashOriginalFile)
                || Moment.API.checkIsResIdExist(selfUID, currMediaId); // check if a duplicate local moment exist (use only in second split)
    }

    /**
     * Default moment title from MomentUtils, built from the user, the media title and the date the
     * item was taken.
     */
    @NonNull
    protected String getMomentTitle(long dateTaken, String currTitle) {
        return MomentUtils.generateDefaultName(this, mUser, currTitle, new Date(dateTaken));
    }

    /**
     * Story titles use the first name when it is not empty and otherwise fall back to getName().
     */
    protected void initTitleResources(User user) {
        final String name = user.getFirstName();
        mStoryTitleTemplateResId = R.string.first_split_default_story_title;
        if (JavaUtils.isNotEmpty(name)) {
            mUserName = name;
        } else {
            mUserName = user.getName();
        }
    }

    /**
     * Advances the counter and recomputes the percentage on the same shared event object. With 500
     * files, going from 42 to 43 changes 8% to 9% and posts, while going from 43 to 44 stays at 9%
     * and is not posted again. The same instance is reposted each time, so a sticky subscriber
     * sees later changes to it.
     */
    protected int updateProgress(EventBus bus, int currentMediaCounter, @NonNull FirstSplitProgressEvent firstSplitProgressEvent) {
        int oldProgress = firstSplitProgressEvent.getProgress();
        firstSplitProgressEvent.setProgress(++currentMediaCounter);

        if ((firstSplitProgressEvent.getProgress() % PROGRESS_EVENT_FREQUENCY == 0)
         && oldProgress != firstSplitProgressEvent.getProgress()) {//don't send the same event / progress multiple times
            bus.postSticky(firstSplitProgressEvent);
        }
        return currentMediaCounter;
    }

    /**
     * Returns image and video rows from external storage whose id is above lastFileId. They are
     * sorted by bucket ascending and then by date taken descending, the order that
     * handleStorySplit's grouping depends on. The caller must close the cursor.
     */
    public static Cursor queryMediaCursor(long lastFileId, ContentResolver contentResolver) {
        final String[] projection = {
                MediaStore.Files.FileColumns._ID, // 0
                MediaStore.Images.ImageColumns.BUCKET_ID, // 1
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // 2
                MediaStore.Images.ImageColumns.DATE_TAKEN, // 3
                MediaStore.Images.ImageColumns.DISPLAY_NAME, // 4
                MediaStore.Images.ImageColumns.DATA, // 5
                MediaStore.Images.ImageColumns.DATE_ADDED, // 6
                MediaStore.Files.FileColumns.MEDIA_TYPE, // 7
                MediaStore.Files.FileColumns.MIME_TYPE, // 8
                MediaStore.Files.FileColumns.TITLE // 9
        };

        // Formatting with Locale.US keeps the numbers in ASCII digits; the whole clause is then
        // lower-cased.
        String selection = String.format(Locale.US,
                "( %s = %s OR %s = %s ) AND ( %s > %d )",
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                MediaStore.Files.FileColumns._ID,
                lastFileId)
                .toLowerCase(Locale.US);

        final Uri uri = MediaStore.Files.getContentUri("external");
        return ContentResolverCompat.query(contentResolver,
                uri,
                projection,
                selection,
                null, // args
                MediaStore.Images.ImageColumns.BUCKET_ID + " ASC, " + MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC", null);
    }

    /**
     * Builds an unsaved moment with a random UUID in the given story, using the media file path as
     * both content and local path and marking it as created locally. Media types other than image
     * or video leave the content type unset.
     */
    protected Moment createMoment(BaseEntity owner, Story currentStory, long currMediaId, long dateTaken, String currData, int currType, String currTitle) {
        Moment coverMoment = new Moment(UUID.randomUUID().toString(), currentStory.getStoryId());
        coverMoment.setResIdFromSplit(currMediaId);
        coverMoment.setShareable(true);
        coverMoment.setEditable(true);
        coverMoment.setEntity(owner);
        coverMoment.setOriginalOwner(owner);
        coverMoment.setCreatedTime(dateTaken);
        coverMoment.setUploadState(Constant.UploadState.CREATED_LOCALLY);
        coverMoment.setContent(currData);
        coverMoment.setLocalPath(currData);
        coverMoment.setStory(currentStory);
        coverMoment.setTitle(currTitle);
        coverMoment.setPermissionType(Constant.Moment.getDefaultPrivacy());
        coverMoment.setSource(mMomentSourceType);

        switch (currType) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                coverMoment.setContentType("image");
                break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                coverMoment.setContentType("video");
                break;
            default:
                break;
        }
        return coverMoment;
    }

    /**
     * update each story's cover moment
     *
     * @param storyToCoverMoment a <pair storyId, coverMomentId>
     */
    public static void updateStoriesCoverMoment(HashMap<String, String> storyToCoverMoment) {
        // Builds one UPDATE over Story whose CASE maps each story id to its cover id and keeps the
        // current cover for every other story. For example, {s1: m1, s2: m2} becomes SET
        // coverMoment = CASE WHEN storyId = s1 THEN m1 WHEN storyId = s2 THEN m2 ELSE coverMoment
        // END. The first entry opens the CASE, so the map must hold at least one entry, which the
        // caller checks.
        final Iterator<Map.Entry<String, String>> iterator = storyToCoverMoment.entrySet().iterator();
        final Map.Entry<String, String> storyToCoverMomentEntry = iterator.next();
        final String firstStoryId = storyToCoverMomentEntry.getKey();
        final String firstCoverMomentId = storyToCoverMomentEntry.getValue();

        Case<Object> thenCase = SQLite.caseWhen(Story_Table.storyId.eq(firstStoryId)).then(firstCoverMomentId);

        while (iterator.hasNext()) {
            final Map.Entry<String, String> next = iterator.next();
            final String storyId = next.getKey();
            final String coverMomentId = next.getValue();
            thenCase.when(Story_Table.storyId.eq(storyId)).then(coverMomentId);
        }
        thenCase._else(Story_Table.coverMoment);

        SQLite.update(Story.class).set(Story_Table.coverMoment.eq(thenCase.endAsOperator())).execute();
    }

    /**
     * Int constants for the split type, used as an annotation on the type field: 0 means the first
     * split and 1 the second.
     */
    @interface FirstSplitType {
        int FIRST = 0;
        int SECOND = 1;
    }
}
