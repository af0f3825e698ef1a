/*
 * Maps the Story model to the SQLite table `stories` through DBFlow's ModelAdapter. The static
 * Property fields name each column for building queries, and the SQL strings define the table and
 * its insert, update and delete statements. The bind methods fill those statements' placeholders
 * from a Story, in one shared column order. loadFromCursor goes the other way and fills a Story
 * from a query row. Reference fields (cover moment, both owners, sharer) are stored only as their
 * ids and read back as new objects carrying just that id. storyId is the key used by update,
 * delete, exists and the primary condition clause.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Table adapter for {@link Story}.
 */
public final class Story_Table extends ModelAdapter<Story> {

    /**
     * Unique identifier of this {@link Story}
     */
    public static final Property<String> storyId = new Property<>(Story.class, "storyId");
    /**
     * Indicates if this story is marked for deletion
     */
    public static final Property<Boolean> deleteMark = new Property<>(Story.class, "deleteMark");
    /**
     * Stores local story title
     */
    public static final Property<String> storyTitle = new Property<>(Story.class, "storyTitle");
    /**
     * Stores moment count for the local system
     */
    public static final Property<Integer> momentCount = new Property<>(Story.class, "momentCount");
    /**
     * Story title used for search
     */
    public static final Property<String> searchTitle = new Property<>(Story.class, "searchTitle");
    /**
     * Stores local currently assigned cover moment
     */
    public static final Property<String> coverMoment = new Property<>(Story.class, "coverMoment");
    /**
     * Stores the vendor's name.
     */
    public static final Property<String> vendorName = new Property<>(Story.class, "vendorName");
    /**
     * Indicates whether or not this story should be on top.
     */
    public static final Property<Boolean> isTopStory = new Property<>(Story.class, "isTopStory");
    /**
     * Indicates whether or not this story is published.
     */
    public static final Property<Boolean> isPublished = new Property<>(Story.class, "isPublished");
    /**
     * Indicates whether or not this story should be editable.
     */
    public static final Property<Boolean> isEditable = new Property<>(Story.class, "isEditable");
    /**
     * Indicates whether or not this story should be shareable.
     */
    public static final Property<Boolean> isShareable = new Property<>(Story.class, "isShareable");
    /**
     * Stores the original owner of this story
     */
    public static final Property<String> originalOwner = new Property<>(Story.class, "originalOwner");
    /**
     * Stores the current owner of this story
     */
    public static final Property<String> currentOwner = new Property<>(Story.class, "currentOwner");
    /**
     * Stores the entity that shared this story
     */
    public static final Property<String> shared_by = new Property<>(Story.class, "shared_by");
    /**
     * Upload state of this story
     */
    public static final Property<Integer> uploadState = new Property<>(Story.class, "uploadState");
    /**
     * Priority to sync this story
     */
    public static final Property<Integer> syncPriority = new Property<>(Story.class, "syncPriority");
    /**
     * Stores year
     */
    public static final Property<Integer> year = new Property<>(Story.class, "year");
    /**
     * Stores month within the year
     */
    public static final Property<Integer> month = new Property<>(Story.class, "month");
    /**
     * Stores the remote infis' counter
     */
    public static final Property<Long> remoteInfisCounter = new Property<>(Story.class, "remoteInfisCounter");
    /**
     * Stores the remote comments' counter
     */
    public static final Property<Long> remoteCommentsCounter = new Property<>(Story.class, "remoteCommentsCounter");
    /**
     * Stores the remote moment count
     */
    public static final Property<Long> remoteMomentsCount = new Property<>(Story.class, "remoteMomentsCount");
    /**
     * Stores the timestamp of the data
     */
    public static final Property<Long> timestamp = new Property<>(Story.class, "timestamp");
    /**
     * Description for this story
     */
    public static final Property<String> description = new Property<>(Story.class, "description");

    /**
     * Column order here matches the column lists of the insert and update SQL and the bind
     * positions 1 to 23, and getAllColumnProperties returns this same array. When adding or moving
     * a column, keep all of these in step.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{storyId, deleteMark, storyTitle, momentCount, searchTitle, coverMoment, vendorName, isTopStory, isPublished, isEditable, isShareable, originalOwner, currentOwner, shared_by, uploadState, syncPriority, year, month, remoteInfisCounter, remoteCommentsCounter, remoteMomentsCount, timestamp, description};

    /**
     * Index definitions for the table; the false argument makes each index non-unique, and each
     * covers a single column.
     */
    public static final IndexProperty<Story> index_storiestimestamp = new IndexProperty<>("storiestimestamp", false, Story.class, timestamp);

