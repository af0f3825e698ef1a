/*
 * Keeps the local timeline database in step with server responses and local edits, and hands out
 * cursors over it. Read methods run a DBFlow query and bind the cursor to a content URI from
 * InfiContentProvider, so the cursor is told to reload. Write methods run inside a database
 * transaction, collect the URIs they touch and call notifyChange on them, mostly only after the
 * transaction commits. Server years, stories and moments come in through entry points such as
 * saveTimeline, saveStoryRaw and saveMomentRaw. These feed shared private helpers, saveStories →
 * saveStory → saveCoverMomentForStory → saveMoment → the tag, tagged-user and extra-data writers,
 * which pass the transaction's DatabaseWrapper along. Many mutators take a RepoCallParam that
 * chooses synchronous or queued execution, whether observers are notified, and an optional result
 * callback.
 */
package com.lanlalor.infi.database.reposetories.timeline.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContentResolverCompat;
import android.text.TextUtils;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.InfiGeneralDatabase;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.CalendarMoment;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Comment_Table;
import com.lanlalor.infi.database.models.ImportedMediaItem;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentExtendedData;
import com.lanlalor.infi.database.models.MomentExtendedData_Table;
import com.lanlalor.infi.database.models.MomentHashData;
import com.lanlalor.infi.database.models.MomentToCircle;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.database.models.Month;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Story_Table;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.Tag_Table;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.models.TaggedUser_Table;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.Year;
import com.lanlalor.infi.database.models.Year_Table;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.network.models.CloudDetailsResponse;
import com.lanlalor.infi.network.models.EditManyStoriesResponse;
import com.lanlalor.infi.network.models.UserTag;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.network.models.body.CirclesAllowAndBlock;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.network.models.privacy.PrivacyBlock;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.publish.model.PublishItem;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getContentResolver() comes from BaseLocalRepository; fetches use it to bind cursors to URIs and
 * writes use it to send change notifications. The only fields declared in this class are static
 * constants, so reads and writes share state only through the database and the "sp_session"
 * preferences.
 */
public class TimelineLocalDataSource extends BaseLocalRepository implements ITimelineLocalDataSource {
    private static final String TAG = "TimelineLocalDataSource";
    private static final String DEFAUL_TIMELINE_PRIVACY_TYPE = "defaultTimelinePrivacyType";
    /**
     * Preference keys for the two timeline lock flags. getUserSelfTimelineShareLock and
     * getUserSelfTimelinePublishPermissionsLock read them from the "sp_session" preference file
     * and return false when nothing has been stored yet.
     */
    private static final String IS_LOCK_SHARE_OF_MY_TIMELINE = "isAllowShareOnMyTimeline";
    private static final String IS_LOCK_PUBLISH_ON_MY_TIMELINE = "isAllowPublishOnMyTimeline";

    /**
     * The resolver goes to the base class, and getContentResolver() returns it for every
     * setNotificationUri and notifyChange call in this class. Cursors and notifications must use
     * the same resolver for loaders to see the changes.
     */
    public TimelineLocalDataSource(ContentResolver contentResolver) {
        super(contentResolver);
    }

    /******************************************* Platform Related ********************************************/


