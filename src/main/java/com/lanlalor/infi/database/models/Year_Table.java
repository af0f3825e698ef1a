/*
 * Maps Year objects to and from the `years` table through DBFlow's ModelAdapter. A row is keyed by
 * the pair (yearId, entityId), where entityId is the id of the year's BaseEntity, and the update,
 * delete and existence paths each bind or compare both parts of that key in that order.
 * loadFromCursor rebuilds the entity as a bare object holding only the id, without a second query.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Year_Table extends ModelAdapter<Year> {
    public static final Property<Integer> yearId = new Property<Integer>(Year.class, "yearId");
    /**
     * Stores model.entity.entityId; Year.API.delete_allYearsNotInList filters on this column to
     * pick one owner's years.
     */
    public static final Property<String> entityId = new Property<String>(Year.class, "entityId");
    public static final Property<Integer> remoteStoriesCounter = new Property<Integer>(Year.class, "remoteStoriesCounter");
    public static final Property<Integer> remoteMomentsCount = new Property<Integer>(Year.class, "remoteMomentsCount");

    /**
     * Order matches the INSERT and CREATE statements and the indexes used by
     * bindToInsertStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {yearId, entityId, remoteStoriesCounter, remoteMomentsCount};

    public Year_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Year> getModelClass() {
        return Year.class;
    }

    @Override
    public final String getTableName() {
        return "`years`";
    }

    @Override
    public final Year newInstance() {
        return new Year();
    }

    @Override
    public final Property getProperty(String columnName) {

        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`yearId`":
                return yearId;
            case "`entityId`":
                return entityId;
            case "`remoteStoriesCounter`":
                return remoteStoriesCounter;
            case "`remoteMomentsCount`":
                return remoteMomentsCount;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Year model) {

        // yearId is a boxed Integer, so a null id is written as NULL, not 0.
        contentValues.put("`yearId`", model.yearId);
        if (model.entity != null) {
            contentValues.put("`entityId`", model.entity.entityId);
        }
        else {
            contentValues.putNull("`entityId`");
        }

        contentValues.put("`remoteStoriesCounter`", model.remoteStoriesCounter);
        contentValues.put("`remoteMomentsCount`", model.remoteMomentsCount);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Year model, int start) {
        // With start = 0, yearId fills placeholder 1, entityId 2, and the two counters 3 and 4.
        statement.bindNumberOrNull(1 + start, model.yearId);
        if (model.entity != null) {
            statement.bindStringOrNull(2 + start, model.entity.entityId);
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindNumberOrNull(3 + start, model.remoteStoriesCounter);
        statement.bindNumberOrNull(4 + start, model.remoteMomentsCount);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Year model) {
        // Slots 1 to 4 are the SET values; 5 and 6 are the WHERE key taken from the same fields,
        // so if yearId is changed on a loaded Year the update looks for a row under the new key,
        // not the row it was read from.
        statement.bindNumberOrNull(1, model.yearId);
        if (model.entity != null) {
            statement.bindStringOrNull(2, model.entity.entityId);
        } else {
            statement.bindNull(2);
        }
        statement.bindNumberOrNull(3, model.remoteStoriesCounter);
        statement.bindNumberOrNull(4, model.remoteMomentsCount);
        statement.bindNumberOrNull(5, model.yearId);
        if (model.entity != null) {
            statement.bindStringOrNull(6, model.entity.entityId);
        } else {
            statement.bindNull(6);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Year model) {
        // Binds the composite key in WHERE order, yearId then entityId; a missing entity binds
        // NULL, which SQL equality never matches.
        statement.bindNumberOrNull(1, model.yearId);
        if (model.entity != null) {
            statement.bindStringOrNull(2, model.entity.entityId);
        } else {
            statement.bindNull(2);
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Four placeholders, one per entry of ALL_COLUMN_PROPERTIES.
        return "INSERT INTO `years`(`yearId`,`entityId`,`remoteStoriesCounter`,`remoteMomentsCount`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Six placeholders: four SET values, then the two-part key filled by bindToUpdateStatement
        // slots 5 and 6.
        return "UPDATE `years` SET `yearId`=?,`entityId`=?,`remoteStoriesCounter`=?,`remoteMomentsCount`=? WHERE `yearId`=? AND `entityId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `years` WHERE `yearId`=? AND `entityId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The key is the pair, so the same yearId can exist once per entity. ON CONFLICT IGNORE
        // keeps the existing row and silently drops a duplicate insert, the reverse of the REPLACE
        // used for users; ON DELETE CASCADE removes an entity's years with it while SQLite
        // enforces foreign keys.
        return "CREATE TABLE IF NOT EXISTS `years`(`yearId` INTEGER, `entityId` TEXT, `remoteStoriesCounter` INTEGER, `remoteMomentsCount` INTEGER, PRIMARY KEY(`yearId`, `entityId`) ON CONFLICT IGNORE, FOREIGN KEY(`entityId`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Year model) {
        // A NULL or absent yearId leaves the boxed field null.
        model.yearId = cursor.getIntOrDefault("yearId", null);

        final int entity_entityIdColumn = cursor.getColumnIndex("entityId");
        if (entity_entityIdColumn != -1 && !cursor.isNull(entity_entityIdColumn)) {
            // A bare BaseEntity carrying only entityId; its other fields keep what new
            // BaseEntity() gives until loaded some other way.
            model.entity = new BaseEntity();
            model.entity.entityId = cursor.getString(entity_entityIdColumn);
        } else {
            model.entity = null;
        }

        // Both counters default to null; Year's getSafe accessors turn that into 0 for callers.
        model.remoteStoriesCounter = cursor.getIntOrDefault("remoteStoriesCounter", null);
        model.remoteMomentsCount = cursor.getIntOrDefault("remoteMomentsCount", null);
    }

    @Override
    public final boolean exists(Year model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(Year.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Year model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The yearId condition is always added, even when yearId is null, and the entity part
        // follows the same null handling as the bind methods.
        clause.and(yearId.eq(model.yearId));
        if (model.entity != null) {
            clause.and(entityId.eq(model.entity.entityId));
        } else {
            clause.and(entityId.eq((IConditional) null));
        }
        return clause;
    }
}
