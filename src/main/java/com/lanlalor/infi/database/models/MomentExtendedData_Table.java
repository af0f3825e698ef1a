/*
 * Maps MomentExtendedData objects to rows of the moments_extended_data table for DBFlow, one row
 * per pair of moment id and property name. Every binding method, the primary-condition clause and
 * cursor loading take the moment id from the model's mMoment reference, and the bind methods write
 * NULL when that reference is absent. The pair of momentId and propertyName is the key used by the
 * update and delete statements and by exists.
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

/**
 * Model adapter for the {@link MomentExtendedData} table.
 */
public final class MomentExtendedData_Table extends ModelAdapter<MomentExtendedData> {
  /**
   * Creates an instance of {@link MomentExtendedData_Table}
   *
   * @param databaseDefinition The database this table lives in
   */
  public MomentExtendedData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MomentExtendedData> getModelClass() {
    return MomentExtendedData.class;
  }

  /**
   * @return The quoted table name.
   */
  @Override
  public final String getTableName() {
    return "`moments_extended_data`";
  }

  @Override
  public final MomentExtendedData newInstance() {
    return new MomentExtendedData();
  }

  /**
   * The column properties of this table.
   */
  public static final Property<String> momentId = new Property<String>(MomentExtendedData.class, "momentId");

  /**
   * Compared case-insensitively in the table, because the column is declared COLLATE NOCASE.
   */
  public static final Property<String> propertyName = new Property<String>(MomentExtendedData.class, "propertyName");

  public static final Property<String> propertyValue = new Property<String>(MomentExtendedData.class, "propertyValue");

  /**
   * Order matches the bind parameters: momentId is 1, propertyName is 2 and propertyValue is 3.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{momentId,propertyName,propertyValue};

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both bare and backtick-quoted names match. Unknown names throw.
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`momentId`": {
        return momentId;
      }
      case "`propertyName`": {
        return propertyName;
      }
      case "`propertyValue`": {
        return propertyValue;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MomentExtendedData model, int start) {
    // A missing mMoment binds NULL for momentId instead of failing on the dereference.
    if (model.mMoment != null) {
      statement.bindStringOrNull(1 + start, model.mMoment.momentId);
    } else {
      statement.bindNull(1 + start);
    }
    statement.bindStringOrNull(2 + start, model.propertyName);
    statement.bindStringOrNull(3 + start, model.propertyValue);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MomentExtendedData model) {
    if (model.mMoment != null) {
      values.put("`momentId`", model.mMoment.momentId != null ? model.mMoment.momentId : null);
    } else {
      values.putNull("`momentId`");
    }
    values.put("`propertyName`", model.propertyName != null ? model.propertyName : null);
    values.put("`propertyValue`", model.propertyValue != null ? model.propertyValue : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MomentExtendedData model) {
    if (model.mMoment != null) {
      statement.bindStringOrNull(1, model.mMoment.momentId);
    } else {
      statement.bindNull(1);
    }
    statement.bindStringOrNull(2, model.propertyName);
    statement.bindStringOrNull(3, model.propertyValue);
    if (model.mMoment != null) {
      statement.bindStringOrNull(4, model.mMoment.momentId);
    } else {
      statement.bindNull(4);
    }
    statement.bindStringOrNull(5, model.propertyName);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MomentExtendedData model) {
    // Both key parts are bound because the delete SQL matches on the composite key.
    if (model.mMoment != null) {
      statement.bindStringOrNull(1, model.mMoment.momentId);
    } else {
      statement.bindNull(1);
    }
    statement.bindStringOrNull(2, model.propertyName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `moments_extended_data`(`momentId`,`propertyName`,`propertyValue`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `moments_extended_data` SET `momentId`=?,`propertyName`=?,`propertyValue`=? WHERE `momentId`=? AND `propertyName`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `moments_extended_data` WHERE `momentId`=? AND `propertyName`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key with ON CONFLICT REPLACE means saving an existing moment and property name
    // replaces the old value. With NOCASE, "Event_Title" and "event_title" count as the same key.
    // ON DELETE CASCADE removes a moment's properties when its row in the Moment table is deleted,
    // if SQLite foreign key enforcement is on.
    return "CREATE TABLE IF NOT EXISTS `moments_extended_data`(`momentId` TEXT, `propertyName` TEXT COLLATE NOCASE, `propertyValue` TEXT, PRIMARY KEY(`momentId`, `propertyName`) ON CONFLICT REPLACE, FOREIGN KEY(`momentId`) REFERENCES " + FlowManager.getTableName(Moment.class) + "(`momentId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MomentExtendedData model) {
    int index_momentId_Moment_Table = cursor.getColumnIndex("momentId");
    if (index_momentId_Moment_Table != -1 && !cursor.isNull(index_momentId_Moment_Table)) {
      // The moment is rebuilt as a bare Moment carrying only its momentId.
      model.mMoment = new Moment();
      model.mMoment.momentId = cursor.getString(index_momentId_Moment_Table);
    } else {
      model.mMoment = null;
    }
    model.propertyName = cursor.getStringOrDefault("propertyName");
    model.propertyValue = cursor.getStringOrDefault("propertyValue");
  }

  @Override
  public final boolean exists(MomentExtendedData model, DatabaseWrapper wrapper) {
    // True when a row exists with this momentId and propertyName.
    return SQLite.selectCountOf()
    .from(MomentExtendedData.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MomentExtendedData model) {
    OperatorGroup clause = OperatorGroup.clause();
    if (model.mMoment != null) {
      clause.and(momentId.eq(model.mMoment.momentId));
    } else {
      // With no moment, the key clause compares momentId against null.
      clause.and(momentId.eq((IConditional)null));
    }
    clause.and(propertyName.eq(model.propertyName));
    return clause;
  }
}
