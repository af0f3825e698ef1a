/*
 * Maps `Member` objects to rows of the `members` table and back, for DBFlow's `ModelAdapter`
 * machinery. The four static properties name the columns. The bind methods write the member id and
 * the group id, each taken from the related `BaseEntity`'s `entityId`, plus the joined time and
 * the role, in the slot order that the SQL strings below expect. `loadFromCursor` rebuilds a model
 * from a row. The composite key (`memberId`, `groupId`) drives the update, delete and `exists`
 * lookups through `getPrimaryConditionClause`.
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

public final class Member_Table extends ModelAdapter<Member> {

    /**
     * Typed column handles for building queries; `memberId` and `groupId` hold `entityId` strings
     * of `BaseEntity` rows rather than embedded objects.
     */
    public static final Property<String> memberId = new Property<String>(Member.class, "memberId");
    public static final Property<String> groupId = new Property<String>(Member.class, "groupId");
    public static final Property<Long> joined_time = new Property<Long>(Member.class, "joined_time");
    public static final Property<Integer> role_id = new Property<Integer>(Member.class, "role_id");
    /**
     * Same order as the columns in the INSERT and CREATE statements.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{memberId, groupId, joined_time, role_id};

    public Member_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Member> getModelClass() {
        return Member.class;
    }

    @Override
    public final String getTableName() {
        return "`" + "members" + "`";
    }

    @Override
    public final Member newInstance() {
        return new Member();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both `memberId` and `` `memberId` `` match the cases; any name not in
        // the table throws instead of returning null.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`memberId`":
                return memberId;
            case "`groupId`":
                return groupId;
            case "`joined_time`":
                return joined_time;
            case "`role_id`":
                return role_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues contentValues, Member model) {
        // A missing relation is stored as SQL NULL, so a key column is never simply left out of
        // the values.
        if (model.member != null) {
            contentValues.put("`memberId`", model.member.entityId);
        } else {
            contentValues.putNull("`memberId`");
        }
        if (model.group != null) {
            contentValues.put("`groupId`", model.group.entityId);
        } else {
            contentValues.putNull("`groupId`");
        }
        contentValues.put("`joined_time`", model.joinedTime);
        contentValues.put("`role_id`", model.roleId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Member model, int i) {
        if (model.member != null) {
            databaseStatement.bindStringOrNull(1 + i, model.member.entityId);
        } else {
            databaseStatement.bindNull(1 + i);
        }
        if (model.group != null) {
            databaseStatement.bindStringOrNull(2 + i, model.group.entityId);
        } else {
            databaseStatement.bindNull(2 + i);
        }
        databaseStatement.bindLong(3 + i, model.joinedTime);
        databaseStatement.bindLong(4 + i, model.roleId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Member model) {
        // Slots 1 to 4 feed the SET list and slots 5 to 6 feed the WHERE clause; both come from
        // the model's current ids, so the row found is the one whose key already equals the
        // model's key.
        if (model.member != null) {
            databaseStatement.bindStringOrNull(1, model.member.entityId);
        } else {
            databaseStatement.bindNull(1);
        }
        if (model.group != null) {
            databaseStatement.bindStringOrNull(2, model.group.entityId);
        } else {
            databaseStatement.bindNull(2);
        }
        databaseStatement.bindLong(3, model.joinedTime);
        databaseStatement.bindLong(4, model.roleId);
        if (model.member != null) {
            databaseStatement.bindStringOrNull(5, model.member.entityId);
        } else {
            databaseStatement.bindNull(5);
        }
        if (model.group != null) {
            databaseStatement.bindStringOrNull(6, model.group.entityId);
        } else {
            databaseStatement.bindNull(6);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Member model) {
        // Slot order follows the WHERE clause of the DELETE query: member id first, then group id.
        if (model.member != null) {
            databaseStatement.bindStringOrNull(1, model.member.entityId);
        } else {
            databaseStatement.bindNull(1);
        }
        if (model.group != null) {
            databaseStatement.bindStringOrNull(2, model.group.entityId);
        } else {
            databaseStatement.bindNull(2);
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `members`(`memberId`,`groupId`,`joined_time`,`role_id`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `members` SET `memberId`=?,`groupId`=?,`joined_time`=?,`role_id`=? WHERE `memberId`=? AND `groupId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `members` WHERE `memberId`=? AND `groupId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE makes an insert of an existing (memberId, groupId) pair overwrite
        // that row. Deleting the referenced member entity cascades to its memberships, while the
        // group key uses NO ACTION.
        return "CREATE TABLE IF NOT EXISTS `members`(`memberId` TEXT, `groupId` TEXT, `joined_time` INTEGER, `role_id` INTEGER, PRIMARY KEY(`memberId`, `groupId`) ON CONFLICT REPLACE, FOREIGN KEY(`memberId`) REFERENCES " + FlowManager.getTableName(com.lanlalor.infi.database.models.BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`groupId`) REFERENCES " + FlowManager.getTableName(com.lanlalor.infi.database.models.BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Member model) {
        int index_memberId = flowCursor.getColumnIndex("memberId");
        // `getColumnIndex` returns -1 when the cursor's projection lacks the column, so a partial
        // select leaves the relation null just as a NULL value does.
        if (index_memberId != -1 && !flowCursor.isNull(index_memberId)) {
            // model class relationship
            model.member = new com.lanlalor.infi.database.models.BaseEntity();
            model.member.entityId = flowCursor.getString(index_memberId);
        } else {
            model.member = null;
        }

        int index_groupId = flowCursor.getColumnIndex("groupId");
        if (index_groupId != -1 && !flowCursor.isNull(index_groupId)) {
            // model class relationship
            model.group = SQLite.select()
                    .from(com.lanlalor.infi.database.models.BaseEntity.class)
                    .where()
                    .and(com.lanlalor.infi.database.models.BaseEntity_Table.entityId.eq(flowCursor.getString(index_groupId)))
                    .querySingle();
        } else {
            model.group = null;
        }

        // Absent or NULL columns fall back to the cursor's default value instead of throwing.
        model.joinedTime = flowCursor.getLongOrDefault("joined_time");
        model.roleId = flowCursor.getIntOrDefault("role_id");
    }

    @Override
    public final boolean exists(Member model, DatabaseWrapper wrapper) {
        // True when at least one row matches both key columns built by
        // `getPrimaryConditionClause`.
        return SQLite.selectCountOf()
                .from(Member.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Member model) {
        // Both key columns are ANDed in the same order as the WHERE clauses of the update and
        // delete queries.
        OperatorGroup clause = OperatorGroup.clause();
        if (model.member != null) {
            clause.and(memberId.eq(model.member.entityId));
        } else {
            clause.and(memberId.eq((IConditional) null));
        }
        if (model.group != null) {
            clause.and(groupId.eq(model.group.entityId));
        } else {
            clause.and(groupId.eq((IConditional) null));
        }
        return clause;
    }
}
