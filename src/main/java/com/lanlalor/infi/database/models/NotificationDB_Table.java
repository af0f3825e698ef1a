/*
 * Maps NotificationDB objects to rows of the `notifications` SQLite table for DBFlow, and rows
 * back to objects. Static Property fields name the eleven columns for query building, and
 * ALL_COLUMN_PROPERTIES lists them in the INSERT column order, so bind index n always means the
 * nth column. The content and invoker fields pass through the adapter's own serializers: on write,
 * object to Blob to bytes, and on read, bytes to Blob to object. Rows are keyed by notificationId,
 * which drives the update WHERE clause, delete, exists and the primary condition clause.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.lanlalor.infi.database.serializers.BaseEntitySerilaizer;
import com.lanlalor.infi.database.serializers.ContentSerializer;
import com.lanlalor.infi.network.models.Content;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class NotificationDB_Table extends ModelAdapter<NotificationDB> {


    public static final Property<String> notificationId = new Property<>(NotificationDB.class, "notificationId");

    public static final Property<Long> createdTime = new Property<>(NotificationDB.class, "createdTime");

    /**
     * The converter is resolved lazily: the getter asks FlowManager for the adapter registered for
     * the model class and returns that adapter's ContentSerializer. Query values for this property
     * therefore convert with the same instance the bind and load methods use, and the cast
     * requires the registered adapter to be this class.
     */
    public static final TypeConvertedProperty<Blob, Content> content = new TypeConvertedProperty<Blob, Content>(NotificationDB.class
            , "content", true ,new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            NotificationDB_Table adapter = (NotificationDB_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.typeConverterContentSerializer;
        }
    });

    public static final Property<String> action = new Property<>(NotificationDB.class, "action");

    public static final Property<Integer> status = new Property<>(NotificationDB.class, "status");

    public static final Property<String> contentType = new Property<>(NotificationDB.class, "contentType");

    /**
     * Resolved the same way as content, but returns the BaseEntitySerilaizer instance, so invoker
     * values in queries convert as they do in stored rows.
     */
    public static final TypeConvertedProperty<Blob, BaseEntity> invoker = new TypeConvertedProperty<Blob, BaseEntity>(
            NotificationDB.class, "invoker", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    NotificationDB_Table adapter = (NotificationDB_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterBaseEntitySerilaizer;
                }
            });

    public static final Property<Boolean> read = new Property<>(NotificationDB.class, "read");

    public static final Property<String> subType = new Property<>(NotificationDB.class, "subType");

    public static final Property<String> type = new Property<>(NotificationDB.class, "type");

    public static final Property<String> previewImage = new Property<>(NotificationDB.class, "previewImage");

    /**
     * This order matches the INSERT column list and the bind indexes 1 to 11, so adding a column
     * means changing all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{notificationId, createdTime, content, action, status, contentType, invoker, read, subType, type, previewImage};

    /**
     * One instance per adapter, shared by the bind methods, loadFromCursor and the invoker
     * property's converter getter.
     */
    private final BaseEntitySerilaizer typeConverterBaseEntitySerilaizer = new BaseEntitySerilaizer();

    /**
     * Used for the content column in the same places as the serializer above, and returned by the
     * content property's getter.
     */
    private final ContentSerializer typeConverterContentSerializer = new ContentSerializer();

    public NotificationDB_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NotificationDB> getModelClass() {
        return NotificationDB.class;
    }

    @Override
    public final String getTableName() {
        // The backticks keep the name quoted when DBFlow splices it into generated SQL, and it
        // must match the name spelled out in the statements below.
        return "`notifications`";
    }

    @Override
    public final NotificationDB newInstance() {
        return new NotificationDB();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both read and `read` reach the same
        // case; matching is exact, so Read falls through to the exception.
        final String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`notificationId`": {
                return notificationId;
            }
            case "`createdTime`": {
                return createdTime;
            }
            case "`content`": {
                return content;
            }
            case "`action`": {
                return action;
            }
            case "`status`": {
                return status;
            }
            case "`contentType`": {
                return contentType;
            }
            case "`invoker`": {
                return invoker;
            }
            case "`read`": {
                return read;
            }
            case "`subType`": {
                return subType;
            }
            case "`type`": {
                return type;
            }
            case "`previewImage`": {
                return previewImage;
            }
            default:
            {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values,  NotificationDB model) {
        values.put("`notificationId`", model.notificationId);
        values.put("`createdTime`", model.createdTime);
        // A null content object is stored as SQL NULL without calling the serializer; otherwise
        // the serializer's Blob is unwrapped to its byte array. Invoker below follows the same
        // rule.
        Blob refcontent =  model.content != null ? typeConverterContentSerializer.getDBValue(model.content) : null;
        values.put("`content`", refcontent != null ? refcontent.getBlob() : null);
        values.put("`action`", model.action);
        values.put("`status`", model.status);
        values.put("`contentType`", model.contentType);
        Blob refinvoker =  model.invoker != null ? typeConverterBaseEntitySerilaizer.getDBValue(model.invoker) : null;
        values.put("`invoker`", refinvoker != null ? refinvoker.getBlob() : null);
        // The boolean is stored as 1 or 0 to match the INTEGER read column and the bindLong path
        // below.
        values.put("`read`", model.read ? 1 : 0);
        values.put("`subType`", model.subType);
        values.put("`type`", model.type);
        values.put("`previewImage`", model.previewImage);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,  NotificationDB model, int start) {
        // start shifts every index so these values can follow other parameters: with start 0,
        // notificationId binds to ?1 and previewImage to ?11, in the order of
        // getCompiledStatementQuery.
        sqLiteStatement.bindStringOrNull(1 + start, model.notificationId);
        sqLiteStatement.bindLong(2 + start, model.createdTime);
        Blob refcontent = model.content != null ? typeConverterContentSerializer.getDBValue(model.content) : null;
        sqLiteStatement.bindBlobOrNull(3 + start, refcontent != null ? refcontent.getBlob() : null);
        sqLiteStatement.bindStringOrNull(4 + start, model.action);
        sqLiteStatement.bindLong(5 + start, model.status);
        sqLiteStatement.bindStringOrNull(6 + start, model.contentType);
        Blob refinvoker = model.invoker != null ? typeConverterBaseEntitySerilaizer.getDBValue(model.invoker) : null;
        sqLiteStatement.bindBlobOrNull(7 + start, refinvoker != null ? refinvoker.getBlob() : null);
        sqLiteStatement.bindLong(8 + start, model.read ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(9 + start, model.subType);
        sqLiteStatement.bindStringOrNull(10 + start, model.type);
        sqLiteStatement.bindStringOrNull(11 +start, model.previewImage);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,  NotificationDB model) {
        // Parameters 1 to 11 fill the SET list in column order, with no offset.
        sqLiteStatement.bindStringOrNull(1, model.notificationId);
        sqLiteStatement.bindLong(2, model.createdTime);
        Blob refcontent = model.content != null ? typeConverterContentSerializer.getDBValue(model.content) : null;
        sqLiteStatement.bindBlobOrNull(3, refcontent != null ? refcontent.getBlob() : null);
        sqLiteStatement.bindStringOrNull(4, model.action);
        sqLiteStatement.bindLong(5, model.status);
        sqLiteStatement.bindStringOrNull(6, model.contentType);
        Blob refinvoker = model.invoker != null ? typeConverterBaseEntitySerilaizer.getDBValue(model.invoker) : null;
        sqLiteStatement.bindBlobOrNull(7, refinvoker != null ? refinvoker.getBlob() : null);
        sqLiteStatement.bindLong(8, model.read ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(9, model.subType);
        sqLiteStatement.bindStringOrNull(10, model.type);
        sqLiteStatement.bindStringOrNull(11, model.previewImage);
        // The twelfth parameter fills WHERE `notificationId`=? from the same field as the first.
        // The update therefore hits the row whose key equals the model's current id, so a model
        // whose id was changed updates that id's row, not the row it was loaded from.
        sqLiteStatement.bindStringOrNull(12, model.notificationId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, NotificationDB model) {
        // Only the key is bound, because the delete statement's sole parameter is notificationId
        // in its WHERE clause.
        sqLiteStatement.bindStringOrNull(1, model.notificationId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `notifications`(`notificationId`,`createdTime`,`content`,`action`,`status`,`contentType`,`invoker`,`read`,`subType`,`type`,`previewImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `notifications` SET `notificationId`=?,`createdTime`=?,`content`=?,`action`=?,`status`=?,`contentType`=?,`invoker`=?,`read`=?,`subType`=?,`type`=?,`previewImage`=? WHERE `notificationId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `notifications` WHERE `notificationId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE makes an insert with an existing notificationId delete the old row
        // and write the new one, so saving a notification twice leaves one row with the later
        // values. content and invoker are declared TEXT but receive byte arrays, and SQLite keeps
        // a bound blob as a blob even in a TEXT-affinity column.
        return "CREATE TABLE IF NOT EXISTS `notifications`(`notificationId` TEXT, `createdTime` INTEGER, `content` TEXT, `action` TEXT, `status` INTEGER, `contentType` TEXT, `invoker` TEXT, `read` INTEGER, `subType` TEXT, `type` TEXT, `previewImage` TEXT, PRIMARY KEY(`notificationId`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,  NotificationDB model) {
        // The OrDefault getters look a column up by name and fall back to a default when the
        // column is absent from the cursor or holds NULL: null for strings and 0 for numbers.
        model.notificationId = cursor.getStringOrDefault("notificationId");
        model.createdTime = cursor.getLongOrDefault("createdTime");
        int index_content = cursor.getColumnIndex("content");
        // A missing column (index -1) and SQL NULL both pass null to the serializer instead of
        // leaving content unset, so whatever the serializer returns for null becomes the field
        // value.
        if (index_content != -1 &&!cursor.isNull(index_content)) {
            model.content = typeConverterContentSerializer.getModelValue(new Blob(cursor.getBlob(index_content)));
        } else {
            model.content = typeConverterContentSerializer.getModelValue(null);
        }
        model.action = cursor.getStringOrDefault("action");
        model.status = cursor.getIntOrDefault("status");
        model.contentType = cursor.getStringOrDefault("contentType");
        int index_invoker = cursor.getColumnIndex("invoker");
        if (index_invoker != -1 &&!cursor.isNull(index_invoker)) {
            model.invoker = typeConverterBaseEntitySerilaizer.getModelValue(new Blob(cursor.getBlob(index_invoker)));
        } else {
            model.invoker = typeConverterBaseEntitySerilaizer.getModelValue(null);
        }
        // A missing or NULL read column loads as false instead of keeping the model's previous
        // value.
        int index_read = cursor.getColumnIndex("read");
        if (index_read != -1 && !cursor.isNull(index_read)) {
            model.read = cursor.getBoolean(index_read);
        } else {
            model.read = false;
        }
        model.subType = cursor.getStringOrDefault("subType");
        model.type = cursor.getStringOrDefault("type");
        model.previewImage = cursor.getStringOrDefault("previewImage");
    }

    @Override
    public final boolean exists( NotificationDB model, DatabaseWrapper wrapper) {
        // Counts rows matching getPrimaryConditionClause, so existence depends on notificationId
        // alone and not on the other columns.
        return SQLite.selectCountOf().from(NotificationDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause( NotificationDB model) {
        OperatorGroup clause = OperatorGroup.clause();
        // A single equality on notificationId, matching the table's one-column primary key.
        clause.and(notificationId.eq(model.notificationId));
        return clause;
    }
}
