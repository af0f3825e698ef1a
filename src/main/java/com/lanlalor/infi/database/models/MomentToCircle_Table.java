/*
 * Adapts MomentToCircle to DBFlow. It maps the two columns to properties, binds a model's moment
 * and circle ids into prepared insert, update and delete statements, and rebuilds models from
 * cursors. The table has a composite primary key of both ids, and that key drives the exists check
 * and the WHERE clauses. A missing end is written as NULL, and a NULL column is read back as a
 * null end.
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

public final class MomentToCircle_Table extends ModelAdapter<MomentToCircle> {
  public static final Property<String> moment_id = new Property<>(MomentToCircle.class, "moment_id");

  public static final Property<String> circle_id = new Property<>(MomentToCircle.class, "circle_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {moment_id,circle_id};

  public MomentToCircle_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MomentToCircle> getModelClass() {
    return MomentToCircle.class;
  }

  @Override
  public final String getTableName() {
    return "`moments_to_circles`";
  }

  @Override
  public final MomentToCircle newInstance() {
    return new MomentToCircle();
  }

  /**
   * Accepts a column name with or without backquotes, since it quotes the name before matching;
   * any other name throws IllegalArgumentException.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`moment_id`": {
        return moment_id;
      }
      case "`circle_id`": {
        return circle_id;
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

  /**
   * Each id comes from the linked object; a missing object stores NULL for that column.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, MomentToCircle model) {
    if (model.getMoment() != null) {
      contentValues.put("`moment_id`", model.getMoment().momentId);
    } else {
      contentValues.putNull("`moment_id`");
    }
    if (model.getCircle() != null) {
      contentValues.put("`circle_id`", model.getCircle().circleId);
    } else {
      contentValues.putNull("`circle_id`");
    }
  }

  /**
   * start shifts the placeholder positions; positions 1 and 2 follow the column order of the
   * INSERT query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MomentToCircle model,
      int start) {
    if (model.getMoment() != null) {
      statement.bindStringOrNull(1 + start, model.getMoment().momentId);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.getCircle() != null) {
      statement.bindStringOrNull(2 + start, model.getCircle().circleId);
    } else {
      statement.bindNull(2 + start);
    }
  }

  /**
   * Binds four values: the SET pair and then the WHERE pair, both taken from the same model ids,
   * matching the order in the UPDATE query.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MomentToCircle model) {
    if (model.getMoment() != null) {
      statement.bindStringOrNull(1, model.getMoment().momentId);
    } else {
      statement.bindNull(1);
    }
    if (model.getCircle() != null) {
      statement.bindStringOrNull(2, model.getCircle().circleId);
    } else {
      statement.bindNull(2);
    }
    if (model.getMoment() != null) {
      statement.bindStringOrNull(3, model.getMoment().momentId);
    } else {
      statement.bindNull(3);
    }
    if (model.getCircle() != null) {
      statement.bindStringOrNull(4, model.getCircle().circleId);
    } else {
      statement.bindNull(4);
    }
  }

  /**
   * Positions follow the DELETE query: moment_id first, then circle_id.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MomentToCircle model) {
    if (model.getMoment() != null) {
      statement.bindStringOrNull(1, model.getMoment().momentId);
    } else {
      statement.bindNull(1);
    }
    if (model.getCircle() != null) {
      statement.bindStringOrNull(2, model.getCircle().circleId);
    } else {
      statement.bindNull(2);
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `moments_to_circles`(`moment_id`,`circle_id`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `moments_to_circles` SET `moment_id`=?,`circle_id`=? WHERE `moment_id`=? AND `circle_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `moments_to_circles` WHERE `moment_id`=? AND `circle_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key with ON CONFLICT REPLACE means an insert of an existing pair replaces that
    // row instead of raising an error. Both columns reference the Moment and Circle tables with NO
    // ACTION on update and delete.
    return "CREATE TABLE IF NOT EXISTS `moments_to_circles`(`moment_id` TEXT, `circle_id` TEXT, PRIMARY KEY(`moment_id`, `circle_id`) ON CONFLICT REPLACE, FOREIGN KEY(`moment_id`) REFERENCES " + FlowManager.getTableName(Moment.class) + "(`momentId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`circle_id`) REFERENCES " + FlowManager.getTableName(Circle.class) + "(`circleId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * A column that is absent from the projection (index -1) or NULL leaves that end null. Otherwise
   * a new Moment or Circle is created, with only its id filled in.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MomentToCircle model) {
    final int index_moment_id_Moment_Table = cursor.getColumnIndex("moment_id");
    if (index_moment_id_Moment_Table != -1 && !cursor.isNull(index_moment_id_Moment_Table)) {
      model.setMoment(new Moment());
      model.getMoment().momentId = cursor.getString(index_moment_id_Moment_Table);
    } else {
      model.setMoment(null);
    }
    final int index_circle_id_Circle_Table = cursor.getColumnIndex("circle_id");
    if (index_circle_id_Circle_Table != -1 && !cursor.isNull(index_circle_id_Circle_Table)) {
      model.setCircle(new Circle());
      model.getCircle().circleId = cursor.getString(index_circle_id_Circle_Table);
    } else {
      model.setCircle(null);
    }
  }

  /**
   * True when a row matches the model's primary key clause.
   */
  @Override
  public final boolean exists(MomentToCircle model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(MomentToCircle.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Joins equality on both key columns with AND; a missing end is compared with null.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MomentToCircle model) {
    final OperatorGroup clause = OperatorGroup.clause();
    if (model.getMoment() != null) {
      clause.and(moment_id.eq(model.getMoment().momentId));
    } else {
      clause.and(moment_id.eq((IConditional)null));
    }
    if (model.getCircle() != null) {
      clause.and(circle_id.eq(model.getCircle().circleId));
    } else {
      clause.and(circle_id.eq((IConditional)null));
    }
    return clause;
  }
}
