/*
 * Maps the Education model onto the `educations` SQLite table through DBFlow's ModelAdapter. The
 * static Property objects name each column for query building, the bind methods copy model fields
 * into statement parameters, and loadFromCursor copies a row back into a model. Each bind method's
 * parameter positions must follow the column order of its matching SQL string, so adding or moving
 * a column means changing the property, the array, the SQL strings and every bind and load method
 * together.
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

public final class Education_Table extends ModelAdapter<com.lanlalor.infi.database.models.Education> {
  /**
   * Primary Key
   **/
  public static final Property<String> id = new Property<String>(com.lanlalor.infi.database.models.Education.class, "id");

  public static final Property<String> userId = new Property<String>(com.lanlalor.infi.database.models.Education.class, "userId");

  public static final Property<String> school = new Property<String>(com.lanlalor.infi.database.models.Education.class, "school");

  public static final Property<String> certification = new Property<String>(com.lanlalor.infi.database.models.Education.class, "certification");

  public static final Property<Long> startTime = new Property<Long>(com.lanlalor.infi.database.models.Education.class, "startTime");

  public static final Property<Long> endTime = new Property<Long>(com.lanlalor.infi.database.models.Education.class, "endTime");

  public static final Property<String> description = new Property<String>(com.lanlalor.infi.database.models.Education.class, "description");

  public static final Property<String> link = new Property<String>(com.lanlalor.infi.database.models.Education.class, "link");

  /**
   * Order matches the column lists in the INSERT, UPDATE and CREATE strings, and
   * getAllColumnProperties returns this same array instance on every call.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,school,certification,startTime,endTime,description,link};

  public Education_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Education> getModelClass() {
    return Education.class;
  }

  @Override
  public final String getTableName() {
    return "`educations`";
  }

  @Override
  public final Education newInstance() {
    return new Education();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so "school" and "`school`" both reach the same
    // case; any other name, including a column of another table, falls through to the exception.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`school`": {
        return school;
      }
      case "`certification`": {
        return certification;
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
      case "`link`": {
        return link;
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
  public final void bindToInsertValues(ContentValues values, com.lanlalor.infi.database.models.Education model) {
    // Keys carry the same backtick quoting as the SQL strings, and a null String field is put as
    // null, which stores SQL NULL.
    values.put("`id`", model.id);
    values.put("`userId`", model.userId);
    values.put("`school`", model.school);
    values.put("`certification`", model.certification);
    values.put("`startTime`", model.startTime);
    values.put("`endTime`", model.endTime);
    values.put("`description`", model.description);
    values.put("`link`", model.link);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, com.lanlalor.infi.database.models.Education model, int start) {
    // Positions are 1-based and shifted by start, so with start 0 the eight fields fill slots 1 to
    // 8 in the column order of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.userId);
    statement.bindStringOrNull(3 + start, model.school);
    statement.bindStringOrNull(4 + start, model.certification);
    // Unlike the String fields, these two columns go through bindLong, which has no NULL path.
    statement.bindLong(5 + start, model.startTime);
    statement.bindLong(6 + start, model.endTime);
    statement.bindStringOrNull(7 + start, model.description);
    statement.bindStringOrNull(8 + start, model.link);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, com.lanlalor.infi.database.models.Education model) {
    // Slots 1 to 8 fill the SET list and 9 and 10 fill the WHERE clause, both from the model's
    // current id and userId. An update therefore only reaches the row the model already keys to,
    // and rewrites its key with the same values.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.userId);
    statement.bindStringOrNull(3, model.school);
    statement.bindStringOrNull(4, model.certification);
    statement.bindLong(5, model.startTime);
    statement.bindLong(6, model.endTime);
    statement.bindStringOrNull(7, model.description);
    statement.bindStringOrNull(8, model.link);
    statement.bindStringOrNull(9, model.id);
    statement.bindStringOrNull(10, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      com.lanlalor.infi.database.models.Education model) {
    // Both key parts are bound, so only the row with this id together with this userId is removed.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.userId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `educations`(`id`,`userId`,`school`,`certification`,`startTime`,`endTime`,`description`,`link`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `educations` SET `id`=?,`userId`=?,`school`=?,`certification`=?,`startTime`=?,`endTime`=?,`description`=?,`link`=? WHERE `id`=? AND `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `educations` WHERE `id`=? AND `userId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With ON CONFLICT REPLACE, inserting an id and userId pair that already exists replaces the
    // old row instead of failing. IF NOT EXISTS leaves an existing table as it is, so changing the
    // column list here does not alter a table already on the device.
    return "CREATE TABLE IF NOT EXISTS `educations`(`id` TEXT, `userId` TEXT, `school` TEXT, `certification` TEXT, `startTime` INTEGER, `endTime` INTEGER, `description` TEXT, `link` TEXT, PRIMARY KEY(`id`, `userId`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, com.lanlalor.infi.database.models.Education model) {
    // Columns are looked up by name, so the select's column order does not matter; a missing or
    // NULL column yields the cursor's default value.
    model.id = cursor.getStringOrDefault("id");
    model.userId = cursor.getStringOrDefault("userId");
    model.school = cursor.getStringOrDefault("school");
    model.certification = cursor.getStringOrDefault("certification");
    model.startTime = cursor.getLongOrDefault("startTime");
    model.endTime = cursor.getLongOrDefault("endTime");
    model.description = cursor.getStringOrDefault("description");
    model.link = cursor.getStringOrDefault("link");
  }

  @Override
  public final boolean exists(com.lanlalor.infi.database.models.Education model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns and reports whether there is data.
    return SQLite.selectCountOf().from(Education.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(com.lanlalor.infi.database.models.Education model) {
    // The two equalities are joined with AND, mirroring the WHERE clause of the update and delete
    // strings, so exists and those statements pick out the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    clause.and(userId.eq(model.userId));
    return clause;
  }
}
