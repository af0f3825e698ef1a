/*
 * Maps SyncRow objects to the synced_status table, where each row links a moment id and a story id
 * with an integer status and the pair is the key. Moment and story references are stored only as
 * their ids: the binders write NULL when a reference is null, and loadFromCursor rebuilds each one
 * as a bare object holding just its id. Insert, update and delete statements all bind values in
 * the order moment, story, status, followed by the key pair for WHERE clauses.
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

public final class SyncRow_Table extends ModelAdapter<SyncRow> {


    /**
     * Holds a Moment's momentId; the table keeps no other moment data.
     */
    public static final Property<String> moment = new Property<String>(SyncRow.class, "moment");

    /**
     * Holds a Story's storyId.
     */
    public static final Property<String> story = new Property<String>(SyncRow.class, "story");

    public static final Property<Integer> status = new Property<Integer>(SyncRow.class, "status");


    public SyncRow_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SyncRow> getModelClass() {
        return SyncRow.class;
    }

    @Override
    public final String getTableName() {
        return "`"+"synced_status"+"`";
    }

    @Override
    public final SyncRow newInstance() {
        return new SyncRow();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets both "moment" and "`moment`" match a case; any other name throws.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`moment`": {
                return moment;
            }
            case "`story`": {
                return story;
            }
            case "`status`": {
                return status;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Order matches the INSERT column list and the binder positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = { moment,story,status };

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SyncRow model) {
        // Keys are backtick-quoted to match the quoted column names in the table SQL.
        if (model.moment != null) {
            values.put("`moment`", model.moment.momentId);
        } else {
            values.putNull("`moment`");
        }
        if (model.story != null) {
            values.put("`story`", model.story.storyId);
        } else {
            values.putNull("`story`");
        }
        values.put("`status`", model.status);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SyncRow model, int start) {
        // Placeholders are offset by start so a caller can shift them; start+1 to start+3 follow
        // the INSERT column order.
        if (model.moment != null) {
            statement.bindStringOrNull(start + 1, model.moment.momentId);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.story != null) {
            statement.bindStringOrNull(start + 2, model.story.storyId);
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindLong(start + 3, model.status);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SyncRow model) {
        // Positions 1 to 3 fill SET and 4 to 5 fill the WHERE key from the same model, so an
        // update changes only status and never moves a row to a new key.
        if (model.moment != null) {
            statement.bindStringOrNull(1, model.moment.momentId);
        } else {
            statement.bindNull(1);
        }
        if (model.story != null) {
            statement.bindStringOrNull(2, model.story.storyId);
        } else {
            statement.bindNull(2);
        }
        statement.bindLong(3, model.status);
        if (model.moment != null) {
            statement.bindStringOrNull(4, model.moment.momentId);
        } else {
            statement.bindNull(4);
        }
        if (model.story != null) {
            statement.bindStringOrNull(5, model.story.storyId);
        } else {
            statement.bindNull(5);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SyncRow model) {
        // Binds the two WHERE key placeholders of the delete query in moment, story order.
        if (model.moment != null) {
            statement.bindStringOrNull(1, model.moment.momentId);
        } else {
            statement.bindNull(1);
        }
        if (model.story != null) {
            statement.bindStringOrNull(2, model.story.storyId);
        } else {
            statement.bindNull(2);
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `"+"synced_status"+"`(`moment`,`story`,`status`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `"+"synced_status"+"` SET `moment`=?,`story`=?,`status`=? WHERE `moment`=? AND `story`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `"+"synced_status"+"` WHERE `moment`=? AND `story`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT IGNORE on the key means inserting an existing moment/story pair is silently
        // skipped and the stored status is kept. With SQLite foreign key enforcement on, deleting
        // a moment or story also deletes its rows here.
        return "CREATE TABLE IF NOT EXISTS `"+"synced_status"+"`(`moment` TEXT, `story` TEXT, `status` INTEGER, PRIMARY KEY(`moment`, `story`) ON CONFLICT IGNORE, FOREIGN KEY(`moment`) REFERENCES "+FlowManager.getTableName(Moment.class)+"(`momentId`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`story`) REFERENCES "+FlowManager.getTableName(Story.class)+"(`storyId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SyncRow model) {
        // The rebuilt Moment holds only momentId; no other field is loaded, so callers needing
        // full data must query it separately.
        int index_moment_Moment_Table = cursor.getColumnIndex("moment");
        if(index_moment_Moment_Table != -1 && !cursor.isNull(index_moment_Moment_Table)) {
            model.moment = new Moment();
            model.moment.momentId = cursor.getString(index_moment_Moment_Table);
        } else {
            model.moment = null;
        }
        int index_story_Story_Table = cursor.getColumnIndex("story");
        if(index_story_Story_Table != -1 && !cursor.isNull(index_story_Story_Table)) {
            model.story = new Story();
            model.story.storyId = cursor.getString(index_story_Story_Table);
        } else {
            model.story = null;
        }
        // A missing or NULL status reads as 0.
        model.status = cursor.getIntOrDefault("status");
    }

    @Override
    public final boolean exists(SyncRow model, DatabaseWrapper wrapper) {
        // Counts rows matching the key clause and reports whether any exist.
        return SQLite.selectCountOf()
        .from(SyncRow.class)
        .where(getPrimaryConditionClause(model)).hasData(wrapper );
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SyncRow model) {
        // A null reference adds a comparison with null instead of dropping the column, so both key
        // columns always appear in the clause.
        OperatorGroup clause = OperatorGroup.clause();
        if (model.moment != null) {
        clause.and(moment.eq(model.moment.momentId));
        }
        else {
            clause.and(moment.eq((IConditional)null)); }
        if (model.story != null) {
        clause.and(story.eq(model.story.storyId));
        }
        else {
            clause.and(story.eq((IConditional)null)); }
        return clause;
    }
}
