/*
 * Maps Group objects to the `groups` table, where groupId is both the primary key and a foreign
 * key to BaseEntity's entityId. Writes go through bindToInsertValues, bindToInsertStatement and
 * bindToUpdateStatement, whose positions must match the column order in the fixed SQL strings and
 * in ALL_COLUMN_PROPERTIES; saveForeignKeys stores the linked entity. On read, loadFromCursor
 * rebuilds the entity with a separate query for each row. isBlocked and isClosed are Boolean in
 * the model and INTEGER in the table, converted by the BooleanConverter held in this adapter
 * instance, which the static properties reach through FlowManager.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Group_Table extends ModelAdapter<Group> {

  public static final Property<Integer> categoryId = new Property<Integer>(Group.class, "categoryId");

  /**
   * The model has no groupId field; this column carries the linked BaseEntity's entityId.
   */
  public static final Property<String> groupId = new Property<String>(Group.class, "groupId");

  public static final Property<Integer> groupType = new Property<Integer>(Group.class, "groupType");

  public static final Property<String> about = new Property<String>(Group.class, "about");

  public static final Property<String> coverImage = new Property<String>(Group.class, "coverImage");

  public static final Property<String> createdTime = new Property<String>(Group.class, "createdTime");

  public static final Property<Long> endDate = new Property<Long>(Group.class, "endDate");

  public static final Property<String> friendlyUrl = new Property<String>(Group.class, "friendlyUrl");

  /**
   * The converter lives on the adapter instance, so this static property looks up the registered
   * Group_Table through FlowManager when it needs the converter.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isBlocked = new TypeConvertedProperty<Integer, Boolean>(Group.class, "isBlocked", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        Group_Table adapter = (Group_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterBooleanConverter;
      }
    });

  public static final TypeConvertedProperty<Integer, Boolean> isClosed = new TypeConvertedProperty<Integer, Boolean>(Group.class, "isClosed", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        Group_Table adapter = (Group_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterBooleanConverter;
      }
    });

  public static final Property<Long> startDate = new Property<Long>(Group.class, "startDate");

  public static final Property<Integer> membersCount = new Property<Integer>(Group.class, "membersCount");

  /**
   * The order matches the INSERT and CREATE statements: categoryId, groupId and groupType first,
   * then the text, date and flag columns, with membersCount last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{categoryId,groupId,groupType,about,coverImage,createdTime,endDate,friendlyUrl,isBlocked,isClosed,startDate,membersCount};

  private final BooleanConverter global_typeConverterBooleanConverter;

  public Group_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The converter is the holder's converter for Boolean.class, cast to BooleanConverter. The
    // holder must register a BooleanConverter for Boolean, or the cast throws ClassCastException.
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Group> getModelClass() {
    return Group.class;
  }

  @Override
  public final String getTableName() {
    return "`groups`";
  }

  @Override
  public final Group newInstance() {
    return new Group();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are backticked when needed before matching, so "about" and "`about`" both return
    // about. An unknown name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`categoryId`": {
        return categoryId;
      }
      case "`groupId`": {
        return groupId;
      }
      case "`groupType`": {
        return groupType;
      }
      case "`about`": {
        return about;
      }
      case "`coverImage`": {
        return coverImage;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`endDate`": {
        return endDate;
      }
      case "`friendlyUrl`": {
        return friendlyUrl;
      }
      case "`isBlocked`": {
        return isBlocked;
      }
      case "`isClosed`": {
        return isClosed;
      }
      case "`startDate`": {
        return startDate;
      }
      case "`membersCount`": {
        return membersCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(Group model, DatabaseWrapper wrapper) {
    // Saves the linked BaseEntity through the same wrapper, which gives the groupId foreign key a
    // row to reference. With no entity, nothing is saved here.
    if(model.group != null) {
    model.group.save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Group model) {
    // Primitive ints are put as they are, so categoryId, groupType and membersCount store 0 when
    // never set. The Long and Boolean fields can be stored as NULL.
    contentValues.put("`categoryId`", model.categoryId);
    if (model.group != null) {
      // groupId comes from the entity's entityId, or is an explicit NULL when there is no entity.
      contentValues.put("`groupId`", model.group.entityId);
    } else {
      contentValues.putNull("`groupId`");
    }
    contentValues.put("`groupType`", model.groupType);
    contentValues.put("`about`", model.about);
    contentValues.put("`coverImage`", model.coverImage);
    contentValues.put("`createdTime`", model.createdTime);
    contentValues.put("`endDate`", model.endDate);
    contentValues.put("`friendlyUrl`", model.friendlyUrl);
    // The flags go through the converter only when they are non-null, so a null flag stays NULL in
    // the column.
    contentValues.put("`isBlocked`", model.isBlocked != null ? global_typeConverterBooleanConverter.getDBValue(model.isBlocked) : null);
    contentValues.put("`isClosed`", model.isClosed != null ? global_typeConverterBooleanConverter.getDBValue(model.isClosed) : null);
    contentValues.put("`startDate`", model.startDate);
    contentValues.put("`membersCount`", model.membersCount);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement DatabaseStatement, Group model,
      int start) {
    // Placeholder numbers follow the INSERT column list, offset by start. With start 0, categoryId
    // is 1, groupId is 2 and membersCount is 12.
    DatabaseStatement.bindLong(start + 1, model.categoryId);
    if (model.group != null) {
      DatabaseStatement.bindStringOrNull(start + 2, model.group.entityId);
    } else {
      DatabaseStatement.bindNull(start + 2);
    }
    DatabaseStatement.bindLong(start + 3, model.groupType);
    DatabaseStatement.bindStringOrNull(start + 4, model.about);
    DatabaseStatement.bindStringOrNull(start + 5, model.coverImage);
    DatabaseStatement.bindStringOrNull(start + 6, model.createdTime);
    // bindNumberOrNull binds NULL for a null Long, which keeps endDate and startDate nullable; the
    // int fields use bindLong.
    DatabaseStatement.bindNumberOrNull(start + 7, model.endDate);
    DatabaseStatement.bindStringOrNull(start + 8, model.friendlyUrl);
    DatabaseStatement.bindNumberOrNull(start + 9, model.isBlocked != null ? global_typeConverterBooleanConverter.getDBValue(model.isBlocked) : null);
    DatabaseStatement.bindNumberOrNull(start + 10, model.isClosed != null ? global_typeConverterBooleanConverter.getDBValue(model.isClosed) : null);
    DatabaseStatement.bindNumberOrNull(start + 11, model.startDate);
    DatabaseStatement.bindLong(start + 12, model.membersCount);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement DatabaseStatement, Group model) {
    // Binds the same 12 SET values as the insert, with no offset.
    DatabaseStatement.bindLong(1, model.categoryId);
    if (model.group != null) {
      DatabaseStatement.bindStringOrNull(2, model.group.entityId);
    } else {
      DatabaseStatement.bindNull(2);
    }
    DatabaseStatement.bindLong(3, model.groupType);
    DatabaseStatement.bindStringOrNull(4, model.about);
    DatabaseStatement.bindStringOrNull(5, model.coverImage);
    DatabaseStatement.bindStringOrNull(6, model.createdTime);
    DatabaseStatement.bindNumberOrNull(7, model.endDate);
    DatabaseStatement.bindStringOrNull(8, model.friendlyUrl);
    DatabaseStatement.bindNumberOrNull(9, model.isBlocked != null ? global_typeConverterBooleanConverter.getDBValue(model.isBlocked) : null);
    DatabaseStatement.bindNumberOrNull(10, model.isClosed != null ? global_typeConverterBooleanConverter.getDBValue(model.isClosed) : null);
    DatabaseStatement.bindNumberOrNull(11, model.startDate);
    DatabaseStatement.bindLong(12, model.membersCount);
    // Placeholder 13 is the WHERE groupId of getUpdateStatementQuery, bound from the current
    // entity id. The SET also writes that same id, so the row keeps its key.
    if (model.group != null) {
      DatabaseStatement.bindStringOrNull(13, model.group.entityId);
    } else {
      DatabaseStatement.bindNull(13);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement DatabaseStatement, Group model) {
    // The only placeholder is the groupId in the DELETE statement.
    if (model.group != null) {
      DatabaseStatement.bindStringOrNull(1, model.group.entityId);
    } else {
      DatabaseStatement.bindNull(1);
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `groups`(`categoryId`,`groupId`,`groupType`,`about`,`coverImage`,`createdTime`,`endDate`,`friendlyUrl`,`isBlocked`,`isClosed`,`startDate`,`membersCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `groups` SET `categoryId`=?,`groupId`=?,`groupType`=?,`about`=?,`coverImage`=?,`createdTime`=?,`endDate`=?,`friendlyUrl`=?,`isBlocked`=?,`isClosed`=?,`startDate`=?,`membersCount`=? WHERE `groupId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `groups` WHERE `groupId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // BaseEntity's table name is looked up through FlowManager when this query is built, so the
    // foreign key follows whatever name that model is registered under.
    return "CREATE TABLE IF NOT EXISTS `groups`(`categoryId` INTEGER, `groupId` TEXT, `groupType` INTEGER, `about` TEXT, `coverImage` TEXT, `createdTime` TEXT, `endDate` INTEGER, `friendlyUrl` TEXT, `isBlocked` INTEGER, `isClosed` INTEGER, `startDate` INTEGER, `membersCount` INTEGER, PRIMARY KEY(`groupId`), FOREIGN KEY(`groupId`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Group model) {
    model.categoryId = cursor.getIntOrDefault("categoryId");
    // An index of -1 means the column is not in the result set. Both that case and a NULL value
    // leave group as null.
    int index_groupId = cursor.getColumnIndex("groupId");
    if(index_groupId != -1 && !cursor.isNull(index_groupId)) {
      // Each row with a groupId runs its own single-row select on BaseEntity by entityId.
      // querySingle gives null when no entity matches, so group can be null even when groupId is
      // set.
      model.group = SQLite.select()
          .from(BaseEntity.class).where()
          .and(BaseEntity_Table.entityId.eq(cursor.getString(index_groupId))).querySingle();
    } else {
      model.group = null;
    }
    model.groupType = cursor.getIntOrDefault("groupType");
    model.about = cursor.getStringOrDefault("about");
    model.coverImage = cursor.getStringOrDefault("coverImage");
    model.createdTime = cursor.getStringOrDefault("createdTime");
    // Passing null as the default keeps endDate null for a missing or NULL column, instead of 0.
    model.endDate = cursor.getLongOrDefault("endDate", null);
    model.friendlyUrl = cursor.getStringOrDefault("friendlyUrl");
    int index_isBlocked = cursor.getColumnIndex("isBlocked");
    if(index_isBlocked != -1 && !cursor.isNull(index_isBlocked)) {
      // The stored INTEGER is turned back into a Boolean by the same converter used on write.
      model.isBlocked = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isBlocked));
    } else {
      // For a missing or NULL column, the converter is given null instead of an int.
      model.isBlocked = global_typeConverterBooleanConverter.getModelValue(null);
    }
    int index_isClosed = cursor.getColumnIndex("isClosed");
    if(index_isClosed != -1 && !cursor.isNull(index_isClosed)) {
      model.isClosed = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isClosed));
    } else {
      model.isClosed = global_typeConverterBooleanConverter.getModelValue(null);
    }
    model.startDate = cursor.getLongOrDefault("startDate", null);
    model.membersCount = cursor.getIntOrDefault("membersCount");
  }

  @Override
  public final boolean exists(Group model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary clause, that is, a row with the same groupId.
    return SQLite.selectCountOf()
    .from(Group.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Group model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key comparison uses the entity's entityId, the same value bound as groupId on write.
    // Without an entity, the clause compares against null.
    if (model.group != null) {
      clause.and(groupId.eq(model.group.entityId));
    } else {
    clause.and(groupId.eq((IConditional) null));
    }
    return clause;
  }
}