    public static final IndexProperty<Story> index_storiesisPublished = new IndexProperty<>("storiesisPublished", false, Story.class, isPublished);

    public static final IndexProperty<Story> index_storiescurrentOwner = new IndexProperty<>("storiescurrentOwner", false, Story.class, originalOwner);

    public static final IndexProperty<Story> index_storiesuploadState = new IndexProperty<>("storiesuploadState", false, Story.class, uploadState);

    /**
     * Passes the database definition this table belongs to on to the DBFlow base adapter.
     */
    public Story_Table(@NonNull DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    @NonNull
    public final Class<Story> getModelClass() {
        return Story.class;
    }

    @Override
    @NonNull
    public final String getTableName() {
        // The name comes back already backtick-quoted, matching the quoted name used in the SQL
        // strings below.
        return "`stories`";
    }

    @Override
    public final Story newInstance() {
        // Gives DBFlow an empty Story, which loadFromCursor then fills.
        return new Story();
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public final Property getProperty(String propertyName) {
        // quoteIfNeeded adds backticks when the name has none, so both storyId and `storyId` reach
        // the same case label. The match is exact, so a name differing only in letter case falls
        // through to the default.
        final String quicklyGetColumnName = QueryBuilder.quoteIfNeeded(propertyName);
        switch (quicklyGetColumnName) {
            case "`storyId`": {
                return storyId;
            }
            case "`deleteMark`": {
                return deleteMark;
            }
            case "`storyTitle`": {
                return storyTitle;
            }
            case "`momentCount`": {
                return momentCount;
            }
            case "`searchTitle`": {
                return searchTitle;
            }
            case "`coverMoment`": {
                return coverMoment;
            }
            case "`vendorName`": {
                return vendorName;
            }
            case "`isTopStory`": {
                return isTopStory;
            }
            case "`isPublished`": {
                return isPublished;
            }
            case "`isEditable`": {
                return isEditable;
            }
            case "`isShareable`": {
                return isShareable;
            }
            case "`originalOwner`": {
                return originalOwner;
            }
            case "`currentOwner`": {
                return currentOwner;
            }
            case "`shared_by`": {
                return shared_by;
            }
            case "`uploadState`": {
                return uploadState;
            }
            case "`syncPriority`": {
                return syncPriority;
            }
            case "`year`": {
                return year;
            }
            case "`month`": {
                return month;
            }
            case "`remoteInfisCounter`": {
                return remoteInfisCounter;
            }
            case "`remoteCommentsCounter`": {
                return remoteCommentsCounter;
            }
            case "`remoteMomentsCount`": {
                return remoteMomentsCount;
            }
            case "`timestamp`": {
                return timestamp;
            }
            case "`description`": {
                return description;
            }
            // Any name outside the 23 columns, such as a misspelling or another table's column,
            // ends here with an exception instead of a null result.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    @NonNull
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, so writing into the returned array changes it
        // for every later caller.
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues for an insert, using backtick-quoted keys. Booleans become 1 or 0, and
     * each reference field contributes only its id or an explicit NULL. Several keys differ from
     * the field names: year and month take yearId and monthId, timestamp takes timeStamp, and
     * shared_by takes sharedBy.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Story model) {

        values.put("`storyId`", model.storyId);
        values.put("`deleteMark`", model.deleteMark ? 1 : 0);
        values.put("`storyTitle`", model.storyTitle);
        values.put("`momentCount`", model.momentCount);
        values.put("`searchTitle`", model.searchTitle);
        // Only the cover moment's momentId is stored; a null cover moment writes NULL instead of
        // being dereferenced.
        if (model.coverMoment != null) {
            values.put("`coverMoment`", model.coverMoment.momentId);
        } else {
            values.putNull("`coverMoment`");
        }

        values.put("`vendorName`", model.vendorName);
        values.put("`isTopStory`", model.isTopStory ? 1 : 0);
        values.put("`isPublished`", model.isPublished ? 1 : 0);
        values.put("`isEditable`", model.isEditable ? 1 : 0);
        values.put("`isShareable`", model.isShareable ? 1 : 0);
        if (model.originalOwner != null) {
            values.put("`originalOwner`", model.originalOwner.entityId);
        } else {
            values.putNull("`originalOwner`");
        }

        if (model.currentOwner != null) {
            values.put("`currentOwner`", model.currentOwner.entityId);
        } else {
            values.putNull("`currentOwner`");
        }

        if (model.sharedBy != null) {
            values.put("`shared_by`", model.sharedBy.entityId);
        } else {
            values.putNull("`shared_by`");
        }

        values.put("`uploadState`", model.uploadState);
        values.put("`syncPriority`", model.syncPriority);
        values.put("`year`", model.yearId);
        values.put("`month`", model.monthId);
        values.put("`remoteInfisCounter`", model.remoteInfisCounter);
        values.put("`remoteCommentsCounter`", model.remoteCommentsCounter);
        values.put("`remoteMomentsCount`", model.remoteMomentsCount);
        values.put("`timestamp`", model.timeStamp);
        values.put("`description`", model.description);
    }

    /**
     * Binds the 23 insert placeholders at positions start+1 through start+23, in the column order
     * of getCompiledStatementQuery. The start offset leaves room for parameters bound earlier;
     * with start 0, storyId goes to position 1 and description to 23.
     */
    @Override
    public final void bindToInsertStatement(@NonNull DatabaseStatement statement, Story model, int start) {
        statement.bindStringOrNull(start + 1, model.storyId);
        statement.bindLong(start + 2, model.deleteMark ? 1L : 0L);
        statement.bindStringOrNull(start + 3, model.storyTitle);
        // bindNumberOrNull writes SQL NULL for a null momentCount, and timeStamp is bound the same
        // way further down. The other numeric fields go through bindLong.
        statement.bindNumberOrNull(start + 4, model.momentCount);
        statement.bindStringOrNull(start + 5, model.searchTitle);
        if (model.coverMoment != null) {
            statement.bindStringOrNull(start + 6, model.coverMoment.momentId);
        } else {
            statement.bindNull(start + 6);
        }

        statement.bindStringOrNull(start + 7, model.vendorName);
        statement.bindLong(start + 8, model.isTopStory ? 1L : 0L);
        statement.bindLong(start + 9, model.isPublished ? 1L : 0L);
        statement.bindLong(start + 10, model.isEditable ? 1L : 0L);
        statement.bindLong(start + 11, model.isShareable ? 1L : 0L);
        if (model.originalOwner != null) {
            statement.bindStringOrNull(start + 12, model.originalOwner.entityId);
        } else {
            statement.bindNull(start + 12);
        }

        if (model.currentOwner != null) {
            statement.bindStringOrNull(start + 13, model.currentOwner.entityId);
        } else {
            statement.bindNull(start + 13);
        }

        if (model.sharedBy != null) {
            statement.bindStringOrNull(start + 14, model.sharedBy.entityId);
        } else {
            statement.bindNull(start + 14);
        }

        statement.bindLong(start + 15, model.uploadState);
        statement.bindLong(start + 16, model.syncPriority);
        statement.bindLong(start + 17, model.yearId);
        statement.bindLong(start + 18, model.monthId);
        statement.bindLong(start + 19, model.remoteInfisCounter);
        statement.bindLong(start + 20, model.remoteCommentsCounter);
        statement.bindLong(start + 21, model.remoteMomentsCount);
        statement.bindNumberOrNull(start + 22, model.timeStamp);
        statement.bindStringOrNull(start + 23, model.description);
    }

    /**
     * Binds positions 1 to 23 exactly as the insert does with start 0, then binds storyId again at
     * 24 for the WHERE clause of getUpdateStatementQuery. The row is therefore found by the
     * model's storyId, and the storyId column is rewritten with that same value.
     */
    @Override
    public final void bindToUpdateStatement(@NonNull DatabaseStatement statement, Story model) {
        statement.bindStringOrNull(1, model.storyId);
        statement.bindLong(2, model.deleteMark ? 1L : 0L);
        statement.bindStringOrNull(3, model.storyTitle);
        statement.bindNumberOrNull(4, model.momentCount);
        statement.bindStringOrNull(5, model.searchTitle);
        if (model.coverMoment != null) {
            statement.bindStringOrNull(6, model.coverMoment.momentId);
        } else {
            statement.bindNull(6);
        }

        statement.bindStringOrNull(7, model.vendorName);
        statement.bindLong(8, model.isTopStory ? 1L : 0L);
        statement.bindLong(9, model.isPublished ? 1L : 0L);
        statement.bindLong(10, model.isEditable ? 1L : 0L);
        statement.bindLong(11, model.isShareable ? 1L : 0L);
        if (model.originalOwner != null) {
            statement.bindStringOrNull(12, model.originalOwner.entityId);
        } else {
            statement.bindNull(12);
        }

        if (model.currentOwner != null) {
            statement.bindStringOrNull(13, model.currentOwner.entityId);
        } else {
            statement.bindNull(13);
        }

        if (model.sharedBy != null) {
            statement.bindStringOrNull(14, model.sharedBy.entityId);
        } else {
            statement.bindNull(14);
        }

        statement.bindLong(15, model.uploadState);
        statement.bindLong(16, model.syncPriority);
        statement.bindLong(17, model.yearId);
        statement.bindLong(18, model.monthId);
        statement.bindLong(19, model.remoteInfisCounter);
        statement.bindLong(20, model.remoteCommentsCounter);
        statement.bindLong(21, model.remoteMomentsCount);
        statement.bindNumberOrNull(22, model.timeStamp);
        statement.bindStringOrNull(23, model.description);
        // Position 24 is the WHERE `storyId`=? placeholder. SQLite treats an unbound parameter as
        // NULL, which would match no row.
        statement.bindStringOrNull(24, model.storyId);
    }

    /**
     * Binds the only placeholder of getDeleteStatementQuery, so a delete removes just the row
     * whose storyId equals the model's.
     */
    @Override
    public final void bindToDeleteStatement(@NonNull DatabaseStatement statement, Story model) {
        statement.bindStringOrNull(1, model.storyId);
    }

    /**
     * The 23 placeholders and the column order here must line up with bindToInsertStatement.
     */
    @Override
    @NonNull
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `stories`(`storyId`,`deleteMark`,`storyTitle`,`momentCount`,`searchTitle`,`coverMoment`,`vendorName`,`isTopStory`,`isPublished`,`isEditable`,`isShareable`,`originalOwner`,`currentOwner`,`shared_by`,`uploadState`,`syncPriority`,`year`,`month`,`remoteInfisCounter`,`remoteCommentsCounter`,`remoteMomentsCount`,`timestamp`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    @NonNull
    public final String getUpdateStatementQuery() {
        // Has 24 placeholders, 23 SET values followed by the key in the WHERE clause, all filled
        // by bindToUpdateStatement.
        return "UPDATE `stories` SET `storyId`=?,`deleteMark`=?,`storyTitle`=?,`momentCount`=?,`searchTitle`=?,`coverMoment`=?,`vendorName`=?,`isTopStory`=?,`isPublished`=?,`isEditable`=?,`isShareable`=?,`originalOwner`=?,`currentOwner`=?,`shared_by`=?,`uploadState`=?,`syncPriority`=?,`year`=?,`month`=?,`remoteInfisCounter`=?,`remoteCommentsCounter`=?,`remoteMomentsCount`=?,`timestamp`=?,`description`=? WHERE `storyId`=?";
    }

    @Override
    @NonNull
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `stories` WHERE `storyId`=?";
    }

    /**
     * The primary key is declared ON CONFLICT IGNORE, so inserting a storyId that already exists
     * is skipped without error and the stored row stays unchanged. coverMoment becomes NULL when
     * its moment is updated or deleted. Deleting the entity referenced by currentOwner deletes its
     * stories by cascade, while originalOwner and shared_by take no action. SQLite applies these
     * actions only while foreign key enforcement is on, and the referenced table names are looked
     * up through FlowManager on each call.
     */
    @Override
    @NonNull
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `stories`(`storyId` TEXT, `deleteMark` INTEGER, `storyTitle` TEXT, `momentCount` INTEGER, `searchTitle` TEXT, `coverMoment` TEXT, `vendorName` TEXT, `isTopStory` INTEGER, `isPublished` INTEGER, `isEditable` INTEGER, `isShareable` INTEGER, `originalOwner` TEXT, `currentOwner` TEXT, `shared_by` TEXT, `uploadState` INTEGER, `syncPriority` INTEGER, `year` INTEGER, `month` INTEGER, `remoteInfisCounter` INTEGER, `remoteCommentsCounter` INTEGER, `remoteMomentsCount` INTEGER, `timestamp` INTEGER, `description` TEXT, PRIMARY KEY(`storyId`) ON CONFLICT IGNORE, FOREIGN KEY(`coverMoment`) REFERENCES " + FlowManager.getTableName(Moment.class) + "(`momentId`) ON UPDATE SET NULL ON DELETE SET NULL, FOREIGN KEY(`originalOwner`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`currentOwner`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`shared_by`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Reads every column by name, so column order in the cursor does not matter. Booleans that are
     * missing or NULL become false. Reference columns yield a new Moment or BaseEntity holding
     * only the stored id, or null, so the other fields of those objects are not loaded here.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Story model) {
        model.storyId = cursor.getStringOrDefault("storyId");
        int index_deleteMark = cursor.getColumnIndex("deleteMark");
        // getColumnIndex returns -1 when the cursor lacks the column, so both checks are made
        // before the value is read.
        if (index_deleteMark != -1 && !cursor.isNull(index_deleteMark)) {
            model.deleteMark = cursor.getBoolean(index_deleteMark);
        } else {
            model.deleteMark = false;
        }
        model.storyTitle = cursor.getStringOrDefault("storyTitle");
        // The explicit null default keeps a missing or NULL momentCount as null rather than a
        // number; timestamp further down does the same.
        model.momentCount = cursor.getIntOrDefault("momentCount", null);
        model.searchTitle = cursor.getStringOrDefault("searchTitle");
        int index_coverMoment = cursor.getColumnIndex("coverMoment");
        if (index_coverMoment != -1 && !cursor.isNull(index_coverMoment)) {
            model.coverMoment = new Moment();
            model.coverMoment.momentId = cursor.getString(index_coverMoment);
        } else {
            model.coverMoment = null;
        }
        model.vendorName = cursor.getStringOrDefault("vendorName");
        int index_isTopStory = cursor.getColumnIndex("isTopStory");
        if (index_isTopStory != -1 && !cursor.isNull(index_isTopStory)) {
            model.isTopStory = cursor.getBoolean(index_isTopStory);
        } else {
            model.isTopStory = false;
        }
        int index_isPublished = cursor.getColumnIndex("isPublished");
        if (index_isPublished != -1 && !cursor.isNull(index_isPublished)) {
            model.isPublished = cursor.getBoolean(index_isPublished);
        } else {
            model.isPublished = false;
        }
        int index_isEditable = cursor.getColumnIndex("isEditable");
        if (index_isEditable != -1 && !cursor.isNull(index_isEditable)) {
            model.isEditable = cursor.getBoolean(index_isEditable);
        } else {
            model.isEditable = false;
        }
        int index_isShareable = cursor.getColumnIndex("isShareable");
        if (index_isShareable != -1 && !cursor.isNull(index_isShareable)) {
            model.isShareable = cursor.getBoolean(index_isShareable);
        } else {
            model.isShareable = false;
        }
        int index_originalOwner = cursor.getColumnIndex("originalOwner");
        if (index_originalOwner != -1 && !cursor.isNull(index_originalOwner)) {
            model.originalOwner = new BaseEntity();
            model.originalOwner.entityId = cursor.getString(index_originalOwner);
        } else {
            model.originalOwner = null;
        }
        int index_currentOwner = cursor.getColumnIndex("currentOwner");
        if (index_currentOwner != -1 && !cursor.isNull(index_currentOwner)) {
            model.currentOwner = new BaseEntity();
            model.currentOwner.entityId = cursor.getString(index_currentOwner);
        } else {
            model.currentOwner = null;
        }
        int index_shared_by = cursor.getColumnIndex("shared_by");
        if (index_shared_by != -1 && !cursor.isNull(index_shared_by)) {
            model.sharedBy = new BaseEntity();
            model.sharedBy.entityId = cursor.getString(index_shared_by);
        } else {
            model.sharedBy = null;
        }
        // These numeric columns use the single-argument getters, unlike momentCount and timestamp
        // with their explicit null default.
        model.uploadState = cursor.getIntOrDefault("uploadState");
        model.syncPriority = cursor.getIntOrDefault("syncPriority");
        model.yearId = cursor.getIntOrDefault("year");
        model.monthId = cursor.getIntOrDefault("month");
        model.remoteInfisCounter = cursor.getLongOrDefault("remoteInfisCounter");
        model.remoteCommentsCounter = cursor.getLongOrDefault("remoteCommentsCounter");
        model.remoteMomentsCount = cursor.getLongOrDefault("remoteMomentsCount");
        model.timeStamp = cursor.getLongOrDefault("timestamp", null);
        model.description = cursor.getStringOrDefault("description");
    }

    /**
     * Checks for a row with the model's storyId by running a count query over the primary
     * condition clause on the given wrapper.
     */
    @Override
    public final boolean exists(Story model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(Story.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    @NonNull
    public final OperatorGroup getPrimaryConditionClause(Story model) {
        // Builds a group with one condition, storyId equal to the model's storyId, which exists
        // uses to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(storyId.eq(model.storyId));
        return clause;
    }
}
