/*
 * Maps the Residence model to the `residence` SQLite table for DBFlow: each column gets a typed
 * Property for building queries, and the bind methods fill the prepared insert, update and delete
 * statements this class also supplies. The column order id, userId, address, country, startTime,
 * endTime, description is shared by ALL_COLUMN_PROPERTIES, the statement SQL and every bind
 * method, so changing a column means updating all of them together. Rows are keyed on the pair id
 * and userId, which drives the WHERE clauses, exists and getPrimaryConditionClause.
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
 * This is generated code. Please do not modify
 */
public final class Residence_Table extends ModelAdapter<Residence> {

    /**
     * With userId, forms the composite primary key, so neither column alone identifies a
     * residence.
     */
    public static final Property<String> id = new Property<>(Residence.class, "id");

    public static final Property<String> userId = new Property<>(Residence.class, "userId");

    public static final Property<String> address = new Property<>(Residence.class, "address");

    public static final Property<String> country = new Property<>(Residence.class, "country");

    /**
     * Times are nullable Longs stored as INTEGER columns; no unit is fixed by this class.
     */
    public static final Property<Long> startTime = new Property<>(Residence.class, "startTime");

    public static final Property<Long> endTime = new Property<>(Residence.class, "endTime");

    public static final Property<String> description = new Property<>(Residence.class, "description");

    /**
     * Order must match the column order used in the INSERT statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,userId,address,country,startTime,endTime,description};

    public Residence_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Residence> getModelClass() {
        return Residence.class;
    }

    @Override
    public final String getTableName() {
        return "`residence`";
    }

    @Override
    public final Residence newInstance() {
        return new Residence();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "id" and "`id`" reach the same case; any other name, including
        // another table's column, throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;

            case "`userId`":
                return userId;

            case "`address`":
                return address;

            case "`country`":
                return country;

            case "`startTime`":
                return startTime;

            case "`endTime`":
                return endTime;

            case "`description`":
                return description;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Residence model) {
        // Keys carry backticks to match the quoted column names used elsewhere in this adapter.
        values.put("`id`", model.id);
        values.put("`userId`", model.userId);
        values.put("`address`", model.address);
        values.put("`country`", model.country);
        values.put("`startTime`", model.startTime);
        values.put("`endTime`", model.endTime);
        values.put("`description`", model.description);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Residence model, int start) {
        // Positions are offset by start so the caller can place these values after earlier
        // parameters; with start 0, id binds to 1 and description to 7, matching the VALUES list.
        statement.bindStringOrNull(start + 1, model.id);
        statement.bindStringOrNull(start + 2, model.userId);
        statement.bindStringOrNull(start + 3, model.address);
        statement.bindStringOrNull(start + 4, model.country);
        statement.bindNumberOrNull(start + 5, model.startTime);
        statement.bindNumberOrNull(start + 6, model.endTime);
        statement.bindStringOrNull(start + 7, model.description);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Residence model) {
        // Positions 1 to 7 fill the SET list and 8 to 9 fill the WHERE key, so the row is found by
        // the model's current id and userId and those key columns are rewritten with the same
        // values.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.userId);
        statement.bindStringOrNull(3, model.address);
        statement.bindStringOrNull(4, model.country);
        statement.bindNumberOrNull(5, model.startTime);
        statement.bindNumberOrNull(6, model.endTime);
        statement.bindStringOrNull(7, model.description);
        statement.bindStringOrNull(8, model.id);
        statement.bindStringOrNull(9, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Residence model) {
        // Binds the key in the same order as the DELETE WHERE clause: id first, then userId.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.userId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `residence`(`id`,`userId`,`address`,`country`,`startTime`,`endTime`,`description`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `residence` SET `id`=?,`userId`=?,`address`=?,`country`=?,`startTime`=?,`endTime`=?,`description`=? WHERE `id`=? AND `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `residence` WHERE `id`=? AND `userId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE on the key means inserting a residence whose id and userId already
        // exist replaces that row instead of failing.
        return "CREATE TABLE IF NOT EXISTS `residence`(`id` TEXT, `userId` TEXT, `address` TEXT, `country` TEXT, `startTime` INTEGER, `endTime` INTEGER, `description` TEXT, PRIMARY KEY(`id`, `userId`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Residence model) {
        model.id = cursor.getStringOrDefault("id");
        model.userId = cursor.getStringOrDefault("userId");
        model.address = cursor.getStringOrDefault("address");
        model.country = cursor.getStringOrDefault("country");
        // Passing null as the default keeps an absent or NULL time as null instead of turning it
        // into a number.
        model.startTime = cursor.getLongOrDefault("startTime", null);
        model.endTime = cursor.getLongOrDefault("endTime", null);
        model.description = cursor.getStringOrDefault("description");
    }

    @Override
    public final boolean exists(Residence model, DatabaseWrapper wrapper) {
        // Counts rows matching both key columns of the model, so a row with the same id but
        // another userId does not count.
        return SQLite.selectCountOf()
        .from(Residence.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Residence model) {
        // ANDs equality on both key columns, mirroring the WHERE clause of the update and delete
        // statements.
        OperatorGroup clause = OperatorGroup.clause();
            clause.and(id.eq(model.id));
            clause.and(userId.eq(model.userId));
        return clause;
    }
}
