/*
 * Maps GlobalMap objects to and from the `GlobalMap` SQLite table, which has two TEXT columns,
 * map_key and map_value. The static properties feed query building and getProperty. The fixed SQL
 * strings and the bind methods must agree on column order: inserts bind the key and then the
 * value, and updates and deletes find the row by map_key. loadFromCursor fills a model from a
 * result row, and exists counts the rows that match the key clause.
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

public final class GlobalMap_Table extends ModelAdapter<GlobalMap> {

  public static final Property<String> map_key = new Property<String>(GlobalMap.class, "map_key");

  public static final Property<String> map_value = new Property<String>(GlobalMap.class, "map_value");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{map_key,map_value};

  public GlobalMap_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GlobalMap> getModelClass() {
    return GlobalMap.class;
  }

  @Override
  public final String getTableName() {
    return "`GlobalMap`";
  }

  @Override
  public final GlobalMap newInstance() {
    return new GlobalMap();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are absent, so "map_key" and "`map_key`" both resolve
    // to map_key. Any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`map_key`": {
        return map_key;
      }
      case "`map_value`": {
        return map_value;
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
  public final void bindToInsertValues(ContentValues contentValues, GlobalMap model) {
      contentValues.put("`map_key`", model.key);
      contentValues.put("`map_value`", model.value);

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement DatabaseStatement, GlobalMap model,
      int start) {
      // The positions are start+1 and start+2. With start 0, the key fills the first placeholder
      // of the INSERT text and the value the second.
      DatabaseStatement.bindStringOrNull(start + 1 ,model.key);
      DatabaseStatement.bindStringOrNull(start + 2 ,model.value);

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement DatabaseStatement, GlobalMap model) {
      // The order follows getUpdateStatementQuery: placeholders 1 and 2 are the SET values and 3
      // is the WHERE key, so the key is bound twice.
      DatabaseStatement.bindStringOrNull(1 ,model.key);
      DatabaseStatement.bindStringOrNull(2 ,model.value);
      DatabaseStatement.bindStringOrNull(3 ,model.key);

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement DatabaseStatement, GlobalMap model) {
      // The only placeholder is the map_key in the DELETE statement.
      DatabaseStatement.bindStringOrNull(1 ,model.key);

  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GlobalMap`(`map_key`,`map_value`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GlobalMap` SET `map_key`=?,`map_value`=? WHERE `map_key`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GlobalMap` WHERE `map_key`=?";
  }

  @Override
  public final String getCreationQuery() {
    // map_key is the primary key with ON CONFLICT REPLACE, so a second insert of the same key
    // replaces the old row. For example, inserting ("selfId","a") and then ("selfId","b") leaves
    // one row holding "b".
    return "CREATE TABLE IF NOT EXISTS `GlobalMap`(`map_key` TEXT, `map_value` TEXT, PRIMARY KEY(`map_key`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GlobalMap model) {
    // Values are read by column name, so the select does not have to follow the table's column
    // order.
    model.key = cursor.getStringOrDefault("map_key");
    model.value = cursor.getStringOrDefault("map_value");
  }

  @Override
  public final boolean exists(GlobalMap model, DatabaseWrapper wrapper) {
    // True when a count query restricted to the model's key finds data, that is, when a row with
    // that key already exists.
    return SQLite.selectCountOf()
    .from(GlobalMap.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GlobalMap model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(map_key.eq(model.key));
    return clause;
  }
}