    @Override
    public FlowCursor fetchVendors() {
        // Returns every Platform row with no filter. The cursor is bound to the vendor content
        // URI, the same URI that saveVendorsDetails and updateVendorState notify, so a loader
        // holding this cursor reloads after either write.
        Uri uri = InfiContentProvider.VendorProvider.CONTENT_URI;
        InfiLogger.d(TAG, "fetchTimeline() called with: uri: " + uri);
        FlowCursor cursor =
                SQLite.select()
                        .from(Platform.class)
                        .query();

        if (cursor != null) {
            // getCount() makes the underlying SQLite cursor fill its window, so the query runs
            // here on the calling thread rather than on the caller's first move. The same pattern
            // appears in the other fetch methods below.
            int count = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }


    /******************************************* Timeline Related ********************************************/
    @Override
    public FlowCursor fetchTimeline(String entityId) {
        // Year rows owned by entityId, highest yearId first. yearId holds the year number, as
        // saveMonthResponse shows by setting it from yearNumber, so the newest year comes first.
        // The cursor listens on the user's year URI, which saveTimeline, story deletions, cover
        // changes and approvals all notify.
        Uri uri = InfiContentProvider.YearProvider.specificUser(entityId);
        InfiLogger.d(TAG, "fetchTimeline() called with: uri: " + uri);
        FlowCursor cursor =
                SQLite.select()
                        .from(Year.class)
                        .where(Year_Table.entityId.eq(entityId))
                        .orderBy(Year_Table.yearId, false)
                        .query();

        if (cursor != null) {
            int count = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Applies one filter, in priority order: a non-blank vendor first, then a non-empty tag list,
     * otherwise all of the entity's moments. For example, vendor "x" with tags [a, b] counts only
     * moments whose story has vendorName "x", and the tags are ignored. A whitespace-only vendor
     * string falls through to the tag check.
     */
    @Override
    public FlowCursor fetchTotalMomentsCount(String entityId,
                                             String vendorToFilter,
                                             List<String> filterTagsList) {
        FlowCursor retCursor;
        Uri uri = InfiContentProvider.YearProvider.forMomentCount(entityId);


        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(vendorToFilter)) {
            retCursor = fetchTotalMomentsCountFilteredByVendor(entityId, vendorToFilter);
        } else if (JavaUtils.isNotNullNotEmpty(filterTagsList)){
            retCursor = fetchTotalMomentsCountFilteredByTags(entityId, filterTagsList);
        } else {
            retCursor = fetchTotalMomentsCount(entityId);
        }


        // The notification URI is attached only when the count row can be read. moveToFirst leaves
        // the cursor already on that single row, so a caller can read column 0 straight away. A
        // cursor with no row is returned without a notification URI.
        if (retCursor != null && retCursor.moveToFirst()) {
            retCursor.setNotificationUri(getContentResolver(), uri);
        }

        return retCursor;
    }

    /**
     * The count query itself comes from TimelineRow.getStoriesCountForTimeline. This method only
     * binds the result to the story-count URI, so it reloads when that URI is notified. A null
     * result from TimelineRow is passed back as is.
     */
    @Override
    public FlowCursor fetchTotalTimelineStoriesCount(String entityId) {
        Uri uri = InfiContentProvider.YearProvider.forStoryCount(entityId);
        FlowCursor result = TimelineRow.getStoriesCountForTimeline(entityId);
        if (result != null) {
            int count = result.getCount();

            result.setNotificationUri(getContentResolver(), uri);
        }
        return result;
    }

    /**
     * Counts the entity's moments whose story has this vendorName, by joining moments to stories
     * on the story id. Because the join is inner, a moment whose story row is missing is not
     * counted, even if the moment itself belongs to the entity.
     */
    private FlowCursor fetchTotalMomentsCountFilteredByVendor(String entityId,
                                                                             String vendorToFilter) {
        return SQLite.selectCountOf()
                .from(Moment.class)
                .innerJoin(Story.class)
                .on(Moment_Table.story.withTable().eq(Story_Table.storyId.withTable()))
                .where(Story_Table.vendorName.withTable().is(vendorToFilter))
                .and(Moment_Table.entity.withTable().eq(entityId))
                .query();
    }

    /**
     * Counts the entity's moments that carry at least one of the given tags, each moment once
     * however many of the tags it has. Moment M tagged both "beach" and "sea", queried with
     * [beach, sea], adds one to the count, not two. The SQL is assembled as text below.
     */
    private FlowCursor fetchTotalMomentsCountFilteredByTags(String entityId,
                                                  List<String> filterTagsList) {
        // For tags [beach, it's] the builder ends as 'beach','it''s' once the trailing comma is
        // dropped. String.valueOf turns a null tag into the four letters null, so a null entry is
        // matched as that text rather than as SQL NULL.
        StringBuilder tagsStrTokenSB = new StringBuilder();
        for (String filterTag : filterTagsList) {
            // quotes are doubled so the values stay SQL string literals
            tagsStrTokenSB.append('\'')
                    .append(String.valueOf(filterTag).replace("'", "''"))
                    .append('\'')
                    .append(',');
        }
        // With an empty list nothing is appended, and deleteCharAt(length - 1) would be called
        // with -1 and throw, so the last character is removed only when something was written.
        if (tagsStrTokenSB.length() > 0) {
            tagsStrTokenSB.deleteCharAt(tagsStrTokenSB.length() - 1);
        }

        // The inner select keeps the tags rows whose tag is in the list and groups them by moment,
        // giving one row per tagged moment. The outer select joins that to moments on momentId,
        // limited to entityId, and count(*) counts the joined rows. entityId is quote-doubled like
        // the tags because it is also inlined into the text.
        Class modelClass = Moment.class;
        // this is beyond dbflow proper functionality
        String rawQueryStr =
                String.format("select count(*) from (select %s FROM %s," +
                                "(select %s, %s, %s from %s where %s in (%s) group by %s) as tag_joined " +
                                "WHERE %s=tag_joined.%s and %s='%s' " +
                                ")"
                            , Moment_Table.momentId.withTable()
                            , "moments"
                            , Tag_Table.moment.withTable()
                            , Tag_Table.tag.withTable()
                            , Tag_Table.userId.withTable()
                            , "tags"
                            , Tag_Table.tag.withTable()
                            , tagsStrTokenSB
                            , Tag_Table.moment.withTable()
                            , Moment_Table.momentId.withTable()
                            , Tag_Table.moment
                            , Moment_Table.entity.withTable()
                            , String.valueOf(entityId).replace("'", "''"));

                // StringQuery runs the text unchanged against the database that holds the Moment
                // table and returns a cursor whose single row holds the count.
                return new StringQuery<>(modelClass, rawQueryStr)
                    .query();
    }

    /**
     * Unfiltered case: counts every moment row whose entity column equals entityId, with no join
     * to stories or tags.
     */
    private FlowCursor fetchTotalMomentsCount(String entityId) {
        return SQLite.selectCountOf()
                .from(Moment.class)
                .where(Moment_Table.entity.eq(entityId))
                .query();
    }

    /**
     * The query shape and the row limit come from TaggedUser.fetchForStory. This method binds the
     * result to the story's tagged-people URI, which saveTaggedUsersForMoment adds whenever it
     * writes tagged users for any moment of that story.
     */
    @Override
    public FlowCursor fetchTaggedUsersForStory(String storyId, int limit) {
        Uri uri = InfiContentProvider.TaggedPeopleProvider.forTimelineByStoryId(storyId);
        InfiLogger.d(TAG, "fetchTaggedUsersForStory() called with: uri: " + uri);
        FlowCursor cursor =
                TaggedUser.fetchForStory(storyId, limit)
                        .query();

        if (cursor != null) {
            int c = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Same as the story variant, but bound to the moment's tagged-people URI. tagUserInMoment,
     * unTagUserInMoment and saveTaggedUsersForMoment notify that URI, so this cursor reloads after
     * any of them changes the moment's tagged users.
     */
    @Override
    public FlowCursor fetchTaggedUsersForMoment(String storyId, String momentId, int limit) {
        Uri uri = InfiContentProvider.TaggedPeopleProvider.forTimelineByMomentId(momentId);
        InfiLogger.d(TAG, "fetchTaggedUsersForStory() called with: uri: " + uri);
        FlowCursor cursor =
                TaggedUser.fetchForMoment(storyId, momentId, limit)
                        .query();

        if (cursor != null) {
            int c = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Tags across the whole timeline of entityId, limited by Tag.fetchTagsForTimeline. The cursor
     * listens on the per-user tags URI, which saveMomentsForDelta always queues and saveMomentRaw
     * queues when the response carried tags.
     */
    @Override
    public FlowCursor fetchTagsForTimeline(String entityId, int limit) {
        Uri uri = InfiContentProvider.TagsProvider.forTimelineByUserId(entityId);
        InfiLogger.d(TAG, "fetchTagsForTimeline() called with: uri: " + uri);
        FlowCursor cursor =
                Tag.fetchTagsForTimeline(entityId, limit)
                        .query();

        if (cursor != null) {
            int c = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Bound to the per-story tags URI. updateTagsOfMoment notifies it after replacing a moment's
     * user tags, and saveMomentRaw queues it when the response had system or user tags.
     */
    @Override
    public FlowCursor fetchTagsForStory(String storyId, int limit) {
        Uri uri = InfiContentProvider.TagsProvider.forTimelineByStoryId(storyId);
        InfiLogger.d(TAG, "fetchTagsForStory() called with: uri: " + uri);
        FlowCursor cursor =
                Tag.fetchTagsForStory(storyId, limit)
                        .query();

        if (cursor != null) {
            int c = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Bound to the per-moment tags URI. saveUserTagsForMoment and saveSystemTagsForMoment queue
     * it, and tagMoment and untagMoment notify it, so any tag write for this moment reaches this
     * cursor.
     */
    @Override
    public FlowCursor fetchTagsForMoment(String storyId, String momentId, int limit) {
        Uri uri = InfiContentProvider.TagsProvider.forTimelineByMomentId(momentId);
        InfiLogger.d(TAG, "fetchTagsForMoment() called with: uri: " + uri);
        FlowCursor cursor =
                Tag.fetchTagsListForMoment(storyId, momentId, limit)
                        .query();

        if (cursor != null) {
            int c = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Reuses the user's year URI rather than a tag-specific one, so the filtered rows reload on
     * any timeline change for the entity, whether or not the change touched the filtered tags.
     */
    @Override
    public FlowCursor fetchManagerByTags(String entityId, List<String> tags) {
        Uri uri = InfiContentProvider.YearProvider.specificUser(entityId);

        FlowCursor cursor = TimelineRow.executeFilterByTag(entityId, tags);

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Unlike fetchManagerByTags, this cursor listens on a URI built from both the entity and the
     * vendor name rather than on the user's plain year URI.
     */
    @Override
    public FlowCursor fetchManagerByVendor(String entityId, String vendor) {
        Uri uri = InfiContentProvider.YearProvider.specificVendor(entityId, vendor);
        FlowCursor cursor = TimelineRow.executeFilterByVendor(entityId, vendor);

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Unfiltered timeline rows for the entity from TimelineRow.fetchRowsForTimeline, bound to the
     * same year URI as fetchTimeline so both reload together.
     */
    @Override
    public FlowCursor fetchManagerRowsTimeline(String entityId) {
        Uri uri = InfiContentProvider.YearProvider.specificUser(entityId);
        FlowCursor cursor = TimelineRow.fetchRowsForTimeline(entityId);

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Stores the given imported media items in the general database.
     */
    @Override
    public void saveExistingMediaItems(List<ImportedMediaItem> mediaItems) {
        // Null or empty lists are ignored. The items go to InfiGeneralDatabase, not InfiDatabase,
        // as one batched insert built by FastStoreModelTransaction. executeSync blocks the calling
        // thread until it finishes, and both callbacks only write to the log. No content URI is
        // notified.
        if (mediaItems != null && mediaItems.size() != 0) {
            FastStoreModelTransaction<ImportedMediaItem> fastStoreModelTransaction =
                    FastStoreModelTransaction
                            .insertBuilder(FlowManager.<ImportedMediaItem>getModelAdapter(ImportedMediaItem.class))
                            .addAll(mediaItems)
                            .build();

            FlowManager.getDatabase(InfiGeneralDatabase.class)
                    .beginTransactionAsync(fastStoreModelTransaction)
                    .runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            InfiLogger.d(TAG, "TimelineLocalDataSource - onSuccess() called with: transaction = [" + transaction + "]");

                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.e(TAG, "TimelineLocalDataSource - onError() called with: transaction = " + transaction, error);

                        }
                    })
                    .build()
                    .executeSync();
        }
    }

    @Override
    public void saveTimeline(String targetId,
                             @Constant.Timeline.EntityType String entityType,
                             final List<YearTopStory> yearTopStoryResponse) {

        // Nothing local is deleted on a null response, not even for other entities; observers are
        // only told to reload the user's years.
        Uri userYearUri = InfiContentProvider.YearProvider.specificUser(targetId);
        if (yearTopStoryResponse == null) {
            // means no year for user.
            getContentResolver().notifyChange(userYearUri, null);
        } else {
            // URIs are gathered while the transaction runs and sent only from onSuccess. Observers
            // therefore never requery while rows are half written or after a rollback. The user's
            // year URI is always first in the list.
            final List<Uri> urisToNotify = new ArrayList<>(yearTopStoryResponse.size());

            urisToNotify.add(userYearUri);

            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            // storyIds and years collect every story id and year id in the
                            // response, for the pruning step below.
                            Set<String> storyIds = new HashSet<>();
                            Set<Integer> years = new HashSet<>();

                            BaseEntity owner = new BaseEntity(targetId);


                            for (YearTopStory yearTopStoryNetwork : yearTopStoryResponse) {
                                saveYearTopStory(databaseWrapper, yearTopStoryNetwork, owner, urisToNotify, storyIds);

                                years.add(yearTopStoryNetwork.getYearId());
                            }

                            // Pruning applies only to entities other than the signed-in user:
                            // their local copy is trimmed to match the response, so a story or
                            // year absent from it is deleted. For example, stored years A, B and C
                            // for another user and a response with A and C lose B. For the
                            // signed-in user, local rows outside the response stay.
                            if (!AppInstance.sharedInstance().isSelf(targetId)) {
                                Story.API.delete_storiesNotInList(databaseWrapper, targetId, storyIds);

                                Year.API.delete_allYearsNotInList(databaseWrapper, targetId, years);

                                // An empty response list means no months remain either, so all the
                                // entity's months are removed. With a non-empty list, stale months
                                // are handled year by year in saveMonthsCounters.
                                if (yearTopStoryResponse.isEmpty()) {
                                    Month.API.delete_allMonth(databaseWrapper, targetId);
                                }

                            }
                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            for (Uri uri : urisToNotify) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable throwable) {
                            InfiLogger.d(TAG, "saveTimeline - onError() called with: transaction = [" + transaction + "], throwable = [" + throwable + "]");
                        }
                    })
                    .build()
                    .executeSync();
        }
    }

    @Override
    public void saveYear(String targetId, final com.lanlalor.infi.network.models.Year year) {

        // Returns without writing or notifying when the target id is empty or the year is null.
        if (JavaUtils.isEmpty(targetId) || year == null) {
            return;
        }

        final List<Uri> urisToNotify = new ArrayList<>();

        // The private overload does the work inside one transaction, and the year URIs it collects
        // are notified only after commit. Errors are only written to the debug log, and no
        // callback reports them.
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        saveYear(databaseWrapper, year, new BaseEntity(targetId), urisToNotify);
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable throwable) {
                        InfiLogger.d(TAG, "saveTimeline - onError() called with: transaction = [" + transaction + "], throwable = [" + throwable + "]");
                    }
                })
                .build()
                .executeSync();
    }

    /**
     * The year is inserted only when no row with the same yearId and entity exists. An existing
     * row keeps its counters, unlike insertOrUpdateYear, which rewrites them.
     */
    private void saveYear(DatabaseWrapper databaseWrapper, com.lanlalor.infi.network.models.Year year, BaseEntity owner, List<Uri> urisToNotify) {

        if (year == null) {
            return;
        }

        Year yearLocal = NetworkConverter.yearConvertToYear(owner, year);
        if (!isYearExistById(databaseWrapper, yearLocal)) {
            ModelAdapter<Year> yearAdapter = FlowManager.getModelAdapter(Year.class);
            yearAdapter.insert(yearLocal);
        }

        urisToNotify.add(InfiContentProvider.YearProvider.specificYearId(owner.getId(), yearLocal.getYearId()));

        List<com.lanlalor.infi.network.models.Month> months = year.getMonths();
        // Months go through saveMonthResponse, which opens its own transaction and sends its own
        // notifications rather than writing through databaseWrapper. year.getYear() must parse as
        // an int; a non-numeric value throws NumberFormatException and fails the enclosing
        // transaction.
        saveMonthResponse(
                owner.getType()
                , owner.getId()
                , Integer.parseInt(year.getYear())
                , months);

    }

    /**
     * Order matters. The year row is written first so that the month counters saved next can be
     * tied to the returned Year. The stories follow. storyIds collects every saved story id for
     * the pruning in saveTimeline.
     */
    private void saveYearTopStory(final DatabaseWrapper databaseWrapper, YearTopStory yearTopStoryNetwork, BaseEntity owner, List<Uri> urisToNotify, Collection<String> storyIds) {
        Year yearLocal = insertOrUpdateYear(databaseWrapper, owner, yearTopStoryNetwork, urisToNotify);


        saveMonthsCounters(databaseWrapper, owner, yearLocal,
                yearTopStoryNetwork.getMonthStoriesCount(),
                yearTopStoryNetwork.getMonthMomentsCount());

        List<com.lanlalor.infi.network.models.Story> storiesNetwork = yearTopStoryNetwork.getStories();

        saveStories(databaseWrapper, storiesNetwork, urisToNotify, owner.getId(), storyIds);

    }

    /**
     * Months are written only when both maps are non-empty. Month ids come from the story
     * counter's keys, and each month's moment count is looked up under the same key. For example,
     * stories {1:2, 3:1} with moments {1:5, 3:4} write month 1 with 2 stories and 5 moments, and
     * month 3 with 1 story and 4 moments.
     */
    private void saveMonthsCounters(DatabaseWrapper dbWrapper,
                                    BaseEntity owner,
                                    Year year,
                                    Map<Integer, Integer> storiesCounter,
                                    Map<Integer, Integer> momentsCounters) {
        Set<Integer> monthSet = new HashSet<>();
        if (JavaUtils.isNotNullNotEmpty(storiesCounter)
                && JavaUtils.isNotNullNotEmpty(momentsCounters)) {
            for (Integer monthId : storiesCounter.keySet()) {
                Month month = NetworkConverter.convertToMonth(owner,
                        year,
                        monthId,
                        storiesCounter.get(monthId),
                        momentsCounters.get(monthId));
                month.insert(dbWrapper);
                monthSet.add(monthId);
            }
        }
        // For entities other than the signed-in user, stored months of this year that are not in
        // monthSet are deleted. If either map was empty, monthSet is empty and the delete call
        // receives an empty set.
        if (!AppInstance.sharedInstance().isSelf(owner)) {
            Month.API.delete_allMonthNotInList(dbWrapper, owner.getId(), year.getYearId(), monthSet);
        }
    }

    /**
     * New years are inserted; existing ones only have remoteMomentsCount and remoteStoriesCounter
     * rewritten, through getYearFieldsForUpdate. A new year whose story counter reads 0 is stored
     * with 1, so a response year reporting 0 stories is saved as 1. The year URI is queued when
     * urisToNotify is non-null.
     */
    private Year insertOrUpdateYear(DatabaseWrapper dbWrapper, BaseEntity owner, YearTopStory yearTopStory, List<Uri> urisToNotify) {
        Year yearLocal;
        ModelAdapter<Year> yearAdapter = FlowManager.getModelAdapter(Year.class);
        final int yearId = yearTopStory.getYearId();
        yearLocal = NetworkConverter.yearConvertToYear(owner, yearTopStory);

        boolean isYearExist = isYearExistById(dbWrapper, yearLocal);

        if (!isYearExist) {
            if (yearLocal.getSafeRemoteStoriesCounter() == 0) {
                yearLocal.setRemoteStoriesCounter(1);
            }
            yearAdapter.insert(yearLocal, dbWrapper);
        } else {
            // update Year record.
            updateYearById(yearId, yearLocal);
        }

        if (urisToNotify != null) {
            urisToNotify.add(InfiContentProvider.YearProvider.specificYearId(owner.getId(), yearLocal.getYearId()));
        }
        return yearLocal;
    }

    /**
     * Matches on both yearId and the owner entity, because each entity has its own row for a given
     * yearId, the same pair that isYearExistById checks.
     */
    private void updateYearById(final int yearId, Year year) {
        SQLite.update(Year.class)
                .set(this.getYearFieldsForUpdate(year))
                .where(Year_Table.yearId.eq(yearId))
                .and(Year_Table.entityId.eq(year.getEntity().getId()))
                .execute();
    }


    /**
     * Only these two counters are refreshed; every other Year column keeps its stored value.
     */
    private SQLOperator[] getYearFieldsForUpdate(Year yearNetwork) {
        return new SQLOperator[]{
                Year_Table.remoteMomentsCount.eq(yearNetwork.getRemoteMomentsCount()),
                Year_Table.remoteStoriesCounter.eq(yearNetwork.getRemoteStoriesCounter())
        };
    }


    /**
     * A null year counts as absent. Otherwise the result is true when a row with the same yearId
     * and entity id exists. The check runs on the given wrapper, so it sees rows written earlier
     * in the same transaction.
     */
    private boolean isYearExistById(DatabaseWrapper dbWrapper, Year year) {
        return year != null
                && SQLite.selectCountOf()
                .from(Year.class)
                .where(Year_Table.yearId.eq(year.getYearId()))
                .and(Year_Table.entityId.eq(year.getEntity().getId()))
                .hasData(dbWrapper);
    }

    /*
         * Story table Interactions
         */

    @Override
    public FlowCursor fetchStory(String entityId, String storyId) {
        // Filters on story id and current owner together, so a story row stored under a different
        // currentOwner is not returned. The results are ordered by timestamp, newest first.
        Uri uri = InfiContentProvider.StoryProvider.withId(entityId, storyId);
        InfiLogger.d("lior", "fetchStory() called with: uri: " + uri);
        FlowCursor cursor =
                SQLite.select()
                        .from(Story.class)
                        .where(Story_Table.storyId.eq(storyId))
                        .and(Story_Table.currentOwner.eq(entityId))
                        .orderBy(Story_Table.timestamp, false)
                        .query();

        if (cursor != null) {
            int count = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int fetchStoryUploadState(String storyId) {
        FlowCursor cursor = null;
        // -999 is returned when no story row matches. The cursor is closed in finally even if
        // reading the column throws, and the column is found by its alias name rather than by
        // position.
        int uploadState = -999;
        try {
            cursor = Story.API.select_uploadState_by_storyId(storyId);
            if (cursor != null && cursor.moveToFirst()) {
                uploadState = cursor.getInt(cursor.getColumnIndex(Story_Table.uploadState.getNameAlias().getNameAsKey()));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uploadState;
    }

    @Override
    public FlowCursor fetchSuggestedStory(String entityId) {
        // Suggested stories are the owner's rows with isPublished false, newest first.
        // approveSuggestedStories sets that flag and deletedSuggestedStories removes rows, and
        // both notify this cursor's URI.
        Uri uri = InfiContentProvider.StoryProvider.suggestedStories(entityId);
        InfiLogger.d("lior", "fetchSuggestedStories() called with: uri: " + uri);
        FlowCursor cursor =
                SQLite.select()
                        .from(Story.class)
                        .where(Story_Table.currentOwner.eq(entityId))
                        .and(Story_Table.isPublished.eq(false))
                        .orderBy(Story_Table.timestamp, false)
                        .query();

        if (cursor != null) {
            int count = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public void approveSuggestedStories(String targetId, List<String> stories) {
        // Does nothing on an empty target id or a null or empty list. The update runs directly,
        // outside a transaction, and matches on story id alone. Afterwards each story's URI, the
        // suggested list and the user's timeline are notified, so a story leaves the suggested
        // list and appears on the timeline in the same refresh.
        if (JavaUtils.isEmpty(targetId)
                || !JavaUtils.isNotNullNotEmpty(stories)
        ) {
            return;
        }
        SQLite.update(Story.class)
                .set(Story_Table.isPublished.eq(true))
                .where(Story_Table.storyId.in(stories))
                .execute();
        for (String storyId : stories) {
            Uri storyUri = InfiContentProvider.StoryProvider.withId(targetId, storyId);
            getContentResolver().notifyChange(storyUri, null);
        }
        Uri suggestedStoriesUri = InfiContentProvider.StoryProvider.suggestedStories(targetId);
        getContentResolver().notifyChange(suggestedStoriesUri, null);

        Uri timelineUri = InfiContentProvider.YearProvider.specificUser(targetId);
        getContentResolver().notifyChange(timelineUri, null);

    }

    @Override
    public void deletedSuggestedStories(String targetId, List<String> stories) {
        if (JavaUtils.isEmpty(targetId)
                || !JavaUtils.isNotNullNotEmpty(stories)
        ) {
            return;
        }
        // Rows are deleted by story id alone, and only the suggested list is notified; the
        // timeline and per-story URIs are not.
        SQLite.delete(Story.class).where(Story_Table.storyId.in(stories)).execute();

        Uri suggestedStoriesUri = InfiContentProvider.StoryProvider.suggestedStories(targetId);
        getContentResolver().notifyChange(suggestedStoriesUri, null);
    }

    @Override
    public void saveStories(final String targetId, final List<com.lanlalor.infi.network.models.Story> stories) {
        // stories must be non-null, because its size is read before anything else. No error
        // callback is registered, so a failure inside the transaction is not logged by this
        // method.
        final List<Uri> urisToNotify = new ArrayList<>(stories.size());
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        saveStories(databaseWrapper, stories, urisToNotify, targetId);
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                        // After the collected URIs, the user's timeline and the root story URI are
                        // always notified on success, even when the list was empty.
                        getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(targetId), null);
                        getContentResolver().notifyChange(InfiContentProvider.StoryProvider.CONTENT_URI, null);
                    }
                })
                .build()
                .executeSync();
    }

    @Override
    public void saveStoryRaw(final String targetId,
                             final String entityTypeParam,
                             final StoryResponse storyResponse) {
        // Wraps the private saveStoryRaw in one transaction. On success, each collected URI is
        // notified and the URIs are logged one per line. On error, the exception goes to remote
        // logging.
        final List<Uri> urisToNotify = new ArrayList<>();
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        saveStoryRaw(databaseWrapper, targetId, entityTypeParam, storyResponse, urisToNotify);
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        StringBuilder concatOut = new StringBuilder();

                        for (Uri uri : urisToNotify) {
                            concatOut.append(uri.toString()).append("\r\n");
                            getContentResolver().notifyChange(uri, null);
                        }
                        InfiLogger.d(TAG, "saveStoryRaw() called with: uris: " + concatOut.toString());
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveStoryRaw" + " - onError() called with: transaction = [" + transaction, error);
                    }
                }).build()
                .executeSync();
    }

    @Override
    public void saveSuggestedStories(final String targetId, final List<com.lanlalor.infi.network.models.Story> data) {
        // Null or empty data returns at once with no notification.
        if (data == null || data.isEmpty()) {
            return;
        }

        final List<Uri> uris = new ArrayList<>();
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        saveStories(databaseWrapper, data, uris, targetId);

                        // The suggested-stories URI is added after the stories are saved.
                        // saveStory queues it only for newly inserted unpublished stories, so
                        // adding it here means it is notified even when every story already
                        // existed.
                        Uri suggestedStoriesUri = InfiContentProvider.StoryProvider.suggestedStories(targetId);
                        uris.add(suggestedStoriesUri);

                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        InfiLogger.d(TAG, "TimelineLocalDataSource - onSuccess() called with: transaction = [" + transaction + "]");
                        for (Uri uri : uris) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveSuggestedStories" + " - onError() called with: transaction = [" + transaction, error);
                    }
                }).build()
                .executeSync();

    }

    /**
     * Writes a full story response in dependency order: the current owner, original owner and year
     * before the story row, the story row before its moments, and the moments before the cover
     * reference.
     */
    private void saveStoryRaw(final DatabaseWrapper databaseWrapper,
                              final String targetId,
                              String entityTypeParam,
                              final StoryResponse storyResponse,
                              final List<Uri> urisToNotify) {

        Story story = NetworkConverter.storyResponseConvertToStory(targetId, storyResponse);

        // save story current owner.
        BaseEntity currentOwner = new BaseEntity(targetId);
        // The caller's entity type is set before the owner row is inserted, so the stored owner
        // carries that type.
        currentOwner.setType(entityTypeParam);
        story.setCurrentOwner(currentOwner);
        currentOwner.insert(databaseWrapper);

        // save story original owner.
        BaseEntity originalOwner = storyResponse.mStory.getOriginalOwner();
        story.setOriginalOwner(originalOwner);
        originalOwner.insert(databaseWrapper);

        // save story year.
        Year year = NetworkConverter.storyConvertToYear(currentOwner, storyResponse);
        story.setYear(year.getYearId());
        // The year comes from the story response and is inserted only when missing; an existing
        // year row keeps its counters.
        if (!isYearExistById(databaseWrapper, year)) {
            ModelAdapter<Year> modelAdapter = FlowManager.getModelAdapter(Year.class);
            modelAdapter.insert(year, databaseWrapper);
        }

        ModelAdapter<Story> storyAdapter = FlowManager.getModelAdapter(Story.class);
        // A new story is stored with upload state SYNCED because it was built from a server
        // response. An existing story keeps its upload state, and only the fields from
        // getStoryFieldsForUpdate change.
        if (!storyAdapter.exists(story, databaseWrapper)) {
            story.setUploadState(Constant.UploadState.SYNCED);
            storyAdapter.insert(story, databaseWrapper);
        } else {
            // need to update some story values
            updateStory(databaseWrapper, story.getStoryId(), this.getStoryFieldsForUpdate(targetId, storyResponse));
        }

        if (urisToNotify != null) {
            Uri uri = InfiContentProvider.StoryProvider.withId(targetId, storyResponse.mStory.getStoryId());
            urisToNotify.add(uri);
        }

        //save all story moments
        Set<String> momentIds = new HashSet<>();
        // momentIds collects the ids in the response for the delete_momentsOfStoryNotInList call
        // below. When mMoments is null, that call receives an empty set.
        if (storyResponse.mMoments != null) {
            this.saveMoments(databaseWrapper, currentOwner, story, storyResponse.mMoments, urisToNotify);
            for (com.lanlalor.infi.network.models.Moment moment : storyResponse.getMoments()) {
                momentIds.add(moment.getMomentId());
            }
        }
        //remove all moments from db that is not exist in moments list

        Moment.API.delete_momentsOfStoryNotInList(databaseWrapper, story.getStoryId(), momentIds);

        // The cover moment is saved with a null URI list, so its moment URI is not added to
        // urisToNotify; only the story URI queued above is notified for it.
        this.saveCoverMomentForStory(databaseWrapper, null, targetId, story, storyResponse.mStory.getCoverMoment());
    }

    /**
     * Runs on the passed wrapper, so the update joins the caller's transaction and rolls back with
     * it.
     */
    private void updateStory(DatabaseWrapper databaseWrapper, String storyId, SQLOperator[] storyFieldsForUpdate) {
        SQLite.update(Story.class)
                .set(storyFieldsForUpdate)
                .where(Story_Table.storyId.eq(storyId))
                .execute(databaseWrapper);
    }


    /**
     * Convenience overload for callers that do not need the saved story ids collected.
     */
    private void saveStories(DatabaseWrapper databaseWrapper,
                             @NonNull List<com.lanlalor.infi.network.models.Story> storiesNetwork,
                             List<Uri> urisToNotify,
                             String ownerId) {
        this.saveStories(databaseWrapper, storiesNetwork, urisToNotify, ownerId, null);
    }

    private void saveStories(DatabaseWrapper databaseWrapper,
                             @NonNull List<com.lanlalor.infi.network.models.Story> storiesNetwork,
                             List<Uri> urisToNotify,
                             String ownerId,
                             @Nullable Collection<String> storyIds) {
        // vendors is shared across the whole batch, so each vendor URI is queued at most once per
        // call. For example, three stories from vendor v add one withVendor(v) URI.
        Set<String> vendors = new HashSet<>();

        if (JavaUtils.isNotNullNotEmpty(storiesNetwork)) {
            for (com.lanlalor.infi.network.models.Story storyNetwork : storiesNetwork) {
                saveStory(databaseWrapper, urisToNotify, ownerId, storyIds, vendors, storyNetwork);
            }
        }
    }

    /**
     * Saves one server story under ownerId: the owner entities first, then an insert or update of
     * the story row, then its cover moment, then a vendor URI. storyIds and vendors are
     * caller-owned accumulators that may span many stories. vendors must be non-null whenever
     * urisToNotify is non-null and the story has a vendor.
     */
    @Override
    public void saveStory(DatabaseWrapper databaseWrapper,
                          List<Uri> urisToNotify,
                          String ownerId,
                          @Nullable Collection<String> storyIds,
                          Set<String> vendors,
                          com.lanlalor.infi.network.models.Story storyNetwork) {
        if (storyIds != null) {
            storyIds.add(storyNetwork.getStoryId());
        }

        if (storyNetwork.getOriginalOwner() != null) {
            storyNetwork.getOriginalOwner().insert(databaseWrapper);
        }
        String storyId = storyNetwork.getStoryId();

        // Existence is checked with a Story built from the id alone. The full object is built by
        // Story.bindTo only when an insert is needed.
        Story databaseStory = new Story(storyId);
        ModelAdapter<Story> storyAdapter = FlowManager.getModelAdapter(Story.class);
        BaseEntity sharedBy = storyNetwork.getSharedBy();
        if (sharedBy != null) {
            sharedBy.insert(databaseWrapper);
        }
        // case that i did not see that story before and need to insert complex object to db.
        if (!storyAdapter.exists(databaseStory)) {
            databaseStory = Story.bindTo(ownerId, storyNetwork);
            databaseStory.setUploadState(Constant.UploadState.SYNCED);
            storyAdapter.getModelSaver().insert(databaseStory, databaseWrapper);
            // Only a newly inserted, unpublished story queues the suggested-stories URI, and only
            // once per list. An update queues the story's own URI instead.
            if (!databaseStory.isPublished() && urisToNotify != null) {
                Uri suggestedStoriesUri = InfiContentProvider.StoryProvider.suggestedStories(ownerId);
                if (!urisToNotify.contains(suggestedStoriesUri)) {
                    urisToNotify.add(suggestedStoriesUri);
                }
            }
        } else {
            SQLOperator[] storyFieldsForUpdate = this.getStoryFieldsForUpdate(storyNetwork);
            this.updateStory(databaseWrapper, storyId, storyFieldsForUpdate);
            if (urisToNotify != null) {
                urisToNotify.add(InfiContentProvider.StoryProvider.withId(ownerId, storyId));
            }
        }

        com.lanlalor.infi.network.models.Moment coverMoment = storyNetwork.getCoverMoment();

        // For an existing story, databaseStory still holds only the id, which is all
        // saveCoverMomentForStory reads from it.
        saveCoverMomentForStory(databaseWrapper, urisToNotify, ownerId, databaseStory, coverMoment);




        String vendor = storyNetwork.getVendorName();
        // Stories with an empty vendor, or a vendor already seen in this batch, queue nothing
        // here.
        if (urisToNotify != null
                && !TextUtils.isEmpty(vendor)
                && !vendors.contains(vendor)) {
            vendors.add(vendor);
            urisToNotify.add(InfiContentProvider.StoryProvider.withVendor(vendor));
        }
    }

    @Override
    public void deleteStory(RepoCallParam.BaseCallParam param, String entityId, String storyId) {
        // Single-id form of deleteStories, with the same RepoCallParam handling.
        List<String> ids = Collections.singletonList(storyId);
        deleteStories(param, entityId, ids);

    }

    @Override
    public void deleteStories(RepoCallParam.BaseCallParam param, String entityId, final List<String> deletedStoriesIds) {

        // Null or empty lists do nothing. This method never invokes param's callback, whether the
        // delete succeeds or fails.
        if (deletedStoriesIds != null && !deletedStoriesIds.isEmpty()) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            Story.API.deletedStoriedIds(databaseWrapper, deletedStoriesIds);
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            if (param.isCallNotifyObserver()) {
                                for (String deletedStoryId : deletedStoriesIds) {
                                    getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(entityId, deletedStoryId), null);
                                }
                                getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(entityId), null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteStories" + " - onError() called with: transaction = [" + transaction, error);
                        }
                    })
                    .runCallbacksOnSameThread(param.isSyncCall())
                    .build();
            // For a sync call, executeSync runs the transaction on the calling thread, and
            // runCallbacksOnSameThread, set from the same flag, runs the callbacks there too.
            // Otherwise execute() queues the transaction on DBFlow's queue and returns at once,
            // and the callbacks are posted to the main thread. The other param-driven methods
            // below follow this same pattern.
            if (param.isSyncCall()) {
                transaction.executeSync();
            } else {
                transaction.execute();
            }
        }
    }

    /**
     * When the response names an entity, currentOwner is rewritten to the caller's owner id;
     * otherwise ownership is left as stored. The three counters are always rewritten, and the
     * story-level setters are appended by concat. An empty mEntityId gives 3 counter setters plus
     * 12 story setters, 15 in all.
     */
    private SQLOperator[] getStoryFieldsForUpdate(String owner, StoryResponse storyResponse) {
        SQLOperator[] SQLOperators;
        if (JavaUtils.isNotEmpty(storyResponse.mEntityId)) {
            SQLOperators = new SQLOperator[]{
                    Story_Table.currentOwner.eq(owner),
                    Story_Table.momentCount.eq(Integer.valueOf(storyResponse.mMomentsCount)),
                    Story_Table.remoteInfisCounter.eq(Long.valueOf(storyResponse.mInfisCount)),
                    Story_Table.remoteCommentsCounter.eq(Long.valueOf(storyResponse.mCommentsCount))
            };
        } else {
            SQLOperators = new SQLOperator[]{
                    Story_Table.momentCount.eq(Integer.valueOf(storyResponse.mMomentsCount)),
                    Story_Table.remoteInfisCounter.eq(Long.valueOf(storyResponse.mInfisCount)),
                    Story_Table.remoteCommentsCounter.eq(Long.valueOf(storyResponse.mCommentsCount))
            };
        }
        return JavaUtils.concat(SQLOperators, getStoryFieldsForUpdate(storyResponse.mStory));
    }


    /**
     * A null story timestamp becomes 0. year and month are derived from the timestamp in the
     * device's default time zone, so a timestamp near midnight at a month's end can land in
     * different months on different devices. searchTitle is refreshed from the title, and
     * getOriginalOwner() must be non-null.
     */
    private static SQLOperator[] getStoryFieldsForUpdate(com.lanlalor.infi.network.models.Story story) {
        final Calendar calendar = Calendar.getInstance();
        final long timestamp = (story.getStoryTimestamp() == null ? 0 : story.getStoryTimestamp());
        calendar.setTimeInMillis(timestamp);

        return new SQLOperator[]{
                Story_Table.storyTitle.eq(story.getStoryTitle()),
                Story_Table.originalOwner.eq(story.getOriginalOwner().getId()),
                Story_Table.isTopStory.eq(story.isTopStory()),
                Story_Table.isEditable.eq(story.isEditable()),
                Story_Table.isPublished.eq(story.isPublished()),
                Story_Table.isShareable.eq(story.isShareable()),
                Story_Table.description.eq(story.getDescription()),
                Story_Table.vendorName.eq(story.getVendorName()),
                Story_Table.searchTitle.eq(story.getStoryTitle()),
                Story_Table.timestamp.eq(timestamp),
                Story_Table.year.eq(calendar.get(Calendar.YEAR)),
                Story_Table.month.eq(calendar.get(Calendar.MONTH) + 1),
        };
    }


    /**
     * Deletes by owner and id list, then notifies each story URI, and the timeline URI only when
     * notifyTimeline is set. storyIds is iterated on success, so it must be non-null.
     */
    @Override
    public void deleteAllStoriesFromList(final String ownerId, final List<String> storyIds, final boolean notifyTimeline) {
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Story.API.delete_ListIds(databaseWrapper, ownerId, storyIds);
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        for (String storyId : storyIds) {
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(ownerId, storyId), null);
                        }
                        if (notifyTimeline) {

                            getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(ownerId), null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteAllStoriesFromList" + " - onError() called with: transaction = [" + transaction, error);
                    }
                }).build()
                .executeSync();
    }

    /**
     * Collects column 0 of each row returned by select_deleteMark as a story id; no rows yield an
     * empty list. The cursor is closed in finally.
     */
    @Override
    public List<String> getAllStoriesMarkedForDelete(String owner) {
        List<String> storyList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = Story.API.select_deleteMark(null, owner);
            if (cursor.moveToFirst()) {
                do {
                    String storyId = cursor.getString(0);
                    storyList.add(storyId);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return storyList;
    }

    /**
     * Calls update_privacyTypeByStory with the new type, then merges the story's moment–circle
     * links, in one transaction. A null circles list leaves the links unchanged. On success the
     * callback receives the permission type; no content URI is notified.
     */
    @Override
    public void setStoryPrivacy(final RepoCallParam.BaseCallParam param, final String storyId, final int permissionType, final List<String> circles) {
        final int newPermission = permissionType;
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {

                        Moment.API.update_privacyTypeByStory(databaseWrapper, storyId, newPermission);
                        mergeAndUpdateStoryMomentCircles(databaseWrapper, circles, storyId);

                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, newPermission);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }

                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }


    @Override
    public boolean isBulkChangePrivacyEnabled() {
        // A constant; nothing is read to decide it.
        return true;
    }

    @Override
    public void markStoriesForDelete(final String ownerId, final List<String> storyIds, final boolean mark) {
        // Null or empty lists are ignored. delete_localStories runs before update_deleteMark in
        // the same transaction, and mark is passed through unchanged. The story and timeline URIs
        // are notified on every success, since there is no RepoCallParam to turn them off.
        if (storyIds != null && !storyIds.isEmpty()) {
            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            Story.API.delete_localStories(databaseWrapper, ownerId, storyIds);
                            Story.API.update_deleteMark(databaseWrapper, ownerId, storyIds, mark);
                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            for (String storyId : storyIds) {
                                getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(ownerId, storyId), null);
                            }
                            getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(ownerId), null);
                        }
                    })
                    .build()
                    .executeSync();
        }
    }

    /**
     * Notification URIs are built from story.getCurrentOwner(), so the story must carry its owner.
     * On success the notifications go out first and then the callback, which gets null as its
     * result.
     */
    @Override
    public void updateStoryMainProperties(final RepoCallParam.BaseCallParam param, final Story story, final boolean isCreateFinalization) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Story.API.update_story(databaseWrapper, story, isCreateFinalization);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(story.getCurrentOwner().getId(), story.getStoryId()), null);
                            getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(story.getCurrentOwner().getId()), null);
                        }

                        RepoCallParam.Callback baseCallback = param.getCallback();
                        if (baseCallback != null) {
                            baseCallback.onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateStoryMainProperties" + " - onError() called with: transaction = [" + transaction, error);
                        InfiLogger.d(TAG, "TimelineLocalDataSource - onError() called with: transaction = [" + transaction, error);
                        RepoCallParam.Callback baseCallback = param.getCallback();
                        if (baseCallback != null) {
                            baseCallback.onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * On success the callback receives the new story id before observers are notified, the reverse
     * of the order in updateStoryMainProperties.
     */
    @Override
    public void createStory(final RepoCallParam.BaseCallParam callParam, final Story story, @Nullable final List<PublishItem> items) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        executeCreateStory(databaseWrapper, story, items);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (callParam.getCallback() != null) {
                            callParam.getCallback().onRepoCallFinish(true, story.getStoryId());
                        }
                        if (callParam.isCallNotifyObserver()) {
                            String id = story.getCurrentOwner().getId();
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(id, story.getStoryId()), null);
                            getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(id), null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "createStory" + " - onError() called with: transaction = [" + transaction, error);

                        if (callParam.getCallback() != null) {
                            callParam.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(callParam.isSyncCall())
                .build();
        if (callParam.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Inserts the story, then one moment per publish item, then points the story's cover at the
     * first moment inserted. With null items the story is stored without moments and its cover is
     * left alone.
     */
    private void executeCreateStory(DatabaseWrapper databaseWrapper, Story story, @Nullable List<PublishItem> items) {
        Story.API.insert(databaseWrapper, story);
        if (items != null) {
            Moment coverMoment = executePublishMoments(databaseWrapper, story.getCurrentOwner(), story.getStoryId(), items, Constant.Moment.getDefaultPrivacy(), story.getUploadState());

            updateCoverMomentForStory(databaseWrapper, story.getCurrentOwner().getId(), story.getStoryId(), coverMoment.getMomentId());
        }
    }

    /*
         * Month table Interactions
         */
    @Override
    public void saveMonthResponse(@Constant.Timeline.EntityType
                                      final String userType,
                                  final String targetId,
                                  final int yearNumber,
                                  final List<com.lanlalor.infi.network.models.Month> months) {
        // Null or empty months return with no notification. The year URI is queued first. Then the
        // stories of every month are saved under targetId in one transaction, and all their URIs
        // are notified after commit.
        if (months == null || months.isEmpty()) {
            return;
        }
        final List<Uri> urisToNotify = new ArrayList<>();
        urisToNotify.add(InfiContentProvider.YearProvider.specificYearId(targetId, yearNumber));
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        BaseEntity owner = new BaseEntity(targetId);
                        owner.setType(userType);
                        Year currentYear = new Year();
                        currentYear.setYearId(yearNumber);
                        currentYear.setEntity(owner);


                        for (int i = 0; i < months.size(); i++) {
                            saveStories(databaseWrapper, months.get(i).getStories(), urisToNotify, targetId);
                        }
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveMonthResponse" + " - onError() called with: transaction = [" + transaction, error);

                    }
                })
                .build()
                .executeSync();
    }


    /*
     * Moments Table Interactions.
     */


    @Override
    public FlowCursor fetchMomentExtendedData(String momentId) {
        // Returns every key/value row stored for the moment; calendar, lifestyle and email
        // properties all share this table. No notification URI is set, so the cursor does not
        // reload by itself.
        return SQLite.select()
                .from(MomentExtendedData.class)
                .where(MomentExtendedData_Table.momentId.eq(momentId))
                .query();
    }

    @Override
    public void saveMomentExtendedData(Moment moment) {

    }

    @Override
    public FlowCursor fetchMoment(String storyId, String momentId) {
        // Matches on both story and moment id. The cursor listens on the moment's URI, which
        // saves, edits, privacy changes and deletes of that moment notify.
        Uri uri = InfiContentProvider.MomentProvider.withId(storyId, momentId);
        InfiLogger.d("lior", "fetchMoment() called with: uri: " + uri);
        FlowCursor cursor =
                SQLite.select()
                        .from(Moment.class)
                        .where(Moment_Table.story.eq(storyId))
                        .and(Moment_Table.momentId.eq(momentId))
                        .query();

        if (cursor != null) {
            int count = cursor.getCount();

            cursor.setNotificationUri(getContentResolver(), uri);
        }

        return cursor;
    }


    @Override
    public int fetchMomentUploadState(String momentId) {
        // -999 when no moment row matches, with the same closing rules as fetchStoryUploadState.
        int uploadState = -999;
        Cursor cursor = null;
        try {
            cursor = Moment.API.select_uploadState_by_moment_id(momentId);
            if (cursor != null && cursor.moveToFirst()) {
                uploadState = cursor.getInt(cursor.getColumnIndex(Moment_Table.uploadState.getNameAlias().getNameAsKey()));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uploadState;
    }

    @Override
    public void saveMomentRaw(final String targetId, final String momentId, final MomentResponse momentResponse) {
        // A null response is ignored. Every step below shares one transaction, and the collected
        // URIs are notified only on success.
        if (momentResponse != null) {
            final String storyId = momentResponse.getStoryId();
            final List<Uri> urisToNotify = new ArrayList<>();

            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {

                            // A Story row holding only the response's story id is inserted before
                            // the moment that refers to that story.
                            new Story(momentResponse.getStoryId()).insert(databaseWrapper);

                            Moment localMoment = saveMomentRaw(databaseWrapper, targetId, storyId, momentResponse, urisToNotify);

                            // The circle links are keyed by the momentId argument, whereas the
                            // moment row uses the id inside the response.
                            MomentFinePermissions permissions = momentResponse.getMoment().getPermissions();
                            if (permissions != null) {
                                mergeAndUpdateMomentCircles(databaseWrapper, permissions.getCirclePrivacy(), momentId);
                            }

                            com.lanlalor.infi.network.models.Moment moment = momentResponse.getMoment();

                            saveTaggedUsersForMoment(databaseWrapper, storyId, localMoment, moment.getTaggedUsers(), urisToNotify);

                            saveUserTagsForMoment(databaseWrapper, targetId, storyId, localMoment, moment.getUserTags(), urisToNotify);

                            // Link moments whose media type is "email" also have their email
                            // properties written, through storeEmailData as a separate synchronous
                            // transaction with notifications turned off.
                            if (JavaUtils.equals(moment.getContentType(), "link")) {
                                Moment.Info info = moment.getInfo();
                                if (info != null) {
                                    if (JavaUtils.equals(info.mMediaType, "email")) {
                                        storeEmailData(RepoCallParam.syncCall().useNotifyObserver(false), moment);
                                    }
                                }
                            }

                            // The story-wide and user-wide tag URIs are queued only when the
                            // response had system or user tags. The per-moment tag URIs are queued
                            // by the tag helpers themselves.
                            if (JavaUtils.isNotNullNotEmpty(momentResponse.getSystemTags())
                                    || JavaUtils.isNotNullNotEmpty(moment.getUserTags())) {

                                urisToNotify.add(InfiContentProvider.TagsProvider.forTimelineByStoryId(storyId));

                                urisToNotify.add(InfiContentProvider.TagsProvider.forTimelineByUserId(targetId));

                            }
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            for (Uri uri : urisToNotify) {
                                InfiLogger.d(TAG, "TimelineLocalDataSource - onSuccess() called with: transaction = [" + transaction + "]");
                                getContentResolver().notifyChange(uri, null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveMomentRaw" + " - onError() called with: transaction = [" + transaction, error);
                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .build()
                    .executeSync();
        }
    }

    /**
     * Every moment is saved under the signed-in user's id and under its own story id. Its system
     * tags are then replaced, and a null tag list leaves them alone. The user's tag URI and
     * moment-count URI are always queued, so both reload once per call.
     */
    @Override
    public void saveMomentsForDelta(final List<com.lanlalor.infi.network.models.Moment> moments) {
        if (moments == null || moments.isEmpty()) {
            return;
        }

        final List<Uri> urisToNotify = new ArrayList<>();
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        String selfUID = AppInstance.sharedInstance().getSelfUID();
                        for (com.lanlalor.infi.network.models.Moment moment : moments) {
                            Moment localMoment = saveMoment(databaseWrapper, selfUID, moment.getStoryId(), moment, urisToNotify);

                            saveSystemTagsForMoment(databaseWrapper, selfUID, moment.getStoryId(), localMoment, moment.getSystemTags(), urisToNotify);
                        }
                        urisToNotify.add(InfiContentProvider.TagsProvider.forTimelineByUserId(selfUID));

                        urisToNotify.add(InfiContentProvider.YearProvider.forMomentCount(selfUID));
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveMomentsForDelta" + " - onError() called with: transaction = [" + transaction, error);
                    }
                })
                .build()
                .executeSync();
    }


    /**
     * Looks up the MomentExtendedData adapter once and reuses it for every moment in the list.
     */
    private void saveMoments(DatabaseWrapper databaseWrapper, BaseEntity owner, Story story, @NonNull List<com.lanlalor.infi.network.models.Moment> moments, List<Uri> urisToNotify) {
        ModelAdapter<MomentExtendedData> momentExtendedDataModelAdapter = FlowManager.getModelAdapter(MomentExtendedData.class);
        for (com.lanlalor.infi.network.models.Moment moment : moments) {
            saveMoment(databaseWrapper, owner, story, moment, urisToNotify, momentExtendedDataModelAdapter);
        }
    }

    /**
     * Toggles the viewer's infi on a moment. The counter moves by one and is clamped at 0,
     * viewerInfied is set to infiMoment, and the story's remote infi counter moves the same way.
     * For example, a counter of 0 with infiMoment false gives -1, which is stored as 0.
     */
    @Override
    public void infiMoment(final String entityId, final String storyId, final String momentId, final boolean infiMoment) {
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // update moment infis counter.
                        Moment moment = SQLite.select(Moment_Table.story, Moment_Table.infiCount)
                                .from(Moment.class)
                                .where(Moment_Table.momentId.eq(momentId))
                                .querySingle();

                        // Only story and infiCount were selected, which is all this block reads.
                        // An unknown moment id changes nothing, yet onSuccess still notifies.
                        if (moment != null) {
                            long currentInfis = moment.getInfiCounter() + (infiMoment ? 1 : -1);
                            if (currentInfis < 0) {
                                currentInfis = 0;
                            }
                            SQLite.update(Moment.class)
                                    .set(Moment_Table.infiCount.eq(currentInfis),
                                            Moment_Table.viewerInfied.eq(infiMoment))
                                    .where(Moment_Table.momentId.eq(momentId))
                                    .execute();

                            // This URI, built from the stored story id, is notified inside the
                            // transaction before it commits. onSuccess notifies again using the
                            // caller's story id.
                            Uri uriMoment = InfiContentProvider.MomentProvider.withId(moment.getStoryId(), momentId);
                            getContentResolver().notifyChange(uriMoment, null);
                            // update story infis count.
                            Story story = Story.API.getById(moment.getStoryId());
                            if (story != null) {
                                long remoteInfisCounter = story.getRemoteInfisCounter();
                                story.setRemoteInfisCounter(infiMoment ? ++remoteInfisCounter : --remoteInfisCounter);
                                ModelAdapter<Story> storyAdapter = FlowManager.getModelAdapter(Story.class);
                                storyAdapter.update(story);
                            }
                        }
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        InfiLogger.d(TAG, "onSuccess() called with: transaction = [" + transaction + "]");
                        Uri uriMoment = InfiContentProvider.MomentProvider.withId(storyId, momentId);
                        Uri uriStory = InfiContentProvider.StoryProvider.withId(entityId, storyId);
                        getContentResolver().notifyChange(uriMoment, null);
                        getContentResolver().notifyChange(uriStory, null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "syncComment" + " - onError() called with: transaction = [" + transaction, error);

                    }
                })
                .build()
                .executeSync();

    }

    @Override
    public void saveVendorsDetails(final CloudDetailsResponse data) {
        // Only platforms already stored are updated; details for unknown platforms are dropped.
        // For example, details for a and b with only a stored update a and skip b. The vendor URI
        // is notified once on success.
        if (data != null && JavaUtils.isNotNullNotEmpty(data.getDetails())) {
            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            for (Map.Entry<String, Platform> platformEntry : data.getDetails().entrySet()) {
                                ModelAdapter<Platform> platformModelAdapter = FlowManager.getModelAdapter(Platform.class);
                                Platform platform = platformEntry.getValue();
                                if (platformModelAdapter.exists(platform, databaseWrapper)) {
                                    platform.update(databaseWrapper);
                                }
                            }
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            InfiLogger.d(TAG, "TimelineLocalDataSource - saveVendorsDetails onSuccess() called with: transaction = [" + transaction + "]");
                            getContentResolver().notifyChange(InfiContentProvider.VendorProvider.CONTENT_URI, null);
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveVendorsDetails" + " - onError() called with: transaction = [" + transaction, error);
                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .build()
                    .executeSync();

        }
    }

    /**
     * Writes the sync type through Platform.API.update_status. On success the callback runs before
     * the vendor list URI and the named vendor's URI are notified.
     */
    @Override
    public void updateVendorState(final RepoCallParam.BaseCallParam param,
                                  final String vendorName,
                                  @Constant.Platform.SyncType final int syncType) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Platform.API.update_status(databaseWrapper, vendorName, syncType);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.VendorProvider.CONTENT_URI, null);
                            getContentResolver().notifyChange(InfiContentProvider.VendorProvider.withName(vendorName), null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateVendorState" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    @Override
    public void deleteMoments(final RepoCallParam.BaseCallParam param, final List<String> deletedMomentsIds, final String ownerId, final String storyId) {
        // Null or empty lists do nothing. The moment URIs use storyId as given. The story URI is
        // notified only when both the owner and story ids are non-empty. param's callback is never
        // invoked.
        if (deletedMomentsIds != null && !deletedMomentsIds.isEmpty()) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            Moment.API.delete_byListOfIds(null, deletedMomentsIds);
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            if (param.isCallNotifyObserver()) {
                                for (String momentId : deletedMomentsIds) {
                                    getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, momentId), null);
                                }

                                if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(storyId)) {
                                    getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(ownerId, storyId), null);

                                }
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteMoments" + " - onError() called with: transaction = [" + transaction, error);

                        }
                    }).runCallbacksOnSameThread(param.isSyncCall())
                    .build();
            if (param.isSyncCall()) {
                transaction.executeSync();
            } else {
                transaction.execute();
            }
        }
    }

    @Override
    public void SyncApprovedSuggestedStories(String targetId, List<EditManyStoriesResponse> data) {

    }

    /**
     * Saves one moment response in this order: original owner, circle links, current entity, the
     * moment row (inserted as SYNCED, or updated through getMomentFieldsForUpdate), then system
     * tags, comments and extra data. User tags and tagged users are left to the public
     * saveMomentRaw.
     */
    private Moment saveMomentRaw(DatabaseWrapper databaseWrapper,
                                 final String targetId,
                                 String storyId,
                                 MomentResponse momentResponse,
                                 List<Uri> urisToNotify) {
        //save moment generic info
        BaseEntity originalOwner = momentResponse.getMoment().getOriginalOwner();
        originalOwner.insert(databaseWrapper);
        Moment localMoment = Moment.bindTo(targetId,
                storyId,
                momentResponse);


        // Circle links take only the moment id, so they can be written before the moment row
        // itself.
        saveMomentToCircles(databaseWrapper, momentResponse.getMoment().getPermissions(), localMoment);

        localMoment.getEntity().insert(databaseWrapper);
        ModelAdapter<Moment> momentAdapter = FlowManager.getModelAdapter(Moment.class);
        if (!momentAdapter.exists(localMoment, databaseWrapper)) {
            localMoment.setUploadState(Constant.UploadState.SYNCED);
            momentAdapter.insert(localMoment, databaseWrapper);
        } else {
            updateMoment(databaseWrapper, localMoment.getMomentId(), getMomentFieldsForUpdate(momentResponse));
        }

        saveSystemTagsForMoment(databaseWrapper, targetId, storyId, localMoment, momentResponse.getSystemTags(), urisToNotify);
        saveCommentsForMoment(databaseWrapper, localMoment.getMomentId(), momentResponse.getComments(), urisToNotify);
        // A null adapter makes the extra-data helpers fetch their own.
        saveExtraDataForMoment(databaseWrapper, localMoment, null);
        if (urisToNotify != null) {
            urisToNotify.add(InfiContentProvider.MomentProvider.withId(storyId, momentResponse.getMoment().getMomentId()));
        }
        return localMoment;
    }

    /**
     * Adds one link per allowed circle. Nothing happens without permissions, circle privacy or an
     * allow list, and nothing is deleted here, unlike mergeAndUpdateMomentCircles.
     */
    private void saveMomentToCircles(DatabaseWrapper databaseWrapper, MomentFinePermissions permissions, Moment moment) {
        if (permissions != null
                && permissions.getCirclePrivacy() != null
                && permissions.getCirclePrivacy().getAllowList() != null) {
            for (String circleId : permissions.getCirclePrivacy().getAllowList()) {
                MomentToCircle.API.insertUpdateMoment(databaseWrapper, moment.getMomentId(), circleId);
            }
        }
    }

    /**
     * Extra data is written for two content types only: "calendar" moments need non-null info, and
     * "lifestyle" moments are passed on and checked inside. Rows are only inserted; earlier rows
     * for the moment are not removed here.
     */
    private void saveExtraDataForMoment(DatabaseWrapper databaseWrapper, Moment localMoment, ModelAdapter<MomentExtendedData> modelAdapter) {
        Moment.Info info = localMoment.getInfo();
        if (JavaUtils.equals(localMoment.getContentType(), "calendar")
                && info != null) {
            insertExtraMomentValues(databaseWrapper, localMoment, modelAdapter, info);
        } else if (JavaUtils.equals(localMoment.getContentType(), "lifestyle")) {
            insertExtraMomentLifestyleValues(databaseWrapper, localMoment, modelAdapter, info);
        }
    }

    /**
     * Writes a single lifestyleId row, and only when the lifestyle object and its id are present
     * and non-empty.
     */
    private void insertExtraMomentLifestyleValues(DatabaseWrapper databaseWrapper, Moment localMoment, ModelAdapter<MomentExtendedData> modelAdapter, Moment.Info info) {
        if (info != null
                && info.mLifeStyle != null) {
            if (modelAdapter == null) {
                modelAdapter = FlowManager.getModelAdapter(MomentExtendedData.class);
            }

            MomentExtendedData momentExtendedData = new MomentExtendedData();
            momentExtendedData.setMoment(localMoment);
            if (JavaUtils.isNotEmpty(info.mLifeStyle.getId())) {
                momentExtendedData.setPropertyName("lifestyleId");
                momentExtendedData.setPropertyValue(info.mLifeStyle.getId());
                modelAdapter.insert(momentExtendedData, databaseWrapper);
            }
        }
    }

    /**
     * Unpacks info into the field-by-field overload. info must be non-null, which
     * saveExtraDataForMoment checks before calling.
     */
    private void insertExtraMomentValues(DatabaseWrapper databaseWrapper, Moment localMoment, ModelAdapter<MomentExtendedData> modelAdapter, Moment.Info info) {
        this.insertExtraMomentValues(databaseWrapper, localMoment, modelAdapter,
                info.mCalendarId,
                info.mEventAccountName,
                info.mEventAccountType,
                info.mEventTitle,
                info.mEventDescription,
                info.mEventAttendess,
                info.mEventLocation,
                info.mEventIsAllDay,
                info.mEventIsMeeting,
                info.mEventStart,
                info.mEventEnd);
    }

    /**
     * Writes one MomentExtendedData row per non-empty value, reusing a single object and changing
     * its name and value before each insert. Empty values write nothing. The keys are
     * account_name, account_type, event_title, event_description, event_attendees, event_location,
     * event_all_day, event_is_meeting, event_start and event_end.
     */
    private void insertExtraMomentValues(DatabaseWrapper databaseWrapper, Moment localMoment, ModelAdapter<MomentExtendedData> modelAdapter,
                                         String calendarId,
                                         String eventAcc,
                                         String eventAccType,
                                         String title,
                                         String eventDescription,
                                         String eventAttendess,
                                         String eventLocation,
                                         String eventIsAllDay,
                                         String eventIsMeeting,
                                         String eventStart,
                                         String eventEnd) {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(MomentExtendedData.class);
        }

        MomentExtendedData momentExtendedData = new MomentExtendedData();
        momentExtendedData.setMoment(localMoment);
        // When the calendar id splits into at least two parts, those parts replace the passed
        // account name and type; for example, parts [acc, type] win over eventAcc and
        // eventAccType.
        String[] splitCalendarValues = MomentExtendedData.getSplitCalendarKey(calendarId);
        if (splitCalendarValues.length >= 2) {
            eventAcc = splitCalendarValues[0];
            eventAccType = splitCalendarValues[1];
        }

        if (JavaUtils.isNotEmpty(eventAcc)) {
            momentExtendedData.setPropertyName("account_name");
            momentExtendedData.setPropertyValue(eventAcc);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventAccType)) {
            momentExtendedData.setPropertyName("account_type");
            momentExtendedData.setPropertyValue(eventAccType);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(title)) {
            momentExtendedData.setPropertyName("event_title");
            momentExtendedData.setPropertyValue(title);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventDescription)) {
            momentExtendedData.setPropertyName("event_description");
            momentExtendedData.setPropertyValue(eventDescription);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventAttendess)) {
            momentExtendedData.setPropertyName("event_attendees");
            momentExtendedData.setPropertyValue(eventAttendess);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventLocation)) {
            momentExtendedData.setPropertyName("event_location");
            momentExtendedData.setPropertyValue(eventLocation);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventIsAllDay)) {
            momentExtendedData.setPropertyName("event_all_day");
            momentExtendedData.setPropertyValue(eventIsAllDay);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventIsMeeting)) {
            momentExtendedData.setPropertyName("event_is_meeting");
            momentExtendedData.setPropertyValue(eventIsMeeting);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventStart)) {
            momentExtendedData.setPropertyName("event_start");
            momentExtendedData.setPropertyValue(eventStart);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

        if (JavaUtils.isNotEmpty(eventEnd)) {
            momentExtendedData.setPropertyName("event_end");
            momentExtendedData.setPropertyValue(eventEnd);
            modelAdapter.insert(momentExtendedData, databaseWrapper);
        }

    }

    /**
     * Updates by moment id on the caller's wrapper, so the write joins its transaction.
     */
    private void updateMoment(DatabaseWrapper databaseWrapper, String momentId, SQLOperator[] momentFieldsForUpdate) {
        SQLite.update(Moment.class)
                .set(momentFieldsForUpdate)
                .where(Moment_Table.momentId.eq(momentId))
                .execute(databaseWrapper);
    }


    /**
     * Response-level counters and the created time come first, then the moment's own fields from
     * the overload below; the counts are boxed with Long.valueOf.
     */
    private SQLOperator[] getMomentFieldsForUpdate(MomentResponse momentResponse) {
        SQLOperator[] SQLOperators = new SQLOperator[]{
                Moment_Table.infiCount.eq(Long.valueOf(momentResponse.getInfiCount())),
                Moment_Table.commentCount.eq(Long.valueOf(momentResponse.getCommentsCount())),
                Moment_Table.viewerInfied.eq(momentResponse.isViewerInfied()),
                Moment_Table.createdTime.eq(Long.valueOf(momentResponse.getCreatedTime()))

        };
        return JavaUtils.concat(SQLOperators, this.getMomentFieldsForUpdate(momentResponse.getMoment()));
    }

    /**
     * These are the fields refreshed on an existing moment. uploadState, story and owner are not
     * among them, so a local upload state survives a refresh from the server.
     */
    private SQLOperator[] getMomentFieldsForUpdate(com.lanlalor.infi.network.models.Moment moment) {
        return new SQLOperator[]{

                Moment_Table.title.eq( moment.getTitle()),
                Moment_Table.permExceptions.eq(moment.getPermissions()),
                Moment_Table.permissionType.eq(moment.getPermissionType()),
                Moment_Table.position.eq(moment.getPosition()),
                Moment_Table.description.eq(moment.getDescription()),
                Moment_Table.isShareable.eq(moment.isSharable()),
                Moment_Table.isEditable.eq(moment.getIsEditable()),
                Moment_Table.info.eq(moment.getInfo()),

        };
    }

    /**
     * Builds owner and story objects from the ids alone. The extended-data adapter is passed as
     * null, so it is fetched when first needed.
     */
    private Moment saveMoment(DatabaseWrapper databaseWrapper, String currentOwnerId, String storyId, com.lanlalor.infi.network.models.Moment momentNetwork, List<Uri> urisToNotify) {
        return saveMoment(databaseWrapper, new BaseEntity(currentOwnerId),
                new Story(storyId),
                momentNetwork, urisToNotify, null);
    }

    /**
     * Returns the saved moment, or null if anything inside the try throws. The exception is logged
     * and swallowed, so one bad moment does not fail the surrounding transaction. The
     * original-owner insert sits outside the try, so a failure there does propagate.
     */
    private Moment saveMoment(DatabaseWrapper writableDatabase, BaseEntity owner, Story story, com.lanlalor.infi.network.models.Moment momentNetwork, List<Uri> urisToNotify, ModelAdapter<MomentExtendedData> momentExtendedDataModelAdapter) {
        BaseEntity originalOwner = momentNetwork.getOriginalOwner();
        // NOTE: its must be save here ahead its referenced by moment.
        originalOwner.insert(writableDatabase);
        try {
            Moment moment = Moment.bindTo(owner,
                    story,
                    momentNetwork);

            ModelAdapter<Moment> momentAdapter = FlowManager.getModelAdapter(Moment.class);
            if (!momentAdapter.exists(moment, writableDatabase)) {
                moment.setUploadState(Constant.UploadState.SYNCED);
                momentAdapter.insert(moment, writableDatabase);
            } else {
                updateMoment(writableDatabase, moment.getMomentId(), getMomentFieldsForUpdate(momentNetwork));
            }

            // User tags, then tagged users, then extra data. Email link moments also write their
            // email properties through storeEmailData.
            saveUserTagsForMoment(writableDatabase, owner.getId(), story.getStoryId(), moment, momentNetwork.getUserTags(), urisToNotify);

            saveTaggedUsersForMoment(writableDatabase, story.getStoryId(), moment, momentNetwork.getTaggedUsers(), urisToNotify);

            saveExtraDataForMoment(writableDatabase, moment, momentExtendedDataModelAdapter);

            if (JavaUtils.equals(momentNetwork.getContentType(), "link")) {
                Moment.Info info = momentNetwork.getInfo();
                if (info != null) {
                    if (JavaUtils.equals(info.mMediaType, "email")) {
                        // basic email data.
                        storeEmailData(RepoCallParam.syncCall().useNotifyObserver(false), momentNetwork);

                    }
                }
            }

            if (urisToNotify != null) {
                urisToNotify.add(InfiContentProvider.MomentProvider.withId(story.getStoryId(), momentNetwork.getMomentId()));
            }
            return moment;
        } catch (Exception e) {
            InfiLogger.e(TAG, "saveMoment: " + momentNetwork.getMomentId() + " failed", e);
        }
        return null;

    }

    /**
     * Replaces the moment's tagged users. Existing rows are deleted first, even when the new list
     * is empty, so an empty list clears them without queuing any URI. For each non-empty list, the
     * story URI is added once and the moment URI is added every time.
     */
    private void saveTaggedUsersForMoment(DatabaseWrapper databaseWrapper, String storyId, Moment localMoment, List<TaggedUser> taggedUsers, List<Uri> urisToNotify) {
        if (localMoment != null) {

            TaggedUser.deleteTaggedUsersOfMoments(databaseWrapper, localMoment.getMomentId(), storyId);

            ModelAdapter<TaggedUser> taggedPeopleModelAdapter = FlowManager.getModelAdapter(TaggedUser.class);
            if (JavaUtils.isNotNullNotEmpty(taggedUsers)) {
                for (TaggedUser taggedPeople : taggedUsers) {
                    taggedPeople.setMoment(localMoment);
                    taggedPeople.setStory(storyId);
                    taggedPeopleModelAdapter.insert(taggedPeople, databaseWrapper);
                }
                if (urisToNotify != null) {

                    Uri storyTaggedUser = InfiContentProvider.TaggedPeopleProvider.forTimelineByStoryId(storyId);
                    if (!urisToNotify.contains(storyTaggedUser)) {

                        urisToNotify.add(storyTaggedUser);
                    }
                    urisToNotify.add(InfiContentProvider.TaggedPeopleProvider.forTimelineByMomentId(localMoment.getMomentId()));
                }
            }
        }
    }

    /**
     * Unlike tagged users, a null or empty tag list leaves the stored tags untouched. Otherwise
     * every non-system tag for this moment, story and owner is deleted, and each UserTag is
     * inserted with a type chosen by who tagged it.
     */
    private void saveUserTagsForMoment(DatabaseWrapper databaseWrapper,
                                      String ownerId,
                                      String storyId,
                                      Moment localMoment,
                                      List<UserTag> tags,
                                      List<Uri> urisToNotify) {
        if (localMoment != null
                && JavaUtils.isNotNullNotEmpty(tags)
                ) {
            ModelAdapter<Tag> tagModelAdapter = FlowManager.getModelAdapter(Tag.class);
            deleteUserTagsOfMoment(databaseWrapper, localMoment.getMomentId(), storyId, ownerId);
            for (UserTag userTag : tags) {
                // tags set by the user himself get type 0, tags by others type 1
                int type = AppInstance.sharedInstance().isSelf(userTag.getTaggedBy()) ? Tag.TagType.SELF : Tag.TagType.OTHER_USER;

                Tag tag = ConvertToTag(ownerId, storyId, localMoment, userTag.getTag(), type, userTag.getTaggedBy());
                tagModelAdapter.insert(tag, databaseWrapper);
            }

            if (urisToNotify != null) {
                Uri tagsForMomentUri = InfiContentProvider.TagsProvider.forTimelineByMomentId(localMoment.getMomentId());
                if (!urisToNotify.contains(tagsForMomentUri)) {
                    urisToNotify.add(tagsForMomentUri);
                }
            }
        }
    }

    /**
     * A null tag list keeps the stored system tags. An empty list deletes them, inserts nothing
     * and queues no URI. A non-empty list replaces them and queues the moment's tag URI once. User
     * tags are never touched here.
     */
    private void saveSystemTagsForMoment(DatabaseWrapper databaseWrapper,
                                         String ownerId,
                                         String storyId,
                                         Moment localMoment,
                                         List<String> tags,
                                         List<Uri> urisToNotify) {
        if (localMoment != null) {
            if (tags != null) {
                deleteSystemTagsOfMoment(databaseWrapper, localMoment.getMomentId(), storyId, ownerId);
            }
            ModelAdapter<Tag> tagModelAdapter = FlowManager.getModelAdapter(Tag.class);
            if (JavaUtils.isNotNullNotEmpty(tags)) {
                for (String tagVal : tags) {
                    // system tags are stored with type 2
                    Tag tag = this.ConvertToTag(ownerId, storyId, localMoment, tagVal, Tag.TagType.SYSTEM, null);
                    tagModelAdapter.insert(tag, databaseWrapper);
                }

                if (urisToNotify != null) {
                    Uri tagsForMomentUri = InfiContentProvider.TagsProvider.forTimelineByMomentId(localMoment.getMomentId());
                    if (!urisToNotify.contains(tagsForMomentUri)) {
                        urisToNotify.add(tagsForMomentUri);
                    }
                }
            }
        }
    }

    /**
     * Trims the tag text, so " beach " is stored as "beach"; a null value throws.
     */
    @NonNull
    private Tag ConvertToTag(String ownerId, String storyId, Moment localMoment, String tagVal, int type, String taggedBy) {
        return new Tag(ownerId, storyId,
                localMoment,
                tagVal.trim()
                , type, taggedBy);
    }


    /**
     * Saves the cover moment as an ordinary moment, then points the story at it. When coverMoment
     * is null or its save returns null, null is passed on as the cover id.
     */
    private void saveCoverMomentForStory(DatabaseWrapper databaseWrapper,
                                         List<Uri> urisToNotify,
                                         String ownerId,
                                         Story story,
                                         com.lanlalor.infi.network.models.Moment coverMoment) {
        String momentId = null;
        if (coverMoment != null) {
            Moment localCoverMoment = saveMoment(databaseWrapper, ownerId, story.getStoryId(), coverMoment, urisToNotify);
            if (localCoverMoment != null) {
                momentId = localCoverMoment.getMomentId();
            }
        }

        updateCoverMomentForStory(databaseWrapper, ownerId, story.getStoryId(), momentId);
    }

    /**
     * Runs directly on the writable database without a transaction, then notifies the story and
     * timeline URIs straight away.
     */
    @Override
    public void setStoryCoverMoment(String entityId, String storyId, String momentId) {
        DatabaseWrapper databaseWrapper = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase();
        updateCoverMomentForStory(databaseWrapper, entityId, storyId, momentId);
        getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(entityId, storyId), null);

        getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(entityId), null);

    }

    /**
     * Passes both the previous and the new moment id to update_newMomentAfterUpload, then sets the
     * story's cover to the new id, in one synchronous transaction. No URIs are notified here.
     */
    @Override
    public void updateMomentValuesAfterUpdate(final String ownerId, final String newStoryId, final String prevMomentId, final String newMomentId, final Moment.Info info, final boolean isEditable, final String content) {
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment.API.update_newMomentAfterUpload(databaseWrapper, prevMomentId, newMomentId, info, isEditable, content);
                        updateCoverMomentForStory(databaseWrapper, ownerId, newStoryId, newMomentId);
                    }
                })
                .runCallbacksOnSameThread(true)
                .build()
                .executeSync();
    }

    /**
     * The cover changes only when the moment is not marked for delete; exactly one row with this
     * id and deleteMark true skips the update. Otherwise the story row matching both the story id
     * and the owner gets the new cover id, and the affected count is logged, where 0 means no such
     * story row.
     */
    @Override
    public void updateCoverMomentForStory(DatabaseWrapper databaseWrapper, String ownerId, String storyId, String momentId) {

        boolean isMarkedForDelete = SQLite.selectCountOf(Moment_Table.momentId.withTable())
                .from(Moment.class)
                .where(Moment_Table.momentId.withTable().eq(momentId))
                .and(Moment_Table.deleteMark.withTable().eq(true))
                .count() == 1;
        InfiLogger.d(TAG, "updateCoverMomentForStory isMarkedForDelete: " + isMarkedForDelete);

        if (!isMarkedForDelete) {
            long affected = SQLite.update(Story.class)
                    .set(Story_Table.coverMoment.eq(momentId))
                    .where(Story_Table.storyId.eq(storyId))
                    .and(Story_Table.currentOwner.eq(ownerId))
                    .executeUpdateDelete(databaseWrapper);
            InfiLogger.d(TAG, "updateCoverMomentForStory success: " + (affected == 1));
        }
    }

    /**
     * The Moment built from the two ids carries everything saveUserTagsForMoment reads from it.
     * The URI list is passed as null, and the moment and story tag URIs are added on success
     * instead. An empty tag list changes nothing, but the URIs are still notified.
     */
    @Override
    public void updateTagsOfMoment(final RepoCallParam.BaseCallParam param, final String userId, final String storyId, final String momentId, final List<UserTag> tags) {
        final List<Uri> uris = new ArrayList<>();
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment localMoment  = new Moment(momentId, storyId);
                        saveUserTagsForMoment(databaseWrapper, userId, storyId, localMoment, tags, null);
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        uris.add(InfiContentProvider.TagsProvider.forTimelineByMomentId(momentId));
                        uris.add(InfiContentProvider.TagsProvider.forTimelineByStoryId(storyId));
                        if (param.isCallNotifyObserver()) {
                            for (Uri uri : uris) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateTagsOfMoment" + " - onError() called with: transaction = [" + transaction, error);

                    }
                })
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Three modes, each scoped to the moment, story and user. deleteAll removes every tag,
     * deleteSystemTagsOnly removes only system tags, and neither flag removes every non-system
     * tag. deleteAll wins when both flags are set.
     */
    private void deleteTagsOfMoments(DatabaseWrapper databaseWrapper,
                                      String momentId,
                                      String storyId,
                                      String userId,
                                      boolean deleteAll,
                                      boolean deleteSystemTagsOnly) {

        if (deleteAll) {
            SQLite.delete(Tag.class)
                    .where(Tag_Table.moment.eq(momentId))
                    .and(Tag_Table.story.eq(storyId))
                    .and(Tag_Table.userId.eq(userId))
                    .execute(databaseWrapper);
        } else if(deleteSystemTagsOnly){
            SQLite.delete(Tag.class)
                    .where(Tag_Table.moment.eq(momentId))
                    .and(Tag_Table.story.eq(storyId))
                    .and(Tag_Table.userId.eq(userId))
                    .and(Tag_Table.type.eq(Tag.TagType.SYSTEM))
                    .execute(databaseWrapper);

        } else {
            SQLite.delete(Tag.class)
                    .where(Tag_Table.moment.eq(momentId))
                    .and(Tag_Table.story.eq(storyId))
                    .and(Tag_Table.userId.eq(userId))
                    .and(Tag_Table.type.notEq(Tag.TagType.SYSTEM))
                    .execute(databaseWrapper);
        }
    }

    private void deleteUserTagsOfMoment(DatabaseWrapper databaseWrapper, String momentId, String storyId, String userId) {
        this.deleteTagsOfMoments(databaseWrapper, momentId, storyId, userId, false, false);
    }

    private void deleteSystemTagsOfMoment(DatabaseWrapper databaseWrapper, String momentId, String storyId, String userId) {
        // delete only the system tags.
        this.deleteTagsOfMoments(databaseWrapper, momentId, storyId, userId, false, true);
    }

    /*
     * Comment related local data fetching
     */
    @Override
    public FlowCursor fetchComment(Integer offset, Integer limite, String momentId) {
        // A null offset or limit becomes -1, which places no bound. Comments come newest first,
        // and the cursor listens on the moment's comments URI.
        Uri uri = InfiContentProvider.MomentProvider.comments(momentId);
        InfiLogger.d(TAG, "TimelineLocalDataSource - fetchComment() called with: offset = [" + offset + "], limit = [" + limite + "], momentId = [" + momentId + "]");

        FlowCursor flowCursor =
                SQLite.select()
                        .from(Comment.class)
                        .where(Comment_Table.momentId.eq(momentId))
                        .offset(offset != null ? offset : -1)
                        .limit(limite != null ? limite : -1)
                        .orderBy(Comment_Table.createdTime, false)
                        .query();


        if (flowCursor != null) {
            int size = flowCursor.getCount();

            flowCursor.setNotificationUri(getContentResolver(), uri);
        }
        return flowCursor;
    }

    /**
     * Runs the wrapper-level saveComment synchronously. On success it notifies the comment list,
     * the moment and the story, so the lists and counters reload together.
     */
    @Override
    public void saveComment(final String tempCommentId, final String momentId, final String content, final String contentType, final String title, final String storyId, final String entityId) {

        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        saveComment(databaseWrapper, tempCommentId, momentId, contentType, title, storyId);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        getContentResolver().notifyChange(InfiContentProvider.MomentProvider.comments(momentId), null);
                        getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, momentId), null);
                        getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(entityId, storyId), null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteComment" + " - onError() called with: transaction = [" + transaction, error);

                    }
                })
                .build()
                .executeSync();
    }

    /**
     * Builds a comment with the temporary id, the signed-in user as author and the current server
     * time, then updates the row if it exists or inserts it. The moment and story comment counters
     * are each raised by one in the same transaction.
     */
    @Override
    public void saveComment(DatabaseWrapper databaseWrapper, String tempCommentId, String momentId, String contentType, String title, String storyId) {
        ModelAdapter<Comment> commentAdapter = FlowManager.getModelAdapter(Comment.class);

        Comment comment = new Comment();
        comment.setCommentId(tempCommentId);
        comment.setMomentId(momentId);
        comment.setUser(AppInstance.sharedInstance().getSelf().getBaseEntity());
        comment.setCreatedTime(JavaUtils.getCurrentServerTimeInMillis());
        comment.setContentType(contentType);
        comment.setTitle(title);

        if (commentAdapter.exists(comment, databaseWrapper)) {
            commentAdapter.update(comment, databaseWrapper);
        } else {
            commentAdapter.insert(comment, databaseWrapper);
        }
        updateMomentAndStoryCommentsCount(momentId, storyId, true, databaseWrapper);
    }

    /**
     * Deletes the temporary comment and inserts the server's comment under the same moment. The
     * counters are left alone, since saving the temporary comment already counted it.
     */
    @Override
    public void syncComment(final String tempCommentId, final String momentId, final Comment commentNetwork) {
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        SQLite.delete(Comment.class)
                                .where(Comment_Table.commentId.eq(tempCommentId))
                                .execute(databaseWrapper);
                        commentNetwork.setMomentId(momentId);
                        commentNetwork.insert(databaseWrapper);
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        InfiLogger.d(TAG, "TimelineLocalDataSource - onSuccess() called with: transaction = [" + transaction + "]");
                        getContentResolver().notifyChange(InfiContentProvider.MomentProvider.comments(momentId), null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "syncComment" + " - onError() called with: transaction = [" + transaction, error);

                    }
                })
                .build()
                .executeSync();
    }

    /**
     * Deletes by moment and comment id, then lowers both counters by one, clamped at zero. On
     * success the callback runs before the notifications.
     */
    @Override
    public void deleteComment(final RepoCallParam.BaseCallParam param, final String momentId, final String commentId, final String entityId, final String storyId) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Comment.API.delete_byCommentId(databaseWrapper, momentId, commentId);
                        updateMomentAndStoryCommentsCount(momentId, storyId, false, databaseWrapper);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                        if (param.isCallNotifyObserver()) {

                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.comments(momentId), null);
                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, momentId), null);
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(entityId, storyId), null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteComment" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Removes every comment of the moment. The counters are left as they are, and only the
     * comments URI is notified.
     */
    @Override
    public void deleteAllCommentsOfMoment(final RepoCallParam.BaseCallParam param, final String momentId, final String entityId, final String storyId) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Comment.API.delete_byMomentId(databaseWrapper, momentId);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.comments(momentId), null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteComment" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    @Override
    public void saveCommentsFromNetwork(final String localMomentId, final List<Comment> comments) {
        // Uses execute() rather than executeSync(), so this returns before the rows are written;
        // the comments URI is notified on success.
        if (localMomentId == null || comments == null || comments.isEmpty()) {
            return;
        }

        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        saveCommentsForMoment(databaseWrapper, localMomentId, comments, null);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        getContentResolver().notifyChange(InfiContentProvider.MomentProvider.comments(localMomentId), null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "saveCommentsFromNetwork" + " - onError() called with: transaction = [" + transaction, error);

                    }
                })
                .build()
                .execute();
    }

    /**
     * Every comment gets localMomentId before insert, overriding any moment id it carried. The
     * comments URI is queued once, and only when something was written.
     */
    @Override
    public void saveCommentsForMoment(DatabaseWrapper databaseWrapper, String localMomentId, List<Comment> comments, List<Uri> uris) {
        if (JavaUtils.isNotEmpty(localMomentId)
                && JavaUtils.isNotNullNotEmpty(comments)) {
            for (Comment comment : comments) {
                comment.setMomentId(localMomentId);
                comment.insert(databaseWrapper);
            }
            if (uris != null) {
                uris.add(InfiContentProvider.MomentProvider.comments(localMomentId));
            }
        }
    }

    /**
     * Helper method for updating the story & moment comments count after adding / removing a comment.
     *
     * @param momentId moment id for updating comments count, or null if not need to update
     * @param storyId  story id for updating comments count, or null if not need to update
     * @param sum      true for increase comment count by 1, or false for decrease by 1
     */
    private void updateMomentAndStoryCommentsCount(String momentId, String storyId,
                                                   boolean sum, DatabaseWrapper db) {

        if (momentId != null) {
            Moment moment = Moment.getMomentById(momentId);
            if (moment != null) {
                long count;
                if (sum) {
                    count = moment.getCommentsCounter() + 1;
                } else {
                    count = moment.getCommentsCounter() - 1;
                }
                // Clamped at zero: a moment with 0 comments and sum false stores 0, not -1. The
                // story counter below is clamped the same way.
                moment.setCommentsCounter(count < 0 ? 0 : count);
                ModelAdapter<Moment> momentModelAdapter = FlowManager.getModelAdapter(Moment.class);
                momentModelAdapter.update(moment, db);
            }
        }

        if (storyId != null) {
            Story story = Story.API.getById(storyId);
            if (story != null) {
                long count;
                if (sum) {
                    count = story.getRemoteCommentsCounter() + 1;
                } else {
                    count = story.getRemoteCommentsCounter() - 1;
                }
                story.setRemoteCommentsCounter(count < 0 ? 0 : count);
                ModelAdapter<Story> storyAdapter = FlowManager.getModelAdapter(Story.class);
                storyAdapter.update(story, db);
            }
        }
    }

    @Override
    public void defineMomentUploadPriority(final RepoCallParam.BaseCallParam param, final String momentId) {
        // A null id does nothing and the callback is not invoked. Otherwise update_uploadPriority
        // runs and the callback reports the outcome. No URI is notified.
        if (momentId != null) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            Moment.API.update_uploadPriority(databaseWrapper, momentId);
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            if (param.getCallback() != null) {
                                param.getCallback().onRepoCallFinish(true, null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "defineMomentUploadPriority" + " - onError() called with: transaction = [" + transaction, error);
                            if (param.getCallback() != null) {
                                param.getCallback().onRepoCallFinish(false, null);
                            }
                        }
                    })
                    .runCallbacksOnSameThread(param.isSyncCall())
                    .build();
            if (param.isSyncCall()) {
                transaction.executeSync();
            } else {
                transaction.execute();
            }
        }
    }

    /**
     * Story-wide form of defineMomentUploadPriority with the same callback handling, but without a
     * null check on the id.
     */
    @Override
    public void defineMomentUploadPriorityByStoryId(final RepoCallParam.BaseCallParam param, final String storyId) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment.API.update_uploadPriorityByStoryId(databaseWrapper, storyId);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "defineMomentUploadPriorityByStoryId" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    @Override
    public void deleteExistingContents(final List<Long> existingResIds) {
        // Deletes moments whose res_id is in the list, then any story left with no moments; the
        // left outer join keeps stories whose moment side is null. For example, story S with
        // moments of res_id 5 and 6 loses both and is removed, while a story with a remaining
        // moment stays. The second delete covers every owner's stories.
        if (existingResIds != null && !existingResIds.isEmpty()) {
            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            SQLite.delete(Moment.class)
                                    .where(Moment_Table.res_id.in(existingResIds))
                                    .execute(databaseWrapper);
                            SQLite.delete(Story.class)
                                    .where(Story_Table.storyId.withTable()
                                            .in(SQLite.select(Story_Table.storyId.withTable())

                                                    .from(Story.class)
                                                    .leftOuterJoin(Moment.class)
                                                    .on(Story_Table.storyId.withTable()
                                                            .eq(Moment_Table.story.withTable()))
                                                    .where(Moment_Table.story.isNull())))
                                    .execute(databaseWrapper);
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            // Only the signed-in user's timeline is notified, whatever stories
                            // were removed.
                            getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(AppInstance.sharedInstance().getSelfUID()), null);
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteExistingContents" + " - onError() called with: transaction = [" + transaction, error);

                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .build()
                    .executeSync();
        }
    }

    @Override
    public void updateMomentPrivacy(final RepoCallParam.BaseCallParam param, final BulkPrivacyOperation bulkPrivacy, final boolean isLocal) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        //access global user timeline, irrespective of entity or entityId
                        String entityId = AppInstance.sharedInstance().getSelfUID();

                        PrivacyBodyBulk<BaseEntity> privacyBody = bulkPrivacy.getPrivacyBody();
                        Integer permissionType = privacyBody.getPrivacyLevel();
                        MomentFinePermissions exceptions = null;
                        // Exception lists are built only when allow or block users are given; with
                        // both null, exceptions stays null.
                        if (!(privacyBody.getAllowUsers() == null && privacyBody.getBlockUsers() == null)) {
                            exceptions = new MomentFinePermissions(true);
                            if (privacyBody.getAllowUsers() != null)
                                exceptions.getView().setAllowList(new ArrayList<>(privacyBody.getAllowUsers()));
                            if (privacyBody.getBlockUsers() != null)
                                exceptions.getView().setBlockList(new ArrayList<>(privacyBody.getBlockUsers()));
                        }

                        CirclesAllowAndBlock circles = privacyBody.getCirclesAllowAndBlock();
                        Collection<String> circleIds = new ArrayList<>();
                        // circles only apply to the circle privacy level (2)
                        if (permissionType.intValue() == 2
                                && circles != null) {
                            if (circles.getAllowList() != null)
                                circleIds.addAll(circles.getAllowList());
                        }

                        // targetType picks the scope: listed moments, moments of listed stories,
                        // or the whole entity. Any other value changes nothing, yet the success
                        // callback still reports true.
                        switch (bulkPrivacy.getTargetType()) {
                            case "moments":
                                Collection<String> momentIds = bulkPrivacy.getTargetIds();
                                Moment.API.update_permissions(databaseWrapper
                                        , entityId
                                        , momentIds
                                        , permissionType
                                        , exceptions
                                        , isLocal);
                                mergeAndUpdateMomentCircles(databaseWrapper, circleIds, momentIds, isLocal);

                                break;

                            case "stories":
                                Collection<String> storyIds = bulkPrivacy.getTargetIds();
                                Moment.API.update_permissionsByStory(databaseWrapper
                                        , entityId
                                        , storyIds
                                        , permissionType
                                        , exceptions
                                        , isLocal);
                                mergeAndUpdateStoryCircles(databaseWrapper, circleIds, storyIds, isLocal);
                                break;

                            // The "all" case writes the user's circle links through
                            // insertUserCircles instead of merging them per moment.
                            case "all":
                                Moment.API.update_permissionsByEntity(databaseWrapper
                                        , entityId
                                        , permissionType
                                        , exceptions
                                        , isLocal);
                                MomentToCircle.API.insertUserCircles(databaseWrapper, circleIds, isLocal);
                                break;
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateMomentPrivacy" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }

                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Circle links are merged from the exceptions only when exceptions are present and the level
     * is 2. In every other case, deleteMomentToCircle runs with an empty list. On success, the
     * moment and circles URIs are notified and the callback receives permissionType.
     */
    @Override
    public void updateMomentPrivacy(final RepoCallParam.BaseCallParam param, final String storyId, final String momentId, final Integer permissionType, final MomentFinePermissions exceptions) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment.API.update_momentPermissions(databaseWrapper, storyId, momentId, permissionType, exceptions);
                        if (exceptions != null
                                && permissionType.intValue() == 2) {
                            mergeAndUpdateMomentCircles(databaseWrapper, exceptions.getCirclePrivacy(), momentId);
                        } else {
                            MomentToCircle.API.deleteMomentToCircle(databaseWrapper, momentId, new ArrayList<String>());
                        }

                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.isCallNotifyObserver()) {

                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, momentId), null);

                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.circles(momentId), null);
                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, permissionType);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateMomentPrivacy" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

    }

    /**
     * Calls deleteMomentsToCircle with the allow list, then inserts a link for every non-null
     * circle id across all the moments. allowList must be non-null, and isLocal is passed through
     * to the insert.
     */
    private void mergeAndUpdateMomentCircles(@NonNull DatabaseWrapper databaseWrapper,
                                             Collection<String> allowList,
                                             @NonNull Collection<String> momentIds,
                                             Boolean isLocal) {
        MomentToCircle.API.deleteMomentsToCircle(databaseWrapper, momentIds, allowList);

        for (String circleId : allowList) {
            if (circleId != null) {
                MomentToCircle.API.insertUpdateMoments(databaseWrapper, momentIds, circleId, isLocal);
            }
        }
    }

    /**
     * Story-level counterpart of the method above: a delete with the allow list, then an insert
     * for each non-null circle id across all the stories.
     */
    private void mergeAndUpdateStoryCircles(@NonNull DatabaseWrapper databaseWrapper,
                                            Collection<String> allowList,
                                            @NonNull Collection<String> storyIds,
                                            Boolean isLocal) {
        MomentToCircle.API.deleteStoriesToCircle(databaseWrapper, storyIds, allowList);

        for (String circleId : allowList) {
            if (circleId != null) {
                MomentToCircle.API.insertUpdateStories(databaseWrapper, storyIds, circleId, isLocal);
            }
        }
    }

    /**
     * Does nothing when the circle privacy or its allow list is null. Otherwise it deletes and
     * then inserts per non-null id, like the bulk form, for one moment.
     */
    private void mergeAndUpdateMomentCircles(@NonNull DatabaseWrapper databaseWrapper,
                                             @Nullable PrivacyBlock<String> circlePrivacy,
                                             @NonNull String momentId) {
        if (circlePrivacy != null) {
            List<String> allowList = circlePrivacy.getAllowList();
            if (allowList != null) {
                MomentToCircle.API.deleteMomentToCircle(databaseWrapper, momentId, allowList);

                for (String circleId : allowList) {
                    if (circleId != null) {
                        MomentToCircle.API.insertUpdateMoment(databaseWrapper, momentId, circleId);
                    }
                }
            }
        }
    }

    /**
     * A null list leaves the story's circle links untouched. Otherwise deleteStoryMomentsToCircle
     * runs, then insertUpdateStoryMoment with the whole list.
     */
    private void mergeAndUpdateStoryMomentCircles(@NonNull DatabaseWrapper databaseWrapper,
                                                  @Nullable List<String> allowList,
                                                  @NonNull String storyId) {
        if (allowList != null) {
            MomentToCircle.API.deleteStoryMomentsToCircle(databaseWrapper, storyId, allowList);


            MomentToCircle.API.insertUpdateStoryMoment(databaseWrapper, storyId, allowList);
        }
    }

    @Override
    public boolean getUserSelfTimelinePublishPermissionsLock() {
        // Returns false when the flag has never been stored.
        return LocalStorage.getInstance().getBooleanFromPref(IS_LOCK_PUBLISH_ON_MY_TIMELINE, "sp_session", false);
    }

    /**
     * Converts the response, saves it through TimelinePrivacy.API.save and returns the converted
     * object, which getTimelinePrivacy reads back later.
     */
    @Override
    public TimelinePrivacy storeTimelinePrivacy(TimelinePrivacyResponse timelinePrivacy) {

        TimelinePrivacy privacy = TimelinePrivacy.API.updateFrom(timelinePrivacy);
        TimelinePrivacy.API.save(privacy);
        return privacy;
    }

    @Override
    public TimelinePrivacy getTimelinePrivacy() {
        return TimelinePrivacy.API.get();
    }


    @Override
    public boolean getUserSelfTimelineShareLock() {
        return LocalStorage.getInstance().getBooleanFromPref(IS_LOCK_SHARE_OF_MY_TIMELINE, "sp_session", false);
    }

    /**
     * Reads column 0 of each row from select_deleteMark as a moment id and closes the cursor in
     * finally.
     */
    @Override
    public List<String> getAllMomentsMarkedForDelete() {
        List<String> momentList = new ArrayList<>();

        FlowCursor cursor = null;
        try {
            cursor = Moment.API.select_deleteMark(null);
            if (cursor.moveToFirst()) {
                do {
                    String momentId = cursor.getString(0);
                    momentList.add(momentId);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return momentList;
    }

    @Override
    public void markMomentsForDelete(@NonNull final RepoCallParam.BaseCallParam param, final String ownerId, final String storyId, final Collection<String> momentIds, final boolean mark) {
        // Null or empty ids do nothing, and the callback is not invoked. Both calls share one
        // transaction. With notification on, each moment, its story and the owner's timeline are
        // notified.
        if (JavaUtils.isNotNullNotEmpty(momentIds)) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            Moment.API.delete_localMoments(databaseWrapper, ownerId, momentIds);
                            Moment.API.update_deleteMark(databaseWrapper, ownerId, momentIds, mark);
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            if (param.isCallNotifyObserver()) {
                                for (String momentId : momentIds) {
                                    getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, momentId), null);
                                }
                                getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(ownerId, storyId), null);

                                getContentResolver().notifyChange(InfiContentProvider.YearProvider.specificUser(ownerId), null);
                            }
                            if (param.getCallback() != null) {
                                param.getCallback().onRepoCallFinish(true, null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "markMomentsForDelete" + " - onError() called with: transaction = [" + transaction, error);
                            if (param.getCallback() != null) {
                                param.getCallback().onRepoCallFinish(false, null);
                            }
                        }
                    })
                    .runCallbacksOnSameThread(param.isSyncCall())
                    .build();
            if (param.isSyncCall()) {
                transaction.executeSync();
            } else {
                transaction.execute();
            }
        }
    }

    @Override
    public void deleteAllMomentsFromList(@NonNull final RepoCallParam.BaseCallParam param, final String ownerId, final String storyId, final Collection<String> momentIds) {

        // Deletes the rows and then calls updateMomentDeleted for the moment–circle links in the
        // same transaction. It notifies the moments, the story and the suggested list, but not the
        // timeline.
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment.API.delete_listIds(databaseWrapper, ownerId, momentIds);
                        MomentToCircle.API.updateMomentDeleted(databaseWrapper, momentIds);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            for (String momentId : momentIds) {
                                getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, momentId), null);
                            }
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(ownerId, storyId), null);
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.suggestedStories(ownerId), null);
                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "deleteAllMomentsFromList" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Wraps executePublishMoments. Unlike createStory, the story's cover is not changed, and only
     * the story URI is notified.
     */
    @Override
    public void publishMoments(final RepoCallParam.BaseCallParam param,
                               final BaseEntity owner,
                               final String storyId,
                               final List<PublishItem> items,
                               @Constant.Moment.Privacy final int privacy,
                               @Constant.UploadState final int uploadState) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        executePublishMoments(databaseWrapper, owner, storyId, items, privacy, uploadState);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(owner.getId(), storyId), null);
                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "publishMoments" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Inserts a moment for each publish item.
     *
     * @return the first inserted moment, or null if there were no items
     */
    private static Moment executePublishMoments(DatabaseWrapper databaseWrapper, BaseEntity owner, String storyId, @NonNull List<PublishItem> items,
                                                @Constant.Moment.Privacy int privacy,
                                                @Constant.UploadState int uploadState) {
        ModelAdapter<Moment> momentDBAdapter = FlowManager.getModelAdapter(Moment.class);
        final Context context = BaseApplication.getInstance();
        Moment coverMoment = null;

        // The first moment built becomes the returned cover, since coverMoment is set only while
        // it is still null.
        for (PublishItem item : items) {

            // only text items with a title keep their own title
            if (!"text".equals(item.getContentType()) || TextUtils.isEmpty(item.getTitle())) {
                // A title is generated for every non-text item and for text items with an empty
                // title, so a text item titled "Notes" keeps it. The generated title is written
                // back into the PublishItem, so the caller sees it.
                item.setTitle(MomentUtils.generateDefaultName(context, owner, item.getContentType(), item.getDate()));
            }

            Moment moment = Moment.createMoment(privacy, owner.getId() , storyId, item.getLocalId(),
                    item.getDate(), item.getContent(), item.getContentType(),
                    item.getTitle(), item.getDescription(), uploadState,
                    item.getSource());
            // The upload time is the device clock at the moment of insert.
            moment.setUploadTime(System.currentTimeMillis());
            if (coverMoment == null) {
                coverMoment = moment;
            }

            // A thumbnail path becomes the preview image of a fresh Info; items without one keep
            // whatever Info createMoment set.
            if (item.getThumbnailPath() != null) {
                Moment.Info info = new Moment.Info();
                info.mPreviewImage = item.getThumbnailPath();
                moment.setInfo(info);
            }

            momentDBAdapter.insert(moment, databaseWrapper);
            // Each new moment is also linked to the default circle right after its insert.
            MomentToCircle.API.insertUpdateMomentToDefaultCircle(databaseWrapper, moment.getMomentId());
        }

        return coverMoment;
    }

    /**
     * Only the moment URI is notified; the callback receives null as its result.
     */
    @Override
    public void updateMomentMainProperties(final RepoCallParam.BaseCallParam param, final Moment moment, final boolean isCreateFinalization) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment.API.update_title_description_date_content(databaseWrapper, moment, isCreateFinalization);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {

                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(moment.getStoryId(), moment.getMomentId()), null);
                        }
                        RepoCallParam.Callback baseCallback = param.getCallback();
                        if (baseCallback != null) {
                            baseCallback.onRepoCallFinish(true, null);
                        }

                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateMomentMainProperties" + " - onError() called with: transaction = [" + transaction, error);
                        RepoCallParam.Callback baseCallback = param.getCallback();
                        if (baseCallback != null) {
                            baseCallback.onRepoCallFinish(false, null);
                        }

                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Inserts one tag row. tag.getMoment() must be non-null, since the notification URI is built
     * from it.
     */
    @Override
    public void tagMoment(final RepoCallParam.BaseCallParam param, final Tag tag) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Tag.API.insert_row(databaseWrapper, tag);

                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {

                            getContentResolver().notifyChange(InfiContentProvider.TagsProvider.forTimelineByMomentId(tag.getMoment().getMomentId()), null);

                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }

                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "tagMoment" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }

                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Deletes one tag row through Tag.API.delete_row, with the same notification and callback
     * handling as tagMoment.
     */
    @Override
    public void untagMoment(final RepoCallParam.BaseCallParam param, final Tag tag) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Tag.API.delete_row(databaseWrapper, tag);

                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {

                            getContentResolver().notifyChange(InfiContentProvider.TagsProvider.forTimelineByMomentId(tag.getMoment().getMomentId()), null);

                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }

                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "untagMoment" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }

                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Sets the upload state of the story's moments, then their upload priority, in one
     * transaction. The notified URI is built with a null moment id.
     */
    @Override
    public void updateMomentUploadState(final RepoCallParam.BaseCallParam param, final String storyId, @Constant.UploadState final int uploadState) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Moment.API.update_uploadStateByStoryId(databaseWrapper, storyId, uploadState);
                        Moment.API.update_uploadPriorityByStoryId(databaseWrapper, storyId);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                        if (param.isCallNotifyObserver()) {

                            getContentResolver().notifyChange(InfiContentProvider.MomentProvider.withId(storyId, null), null);

                        }

                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateMomentUploadState" + " - onError() called with: transaction = [" + transaction, error);
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }

                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall()).build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

    }

    @Override
    public void tagUserInMoment(final RepoCallParam.BaseCallParam param, final TaggedUser taggedUser) {
        // A null user is ignored. The callback is never invoked by this method; only the moment's
        // tagged-people URI is notified.
        if (taggedUser != null) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            ModelAdapter<TaggedUser> modelAdapter = FlowManager.getModelAdapter(TaggedUser.class);
                            modelAdapter.insert(taggedUser, databaseWrapper);

                        }
                    }).runCallbacksOnSameThread(param.isSyncCall())
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            if (param.isCallNotifyObserver()) {

                                getContentResolver().notifyChange(InfiContentProvider.TaggedPeopleProvider.forTimelineByMomentId(taggedUser.getMoment().getMomentId()), null);

                            }

                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                            InfiLogger.getInstance().logRemoteException("TimelineLocalDataSource - " + "updateMomentUploadState" + " - onError() called with: transaction = [" + transaction, error);

                        }
                    })
                    .build();
            if (param.isSyncCall()) {
                transaction.executeSync();
            } else {
                transaction.execute();
            }
        }
    }

    /**
     * Deletes by the user's id and the moment id only, without checking the story.
     */
    @Override
    public void unTagUserInMoment(final RepoCallParam.BaseCallParam param, final TaggedUser taggedUser) {
        if (taggedUser != null) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            SQLite.delete(TaggedUser.class)
                                    .where(TaggedUser_Table.entityId.eq(taggedUser.getId()))
                                    .and(TaggedUser_Table.moment.eq(taggedUser.getMoment().getMomentId()))
                                    .execute(databaseWrapper);
                        }
                    })
                    .runCallbacksOnSameThread(param.isSyncCall())
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            if (param.isCallNotifyObserver()) {

                                getContentResolver().notifyChange(InfiContentProvider.TaggedPeopleProvider.forTimelineByMomentId(taggedUser.getMoment().getMomentId()), null);

                            }
                        }
                    })
                    .build();
            if (param.isSyncCall()) {
                transaction.executeSync();
            } else {
                transaction.execute();
            }
        }
    }

    /**
     * Key for the highest MediaStore file id seen; getLastFileContentId returns -1 when no id has
     * been stored.
     */
    private static final String KEY_LAST_MEDIA = "lastFileContentId";

    @Override
    public long getLastFileContentId() {
        return LocalStorage.getInstance().getLongFromPref(KEY_LAST_MEDIA, "sp_session", -1);
    }

    @Override
    public void setLastFileContentId(long id) {
        LocalStorage.getInstance().putLongToPref(KEY_LAST_MEDIA, id, "sp_session");
    }

    /**
     * Queries MediaStore's external files for _ID, with " DESC LIMIT 1 " appended to the sort
     * order so only the newest row comes back, and stores that id. With no files, the stored value
     * stays as is. Sync calls run on the caller's thread; others run on AsyncTask's thread pool.
     */
    @Override
    public void setLastFileContentIdToCurrent(@NonNull RepoCallParam.BaseCallParam param) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final Context context = BaseApplication.getInstance();
                if (context != null) {
                    Cursor cursor = null;
                    try {
                        cursor = ContentResolverCompat.query(context.getContentResolver(),
                                MediaStore.Files.getContentUri("external"),
                                new String[]{MediaStore.Files.FileColumns._ID},
                                null, null, MediaStore.Files.FileColumns._ID + " DESC LIMIT 1 ", null);
                        if (cursor != null && cursor.moveToFirst()) {
                            long lastId = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                            InfiLogger.d(TAG, "last media Id: " + lastId);
                            setLastFileContentId(lastId);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        };

        if(param.isSyncCall()){
            runnable.run();
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        }

    }

    @Override
    public boolean isStoryCanBeDeletedLocally(String storyId) {
        // The result is true only when the story has no moment rows and its upload state is
        // CREATED_LOCALLY. A story with any moment gives false without its upload state being
        // read.
        boolean retVal = false;

        // see if there are moments locally for story
        if(SQLite.selectCountOf()
                .from(Moment.class)
                .where(Moment_Table.story.eq(storyId)).count() == 0 ) {

            final int uploadState = fetchStoryUploadState(storyId);

            if (uploadState == Constant.UploadState.CREATED_LOCALLY) {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Writes calendar properties through insertExtraMomentValues with no calendar id, so the
     * account name and type come from the arguments. Booleans and times are stored as strings; for
     * example, true becomes "true" and a start of 0 becomes "0". Existing rows are not removed
     * first; removeCalendarData does that.
     */
    @Override
    public void storeCalendarData(final RepoCallParam.BaseCallParam param,
                                  final String momentId,
                                  final String accountType,
                                  final String accountName,
                                  final long start,
                                  final long end ,
                                  final String description,
                                  final String title,
                                  final boolean isAllDay,
                                  final boolean isMeeting,
                                  final String attendeesUserNames,
                                  final String eventLocation
    ) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<MomentExtendedData> modelAdapter  = FlowManager.getModelAdapter(MomentExtendedData.class);
                        Moment moment = new Moment();
                        moment.setMomentId(momentId);
                        insertExtraMomentValues(
                                databaseWrapper,
                                moment,
                                modelAdapter,
                                null ,// calendarId
                                accountName,
                                accountType,
                                title,
                                description,
                                attendeesUserNames,
                                eventLocation,
                                String.valueOf(isAllDay),
                                String.valueOf(isMeeting),
                                String.valueOf(start),
                                String.valueOf(end));
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        InfiLogger.d(TAG, "TimelineLocalDataSource - " + "storeCalendarData" + " - onSuccess() called with: transaction = [" + transaction + "]");
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        InfiLogger.d(TAG, "TimelineLocalDataSource - " + "storeCalendarData" + " - onError() called with: transaction = [" + transaction + "], error = [" + error + "]");
                    }
                })
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

    }

    /**
     * Deletes every extended-data row of the moment, including email and lifestyle entries as well
     * as calendar keys. No callbacks or notifications are set.
     */
    @Override
    public void removeCalendarData(final RepoCallParam.BaseCallParam param, final String momentId) {

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        SQLite.delete(MomentExtendedData.class)
                                .where(MomentExtendedData_Table.momentId.is(momentId))
                                .execute(databaseWrapper);
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Same rows as fetchMomentExtendedData; calendar data has no table of its own.
     */
    @Override
    public FlowCursor fetchCalendarMomentData(String momentId) {
        return this.fetchMomentExtendedData(momentId);

    }

    /**
     * Closes the cursor it opens, even when reading throws. Returns null when the moment has no
     * extended data.
     */
    @Override
    public CalendarMoment getCalendarMomentData(String momentId) {
        FlowCursor curs = null;
        try {
            curs = this.fetchCalendarMomentData(momentId);
            return this.getCalendarMomentData(curs, momentId);
        } finally {
            if (curs != null) {
                curs.close();
            }
        }
    }

    /**
     * Loads each row into a MomentExtendedData and puts its name and value into a CalendarMoment
     * sized to the row count. The caller keeps ownership of curs, which is left past its last row.
     */
    @Override
    public CalendarMoment getCalendarMomentData(FlowCursor curs, String momentId) {
        ModelAdapter<MomentExtendedData> modelAdapter = FlowManager.getModelAdapter(MomentExtendedData.class);
        CalendarMoment calData = null;
        if (curs != null && curs.moveToFirst()) {

            calData = new CalendarMoment(curs.getCount());
            do {
                MomentExtendedData momentExtendedData = modelAdapter.loadFromCursor(curs);
                calData.put(momentExtendedData.getPropertyName(),
                        momentExtendedData.getPropertyValue());
            } while (curs.moveToNext());

        }
        return calData;
    }

    /**
     * Writes up to four email properties (sender, recipients, date and attachments) as
     * extended-data rows. Missing info or email properties write nothing. The date is turned into
     * a string before the blank check.
     */
    @Override
    public void storeEmailData(final RepoCallParam.BaseCallParam param, final com.lanlalor.infi.network.models.Moment moment) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<MomentExtendedData> modelAdapter  = FlowManager.getModelAdapter(MomentExtendedData.class);
                        String momentId = moment.getMomentId();

                        Moment.Info info = moment.getInfo();
                        if (info != null
                                && info.mEmailProps != null) {
                            saveEmailProperty(databaseWrapper, modelAdapter, momentId, "email_send_by", info.mEmailProps.from);
                            saveEmailProperty(databaseWrapper, modelAdapter, momentId, "email_send_to", info.mEmailProps.to);
                            saveEmailProperty(databaseWrapper, modelAdapter, momentId, "email_date", String.valueOf(info.mEmailProps.date));
                            saveEmailProperty(databaseWrapper, modelAdapter, momentId, "email_attachments", info.mEmailProps.getAttachmentsString());
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if(param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

    }

    /**
     * Skips null, empty and whitespace-only values, so only real content becomes a row.
     */
    private void saveEmailProperty(DatabaseWrapper databaseWrapper, ModelAdapter<MomentExtendedData> modelAdapter, String momentId, String key, String val) {
        if(JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(val)) {
            modelAdapter.insert(new MomentExtendedData(momentId , key , val),databaseWrapper);
        }
    }

    /**
     * Same cursor handling as getCalendarMomentData, returning the rows as a MomentHashData.
     */
    @Override
    public MomentHashData getMomentHashData(String momentId) {
        FlowCursor curs = null;
        try {
            curs = this.fetchMomentExtendedData(momentId);
            return this.getMomentHashData(curs, momentId);
        } finally {
            if (curs != null) {
                curs.close();
            }
        }
    }

    /**
     * Same loop as the CalendarMoment overload: the result is null on no rows, and the caller
     * keeps and closes curs.
     */
    @Override
    public MomentHashData getMomentHashData(FlowCursor curs, String momentId) {
        ModelAdapter<MomentExtendedData> modelAdapter = FlowManager.getModelAdapter(MomentExtendedData.class);
        MomentHashData emailData = null;
        if (curs != null && curs.moveToFirst()) {

            emailData = new MomentHashData(curs.getCount());
            do {
                MomentExtendedData momentExtendedData = modelAdapter.loadFromCursor(curs);
                emailData.put(momentExtendedData.getPropertyName(),
                        momentExtendedData.getPropertyValue());
            } while (curs.moveToNext());
        }
        return emailData;
    }

    /**
     * Bound to the moment's circles URI, which the single-moment updateMomentPrivacy notifies
     * after changing circle links.
     */
    @Override
    public FlowCursor getMomentCirclesCursor(String momentId){
        final FlowCursor cursor = MomentToCircle.API.retrieveCirclesByMomentIdCursor(momentId);
        if(cursor != null){
            int count = cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), InfiContentProvider.MomentProvider.circles(momentId));
        }
        return cursor;
    }

    /**
     * Collects the story's moment ids through execute(), on DBFlow's queue, and hands the set to
     * the callback on success. On error the callback gets false and null.
     */
    @Override
    public void getStoryMomentIds(final RepoCallParam.AsyncGenericCallCallParam<Set<String>> param, final String storyId) {
        final Set<String> ids = new HashSet<>();
        FlowManager
                .getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        final Cursor cursor = SQLite
                                .select(Moment_Table.momentId)
                                .from(Moment.class)
                                .where(Moment_Table.story.is(storyId)).query(databaseWrapper);
                        if(cursor != null) {
                            try {
                            if (cursor.moveToFirst()) {
                                // The column is looked up once, by the plain name "momentId",
                                // before the loop.
                                final int index = cursor.getColumnIndex("momentId");
                                do {
                                    ids.add(cursor.getString(index));
                                } while (cursor.moveToNext());
                            }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if(param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, ids);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        if(param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .build()
                .execute();
    }
}
