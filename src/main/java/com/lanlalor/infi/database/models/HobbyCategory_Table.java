/*
 * Maps HobbyCategory to the hobby_category table with three TEXT columns. The write methods bind
 * fields in the fixed order cid, title, background, which must match the column lists in the
 * INSERT and UPDATE strings, and loadFromCursor reads the fields back by column name. cid is the
 * primary key with ON CONFLICT REPLACE, so inserting a category whose cid is already stored
 * replaces that row instead of failing. exists and getPrimaryConditionClause find rows by cid
 * only.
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

public final class HobbyCategory_Table extends ModelAdapter<HobbyCategory> {

  /**
   * Creates an instance of adapter with the specified {@link DatabaseDefinition}
   *
   * @param databaseDefinition
   */
  public HobbyCategory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Typed column handles for building queries. They use the column names, such as "cid", not the
   * JSON keys.
   */
  public static final Property<String> cid = new Property<>(HobbyCategory.class, "cid");

  public static final Property<String> title = new Property<>(HobbyCategory.class, "title");

  public static final Property<String> background = new Property<>(HobbyCategory.class, "background");

  /**
   * The order cid, title, background is the same order the INSERT statement lists its columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {cid,title,background};

  @Override
  public final Class<HobbyCategory> getModelClass() {
    return HobbyCategory.class;
  }

  @Override
  public final String getTableName() {
    return "`hobby_category`";
  }

  @Override
  public final HobbyCategory newInstance() {
    return new HobbyCategory();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "cid" and "`cid`" reach the same case.
    // Any other name throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`cid`": {
        return cid;
      }
      case "`title`": {
        return title;
      }
      case "`background`": {
        return background;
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
  public final void bindToInsertValues(ContentValues contentValues, HobbyCategory model) {
    contentValues.put("`cid`", model.cid);
    contentValues.put("`title`", model.mTitle);
    contentValues.put("`background`", model.mBackground);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      HobbyCategory model, int start) {
    // start shifts the placeholders so these three values can be bound into a larger statement.
    // With start 0 they fill placeholders 1 to 3 of getCompiledStatementQuery.
    sqLiteStatement.bindStringOrNull(1 + start,model.cid);
    sqLiteStatement.bindStringOrNull(2 + start,model.mTitle);
    sqLiteStatement.bindStringOrNull(3 + start,model.mBackground);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      HobbyCategory model) {
    // Placeholders 1 to 3 are the SET values and 4 is the WHERE key. Both come from the model's
    // current cid, so a model whose cid was changed updates the row with the new cid, if any,
    // rather than renaming the old row.
    sqLiteStatement.bindStringOrNull(1,model.cid);
    sqLiteStatement.bindStringOrNull(2,model.mTitle);
    sqLiteStatement.bindStringOrNull(3,model.mBackground);
    sqLiteStatement.bindStringOrNull(4, model.cid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      HobbyCategory model) {
    // Binds the single WHERE placeholder of getDeleteStatementQuery.
    sqLiteStatement.bindStringOrNull(1, model.cid);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `hobby_category`(`cid`,`title`,`background`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `hobby_category` SET `cid`=?,`title`=?,`background`=? WHERE `cid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `hobby_category` WHERE `cid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again without error when the table is already there. It does not
    // change an existing table's columns.
    return "CREATE TABLE IF NOT EXISTS `hobby_category`(`cid` TEXT, `title` TEXT, `background` TEXT, PRIMARY KEY(`cid`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HobbyCategory model) {
    // getStringOrDefault yields null when the column is absent or NULL, so a partial projection
    // leaves those fields null instead of throwing.
    model.cid = cursor.getStringOrDefault("cid");
    model.mTitle = cursor.getStringOrDefault("title");
    model.mBackground = cursor.getStringOrDefault("background");
  }

  @Override
  public final boolean exists(HobbyCategory model, DatabaseWrapper wrapper) {
    // Counts the rows that match the cid clause. hasData is true when that count is above zero.
    return SQLite.selectCountOf()
    .from(HobbyCategory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HobbyCategory model) {
    // Only cid forms the clause, matching PRIMARY KEY(`cid`). exists and the update and delete
    // paths depend on this key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(cid.eq(model.cid));
    return clause;
  }
}
