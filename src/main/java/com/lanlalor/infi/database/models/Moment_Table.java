/*
 * Maps Moment objects to rows of the SQLite `moments` table and back, as the DBFlow ModelAdapter
 * for that model. The static Property constants name each column for query building, and
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods all list the same 27 columns in the
 * same order, because the statements are filled by position. Writes pass a Moment through
 * bindToInsertValues, bindToInsertStatement or bindToUpdateStatement, where the two serializer
 * fields turn permExceptions and info into blobs. loadFromCursor reverses this. Linked BaseEntity
 * and Story objects are stored only as their id strings and come back as new objects holding just
 * that id, and momentId is the key for update, delete and exists.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.lanlalor.infi.database.serializers.InfoSerilaizer;
import com.lanlalor.infi.database.serializers.MomentFinePermissionsSerializer;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * FlowManager must hold an instance of this class as the adapter for Moment, because the converter
 * getters of the two type-converted properties cast the registered adapter to this class to reach
 * its serializers.
 */
public final class Moment_Table extends ModelAdapter<Moment> {
    /**
     * Column names do not always equal the Moment field names used in the bind and load methods:
     * viewerInfied holds isInfied, infiCount holds infiCounter, commentCount holds
     * commentsCounter, res_id holds resIdFromSplit, local_path holds mLocalPath, uploadState holds
     * mUploadState, source holds mSource and download_manager_id holds mDownloadManagerId.
     */
    public static final Property<String> momentId = new Property<>(Moment.class, "momentId");
    public static final Property<Boolean> deleteMark = new Property<>(Moment.class, "deleteMark");
    public static final Property<String> contentType = new Property<>(Moment.class, "contentType");
    public static final Property<String> title = new Property<>(Moment.class, "title");
    /**
     * Declared as Float, and the creation query gives it REAL affinity, so insert and update bind
     * it with bindDouble.
     */
    public static final Property<Float> position = new Property<>(Moment.class, "position");
    public static final Property<String> content = new Property<>(Moment.class, "content");
    public static final Property<String> entity = new Property<>(Moment.class, "entity");

    public static final Property<String> vendorName = new Property<>(Moment.class, "vendorName");
    public static final Property<String> description = new Property<>(Moment.class, "description");
    public static final Property<Boolean> isShareable = new Property<>(Moment.class, "isShareable");
    public static final Property<Boolean> isEditable = new Property<>(Moment.class, "isEditable");
    public static final Property<Boolean> viewerInfied = new Property<>(Moment.class, "viewerInfied");
    public static final Property<Long> infiCount = new Property<>(Moment.class, "infiCount");
    public static final Property<Long> createdTime = new Property<>(Moment.class, "createdTime");
    public static final Property<Long> uploadTime = new Property<>(Moment.class, "uploadTime");
    public static final Property<Long> commentCount = new Property<>(Moment.class, "commentCount");
    public static final Property<Integer> permissionType = new Property<>(Moment.class, "permissionType");

