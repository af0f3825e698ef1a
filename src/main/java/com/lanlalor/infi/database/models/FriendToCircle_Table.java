/*
 * Maps FriendToCircle objects to the friends_by_circles table for DBFlow. It provides the column
 * properties used in queries, binds the circle and friend ids into insert, update and delete
 * statements, defines the table and loads rows back. Only the ids of the related Circle and
 * BaseEntity are stored, and a null relation is stored as NULL. Rows read back hold stub Circle
 * and BaseEntity objects that carry just their ids, so callers needing other fields must load
 * those entities separately.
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
 * This is generated code. Please do not modify
 */
@SuppressWarnings("ALL")
public final class FriendToCircle_Table extends ModelAdapter<FriendToCircle> {
  /**
   * Primary key(s) for the model
   */
  public static final Property<String> circle = new Property<String>(FriendToCircle.class, "circle");

  public static final Property<String> friendId = new Property<String>(FriendToCircle.class, "friendId");

  /**
   * Order matches the column order of the insert statement: circle, then friendId.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{circle,friendId};

  public FriendToCircle_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FriendToCircle> getModelClass() {
    return FriendToCircle.class;
  }

  @Override
  public final String getTableName() {
    return "`friends_by_circles`";
  }

  @Override
  public final FriendToCircle newInstance() {
    return new FriendToCircle();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both circle and `circle` reach the same case; any other name throws
    // IllegalArgumentException.
    final String $ = QueryBuilder.quoteIfNeeded(name);
    switch ($) {
      case "`circle`": {
        return circle;
      }
      case "`friendId`": {
        return friendId;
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
  public final void bindToInsertValues(ContentValues values, FriendToCircle model) {
    // A null circle or friend writes NULL for that column instead of failing.
    if (model.getCircle() != null) {
      values.put("`circle`", model.getCircle().circleId);
    } else {
      values.putNull("`circle`");
    }
    if (model.getFriend() != null) {
      values.put("`friendId`", model.getFriend().entityId);
    } else {
      values.putNull("`friendId`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FriendToCircle model,
      int start) {
    // start shifts both placeholders so the columns can begin later in a larger statement. With
    // start 0 the circle id binds to 1 and the friend id to 2.
    if (model.getCircle() != null) {
      statement.bindStringOrNull(1 + start, model.getCircle().circleId);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.getFriend() != null) {
      statement.bindStringOrNull(2 + start, model.getFriend().entityId);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FriendToCircle model) {
    // Positions 1 and 2 fill the SET list and 3 and 4 the WHERE key, all from the same current
    // ids. An update therefore rewrites the row with its own key and cannot move a link to another
    // pair.
    if (model.getCircle() != null) {
      statement.bindStringOrNull(1, model.getCircle().circleId);
    } else {
      statement.bindNull(1);
    }
    if (model.getFriend() != null) {
      statement.bindStringOrNull(2, model.getFriend().entityId);
    } else {
      statement.bindNull(2);
    }
    if (model.getCircle() != null) {
      statement.bindStringOrNull(3, model.getCircle().circleId);
    } else {
      statement.bindNull(3);
    }
    if (model.getFriend() != null) {
      statement.bindStringOrNull(4, model.getFriend().entityId);
    } else {
      statement.bindNull(4);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FriendToCircle model) {
    // Binds the two key values of the delete statement in order: circle id, then friend id.
    if (model.getCircle() != null) {
      statement.bindStringOrNull(1, model.getCircle().circleId);
    } else {
      statement.bindNull(1);
    }
    if (model.getFriend() != null) {
      statement.bindStringOrNull(2, model.getFriend().entityId);
    } else {
      statement.bindNull(2);
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `friends_by_circles`(`circle`,`friendId`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `friends_by_circles` SET `circle`=?,`friendId`=? WHERE `circle`=? AND `friendId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `friends_by_circles` WHERE `circle`=? AND `friendId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The key is the pair, and ON CONFLICT REPLACE makes inserting an existing pair replace that
    // row instead of failing. Both foreign keys use NO ACTION on delete, so deleting a circle or
    // entity does not remove its links here.
    return "CREATE TABLE IF NOT EXISTS `friends_by_circles`(`circle` TEXT, `friendId` TEXT, PRIMARY KEY(`circle`, `friendId`) ON CONFLICT REPLACE, FOREIGN KEY(`circle`) REFERENCES "
         + FlowManager.getTableName(Circle.class) + "(`circleId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`friendId`) REFERENCES "
         + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FriendToCircle model) {
    // getColumnIndex gives -1 when the cursor lacks the column, as with a projection that omits
    // it. In that case, or for a NULL value, the relation is set to null.
    int index_circle_Circle_Table = cursor.getColumnIndex("circle");
    if(index_circle_Circle_Table != -1 && !cursor.isNull(index_circle_Circle_Table)) {
      // Only circleId is filled; the other fields stay as new Circle() sets them.
      model.setCircle(new Circle());
      model.getCircle().circleId = cursor.getString(index_circle_Circle_Table);
    } else {
      model.setCircle(null);
    }
    int index_friendId_BaseEntity_Table = cursor.getColumnIndex("friendId");
    if(index_friendId_BaseEntity_Table != -1 && !cursor.isNull(index_friendId_BaseEntity_Table)) {
      // Same for the friend: a new BaseEntity with only entityId set.
      model.setFriend(new BaseEntity());
      model.getFriend().entityId = cursor.getString(index_friendId_BaseEntity_Table);
    } else {
      model.setFriend(null);
    }
  }

  @Override
  public final boolean exists(FriendToCircle model, DatabaseWrapper wrapper) {
    // Uses the key clause below, so existence depends only on the two ids.
    return SQLite.selectCountOf()
    .from(FriendToCircle.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FriendToCircle model) {
    // Each relation adds one equality on its key column. A null relation adds a comparison with
    // null instead.
    OperatorGroup clause = OperatorGroup.clause();
    if (model.getCircle() != null) {
      clause.and(circle.eq(model.getCircle().circleId));
    } else {
      clause.and(circle.eq((IConditional) null));
    }
    if (model.getFriend() != null) {
      clause.and(friendId.eq(model.getFriend().entityId));
    } else {
      clause.and(friendId.eq((IConditional) null));
    }
    return clause;
  }
}
