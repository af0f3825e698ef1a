/*
 * Maps LogInfi entries onto the log SQLite table for DBFlow, with the creation timestamp as the
 * only key. Column properties drive getProperty and query building. The bind methods write fields
 * in the same order as the SQL strings below, and loadFromCursor reads them back. Update, delete,
 * exists and the primary clause all locate a row by timestamp alone.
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

public final class LogInfi_Table extends ModelAdapter<LogInfi> {
  public static final Property<Long> timestamp = new Property<Long>(LogInfi.class, "timestamp");

  public static final Property<String> log = new Property<String>(LogInfi.class, "log");

  public static final Property<String> tag = new Property<String>(LogInfi.class, "tag");

  public static final Property<String> throwable = new Property<String>(LogInfi.class, "throwable");

  /**
   * Order must match the column lists of the insert and update SQL below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{timestamp,log,tag,throwable};

  public LogInfi_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LogInfi> getModelClass() {
    return LogInfi.class;
  }

  @Override
  public final String getTableName() {
    return "`log`";
  }

  @Override
  public final LogInfi newInstance() {
    return new LogInfi();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets plain and backticked names both match the case labels; unknown names
    // throw.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch(quoted) {
      case "`timestamp`": {
        return timestamp;
      }
      case "`log`": {
        return log;
      }
      case "`tag`": {
        return tag;
      }
      case "`throwable`": {
        return throwable;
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
  public final void bindToInsertValues(ContentValues values, LogInfi model) {
    values.put("`timestamp`", model.timestamp);
    values.put("`log`", model.log);
    values.put("`tag`", model.tag);
    values.put("`throwable`", model.throwable);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LogInfi model, int start) {
    // With start 0 the four values bind to positions 1 to 4, in the column order of
    // getCompiledStatementQuery.
    statement.bindLong(start + 1, model.timestamp);
    statement.bindStringOrNull(start + 2, model.log);
    statement.bindStringOrNull(start + 3, model.tag);
    statement.bindStringOrNull(start + 4, model.throwable);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LogInfi model) {
    // Positions 1 to 4 fill the SET list; 5 is the WHERE timestamp, taken from the same model, so
    // the row is found by its current timestamp.
    statement.bindLong(1, model.timestamp);
    statement.bindStringOrNull(2, model.log);
    statement.bindStringOrNull(3, model.tag);
    statement.bindStringOrNull(4, model.throwable);
    statement.bindLong(5, model.timestamp);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LogInfi model) {
    // Only the key column is bound, matching the single ? of getDeleteStatementQuery.
    statement.bindLong(1, model.timestamp);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `log`(`timestamp`,`log`,`tag`,`throwable`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `log` SET `timestamp`=?,`log`=?,`tag`=?,`throwable`=? WHERE `timestamp`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `log` WHERE `timestamp`=?";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT IGNORE on the timestamp key means a second entry with the same millisecond value
    // is not stored and the first row stays.
    return "CREATE TABLE IF NOT EXISTS `log`(`timestamp` INTEGER, `log` TEXT, `tag` TEXT, `throwable` TEXT, PRIMARY KEY(`timestamp`) ON CONFLICT IGNORE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LogInfi model) {
    // Each getter falls back to the cursor's default value when the column is absent or null.
    model.timestamp = cursor.getLongOrDefault("timestamp");
    model.log = cursor.getStringOrDefault("log");
    model.tag = cursor.getStringOrDefault("tag");
    model.throwable = cursor.getStringOrDefault("throwable");
  }

  @Override
  public final boolean exists(LogInfi model, DatabaseWrapper wrapper) {
    // Counts rows with this timestamp and reports true when at least one exists.
    return SQLite.selectCountOf()
    .from(LogInfi.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LogInfi model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(timestamp.eq(model.timestamp));
    return clause;
  }
}
