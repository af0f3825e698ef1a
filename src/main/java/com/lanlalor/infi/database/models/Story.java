/*
 * Maps one story row of the local DBFlow database and converts network story objects into it, with
 * Gson annotations controlling JSON exposure. Instances carry owner entities, counters, a UTC
 * timestamp with a derived year and month, and an upload state. The upload state moves DRAFT or
 * CREATED_LOCALLY, then SYNCED, then EDITED through the API helpers. The nested API class holds
 * the queries, updates and deletes. Most of them are scoped by the current owner id, and several
 * skip rows whose upload state appears in LocalManager.getLocalArrValues(). The static factories
 * create new draft or local stories with a random UUID id.
 */
package com.lanlalor.infi.database.models;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.timeline.LocalManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Case;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Story is assigned to an {@link BaseEntity} which is the current owner.
 */
public class Story extends BaseModel implements Comparable<Story>, Serializable {
    /**
     * Table name for this model; the query builders here reach the table through Story.class and
     * the generated Story_Table, not through this string.
     */
    public static final String TABLE_NAME = "stories";

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("storyId")
    String storyId;

    @com.google.gson.annotations.SerializedName(Columns.CURRENT_OWNER)
    BaseEntity currentOwner;

    @com.google.gson.annotations.SerializedName(Columns.SHARED_BY)
    BaseEntity sharedBy;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName(Columns.ORIGINAL_OWNER)
    BaseEntity originalOwner;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("vendorName")
    String vendorName;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("isPublished")
    boolean isPublished;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("isEditable")
    boolean isEditable;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("isShareable")
    boolean isShareable;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("storyTitle")
    String storyTitle;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("isTopStory")
    boolean isTopStory;

    /**
     * Counters copied from the server in bindTo; they are not adjusted locally.
     */
    long remoteInfisCounter;
    /**
     * Nullable; setTimeStamp keeps monthId and yearId in step with it, so assign through the
     * setter.
     */
    Long timeStamp;
    String description;
    long remoteCommentsCounter;
    long remoteMomentsCount;
    /**
     * One of the Constant.UploadState values; update_story and update_newStoryAfterUpload move it
     * between states in the database.
     */
    @Constant.UploadState
    int uploadState;
    int syncPriority;
    int monthId;
    int yearId;
    /**
     * Boxed so that a missing count stays null rather than reading as zero.
     */
    Integer momentCount;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deleteMark")
    boolean deleteMark;

    /**
     * Lazy caches filled on first call to getMoments and getTags; once loaded they are not
     * reloaded.
     */
    List<Moment> moments;
    Moment coverMoment;
    Total<TaggedUser> mTaggedUser;
    List<Tag> tags;

    String searchTitle;

    public Story() {
    }

