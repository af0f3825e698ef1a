/*
 * Maps Circle objects to and from the circles SQLite table for the DBFlow library, with one row
 * per circleId. Static Property objects name the four columns for typed queries. The adapter
 * methods bind a model's fields into fixed INSERT, UPDATE and DELETE statements and read them back
 * from a cursor in the same column order. The is_default column goes through a BooleanConverter
 * taken from the database holder when the adapter is built, so it is stored as an integer and read
 * back as a Boolean. Inserting an existing circleId replaces the old row.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Circle_Table extends ModelAdapter<Circle> {
  /**
   * Table column for circle id
   */
  public static final Property<String> circleId = new Property<String>(Circle.class, "circleId");
  /**
   * Circle name
   */
  public static final Property<String> circleName = new Property<String>(Circle.class, "circleName");
  /**
   * Whether this is the default circle
   */
  public static final TypeConvertedProperty<Integer,Boolean> is_default = new TypeConvertedProperty<Integer, Boolean>(Circle.class, "is_default", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The converter is an instance field, so this static property reaches it through the
          // adapter that FlowManager has registered for the model class.
          Circle_Table adapter = (Circle_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterBooleanConverter;
        }
      });
  public static final Property<Integer> type = new Property<Integer>(Circle.class, "type");
  /**
   * The order matches the column lists of the INSERT statement and the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{circleId,circleName,is_default,type};
  /**
   * Shared by the insert, update and read paths. DBFlow's BooleanConverter stores true as 1 and
   * false as 0.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public Circle_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Circle> getModelClass() {
    return Circle.class;
  }

  @Override
  public final String getTableName() {
    return "`circles`";
  }

  @Override
  public final Circle newInstance() {
    return new Circle();
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    // quoteIfNeeded wraps a bare name in backticks, so "type" and "`type`" reach the same case.
    // Any other name, including a column of another table, throws IllegalArgumentException.
    switch (quoted) {
      case "`circleId`": {
        return circleId;
      }
      case "`circleName`": {
        return circleName;
      }
      case "`is_default`": {
        return is_default;
      }
      case "`type`": {
        return type;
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
  public final void bindToInsertValues(ContentValues values, Circle model) {
    values.put("`circleId`", model.circleId != null ? model.circleId : null);
    // The circleName column is filled from the model's displayName field, not from a field of the
    // same name.
    values.put("`circleName`", model.displayName != null ? model.displayName : null);
    // A null isDefault is stored as NULL instead of being passed to the converter.
    values.put("`is_default`", model.isDefault != null ? global_typeConverterBooleanConverter.getDBValue(model.isDefault) : null);
    values.put("`type`", model.type != null ? model.type : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sync, Circle model, int start) {
    // Placeholders are 1-based and shifted by start, so with start 0 the four values land on
    // positions 1 to 4 of the INSERT query's VALUES list.
    sync.bindStringOrNull(start + 1, model.circleId != null ? model.circleId : null);
    sync.bindStringOrNull(start + 2, model.displayName != null ? model.displayName : null);
    sync.bindNumberOrNull(start + 3, model.isDefault != null ? global_typeConverterBooleanConverter.getDBValue(model.isDefault) : null);
    sync.bindNumberOrNull(start + 4, model.type != null ? model.type : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sync, Circle model) {
    sync.bindStringOrNull(1, model.circleId != null ? model.circleId : null);
    sync.bindStringOrNull(2, model.displayName != null ? model.displayName : null);
    sync.bindNumberOrNull(3, model.isDefault != null ? global_typeConverterBooleanConverter.getDBValue(model.isDefault) : null);
    sync.bindNumberOrNull(4, model.type != null ? model.type : null);
    // The fifth placeholder is the WHERE circleId, so the row is found by the model's current id.
    // A null id binds NULL.
    sync.bindStringOrNull(5, model.circleId != null ? model.circleId : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sync, Circle model) {
    // Deletes by circleId alone, the table's only key column.
    sync.bindStringOrNull(1, model.circleId != null ? model.circleId : null);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `circles`(`circleId`,`circleName`,`is_default`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `circles` SET `circleId`=?,`circleName`=?,`is_default`=?,`type`=? WHERE `circleId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `circles` WHERE `circleId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because of ON CONFLICT REPLACE, inserting a circle whose circleId already exists deletes the
    // old row and writes the new one instead of failing.
    return "CREATE TABLE IF NOT EXISTS `circles`(`circleId` TEXT, `circleName` TEXT, `is_default` INTEGER, `type` INTEGER, PRIMARY KEY(`circleId`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Circle model) {
    model.circleId = cursor.getStringOrDefault("circleId");
    model.displayName = cursor.getStringOrDefault("circleName");
    int index_is_default = cursor.getColumnIndex("is_default");
    // getColumnIndex returns -1 when the cursor lacks the column. That case and a SQL NULL both go
    // to the converter as null instead of an int.
    if(index_is_default != -1 && !cursor.isNull(index_is_default)) {
      model.isDefault = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_is_default));
    } else  {
      model.isDefault = global_typeConverterBooleanConverter.getModelValue(null);
    }
    // With null as the default, a missing or NULL type column leaves the Integer field null rather
    // than 0.
    model.type = cursor.getIntOrDefault("type", null);
  }

  @Override
  public final boolean exists(Circle model, DatabaseWrapper wrapper) {
    // Counts rows whose circleId equals the model's, using the same clause as
    // getPrimaryConditionClause, and reports whether a match was found.
    return SQLite.selectCountOf()
    .from(Circle.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Circle model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(circleId.eq(model.circleId));
    return clause;
  }
}
