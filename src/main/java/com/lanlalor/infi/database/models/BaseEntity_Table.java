/*
 * Translates between BaseEntity objects and rows of the entities table for DBFlow. Each column has
 * a Property used to build typed queries. The insert, update and delete strings are compiled as
 * statements and filled by the matching bind method, whose positions are the question marks of
 * that string, so columns must appear in the same order in both. loadFromCursor reads by column
 * name and does not depend on order. The key is entityId alone, and exists and
 * getPrimaryConditionClause both rely on it.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Provides the basic mapping for the tables and associated Model objects.
 */
public final class BaseEntity_Table extends ModelAdapter<BaseEntity> {
    /**
     * Primary Key
     */
    public static final Property<String> entityId = new Property<String>(BaseEntity.class, BaseEntity.Columns.ENTITY_ID);

    public static final Property<String> name = new Property<String>(BaseEntity.class, BaseEntity.Columns.NAME);

    public static final Property<String> profileImageUrl = new Property<String>(BaseEntity.class, BaseEntity.Columns.PROFILE_IMAGE_URL);

    public static final Property<String> invokerType = new Property<String>(BaseEntity.class, BaseEntity.Columns.ENTITY_TYPE);

    public static final Property<Integer> rank = new Property<Integer>(BaseEntity.class, BaseEntity.Columns.RANK);

    /**
     * The order here matches the column order of the insert and update strings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{entityId, name, profileImageUrl, invokerType, rank};

    public BaseEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BaseEntity> getModelClass() {
        return BaseEntity.class;
    }

    @Override
    public final String getTableName() {
        return "`entities`";
    }

    @Override
    public final BaseEntity newInstance() {
        return new BaseEntity();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets callers pass either name or `name`. For example, "rank" becomes
        // "`rank`" and returns the rank property, while "type", the field name rather than its
        // column name, throws.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`entityId`": {
                return entityId;
            }
            case "`name`": {
                return BaseEntity_Table.name;
            }
            case "`profileImageUrl`": {
                return profileImageUrl;
            }
            case "`invokerType`": {
                return invokerType;
            }
            case "`rank`": {
                return BaseEntity_Table.rank;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BaseEntity model) {
        values.put("`entityId`", model.entityId);
        values.put("`name`", model.name);
        values.put("`profileImageUrl`", model.profileImageUrl);
        // The type field is stored under invokerType.
        values.put("`invokerType`", model.type);
        values.put("`rank`", model.rank);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BaseEntity model, int start) {
        statement.bindStringOrNull(1 + start, model.entityId);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindStringOrNull(3 + start, model.profileImageUrl);
        statement.bindStringOrNull(4 + start, model.type);
        statement.bindLong(5 + start, model.rank);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BaseEntity model) {
        statement.bindStringOrNull(1, model.entityId);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.profileImageUrl);
        statement.bindStringOrNull(4, model.type);
        statement.bindLong(5, model.rank);
        statement.bindStringOrNull(6, model.entityId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BaseEntity model) {
        // The single ? of the delete string is the key.
        statement.bindStringOrNull(1, model.entityId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `entities`(`entityId`,`name`,`profileImageUrl`,`invokerType`,`rank`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `entities` SET `entityId`=?,`name`=?,`profileImageUrl`=?,`invokerType`=?,`rank`=? WHERE `entityId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `entities` WHERE `entityId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT IGNORE on the key means an insert of an id already present leaves the old
        // row untouched. New name or image values reach an existing row only through an update.
        return "CREATE TABLE IF NOT EXISTS `entities`(`entityId` TEXT, `name` TEXT, `profileImageUrl` TEXT, `invokerType` TEXT, `rank` INTEGER, PRIMARY KEY(`entityId`) ON CONFLICT IGNORE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BaseEntity model) {
        model.entityId = cursor.getStringOrDefault("entityId");
        model.name = cursor.getStringOrDefault("name");
        model.profileImageUrl = cursor.getStringOrDefault("profileImageUrl");
        model.type = cursor.getStringOrDefault("invokerType");
        model.rank = cursor.getIntOrDefault("rank");
    }

    @Override
    public final boolean exists(BaseEntity model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(BaseEntity.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BaseEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(entityId.eq(model.entityId));
        return clause;
    }
}
