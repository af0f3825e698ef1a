/*
 * DBFlow model adapter that maps Career objects to rows of the careers table, whose key is the
 * pair of id and userId. The Property fields name the eight columns for queries. The insert,
 * update and delete strings each have a bind method that fills their question marks in the same
 * order, while loadFromCursor reads back by column name. Both key columns appear in every WHERE
 * clause, in exists and in getPrimaryConditionClause, so a row is located only when both id and
 * userId match.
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

public final class Career_Table extends ModelAdapter<Career> {

    public static final Property<String> id
            = new Property<String>(Career.class, "id");

    public static final Property<String> userId
            = new Property<String>(Career.class, "userId");

    public static final Property<String> company
            = new Property<String>(Career.class, "company");

    public static final Property<String> position
            = new Property<String>(Career.class, "position");

    public static final Property<String> link
            = new Property<String>(Career.class, "link");

    public static final Property<Long> startTime
            = new Property<Long>(Career.class, "startTime");

    public static final Property<Long> endTime
            = new Property<Long>(Career.class, "endTime");

    public static final Property<String> description
            = new Property<String>(Career.class, "description");

    /**
     * The order matches the column list of the insert and update strings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
            id, userId, company, position, link, startTime, endTime, description
    };

    public Career_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Career> getModelClass() {
        return Career.class;
    }

    @Override
    public final String getTableName() {
        return "`careers`";
    }

    @Override
    public final Career newInstance() {
        return new Career();
    }

    @Override
    public final Property getProperty(String columnName) {
        // columnName may arrive quoted or not. "startTime" is quoted to "`startTime`" and returns
        // the startTime property, while any name outside the eight columns throws
        // IllegalArgumentException.
        final String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`userId`": {
                return userId;
            }
            case "`company`": {
                return company;
            }
            case "`position`": {
                return position;
            }
            case "`link`": {
                return link;
            }
            case "`startTime`": {
                return startTime;
            }
            case "`endTime`": {
                return endTime;
            }
            case "`description`": {
                return description;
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
    public final void bindToInsertValues(ContentValues values, Career model) {
        values.put("`id`", model.id);
        values.put("`userId`", model.userId);
        values.put("`company`", model.company);
        values.put("`position`", model.position);
        values.put("`link`", model.link);
        // startTime and endTime are Long fields, and a null one is put as a null value.
        values.put("`startTime`", model.startTime);
        values.put("`endTime`", model.endTime);
        values.put("`description`", model.description);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Career model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.userId);
        statement.bindStringOrNull(3 + start, model.company);
        statement.bindStringOrNull(4 + start, model.position);
        statement.bindStringOrNull(5 + start, model.link);
        statement.bindNumberOrNull(6 + start, model.startTime);
        statement.bindNumberOrNull(7 + start, model.endTime);
        statement.bindStringOrNull(8 + start, model.description);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Career model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.userId);
        statement.bindStringOrNull(3, model.company);
        statement.bindStringOrNull(4, model.position);
        statement.bindStringOrNull(5, model.link);
        statement.bindNumberOrNull(6, model.startTime);
        statement.bindNumberOrNull(7, model.endTime);
        statement.bindStringOrNull(8, model.description);
        statement.bindStringOrNull(9, model.id);
        statement.bindStringOrNull(10, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Career model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.userId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `careers`(`id`,`userId`,`company`,`position`,`link`,`startTime`,`endTime`,`description`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `careers` SET `id`=?,`userId`=?,`company`=?,`position`=?,`link`=?,`startTime`=?,`endTime`=?,`description`=? WHERE `id`=? AND `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `careers` WHERE `id`=? AND `userId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE on the composite key means an insert whose id and userId are both
        // already present deletes the old row and writes the new one. The entities table instead
        // ignores such an insert. The same id under another userId is a separate row.
        return "CREATE TABLE IF NOT EXISTS `careers`(`id` TEXT, `userId` TEXT, `company` TEXT, `position` TEXT, `link` TEXT, `startTime` INTEGER, `endTime` INTEGER, `description` TEXT, PRIMARY KEY(`id`, `userId`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Career model) {
        model.id = cursor.getStringOrDefault("id");
        model.userId = cursor.getStringOrDefault("userId");
        model.company = cursor.getStringOrDefault("company");
        model.position = cursor.getStringOrDefault("position");
        model.link = cursor.getStringOrDefault("link");
        model.startTime = cursor.getLongOrDefault("startTime", null);
        model.endTime = cursor.getLongOrDefault("endTime", null);
        model.description = cursor.getStringOrDefault("description");
    }

    @Override
    public final boolean exists(Career model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(Career.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Career model) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        clause.and(userId.eq(model.userId));
        return clause;
    }
}
