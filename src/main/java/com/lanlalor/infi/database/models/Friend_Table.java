/*
 * Maps Friend objects to the friends table for DBFlow. It provides the column properties used by
 * Friend.API queries and binds the owner and friend ids, addedTime and relationStatus into insert,
 * update and delete statements. It also defines the table and loads rows; the key is the pair of
 * owner and friend ids. Loading keeps the owner as a stub holding only its id, but looks up the
 * full friend entity with a further query for each row. So Friend.getEntity returns a populated
 * BaseEntity when that entity row exists.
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
public final class Friend_Table extends ModelAdapter<Friend> {
  /**
   * Primary key(s) for the model
   */
  public static final Property<String> user_id = new Property<String>(Friend.class, "user_id");

  public static final Property<String> friend = new Property<String>(Friend.class, "friend");

  public static final Property<Long> addedTime = new Property<Long>(Friend.class, "addedTime");

  public static final Property<Integer> relationStatus = new Property<Integer>(Friend.class, "relationStatus");

  /**
   * Order matches the insert columns: owner, friend, addedTime, relationStatus.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{user_id,friend,addedTime,relationStatus};

  public Friend_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Friend> getModelClass() {
    return Friend.class;
  }

  @Override
  public final String getTableName() {
    return "`friends`";
  }

  @Override
  public final Friend newInstance() {
    return new Friend();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted before matching, so user_id and `user_id` both resolve; any other name
    // throws IllegalArgumentException.
    final String $ = QueryBuilder.quoteIfNeeded(name);
    switch ($) {
      case "`user_id`": {
        return user_id;
      }
      case "`friend`": {
        return friend;
      }
      case "`addedTime`": {
        return addedTime;
      }
      case "`relationStatus`": {
        return relationStatus;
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
  public final void bindToInsertValues(ContentValues values, Friend model) {
    // Relations are stored by entityId only, and a null relation becomes NULL.
    if (model.user != null) {
      values.put("`user_id`", model.user.entityId);
    } else {
      values.putNull("`user_id`");
    }
    if (model.friend != null) {
      values.put("`friend`", model.friend.entityId);
    } else {
      values.putNull("`friend`");
    }
    // addedTime is boxed, so a null value is stored as NULL; relationStatus is a primitive and
    // always gets a number.
    values.put("`addedTime`", model.addedTime);
    values.put("`relationStatus`", model.relationStatus);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Friend model, int start) {
    // The four placeholders are offset by start. With start 0 the owner id binds to 1 and
    // relationStatus to 4.
    if (model.user != null) {
      statement.bindStringOrNull(1 + start, model.user.entityId);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.friend != null) {
      statement.bindStringOrNull(2 + start, model.friend.entityId);
    } else {
      statement.bindNull(2 + start);
    }
    // bindNumberOrNull accepts a null addedTime, while relationStatus is bound as a plain long.
    statement.bindNumberOrNull(3 + start, model.addedTime);
    statement.bindLong(4 + start, model.relationStatus);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Friend model) {
    // Positions 1 to 4 fill the SET list and 5 and 6 the WHERE key, both from the current owner
    // and friend ids. An update therefore only changes addedTime and relationStatus of that pair.
    if (model.user != null) {
      statement.bindStringOrNull(1, model.user.entityId);
    } else {
      statement.bindNull(1);
    }
    if (model.friend != null) {
      statement.bindStringOrNull(2, model.friend.entityId);
    } else {
      statement.bindNull(2);
    }
    statement.bindNumberOrNull(3, model.addedTime);
    statement.bindLong(4, model.relationStatus);
    if (model.user != null) {
      statement.bindStringOrNull(5, model.user.entityId);
    } else {
      statement.bindNull(5);
    }
    if (model.friend != null) {
      statement.bindStringOrNull(6, model.friend.entityId);
    } else {
      statement.bindNull(6);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Friend model) {
    // Binds the delete key in order: owner id, then friend id.
    if (model.user != null) {
      statement.bindStringOrNull(1, model.user.entityId);
    } else {
      statement.bindNull(1);
    }
    if (model.friend != null) {
      statement.bindStringOrNull(2, model.friend.entityId);
    } else {
      statement.bindNull(2);
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `friends`(`user_id`,`friend`,`addedTime`,`relationStatus`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `friends` SET `user_id`=?,`friend`=?,`addedTime`=?,`relationStatus`=? WHERE `user_id`=? AND `friend`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `friends` WHERE `user_id`=? AND `friend`=?";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE on the pair key makes a second insert of the same owner and friend
    // replace the first row. The owner foreign key declares ON DELETE CASCADE, while the friend
    // key uses NO ACTION.
    return "CREATE TABLE IF NOT EXISTS `friends`(`user_id` TEXT, `friend` TEXT, `addedTime` INTEGER, `relationStatus` INTEGER, PRIMARY KEY(`user_id`, `friend`) ON CONFLICT REPLACE, FOREIGN KEY(`user_id`) REFERENCES "
         + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`friend`) REFERENCES "
         + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Friend model) {
    // A missing or NULL user_id column leaves user null. Otherwise user is a new BaseEntity
    // holding only its entityId.
    int index_user_id_BaseEntity_Table = cursor.getColumnIndex("user_id");
    if(index_user_id_BaseEntity_Table != -1 && !cursor.isNull(index_user_id_BaseEntity_Table)) {
      model.user = new BaseEntity();
      model.user.entityId = cursor.getString(index_user_id_BaseEntity_Table);
    } else {
      model.user = null;
    }
    int index_friend_BaseEntity_Table = cursor.getColumnIndex("friend");
    if(index_friend_BaseEntity_Table != -1 && !cursor.isNull(index_friend_BaseEntity_Table)) {
      // Unlike user, the friend is fetched in full, with one extra query per loaded row.
      // querySingle yields null when no BaseEntity has that id, so friend can be null even though
      // the column is set.
      model.friend = SQLite.select()
        .from(BaseEntity.class).where()
                .and(BaseEntity_Table.entityId.eq(cursor.getString(index_friend_BaseEntity_Table)))
                .querySingle();
    } else {
      model.friend = null;
    }
    // A missing column or NULL value gives a null addedTime rather than 0.
    model.addedTime = cursor.getLongOrDefault("addedTime", null);
    int index_relationStatus = cursor.getColumnIndex("relationStatus");
    if(index_relationStatus != -1 && !cursor.isNull(index_relationStatus)) {
      model.relationStatus = cursor.getInt(index_relationStatus);
    } else {
      // A missing or NULL status loads as 0.
      model.relationStatus = 0;
    }
  }

  @Override
  public final boolean exists(Friend model, DatabaseWrapper wrapper) {
    // Existence is checked by the key clause alone, so addedTime and relationStatus play no part.
    return SQLite.selectCountOf()
    .from(Friend.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Friend model) {
    // Builds user_id = owner id AND friend = friend id; a null relation compares that column with
    // null instead.
    OperatorGroup clause = OperatorGroup.clause();
    if (model.user != null) {
      clause.and(user_id.eq(model.user.entityId));
    } else {
      clause.and(user_id.eq((IConditional) null));
    }
    if (model.friend != null) {
      clause.and(friend.eq(model.friend.entityId));
    } else {
      clause.and(friend.eq((IConditional) null));
    }
    return clause;
  }
}