    /**
     * The converter is looked up lazily through FlowManager rather than taken from a field,
     * because a static initializer cannot reach the instance field that holds the serializer, and
     * that field only exists once the adapter has been constructed.
     */
    public static final TypeConvertedProperty<Blob, MomentFinePermissions> permExceptions = new TypeConvertedProperty<>(Moment.class,
            "permExceptions", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    // The cast throws ClassCastException if a different adapter is registered for
                    // modelClass.
                    Moment_Table adapter = (Moment_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterMomentFinePermissionsSerializer;
                }
            });
    /**
     * Same lazy lookup as permExceptions, but it returns the InfoSerilaizer that converts
     * Moment.Info to and from a Blob.
     */
    public static final TypeConvertedProperty<Blob, Moment.Info> info = new TypeConvertedProperty<>(Moment.class,
            "info", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Moment_Table adapter = (Moment_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterInfoSerilaizer;
                }
            });

    public static final Property<String> originalOwner = new Property<>(Moment.class, "originalOwner");
    public static final Property<String> story = new Property<>(Moment.class, "story");

    public static final Property<Long> res_id = new Property<>(Moment.class, "res_id");
    public static final Property<Integer> retryCounter = new Property<>(Moment.class, "retryCounter");
    public static final Property<String> local_path = new Property<>(Moment.class, "local_path");
    public static final Property<Integer> uploadState = new Property<>(Moment.class, "uploadState");
    public static final Property<Integer> source = new Property<>(Moment.class, "source");
    public static final Property<Long> download_manager_id = new Property<>(Moment.class, "download_manager_id");

    /**
     * The order here must stay in step with getCompiledStatementQuery, getUpdateStatementQuery and
     * the numbered binds. Adding a column means touching all of them together, or values land in
     * the wrong columns.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{momentId, deleteMark, contentType, title, position, content, entity, vendorName, description, isShareable, isEditable, viewerInfied, infiCount, createdTime, uploadTime, commentCount,
            permissionType, permExceptions, info,
            originalOwner, story,
            res_id, retryCounter, local_path, uploadState, source, download_manager_id};


    /**
     * Non-unique index definitions on the moments table. story lets lookups by story avoid a full
     * scan, and the ON DELETE CASCADE of the story foreign key uses it as well.
     */
    public final static IndexProperty<Moment> index_momentsstory = new IndexProperty<>("momentsstory", false, Moment.class, story);
    /**
     * A composite index whose first column is position, followed by uploadState. It serves queries
     * that filter or sort on position first; a filter on uploadState alone cannot seek on it.
     */
    public final static IndexProperty<Moment> index_momentsuploadState = new IndexProperty<>("momentsuploadState", false, Moment.class, position, uploadState);
    public final static IndexProperty<Moment> index_momentsres_id = new IndexProperty<>("momentsres_id", false, Moment.class, res_id);

    /**
     * One serializer instance per adapter, created in the constructor and shared by every bind and
     * load call of this adapter and by the static type-converted properties.
     */
    private final InfoSerilaizer typeConverterInfoSerilaizer;

    private final MomentFinePermissionsSerializer typeConverterMomentFinePermissionsSerializer;

    public Moment_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterInfoSerilaizer = new InfoSerilaizer();

        typeConverterMomentFinePermissionsSerializer = new MomentFinePermissionsSerializer();
    }

    @Override
    public final Class<Moment> getModelClass() {
        return Moment.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned already quoted with backticks, the same form used inside the SQL
        // strings below.
        return "`moments`";
    }

    @Override
    public final Moment newInstance() {
        return new Moment();
    }

    /**
     * Normalizes the name with quoteIfNeeded so that both a bare name and a backtick-quoted one
     * match the quoted case labels. For example "title" becomes "`title`" and returns the title
     * property. Names must be the column names, not the model field names, so "isInfied" falls
     * through to the exception while "viewerInfied" works.
     */
    @Override
    public final Property getProperty(String name) {
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`momentId`": {
                return momentId;
            }
            case "`deleteMark`": {
                return deleteMark;
            }
            case "`contentType`": {
                return contentType;
            }
            case "`title`": {
                return title;
            }
            case "`position`": {
                return position;
            }
            case "`content`": {
                return content;
            }
            case "`entity`": {
                return entity;
            }
            case "`vendorName`": {
                return vendorName;
            }
            case "`description`": {
                return description;
            }
            case "`isShareable`": {
                return isShareable;
            }
            case "`isEditable`": {
                return isEditable;
            }
            case "`viewerInfied`": {
                return viewerInfied;
            }
            case "`infiCount`": {
                return infiCount;
            }
            case "`createdTime`": {
                return createdTime;
            }
            case "`uploadTime`": {
                return uploadTime;
            }
            case "`commentCount`": {
                return commentCount;
            }
            case "`permissionType`": {
                return permissionType;
            }
            case "`permExceptions`": {
                return permExceptions;
            }
            case "`info`": {
                return info;
            }
            case "`originalOwner`": {
                return originalOwner;
            }
            case "`story`": {
                return story;
            }
            case "`res_id`": {
                return res_id;
            }
            case "`retryCounter`": {
                return retryCounter;
            }
            case "`local_path`": {
                return local_path;
            }
            case "`uploadState`": {
                return uploadState;
            }
            case "`source`":{
                return source;
            }
            case "`download_manager_id`": {
                return download_manager_id;
            }
            // Any name that is not one of the 27 columns of this table ends up here, including a
            // valid column of another table.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues keyed by quoted column names. Booleans become 1 or 0. Linked objects are
     * reduced to their id. Null links and null serializer results are stored as SQL NULL, and the
     * serializers are only called for non-null values.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Moment model) {

        contentValues.put("`momentId`", model.momentId);
        // SQLite has no boolean type, so flags are stored as INTEGER 1 or 0. loadFromCursor turns
        // them back with getBoolean, and a NULL comes back as false.
        contentValues.put("`deleteMark`", model.deleteMark ? 1 : 0);

        contentValues.put("`contentType`", model.contentType);
        contentValues.put("`title`", model.title);
        contentValues.put("`position`", model.position);
        contentValues.put("`content`", model.content);
        // Only the linked entity's entityId is written. The null check lets a moment without an
        // entity be saved as NULL instead of throwing on the dereference.
        if (null != model.entity) {
            contentValues.put("`entity`", model.entity.entityId);
        } else {
            contentValues.putNull("`entity`");
        }
        contentValues.put("`vendorName`", model.vendorName);
        contentValues.put("`description`", model.description);
        contentValues.put("`isShareable`", model.isShareable ? 1 : 0);
        contentValues.put("`isEditable`", model.isEditable ? 1 : 0);
        // The viewerInfied column is filled from the model's isInfied field.
        contentValues.put("`viewerInfied`", model.isInfied ? 1 : 0);
        contentValues.put("`infiCount`", model.infiCounter);
        contentValues.put("`createdTime`", model.createdTime);
        contentValues.put("`uploadTime`", model.uploadTime);
        contentValues.put("`commentCount`", model.commentsCounter);
        contentValues.put("`permissionType`", model.permissionType);
        // The serializer is skipped for a null field. If it returns null for a non-null value, the
        // ternary below still stores NULL instead of calling getBlob on null.
        Blob permExceptions = null;
        if (model.permExceptions != null) {
            permExceptions = typeConverterMomentFinePermissionsSerializer.getDBValue(model.permExceptions);
        }

        contentValues.put("`permExceptions`", permExceptions != null ? permExceptions.getBlob() : null);
        Blob info = null;
        if (model.info != null) {
            info = typeConverterInfoSerilaizer.getDBValue(model.info);
        }

        contentValues.put("`info`", info != null ? info.getBlob() : null);
        if (null != model.originalOwner) {
            contentValues.put("`originalOwner`", model.originalOwner.entityId);
        } else {
            contentValues.putNull("`originalOwner`");
        }
        // The story link is stored as its storyId. That column carries the ON DELETE CASCADE
        // foreign key from the creation query.
        if (null != model.story) {
            contentValues.put("`story`", model.story.storyId);
        } else {
            contentValues.putNull("`story`");
        }
        contentValues.put("`res_id`", model.resIdFromSplit);
        contentValues.put("`retryCounter`", model.retryCounter);
        contentValues.put("`local_path`", model.mLocalPath);
        contentValues.put("`uploadState`", model.mUploadState);
        contentValues.put("`source`", model.mSource);
        contentValues.put("`download_manager_id`", model.mDownloadManagerId);

    }

    /**
     * Placeholder numbers are offset by start, so start + 1 to start + 27 must line up with the 27
     * columns of getCompiledStatementQuery. With start 0, momentId binds to 1 and
     * download_manager_id to 27.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Moment model, int start) {
        databaseStatement.bindStringOrNull(start + 1, model.momentId);
        databaseStatement.bindLong(start + 2, model.deleteMark ? 1 : 0);
        databaseStatement.bindStringOrNull(start + 3, model.contentType);
        databaseStatement.bindStringOrNull(start + 4, model.title);
        // The float position widens to double for the REAL column.
        databaseStatement.bindDouble(start + 5, model.position);
        databaseStatement.bindStringOrNull(start + 6, model.content);
        if (null != model.entity) {
            databaseStatement.bindStringOrNull(start + 7, model.entity.entityId);
        } else {
            databaseStatement.bindNull(start + 7);
        }
        databaseStatement.bindStringOrNull(start + 8, model.vendorName);
        databaseStatement.bindStringOrNull(start + 9, model.description);
        databaseStatement.bindLong(start + 10, model.isShareable ? 1 : 0);
        databaseStatement.bindLong(start + 11, model.isEditable ? 1 : 0);

        databaseStatement.bindLong(start + 12, model.isInfied ? 1 : 0);
        databaseStatement.bindLong(start + 13, model.infiCounter);
        // Nullable numeric fields use bindNumberOrNull, which binds NULL when the value is null.
        // The same fields are read back with getLongOrDefault or getIntOrDefault with a null
        // default, so a NULL survives the round trip.
        databaseStatement.bindNumberOrNull(start + 14, model.createdTime);
        databaseStatement.bindLong(start + 15, model.uploadTime);
        databaseStatement.bindLong(start + 16, model.commentsCounter);
        databaseStatement.bindLong(start + 17, model.permissionType);
        Blob permExceptions = null;
        if (model.permExceptions != null) {
            permExceptions = typeConverterMomentFinePermissionsSerializer.getDBValue(model.permExceptions);
        }

        // Blob columns use bindBlobOrNull, so a missing permExceptions is stored as NULL instead
        // of an empty blob.
        databaseStatement.bindBlobOrNull(start + 18, permExceptions != null ? permExceptions.getBlob() : null);
        Blob info = null;
        if (model.info != null) {
            info = typeConverterInfoSerilaizer.getDBValue(model.info);
        }

        databaseStatement.bindBlobOrNull(start + 19, info != null ? info.getBlob() : null);
        if (null != model.originalOwner) {
            databaseStatement.bindStringOrNull(start + 20, model.originalOwner.entityId);
        } else {
            databaseStatement.bindNull(start + 20);
        }
        if (null != model.story) {
            databaseStatement.bindStringOrNull(start + 21, model.story.storyId);
        } else {
            databaseStatement.bindNull(start + 21);
        }
        // resIdFromSplit, mSource and mDownloadManagerId are the other nullable numbers.
        // retryCounter and mUploadState are bound with bindLong, so they are always written as a
        // number.
        databaseStatement.bindNumberOrNull(start + 22, model.resIdFromSplit);
        databaseStatement.bindLong(start + 23, model.retryCounter);
        databaseStatement.bindStringOrNull(start + 24, model.mLocalPath);
        databaseStatement.bindLong(start + 25, model.mUploadState);
        databaseStatement.bindNumberOrNull(start + 26, model.mSource);
        databaseStatement.bindNumberOrNull(start + 27, model.mDownloadManagerId);

    }

    /**
     * Indexes 1 to 27 follow the SET list of getUpdateStatementQuery. Index 28 is the WHERE key,
     * so momentId is bound twice and the row's key is rewritten to the same value.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Moment model) {
        databaseStatement.bindStringOrNull(1, model.momentId);
        databaseStatement.bindLong(2, model.deleteMark ? 1 : 0);
        databaseStatement.bindStringOrNull(3, model.contentType);
        databaseStatement.bindStringOrNull(4, model.title);
        databaseStatement.bindDouble(5, model.position);
        databaseStatement.bindStringOrNull(6, model.content);
        if (null != model.entity) {
            databaseStatement.bindStringOrNull(7, model.entity.entityId);
        } else {
            databaseStatement.bindNull(7);
        }
        databaseStatement.bindStringOrNull(8, model.vendorName);
        databaseStatement.bindStringOrNull(9, model.description);
        databaseStatement.bindLong(10, model.isShareable ? 1 : 0);
        databaseStatement.bindLong(11, model.isEditable ? 1 : 0);
        databaseStatement.bindLong(12, model.isInfied ? 1 : 0);
        databaseStatement.bindLong(13, model.infiCounter);
        databaseStatement.bindNumberOrNull(14, model.createdTime);
        databaseStatement.bindLong(15, model.uploadTime);
        databaseStatement.bindLong(16, model.commentsCounter);
        databaseStatement.bindLong(17, model.permissionType);
        Blob permExceptions = null;
        if (model.permExceptions != null) {
            permExceptions = typeConverterMomentFinePermissionsSerializer.getDBValue(model.permExceptions);
        }

        databaseStatement.bindBlobOrNull(18, permExceptions != null ? permExceptions.getBlob() : null);
        Blob info = null;
        if (model.info != null) {
            info = typeConverterInfoSerilaizer.getDBValue(model.info);
        }

        databaseStatement.bindBlobOrNull(19, info != null ? info.getBlob() : null);
        if (null != model.originalOwner) {
            databaseStatement.bindStringOrNull(20, model.originalOwner.entityId);
        } else {
            databaseStatement.bindNull(20);
        }
        if (null != model.story) {
            databaseStatement.bindStringOrNull(21, model.story.storyId);
        } else {
            databaseStatement.bindNull(21);
        }
        databaseStatement.bindNumberOrNull(22, model.resIdFromSplit);
        databaseStatement.bindLong(23, model.retryCounter);
        databaseStatement.bindStringOrNull(24, model.mLocalPath);
        databaseStatement.bindLong(25, model.mUploadState);
        databaseStatement.bindNumberOrNull(26, model.mSource);
        databaseStatement.bindNumberOrNull(27, model.mDownloadManagerId);
        // This binding selects the row to update. If momentId is null, the comparison
        // `momentId`=NULL matches no row.
        databaseStatement.bindStringOrNull(28, model.momentId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Moment model) {
        // The only placeholder of getDeleteStatementQuery is the momentId key.
        databaseStatement.bindStringOrNull(1, model.momentId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has 27 placeholders, one per column in ALL_COLUMN_PROPERTIES order. Any bind method or
        // column list change must keep that count.
        return "INSERT INTO `moments`(`momentId`,`deleteMark`,`contentType`,`title`,`position`,`content`,`entity`,`vendorName`,`description`,`isShareable`,`isEditable`,`viewerInfied`,`infiCount`,`createdTime`,`uploadTime`,`commentCount`,`permissionType`,`permExceptions`,`info`,`originalOwner`,`story`,`res_id`,`retryCounter`,`local_path`,`uploadState`,`source`,`download_manager_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Same column order as the insert, plus a trailing WHERE on momentId. That is why
        // bindToUpdateStatement has 28 indexes.
        return "UPDATE `moments` SET `momentId`=?,`deleteMark`=?,`contentType`=?,`title`=?,`position`=?,`content`=?,`entity`=?,`vendorName`=?,`description`=?,`isShareable`=?,`isEditable`=?,`viewerInfied`=?,`infiCount`=?,`createdTime`=?,`uploadTime`=?,`commentCount`=?,`permissionType`=?,`permExceptions`=?,`info`=?,`originalOwner`=?,`story`=?,`res_id`=?,`retryCounter`=?,`local_path`=?,`uploadState`=?,`source`=?,`download_manager_id`=? WHERE `momentId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Rows are identified solely by momentId, matching getPrimaryConditionClause.
        return "DELETE FROM `moments` WHERE `momentId`=?";
    }

    /**
     * PRIMARY KEY ON CONFLICT IGNORE makes SQLite silently skip an insert whose momentId already
     * exists, so re-inserting does not refresh the stored row. entity and originalOwner reference
     * the BaseEntity table with NO ACTION. story references the Story table with ON DELETE
     * CASCADE, so deleting a story removes its moments whenever SQLite enforces foreign keys. Both
     * referenced table names come from FlowManager when this method runs, so those models must
     * already be registered.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `moments`(`momentId` TEXT, `deleteMark` INTEGER, `contentType` TEXT, `title` TEXT, `position` REAL, `content` TEXT, `entity` TEXT, " +
                "`vendorName` TEXT, `description` TEXT, `isShareable` INTEGER, `isEditable` INTEGER, " +
                "`viewerInfied` INTEGER, `infiCount` INTEGER, `createdTime` INTEGER, `uploadTime` INTEGER, `commentCount` INTEGER, `permissionType` INTEGER, `permExceptions` TEXT, `info` TEXT, " +
                "`originalOwner` TEXT, `story` TEXT, `res_id` INTEGER, `retryCounter` INTEGER, `local_path` TEXT, `uploadState` INTEGER, `source` INTEGER, `download_manager_id` INTEGER" +
                ", PRIMARY KEY(`momentId`) ON CONFLICT IGNORE, FOREIGN KEY(`entity`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`originalOwner`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION, " +
                "FOREIGN KEY(`story`) REFERENCES " + FlowManager.getTableName(Story.class) + "(`storyId`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ");";
    }

    /**
     * Reads every column by name, not by position, so a cursor with fewer or reordered columns
     * still loads. A missing or NULL boolean becomes false, and the typed getters fall back to
     * their default values.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Moment model) {
        model.momentId = flowCursor.getStringOrDefault("momentId");
        // getColumnIndex returns -1 when the cursor lacks the column. That check and the isNull
        // check both lead to false.
        int index_deleteMark = flowCursor.getColumnIndex("deleteMark");
        if (index_deleteMark != -1 && !flowCursor.isNull(index_deleteMark)) {
            model.deleteMark = flowCursor.getBoolean(index_deleteMark);
        } else {
            model.deleteMark = false;
        }
        model.contentType = flowCursor.getStringOrDefault("contentType");
        model.title = flowCursor.getStringOrDefault("title");
        model.position = flowCursor.getFloatOrDefault("position");
        model.content = flowCursor.getStringOrDefault("content");

        // A non-null id produces a new BaseEntity holding only entityId. None of its other fields
        // are loaded here, and a NULL or missing column leaves the link null.
        int index_entity_BaseEntity_Table = flowCursor.getColumnIndex("entity");
        if (index_entity_BaseEntity_Table != -1 && !flowCursor.isNull(index_entity_BaseEntity_Table)) {
            model.entity = new BaseEntity();
            model.entity.entityId = flowCursor.getString(index_entity_BaseEntity_Table);
        } else {
            model.entity = null;
        }

        model.vendorName = flowCursor.getStringOrDefault("vendorName");
        model.description = flowCursor.getStringOrDefault("description");
        int index_isShareable = flowCursor.getColumnIndex("isShareable");
        if (index_isShareable != -1 && !flowCursor.isNull(index_isShareable)) {
            model.isShareable = flowCursor.getBoolean(index_isShareable);
        } else {
            model.isShareable = false;
        }
        int index_isEditable = flowCursor.getColumnIndex("isEditable");
        if (index_isEditable != -1 && !flowCursor.isNull(index_isEditable)) {
            model.isEditable = flowCursor.getBoolean(index_isEditable);
        } else {
            model.isEditable = false;
        }
        int index_viewerInfied = flowCursor.getColumnIndex("viewerInfied");
        if (index_viewerInfied != -1 && !flowCursor.isNull(index_viewerInfied)) {
            model.isInfied = flowCursor.getBoolean(index_viewerInfied);
        } else {
            model.isInfied = false;
        }

        model.infiCounter = flowCursor.getLongOrDefault("infiCount");
        // createdTime uses a null default, so a NULL or absent column gives null rather than 0,
        // unlike uploadTime just below.
        model.createdTime = flowCursor.getLongOrDefault("createdTime", null);
        model.uploadTime = flowCursor.getLongOrDefault("uploadTime");
        model.commentsCounter = flowCursor.getLongOrDefault("commentCount");
        model.permissionType = flowCursor.getIntOrDefault("permissionType");
        // When the column is missing or NULL, the serializer is still called with null. What the
        // field then holds is decided by MomentFinePermissionsSerializer, not by this method.
        int index_permExceptions = flowCursor.getColumnIndex("permExceptions");
        if (index_permExceptions != -1 && !flowCursor.isNull(index_permExceptions)) {
            // The raw bytes are wrapped in a Blob before conversion, mirroring the getBlob call
            // used when writing.
            model.permExceptions = typeConverterMomentFinePermissionsSerializer.getModelValue(new Blob(flowCursor.getBlob(index_permExceptions)));
        } else {
            model.permExceptions = typeConverterMomentFinePermissionsSerializer.getModelValue(null);
        }
        int index_info = flowCursor.getColumnIndex("info");
        if (index_info != -1 && !flowCursor.isNull(index_info)) {
            // Same pattern as permExceptions, but using the InfoSerilaizer. A NULL column also
            // passes null to getModelValue.
            model.info = typeConverterInfoSerilaizer.getModelValue(new Blob(flowCursor.getBlob(index_info)));
        } else {
            model.info = typeConverterInfoSerilaizer.getModelValue(null);
        }

        int index_originalOwner_BaseEntity_Table = flowCursor.getColumnIndex("originalOwner");
        if (index_originalOwner_BaseEntity_Table != -1 && !flowCursor.isNull(index_originalOwner_BaseEntity_Table)) {
            model.originalOwner = new BaseEntity();
            model.originalOwner.entityId = flowCursor.getString(index_originalOwner_BaseEntity_Table);
        } else {
            model.originalOwner = null;
        }

        // The story link is rebuilt the same way as entity, as a new Story holding only storyId.
        int index_story_Story_Table = flowCursor.getColumnIndex("story");
        if (index_story_Story_Table != -1 && !flowCursor.isNull(index_story_Story_Table)) {
            model.story = new Story();
            model.story.storyId = flowCursor.getString(index_story_Story_Table);
        } else {
            model.story = null;
        }
        // res_id, source and download_manager_id use a null default, matching the bindNumberOrNull
        // calls used when writing them.
        model.resIdFromSplit = flowCursor.getLongOrDefault("res_id", null);
        model.retryCounter = flowCursor.getIntOrDefault("retryCounter");
        model.mLocalPath = flowCursor.getStringOrDefault("local_path");
        model.mUploadState = flowCursor.getIntOrDefault("uploadState");
        model.mSource = flowCursor.getIntOrDefault("source", null);
        model.mDownloadManagerId = flowCursor.getLongOrDefault("download_manager_id", null);
    }

    /**
     * Counts rows that match the momentId clause, and hasData reports whether that count query
     * returned data, using the given DatabaseWrapper.
     */
    @Override
    public final boolean exists(Moment model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(Moment.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Moment model) {
        // The clause compares only momentId, the table's primary key, so two Moment objects with
        // the same momentId count as the same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(momentId.eq(model.momentId));
        return clause;
    }
}
