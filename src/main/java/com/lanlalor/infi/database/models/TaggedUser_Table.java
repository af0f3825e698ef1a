/*
 * Maps TaggedUser objects to and from rows of the SQLite taggedUsers table for DBFlow. It stores
 * the user fields TaggedUser inherits from BaseEntity (entityId, name, profileImageUrl, type,
 * rank) alongside story, moment and tagged_by. The row key is entityId, story and moment. That
 * trio forms the WHERE clause of update and delete, the exists check and
 * getPrimaryConditionClause. The statement binders must keep their placeholder order in step with
 * the SQL strings returned below.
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

public final class TaggedUser_Table extends ModelAdapter<TaggedUser> {

    public static final Property<String> entityId =
            new Property<>(TaggedUser.class, "entityId");
    public static final Property<String> name =
            new Property<>(TaggedUser.class, "name");
    public static final Property<String> profileImageUrl =
            new Property<>(TaggedUser.class, "profileImageUrl");
    /**
     * The invokerType column holds the model's type field; column and field names differ only
     * here, so the binders and loadFromCursor map between them.
     */
    public static final Property<String> invokerType =
            new Property<>(TaggedUser.class, "invokerType");
    public static final Property<Integer> rank =
            new Property<>(TaggedUser.class, "rank");
    /**
     * These three column names come from TaggedUser.Columns. Renaming a constant there changes the
     * name these properties use in built queries, but not the literal SQL strings below.
     */
    public static final Property<String> story =
            new Property<>(TaggedUser.class, TaggedUser.Columns.STORY);
    public static final Property<String> moment =
            new Property<>(TaggedUser.class, TaggedUser.Columns.MOMENT);
    public static final Property<String> tagged_by =
            new Property<>(TaggedUser.class, TaggedUser.Columns.TAGGED_BY);

    /**
     * Order matches the insert column order, and this shared array is what getAllColumnProperties
     * returns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {entityId, name, profileImageUrl,
        invokerType, rank, story, moment, tagged_by};

    public TaggedUser_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaggedUser> getModelClass() {
        return TaggedUser.class;
    }

    @Override
    public final String getTableName() {
        return "`taggedUsers`";
    }

    @Override
    public final TaggedUser newInstance() {
        return new TaggedUser();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first accepts names with or without backticks; names outside these eight columns
        // throw.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`entityId`": {
                return entityId;
            }
            case "`name`": {
                return name;
            }
            case "`profileImageUrl`": {
                return profileImageUrl;
            }
            case "`invokerType`": {
                return invokerType;
            }
            case "`rank`": {
                return rank;
            }
            case "`story`": {
                return story;
            }
            case "`moment`": {
                return moment;
            }
            case "`tagged_by`": {
                return tagged_by;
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
    public final void bindToInsertValues(ContentValues values, TaggedUser model) {
        // invokerType is filled from model.type. A null moment is written as SQL NULL; otherwise
        // only its momentId is stored.
        values.put("`entityId`", model.entityId);
        values.put("`name`", model.name);
        values.put("`profileImageUrl`", model.profileImageUrl);
        values.put("`invokerType`", model.type);
        values.put("`rank`", model.rank);
        values.put("`story`", model.story);
        if (model.moment != null) {
            values.put("`moment`", model.moment.momentId);
        } else {
            values.putNull("`moment`");
        }
        values.put("`tagged_by`", model.taggedBy);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaggedUser model, int start) {
        // Offsets by start, so with start 0 the eight values fill placeholders 1 to 8 in the
        // column order of getCompiledStatementQuery. type is bound as a string and rank as a long.
        statement.bindStringOrNull(start + 1, model.entityId);
        statement.bindStringOrNull(start + 2, model.name);
        statement.bindStringOrNull(start + 3, model.profileImageUrl);
        statement.bindStringOrNull(start + 4, model.type);
        statement.bindLong(start + 5, model.rank);
        statement.bindStringOrNull(start + 6, model.story);
        if (model.moment != null) {
            statement.bindStringOrNull(start + 7, model.moment.momentId);
        } else {
            statement.bindNull(start + 7);
        }
        statement.bindStringOrNull(start + 8, model.taggedBy);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TaggedUser model) {
        // Placeholders 1 to 8 set all columns, and 9 to 11 bind entityId, story and moment again
        // for the WHERE clause. All values come from the same model, so only the row already
        // holding this key is updated.
        statement.bindStringOrNull(1, model.entityId);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.profileImageUrl);
        statement.bindStringOrNull(4, model.type);
        statement.bindLong(5, model.rank);
        statement.bindStringOrNull(6, model.story);
        if (model.moment != null) {
            statement.bindStringOrNull(7, model.moment.momentId);
        } else {
            statement.bindNull(7);
        }
        statement.bindStringOrNull(8, model.taggedBy);
        statement.bindStringOrNull(9, model.entityId);
        statement.bindStringOrNull(10, model.story);
        if (model.moment != null) {
            statement.bindStringOrNull(11, model.moment.momentId);
        } else {
            statement.bindNull(11);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TaggedUser model) {
        // Binds entityId, story and moment in the WHERE order of getDeleteStatementQuery.
        statement.bindStringOrNull(1, model.entityId);
        statement.bindStringOrNull(2, model.story);
        if (model.moment != null) {
            statement.bindStringOrNull(3, model.moment.momentId);
        } else {
            statement.bindNull(3);
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `taggedUsers`(`entityId`,`name`,`profileImageUrl`,`invokerType`,`rank`,`story`,`moment`,`tagged_by`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `taggedUsers` SET `entityId`=?,`name`=?,`profileImageUrl`=?,`invokerType`=?,`rank`=?,`story`=?,`moment`=?,`tagged_by`=? WHERE `entityId`=? AND `story`=? AND `moment`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `taggedUsers` WHERE `entityId`=? AND `story`=? AND `moment`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Key conflicts replace the old row. Saving the same user for the same story and moment
        // again overwrites name, picture, rank and tagger with the newer values, whereas the tags
        // table keeps its first row. With SQLite foreign keys enforced, deleting a Moment also
        // deletes its tagged users. No NOCASE collation is set here, so key columns compare
        // case-sensitively.
        return "CREATE TABLE IF NOT EXISTS `taggedUsers`(`entityId` TEXT, `name` TEXT, `profileImageUrl` TEXT, `invokerType` TEXT, `rank` INTEGER, `story` TEXT, `moment` TEXT, `tagged_by` TEXT, PRIMARY KEY(`entityId`, `story`, `moment`) ON CONFLICT REPLACE, FOREIGN KEY(`moment`) REFERENCES " + FlowManager.getTableName(Moment.class) + "(`momentId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TaggedUser model) {
        // The OrDefault getters fall back to null for strings and 0 for ints when a column is
        // absent or NULL.
        model.entityId = cursor.getStringOrDefault("entityId");
        model.name = cursor.getStringOrDefault("name");
        model.profileImageUrl = cursor.getStringOrDefault("profileImageUrl");
        model.type = cursor.getStringOrDefault("invokerType");
        model.rank = cursor.getIntOrDefault("rank");
        model.story = cursor.getStringOrDefault("story");
        // Only momentId is restored, into a fresh stub Moment; an absent or NULL moment column
        // leaves moment null.
        int index_moment = cursor.getColumnIndex("moment");
        if (index_moment != -1 && !cursor.isNull(index_moment)) {
            model.moment = new Moment();
            model.moment.momentId = cursor.getString(index_moment);
        } else {
            model.moment  = null;
        }
        model.taggedBy = cursor.getStringOrDefault("tagged_by");
    }

    @Override
    public final boolean exists(TaggedUser model, DatabaseWrapper wrapper) {
        // Counts rows matching the key clause, running on the given wrapper.
        return SQLite.selectCountOf()
                .from(TaggedUser.class)
                .where(getPrimaryConditionClause(model))
            .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TaggedUser model) {
        // Builds entityId AND story AND moment conditions from the model. The null branch casts to
        // IConditional because a bare null could not pick among eq's overloads.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(entityId.eq(model.entityId));
        clause.and(story.eq(model.story));
        if (model.moment != null) {
            clause.and(moment.eq(model.moment.momentId));
        } else {
            clause.and(moment.eq((IConditional) null));
        }
        return clause;
    }
}