    /**
     * Only sets the id; all other fields keep their defaults until bound or set.
     */
    public Story(String storyId) {
        setStoryId(storyId);
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(final String storyId) {
        this.storyId = storyId;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyName) {
        this.storyTitle = storyName;
    }

    public Integer getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(Integer momentCount) {
        this.momentCount = momentCount;
    }

    public Moment getCoverMoment() {
        return coverMoment;
    }

    public void setCoverMoment(Moment coverMoment) {
        this.coverMoment = coverMoment;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public boolean isTopStory() {
        return isTopStory;
    }

    public void setTopStory(boolean topStory) {
        isTopStory = topStory;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setPublished(boolean published) {
        isPublished = published;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isShareable() {
        return isShareable;
    }

    public void setShareable(boolean shareable) {
        isShareable = shareable;
    }

    public BaseEntity getCurrentOwner() {
        return currentOwner;
    }

    public void setCurrentOwner(BaseEntity currentOwner) {
        // A null owner or one with an empty id is ignored and the previous owner is kept.
        // Otherwise a copy is stored, with its type set explicitly on the copy.
        if (currentOwner != null && JavaUtils.isNotEmpty(currentOwner.getId())) {
            this.currentOwner = new BaseEntity(currentOwner);
            this.currentOwner.setType(currentOwner.getType());
        }
    }

    public BaseEntity getSharedBy() {
        return sharedBy;
    }

    /**
     * Falls back to the original owner when no sharer was recorded, so a story that was never
     * shared reports its creator.
     */
    public BaseEntity getSharedByOrFallback() {
        return sharedBy != null ? sharedBy : originalOwner;
    }

    public void setSharedBy(BaseEntity sharedBy) {
        // Same guard as setCurrentOwner: null or empty-id input leaves the field unchanged.
        if (sharedBy != null && JavaUtils.isNotEmpty(sharedBy.getId())) {
            this.sharedBy = new BaseEntity(sharedBy);
        }
    }

    public BaseEntity getOriginalOwner() {
        return originalOwner;
    }

    public void setOriginalOwner(BaseEntity originalOwner) {
        if (originalOwner != null && JavaUtils.isNotEmpty(originalOwner.getId())) {
            this.originalOwner = new BaseEntity(originalOwner);
        }
    }

    public long getRemoteInfisCounter() {
        return remoteInfisCounter;
    }

    public void setRemoteInfisCounter(long remoteInfisCounter) {

        this.remoteInfisCounter = remoteInfisCounter;
    }

    public long getRemoteCommentsCounter() {
        return remoteCommentsCounter;
    }

    public void setRemoteCommentsCounter(long remoteCommentsCounter) {
        this.remoteCommentsCounter = remoteCommentsCounter;
    }


    @Constant.UploadState
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(@Constant.UploadState int uploadState) {
        this.uploadState = uploadState;
    }

    public int getSyncPriority() {
        return syncPriority;
    }

    public void setSyncPriority(int syncPriority) {
        this.syncPriority = syncPriority;
    }

    public int getYear() {
        return yearId;
    }

    public void setYear(int year) {
        this.yearId = year;
    }

    public int getMonthId() {
        return monthId;
    }

    public void setMonthId(int month) {
        this.monthId = month;
    }

    public long getRemoteMomentsCount() {
        return remoteMomentsCount;
    }

    public void setRemoteMomentsCount(long remoteMomentsCount) {
        this.remoteMomentsCount = remoteMomentsCount;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Treats a missing timestamp as 0 so that comparisons and sorting never unbox null.
     */
    public long getSafeTimestamp() {
        return timeStamp != null ? timeStamp : 0L;
    }

    public void setTimeStamp(Long timestamp) {

        // Null input or the same value is ignored, so month and year are only recomputed on a real
        // change. The month is derived in UTC, and Calendar.MONTH is zero-based, hence the +1. For
        // example, a timestamp of 0 gives month 1 and year 1970.
        if (timestamp != null && !timestamp.equals(this.timeStamp)) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(timestamp);
            setMonthId(cal.get(Calendar.MONTH) + 1);
            setYear(cal.get(Calendar.YEAR));
            this.timeStamp = timestamp;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Moment> getMoments() {
        // Queried only on first access and cached. Moments added to the database afterwards are
        // not seen by this instance.
        if (moments == null) {
            moments = Moment.API.select_momentsByStoryId(getStoryId()).queryList();
        }

        return moments;
    }

    public List<Tag> getTags() {
        if (tags == null) {
            tags = SQLite.select()
                    .from(Tag.class)
                    .where(Moment_Table.story.eq(storyId))
                    .queryList();
        }

        return tags;
    }

    public Total<TaggedUser> getTaggedUser() {
        return mTaggedUser;
    }

    public Story setTaggedUser(Total<TaggedUser> taggedUser) {
        mTaggedUser = taggedUser;
        return this;
    }

    /**
     * Returns whatever MomentUtils.getThumbnail yields for the cover moment. When there is no
     * cover moment or no thumbnail, it returns a default cover string chosen from the story id.
     */
    public Object getCoverImage() {
        Object thumbnailURI = null;
        if (coverMoment != null) {
            thumbnailURI = MomentUtils.getThumbnail(coverMoment);
        }

        if (thumbnailURI == null) {
            thumbnailURI = getRandomDefaultCoverUrl(storyId);
        }

        return thumbnailURI;
    }

    @Override
    public int compareTo(@NonNull Story another) {
        // Orders by ascending timestamp, with a null timestamp sorted as 0, that is, before every
        // real date.
        return Long.compare(getSafeTimestamp(), another.getSafeTimestamp());
    }

    @Override
    public String toString() {
        return "Story{" +
                "storyId='" + storyId + '\'' +
                ", storyTitle='" + storyTitle + '\'' +
                ", yearId=" + yearId +
                '}';
    }

    /**
     * Static query helpers for the stories table. Methods that take a DatabaseWrapper mostly pass
     * it through TableAPI.getWrapper before running the statement.
     */
    public static class API extends TableAPI {

        public static Story getById(final String storyId) {
            // An empty or null id returns null without touching the database.
            return TextUtils.isEmpty(storyId) ? null
                    : SQLite.select()
                    .from(getTable())
                    .where(Story_Table.storyId.eq(storyId))
                    .querySingle();
        }

        /**
         * A subset of retrieved storiesIds which are synced into local db already.
         *
         * @param storiesIdsCollection ids to filter.
         * @return all storyId's found in local db
         */
        public static List<String> select_syncedStoriesIds(DatabaseWrapper wrapper,
                                                           Collection<String> storiesIdsCollection) {
            // Returns null, not an empty list, when the input is null or empty or when nothing
            // matches. Callers must handle null.
            FlowCursor cursor = null;
            List<String> storiesIds = null;
            if (JavaUtils.isNotNullNotEmpty(storiesIdsCollection)) {
                wrapper = TableAPI.getWrapper(wrapper);
                try {
                    Where<Story> clause = SQLite.select(Story_Table.storyId)
                            .from(Story.class)
                            .where(Story_Table.storyId.in(storiesIdsCollection));
                    // Adds one not-equal condition per local upload state, so rows still in a
                    // local state are excluded from the result.
                    for (int uploadStateLocal : LocalManager.getLocalArrValues()) {
                        clause.and(Story_Table.uploadState.notEq(uploadStateLocal));
                    }
                    cursor = clause.query(wrapper);
                    // The first moveToNext consumes row one, so a do-while reads it before
                    // advancing; a plain while loop would skip it.
                    if (cursor != null && cursor.moveToNext()) {
                        storiesIds = new ArrayList<>(cursor.getCount());
                        // The column index is resolved once from the generated column's key name
                        // and reused for every row.
                        final int columnIndex = cursor.getColumnIndex(Story_Table.storyId.getNameAlias().getNameAsKey());
                        do {
                            storiesIds.add(cursor.getString(columnIndex));
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        // Closed in finally so the cursor is released even when the query or a
                        // read throws.
                        cursor.close();
                    }
                }
            }
            return storiesIds;
        }

        /**
         * Returns an open cursor; the caller owns it and must close it.
         */
        public static FlowCursor select_uploadState_by_storyId(final String storyId) {
            return SQLite.select(Story_Table.uploadState)
                    .from(Story.class)
                    .where(Story_Table.storyId.eq(storyId))
                    .query();
        }

        public static List<Story> select_editedStories(DatabaseWrapper wrapper, final String entityId) {
            List<Story> storyList = null;
            // A null or empty entity id yields null instead of running the query.
            if (entityId != null && !entityId.isEmpty()) {
                wrapper = TableAPI.getWrapper(wrapper);
                storyList = SQLite.select()
                        .from(getTable())
                        .where(Story_Table.currentOwner.eq(entityId))
                        .and(Story_Table.uploadState.eq(Constant.UploadState.EDITED))
                        .queryList(wrapper);
            }
            return storyList;
        }

        /**
         * Sets deleteMark to setVal only on stories that belong to currentEntityId and whose ids
         * are in idsZoneList.
         */
        public static void update_deleteMark(DatabaseWrapper wrapper, final String currentEntityId, List<String> idsZoneList, boolean setVal) {
            wrapper = TableAPI.getWrapper(wrapper);
            SQLite.update(getTable())
                    .set(Story_Table.deleteMark.eq(setVal))
                    .where(Story_Table.currentOwner.eq(currentEntityId))
                    .and(Story_Table.storyId.in(idsZoneList))
                    .execute(wrapper);
        }

        /**
         * Get all stories marked for delete.
         */
        public static Cursor select_deleteMark(DatabaseWrapper wrapper, final String currentEntityId) {
            // The returned cursor holds only the storyId column and must be closed by the caller.
            wrapper = TableAPI.getWrapper(wrapper);
            Cursor cursor = SQLite.select(Story_Table.storyId)
                    .from(getTable())
                    .where(Story_Table.currentOwner.eq(currentEntityId))
                    .and(Story_Table.deleteMark.eq(true))
                    .query(wrapper);
            return cursor;
        }

        public static void delete_ListIds(DatabaseWrapper wrapper, final String currentEntityId, List<String> idsZoneList) {
            wrapper = TableAPI.getWrapper(wrapper);
            SQLite.delete()
                    .from(getTable())
                    .where(Story_Table.currentOwner.eq(currentEntityId))
                    .and(Story_Table.storyId.in(idsZoneList))
                    .execute(wrapper);
        }

        /**
         * Removes this entity's stories whose ids are not in notInStoryIds, subject to the
         * upload-state group built below. Returns true when the delete helper reports more than
         * zero rows removed.
         */
        public static boolean delete_storiesNotInList(DatabaseWrapper wrapper,
                                                      final String entityId,
                                                      Collection<String> notInStoryIds) {

            OperatorGroup syncedStateClause = OperatorGroup.clause();
            // Every value from LocalManager.getLocalArrValues adds a not-equal condition joined
            // with AND.
            for (int localState : LocalManager.getLocalArrValues()) {
                syncedStateClause.and(Moment_Table.uploadState.notEq(localState));
            }
            final long deleted = delete(wrapper, getTable(),
                    Story_Table.storyId.notIn(notInStoryIds),
                    Story_Table.currentOwner.eq(entityId),
                    syncedStateClause);

            return deleted > 0;
        }

        public static void delete_AllStoriesExceptOwnerList(DatabaseWrapper wrapper,
                                                            Collection<String> ownerIds) {

            wrapper = TableAPI.getWrapper(wrapper);
            // Deletes every story whose current owner is not in ownerIds, across all owners at
            // once.
            SQLite.delete(getTable())
                    .where(Story_Table.currentOwner.notIn(ownerIds))
                    .execute(wrapper);
        }

        public static void delete_AllStoriesByList(DatabaseWrapper databaseWrapper, Collection<String> ids) {
            databaseWrapper = TableAPI.getWrapper(databaseWrapper);
            SQLite.delete(getTable())
                    .where(Story_Table.storyId.in(ids))
                    .execute(databaseWrapper);
        }

        public static void update_story(DatabaseWrapper wrapper, Story story, final boolean isCreateFinalization) {
            // A SQL CASE expression, so the new upload state is computed by the database from the
            // row's current state. SYNCED becomes EDITED. When isCreateFinalization is true, DRAFT
            // also becomes CREATED_LOCALLY. Any other state is written back unchanged.
            Case<Object> sqlCaseBuilder;
            if (isCreateFinalization) {
                sqlCaseBuilder = SQLite.caseWhen(Story_Table.uploadState.eq(Constant.UploadState.SYNCED))
                        .then(Constant.UploadState.EDITED)
                        .when(Story_Table.uploadState.eq(Constant.UploadState.DRAFT)).then(Constant.UploadState.CREATED_LOCALLY)
                        ._else(Story_Table.uploadState);
            } else {
                sqlCaseBuilder = SQLite.caseWhen(Story_Table.uploadState.eq(Constant.UploadState.SYNCED))
                        .then(Constant.UploadState.EDITED)
                        ._else(Story_Table.uploadState);
            }

            // Year and month are recomputed in UTC from the story's timestamp so the stored
            // columns match it.
            final int[] yearMonthArr = yearMonthFromTimestamp(story.timeStamp);
            // A missing cover moment writes null and clears the stored cover.
            String coverMomentId = story.getCoverMoment() != null ?
                    story.getCoverMoment().getMomentId() : null;
            SQLite.update(Story.class).set(
                    Story_Table.storyTitle.is(story.getStoryTitle()),
                    Story_Table.description.is(story.getDescription()),
                    Story_Table.timestamp.is(story.getTimeStamp()),
                    Story_Table.year.is(yearMonthArr[0]),
                    Story_Table.month.is(yearMonthArr[1]),
                    Story_Table.uploadState.is(sqlCaseBuilder.endAsOperator()),
                    Story_Table.coverMoment.is(coverMomentId))
                    .where(Story_Table.storyId.eq(story.storyId))
                    .execute(wrapper);
        }

        public static void update_uploadState(DatabaseWrapper wrapper, final String storyId,
                                              @Constant.UploadState final int uploadState) {
            SQLOperator where = Story_Table.storyId.is(storyId);
            SQLOperator[] set = {Story_Table.uploadState.is(uploadState)};
            // Single-row form: sets uploadState on the row matching storyId through the TableAPI
            // update helper.
            update(wrapper, getTable(), set, where);
        }

        public static void update_uploadState(DatabaseWrapper wrapper, Collection<String> storyIds,
                                              @Constant.UploadState final int uploadState) {
            SQLOperator where = Story_Table.storyId.in(storyIds);
            SQLOperator[] set = {Story_Table.uploadState.is(uploadState)};
            // Bulk form of the same update for every id in storyIds.
            update(wrapper, getTable(), set, where);
        }

        public static void update_newStoryAfterUpload(DatabaseWrapper wrapper, final String prevId,
                                                      final String newId) {

            // Looks up the row by its pre-upload id, then rewrites its primary key to the new id
            // and marks it SYNCED in the same statement.
            SQLOperator where = Story_Table.storyId.is(prevId);
            SQLOperator[] set = {Story_Table.storyId.is(newId),
                    Story_Table.uploadState.is(Constant.UploadState.SYNCED)
            };
            update(wrapper, getTable(), set, where);
        }

        @NonNull
        private static Class<Story> getTable() {
            return Story.class;
        }

        public static String insert(DatabaseWrapper wrapper, Story story) {
            ModelAdapter<Story> adapter = FlowManager.getModelAdapter(Story.class);
            String result = null;
            try {
                // Any exception is printed and swallowed, and null is returned, so a null result
                // means the insert failed.
                adapter.insert(story, wrapper);
                result = story.getStoryId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        public static void deletedStoriedIds(DatabaseWrapper wrapper, List<String> list) {
            // Uses the wrapper exactly as passed, without TableAPI.getWrapper.
            SQLite.delete(Story.class)
                    .where(Story_Table.storyId.in(list))
                    .execute(wrapper);
        }

        /**
         * Deletes local-only stories.
         */
        public static void delete_localStories(DatabaseWrapper wrapper,
                                               final String currentEntityId,
                                               List<String> idsZoneList) {
            // A null or empty id list is a no-op.
            if (idsZoneList != null && !idsZoneList.isEmpty()) {
                wrapper = TableAPI.getWrapper(wrapper);

                Where<Story> where = SQLite.delete()
                        .from(Story.class)
                        .where(Story_Table.currentOwner.eq(currentEntityId))
                        .and(Story_Table.storyId.in(idsZoneList));

                // The states are ORed together in one group, so a row is deleted if its upload
                // state equals any local state. Rows already synced survive.
                OperatorGroup operatorGroup = OperatorGroup.clause();
                for (int localState : LocalManager.getLocalArrValues()) {
                    operatorGroup.or(Story_Table.uploadState.is(localState));
                }
                where.and(operatorGroup).execute(wrapper);
            }
        }
    }

    /**
     * Shared generator, seeded with the clock, used only when a story has no id.
     */
    private static Random sRandomInstance = new Random(System.currentTimeMillis());

    public static String getRandomDefaultCoverUrl(String id) {
        int max = Constant.Story.defaultCovers.length;
        int index;
        // With no id, the cover is random. With an id, the same id always maps to the same cover.
        // For example, if the array held 5 entries, "a".hashCode() is 97 and 97 % 5 gives index 2.
        if (TextUtils.isEmpty(id)) {
            index = sRandomInstance.nextInt(max);
        } else {
            int i = Math.abs(id.hashCode());
            index = i % max;
        }
        return Constant.Story.defaultCovers[index];
    }

    /**
     * Creates a new Story when no existing one is supplied.
     */
    public static Story bindTo(String currentOwnerId, final com.lanlalor.infi.network.models.Story storyNetwork) {
        return bindTo(currentOwnerId, storyNetwork, null);
    }

    public static Story bindTo(String currentEntityId,
                               final com.lanlalor.infi.network.models.Story storyNetwork,
                               Story storyDB) {
        // A null network story yields null.
        if (storyNetwork == null) return null;

        // When no stored story is given, a fresh one is created with the network id. Otherwise the
        // given instance is overwritten in place and returned.
        if (storyDB == null) storyDB = new Story(storyNetwork.getStoryId());
        // Owner and sharer setters ignore entities with empty ids, so a blank currentEntityId
        // leaves any existing owner in place.
        storyDB.setCurrentOwner(new BaseEntity(currentEntityId));
        storyDB.setOriginalOwner(storyNetwork.getOriginalOwner());
        storyDB.setStoryTitle(storyNetwork.getStoryTitle());
        storyDB.setSharedBy(storyNetwork.getSharedBy());
        storyDB.setVendorName(storyNetwork.getVendorName());
        storyDB.setTopStory(storyNetwork.isTopStory());

        storyDB.setEditable(storyNetwork.isEditable());
        storyDB.setShareable(storyNetwork.isShareable());
        storyDB.setPublished(storyNetwork.isPublished());

        storyDB.setRemoteInfisCounter(storyNetwork.getInfisCounter());
        storyDB.setRemoteCommentsCounter(storyNetwork.getCommentsCounter());
        // Also derives monthId and yearId. A null network timestamp keeps the stored one.
        storyDB.setTimeStamp(storyNetwork.getStoryTimestamp());
        storyDB.setDescription(storyNetwork.getDescription());
        return storyDB;
    }

    public static Story getStory(String entityId, String storyId) {
        // Matches on both id and owner. The false flag orders by descending timestamp, so the
        // newest matching row is returned.
        return SQLite.select()
                .from(Story.class)
                .where(Story_Table.storyId.eq(storyId))
                .and(Story_Table.currentOwner.eq(entityId))
                .orderBy(Story_Table.timestamp, false)
                .querySingle();
    }

    public static Story createDraftStory(BaseEntity owner, long dateTaken, String title) {
        // Splits the timestamp into UTC year and month before delegating to the explicit form.
        final int[] yearMonthArr = yearMonthFromTimestamp(dateTaken);
        return createDraftStory(owner, dateTaken, yearMonthArr[0], yearMonthArr[1], title);
    }

    public static Story createDraftStory(BaseEntity owner, long dateTaken, int year, int month, String title) {
        // Gets a random UUID as its local id. update_newStoryAfterUpload later replaces it with
        // the server id.
        Story story = new Story(UUID.randomUUID().toString());
        story.setPublished(true);
        story.setShareable(true);
        story.setEditable(true);
        story.setCurrentOwner(owner);
        story.setOriginalOwner(owner);
        // setTimeStamp derives month and year here, but the explicit values set below overwrite
        // them, so callers may store a year and month that differ from the timestamp.
        story.setTimeStamp(dateTaken);
        story.setUploadState(Constant.UploadState.DRAFT);
        story.setStoryTitle(title);
        story.setMonthId(month);
        story.setYear(year);
        return story;
    }

    public static Story createLocalStory(BaseEntity owner, long dateTaken, String title) {
        Story story = createDraftStory(owner, dateTaken, title);
        // Same as a draft except for its upload state, which marks it as created locally.
        story.setUploadState(Constant.UploadState.CREATED_LOCALLY);
        return story;
    }

    public static Story createLocalStory(BaseEntity owner, long dateTaken, int year, int month, String title) {
        Story story = createDraftStory(owner, dateTaken, year, month, title);
        story.setUploadState(Constant.UploadState.CREATED_LOCALLY);
        return story;
    }

    /**
     * Column and JSON key names. CURRENT_OWNER, SHARED_BY and ORIGINAL_OWNER also serve as the
     * Gson names of the owner fields.
     */
    public interface Columns {
        String YEAR = "year";
        String MONTH = "month";
        String TIMESTAMP = "timestamp";
        String SHARED_BY = "shared_by";
        String CURRENT_OWNER = "currentOwner";
        String ORIGINAL_OWNER = "originalOwner";
        String STORY_ID = "storyId";
        String STORY_TITLE = "storyTitle";

        String MARK_FOR_DELETE = "deleteMark";
        String MOMENT_COUNT = "momentCount";
        String COVER_MOMENT = "coverMoment";
        String SYNC_PRIORITY = "syncPriority";
        String SEARCH_TITLE = "searchTitle";
        String VENDOR_NAME = "vendorName";
        String UPLOAD_STATE = "uploadState";
        String IS_TOP_STORY = "isTopStory";
        String IS_PUBLISHED = "isPublished";
        String IS_EDITABLE = "isEditable";
        String IS_SHAREABLE = "isShareable";
        String REMOTE_INFIS_COUNTER = "remoteInfisCounter";
        String REMOTE_COMMENTS_COUNTER = "remoteCommentsCounter";
        String REMOTE_MOMENTS_COUNT = "remoteMomentsCount";
        String DESCRIPTION = "description";
    }

    /**
     * Returns {year, month} in UTC with a one-based month; for example, a timestamp of 0 gives
     * {1970, 1}.
     */
    private static int[] yearMonthFromTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(timestamp);
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1};
    }

    /**
     * True only when a cover moment exists and its content type equals "lifestyle".
     */
    public boolean isLifestyleStory() {
        return coverMoment != null
                && JavaUtils.equals(coverMoment.getContentType(), "lifestyle");
    }
}
