/*
 * Maps Tag objects to and from rows of the SQLite `tags` table for DBFlow's ModelAdapter. The
 * static Property fields name each column so queries can be built against them. The binding
 * methods fill insert, update and delete statements, and their placeholder order must match the
 * SQL strings returned further down. loadFromCursor rebuilds a Tag from a query row. The row key
 * is the trio moment, tag and userId, and that same trio drives the update and delete WHERE
 * clauses, exists and getPrimaryConditionClause. A Tag's moment is stored only as the referenced
 * Moment's momentId.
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
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Tag_Table extends ModelAdapter<Tag> {

    public static final Property<String> story =
            new Property<>(Tag.class, "story");
    public static final Property<String> moment =
            new Property<>(Tag.class, "moment");
    public static final Property<String> tag =
            new Property<>(Tag.class, "tag");
    public static final Property<String> userId =
            new Property<>(Tag.class, "userId");
    public static final Property<Integer> rank =
            new Property<>(Tag.class, "rank");
    public static final Property<Integer> type =
            new Property<>(Tag.class, "type");
    public static final Property<String> tagged_by =
            new Property<>(Tag.class, "tagged_by");

    /**
     * Order matches the column order of the insert statement and the creation query, and
     * getAllColumnProperties returns this same shared array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {story, moment,
            tag, userId, rank, type, tagged_by};

    /**
     * Non-unique index named tagstype over the tagged_by column; the false argument is the unique
     * flag, so several rows may share one tagger.
     */
    public static final IndexProperty<Tag> index_tagstype = new IndexProperty<>("tagstype",false, Tag.class
            ,tagged_by);

    public Tag_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Tag> getModelClass() {
        return Tag.class;
    }

    @Override
    public final String getTableName() {
        // Returned already backtick-quoted, in the same form as the table name written literally
        // in the SQL strings below.
        return "`tags`";
    }

    @Override
    public final Tag newInstance() {
        return new Tag();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either story or `story`; any name outside these seven
        // columns, including a column of another table, falls through to the exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`story`": {
                return story;
            }
            case "`moment`": {
                return moment;
            }
            case "`tag`": {
                return tag;
            }
            case "`userId`": {
                return userId;
            }
            case "`rank`": {
                return rank;
            }
            case "`type`": {
                return type;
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
    public final void bindToInsertValues(ContentValues values, Tag model) {
        // Keys carry backticks like the SQL strings. The moment column holds only the referenced
        // Moment's momentId, and a missing Moment is written as SQL NULL instead of being
        // dereferenced.
        values.put("`story`", model.story);
        if (model.moment != null) {
            values.put("`moment`", model.moment.momentId);
        } else {
            values.putNull("`moment`");
        }
        values.put("`tag`", model.tag);
        values.put("`userId`", model.userId);
        values.put("`rank`", model.rank);
        values.put("`type`", model.type);
        values.put("`tagged_by`", model.taggedBy);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Tag model, int start) {
        // Positions are offset by start so these seven values can follow values bound earlier.
        // With start 0 they fill placeholders 1 to 7 in the column order of
        // getCompiledStatementQuery. rank and type are bound as integers through bindLong.
        statement.bindStringOrNull(start + 1, model.story);
        if (model.moment != null) {
            statement.bindStringOrNull(start + 2, model.moment.momentId);
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindStringOrNull(start + 3, model.tag);
        statement.bindStringOrNull(start + 4, model.userId);
        statement.bindLong(start + 5, model.rank);
        statement.bindLong(start + 6, model.type);
        statement.bindStringOrNull(start + 7, model.taggedBy);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Tag model) {
        // Placeholders 1 to 7 set every column, and 8 to 10 fill the WHERE clause from the same
        // model. The update therefore only reaches the row whose moment, tag and userId already
        // equal the model's. After a key field is changed, the update targets a different row or
        // none.
        statement.bindStringOrNull(1, model.story);
        if (model.moment != null) {
            statement.bindStringOrNull(2, model.moment.momentId);
        } else {
            statement.bindNull(2);
        }
        statement.bindStringOrNull(3, model.tag);
        statement.bindStringOrNull(4, model.userId);
        statement.bindLong(5, model.rank);
        statement.bindLong(6, model.type);
        statement.bindStringOrNull(7, model.taggedBy);
        if (model.moment != null) {
            statement.bindStringOrNull(8, model.moment.momentId);
        } else {
            statement.bindNull(8);
        }
        statement.bindStringOrNull(9, model.tag);
        statement.bindStringOrNull(10, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Tag model) {
        // Binds the three key columns in the WHERE order of getDeleteStatementQuery: moment, tag,
        // userId.
        if (model.moment != null) {
            statement.bindStringOrNull(1, model.moment.momentId);
        } else {
            statement.bindNull(1);
        }
        statement.bindStringOrNull(2, model.tag);
        statement.bindStringOrNull(3, model.userId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tags`(`story`,`moment`,`tag`,`userId`,`rank`,`type`,`tagged_by`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `tags` SET `story`=?,`moment`=?,`tag`=?,`userId`=?,`rank`=?,`type`=?,`tagged_by`=? WHERE `moment`=? AND `tag`=? AND `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tags` WHERE `moment`=? AND `tag`=? AND `userId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Key conflicts are ignored, so a second insert with an existing moment, tag and userId
        // leaves the first row untouched. Because tag uses NOCASE collation, Travel and travel on
        // the same moment for the same user count as one key, and the later insert is dropped.
        // With SQLite foreign keys enforced, deleting a Moment removes its tags. The Moment table
        // name is looked up from FlowManager each time this is called.
        return "CREATE TABLE IF NOT EXISTS `tags`(`story` TEXT, `moment` TEXT, `tag` TEXT COLLATE NOCASE, `userId` TEXT, `rank` INTEGER, `type` INTEGER, `tagged_by` TEXT, PRIMARY KEY(`moment`, `tag`, `userId`) ON CONFLICT IGNORE, FOREIGN KEY(`moment`) REFERENCES " + FlowManager.getTableName(Moment.class) + "(`momentId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Tag model) {
        // The OrDefault getters fall back to a default (null for strings, 0 for ints) when the
        // column is absent or NULL, so rows from partial projections still load.
        model.story = cursor.getStringOrDefault("story");
        // moment is read by index and rebuilt as a stub Moment that carries only momentId, with
        // its other fields left at their defaults. An absent or NULL column leaves moment null.
        int index_moment = cursor.getColumnIndex("moment");
        if (index_moment != -1 && !cursor.isNull(index_moment)) {
            model.moment = new Moment();
            model.moment.momentId = cursor.getString(index_moment);
        } else {
            model.moment = null;
        }
        model.tag = cursor.getStringOrDefault("tag");
        model.userId = cursor.getStringOrDefault("userId");
        model.rank = cursor.getIntOrDefault("rank");
        model.type = cursor.getIntOrDefault("type");
        model.taggedBy = cursor.getStringOrDefault("tagged_by");
    }

    @Override
    public final boolean exists(Tag model, DatabaseWrapper wrapper) {
        // Counts rows matching the key clause from getPrimaryConditionClause, running on the
        // wrapper passed in.
        return SQLite.selectCountOf()
                .from(Tag.class)
                .where(getPrimaryConditionClause(model))
            .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Tag model) {
        // Builds moment AND tag AND userId conditions from the model. The null branch casts to
        // IConditional because a bare null could not pick among eq's overloads.
        OperatorGroup clause = OperatorGroup.clause();
        if (model.moment != null) {
            clause.and(moment.eq(model.moment.momentId));
        } else {
            clause.and(moment.eq((IConditional) null));
        }
        clause.and(tag.eq(model.tag));
        clause.and(userId.eq(model.userId));
        return clause;
    }
}
