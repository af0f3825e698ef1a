/*
 * Maps ActionLog objects to rows of the action_logs table for the DBFlow library. Five scalar
 * fields bind directly. The related group, user, story, moment and comment objects pass through
 * serializer instances held by the adapter and are stored as blobs; the static column properties
 * reach those serializers through the adapter registered with FlowManager. Insert, update and
 * delete statements all bind fields in one fixed column order, and rows are identified by the
 * action_type and target_id pair, with a duplicate key replacing the old row.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.lanlalor.infi.database.serializers.BaseEntitySerilaizer;
import com.lanlalor.infi.database.serializers.CommentSerializer;
import com.lanlalor.infi.database.serializers.MomentResponseSerializer;
import com.lanlalor.infi.database.serializers.StorySerializer;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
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

/**
 * Every method here reads or writes ActionLog fields directly. A field added to ActionLog must be
 * added to each bind method, the SQL strings, loadFromCursor and ALL_COLUMN_PROPERTIES, all in
 * matching order.
 */
public final class ActionLog_Table extends ModelAdapter<ActionLog> {


  /**
   * Primary Key
   **/
  public static final Property<String> action_type = new Property<String>(ActionLog.class, "action_type");

  /**
   * Primary Key
   **/
  public static final Property<String> target_id = new Property<String>(ActionLog.class, "target_id");

  /**
   * Stored as INTEGER; binding uses the primitive long, so this adapter never writes this column
   * as NULL.
   */
  public static final Property<Long> created_time = new Property<Long>(ActionLog.class, "created_time");

  public static final Property<String> target_type = new Property<String>(ActionLog.class, "target_type");

  public static final Property<String> related_vendor = new Property<String>(ActionLog.class, "related_vendor");

  /**
   * The converter is resolved on demand. The getter asks FlowManager for the adapter registered
   * for the model class and casts it to ActionLog_Table, because the serializer lives in an
   * instance field that this static initializer cannot reach.
   */
  public static final TypeConvertedProperty<Blob, BaseEntity> related_group = new TypeConvertedProperty<Blob, BaseEntity>(ActionLog.class, "related_group", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ActionLog_Table adapter = (ActionLog_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterBaseEntitySerilaizer;
      }
    });

  /**
   * Uses the same BaseEntitySerilaizer instance as related_group; the two BaseEntity values are
   * told apart by column, not by converter.
   */
  public static final TypeConvertedProperty<Blob, BaseEntity> related_user = new TypeConvertedProperty<Blob, BaseEntity>(ActionLog.class, "related_user", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ActionLog_Table adapter = (ActionLog_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterBaseEntitySerilaizer;
      }
    });

  public static final TypeConvertedProperty<Blob, com.lanlalor.infi.network.models.Story> related_story = new TypeConvertedProperty<Blob, com.lanlalor.infi.network.models.Story>(ActionLog.class, "related_story", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ActionLog_Table adapter = (ActionLog_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterStorySerializer;
      }
    });

  public static final TypeConvertedProperty<Blob, MomentResponse> related_moment = new TypeConvertedProperty<Blob, MomentResponse>(ActionLog.class, "related_moment", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ActionLog_Table adapter = (ActionLog_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMomentResponseSerializer;
      }
    });

  public static final TypeConvertedProperty<Blob, Comment> related_comment = new TypeConvertedProperty<Blob, Comment>(ActionLog.class, "related_comment", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ActionLog_Table adapter = (ActionLog_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterCommentSerializer;
      }
    });

  /**
   * The order here matches the INSERT column list and the bind indexes 1 to 10 used below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{action_type,target_id,created_time,target_type,related_vendor,related_group,related_user,related_story,related_moment,related_comment};

  /**
   * Each serializer turns its model type into a Blob through getDBValue and back through
   * getModelValue. They are created once per adapter and reused for every row.
   */
  private final BaseEntitySerilaizer typeConverterBaseEntitySerilaizer = new BaseEntitySerilaizer();

  private final CommentSerializer typeConverterCommentSerializer = new CommentSerializer();

  private final StorySerializer typeConverterStorySerializer = new StorySerializer();

  private final MomentResponseSerializer typeConverterMomentResponseSerializer = new MomentResponseSerializer();

  public ActionLog_Table(DatabaseDefinition databaseDefinition) {
    // The definition is handed to ModelAdapter; FlowManager later returns this instance, whose
    // serializers the static properties use.
    super(databaseDefinition);
  }

  @Override
  public final Class<ActionLog> getModelClass() {
    return ActionLog.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name, giving `action_logs`, the same form used in the literal SQL
    // strings below.
    return "`" + ActionLog.TABLE_NAME + "`";
  }

  @Override
  public final ActionLog newInstance() {
    return new ActionLog();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizing first lets callers pass either a bare or a quoted name: "created_time" becomes
    // "`created_time`" and matches its case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`action_type`":
        return action_type;
      case "`target_id`":
        return target_id;
      case "`created_time`":
        return created_time;
      case "`target_type`":
        return target_type;
      case "`related_vendor`":
        return related_vendor;
      case "`related_group`":
        return related_group;
      case "`related_user`":
        return related_user;
      case "`related_story`":
        return related_story;
      case "`related_moment`":
        return related_moment;
      case "`related_comment`":
        return related_comment;
      default:
        // Any name outside these ten columns lands here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ActionLog model) {
    // ContentValues keys are quoted column names. The five related objects are converted only when
    // non-null, and either a null object or a null Blob from the converter puts SQL NULL.
    contentValues.put("`action_type`", model.actionType);
    contentValues.put("`target_id`", model.targetId);
    contentValues.put("`created_time`", model.createdTime);
    contentValues.put("`target_type`", model.targetType);
    contentValues.put("`related_vendor`", model.relatedVendor);
    Blob related_group = model.relatedGroup != null ? (Blob)typeConverterBaseEntitySerilaizer.getDBValue(model.relatedGroup) : null;
    contentValues.put("`related_group`", related_group != null ? related_group.getBlob() : null);
    Blob related_user = model.relatedUser != null ? (Blob)typeConverterBaseEntitySerilaizer.getDBValue(model.relatedUser) : null;
    contentValues.put("`related_user`", related_user != null ? related_user.getBlob() : null);
    Blob related_story = model.relatedStory != null ? (Blob)typeConverterStorySerializer.getDBValue(model.relatedStory) : null;
    contentValues.put("`related_story`", related_story != null ? related_story.getBlob() : null);
    Blob related_moment = model.relatedMoment != null ? (Blob)typeConverterMomentResponseSerializer.getDBValue(model.relatedMoment) : null;
    contentValues.put("`related_moment`", related_moment != null ? related_moment.getBlob() : null);
    Blob related_comment = model.relatedComment != null ? (Blob)typeConverterCommentSerializer.getDBValue(model.relatedComment) : null;
    contentValues.put("`related_comment`", related_comment != null ? related_comment.getBlob() : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ActionLog model, int start) {
    statement.bindStringOrNull(1 + start, model.actionType);
    statement.bindStringOrNull(2 + start, model.targetId);
    statement.bindLong(3 + start, model.createdTime);
    statement.bindStringOrNull(4 + start, model.targetType);
    statement.bindStringOrNull(5 + start, model.relatedVendor);
    // The related-object bindings repeat the null handling of bindToInsertValues, so both insert
    // paths store the same bytes for the same model.
    Blob related_group = model.relatedGroup != null ? (Blob)typeConverterBaseEntitySerilaizer.getDBValue(model.relatedGroup) : null;
    statement.bindBlobOrNull(6 + start, related_group != null ? related_group.getBlob() : null);
    Blob related_user = model.relatedUser != null ? (Blob)typeConverterBaseEntitySerilaizer.getDBValue(model.relatedUser) : null;
    statement.bindBlobOrNull(7 + start, related_user != null ? related_user.getBlob() : null);
    Blob related_story = model.relatedStory != null ? (Blob)typeConverterStorySerializer.getDBValue(model.relatedStory) : null;
    statement.bindBlobOrNull(8 + start, related_story != null ? related_story.getBlob() : null);
    Blob related_moment = model.relatedMoment != null ? (Blob)typeConverterMomentResponseSerializer.getDBValue(model.relatedMoment) : null;
    statement.bindBlobOrNull(9 + start, related_moment != null ? related_moment.getBlob() : null);
    Blob related_comment = model.relatedComment != null ? (Blob)typeConverterCommentSerializer.getDBValue(model.relatedComment) : null;
    statement.bindBlobOrNull(10 + start, related_comment != null ? related_comment.getBlob() : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ActionLog model) {
    // Indexes 1 to 10 fill the SET list and 11 to 12 fill the WHERE clause. Both take the key from
    // the model's current fields, so an update only matches the row whose key equals the values
    // being written.
    statement.bindStringOrNull(1, model.actionType);
    statement.bindStringOrNull(2, model.targetId);
    statement.bindLong(3, model.createdTime);
    statement.bindStringOrNull(4, model.targetType);
    statement.bindStringOrNull(5, model.relatedVendor);
    Blob related_group = model.relatedGroup != null ? (Blob)typeConverterBaseEntitySerilaizer.getDBValue(model.relatedGroup) : null;
    statement.bindBlobOrNull(6, related_group != null ? related_group.getBlob() : null);
    Blob related_user = model.relatedUser != null ? (Blob)typeConverterBaseEntitySerilaizer.getDBValue(model.relatedUser) : null;
    statement.bindBlobOrNull(7, related_user != null ? related_user.getBlob() : null);
    Blob related_story = model.relatedStory != null ? (Blob)typeConverterStorySerializer.getDBValue(model.relatedStory) : null;
    statement.bindBlobOrNull(8, related_story != null ? related_story.getBlob() : null);
    Blob related_moment = model.relatedMoment != null ? (Blob)typeConverterMomentResponseSerializer.getDBValue(model.relatedMoment) : null;
    statement.bindBlobOrNull(9, related_moment != null ? related_moment.getBlob() : null);
    Blob related_comment = model.relatedComment != null ? (Blob)typeConverterCommentSerializer.getDBValue(model.relatedComment) : null;
    statement.bindBlobOrNull(10, related_comment != null ? related_comment.getBlob() : null);
    // The key is bound again for the WHERE placeholders; without these two binds the WHERE clause
    // would have unbound parameters.
    statement.bindStringOrNull(11, model.actionType);
    statement.bindStringOrNull(12, model.targetId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ActionLog model) {
    // Binds the two key parts in the order of the WHERE clause in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.actionType);
    statement.bindStringOrNull(2, model.targetId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Column order and placeholder count must stay in step with bindToInsertStatement.
    return "INSERT INTO `action_logs`(`action_type`,`target_id`,`created_time`,`target_type`,`related_vendor`,`related_group`,`related_user`,`related_story`,`related_moment`,`related_comment`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `action_logs` SET `action_type`=?,`target_id`=?,`created_time`=?,`target_type`=?,`related_vendor`=?,`related_group`=?,`related_user`=?,`related_story`=?,`related_moment`=?,`related_comment`=? WHERE `action_type`=? AND `target_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `action_logs` WHERE `action_type`=? AND `target_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The related columns are declared TEXT, yet the adapter binds byte arrays into them; SQLite
    // keeps BLOB values unchanged whatever the column affinity. ON CONFLICT REPLACE on the
    // composite key means inserting an existing action type and target id deletes the old row
    // first, so at most one row exists per pair.
    return "CREATE TABLE IF NOT EXISTS `action_logs`(`action_type` TEXT, `target_id` TEXT, `created_time` INTEGER, `target_type` TEXT, `related_vendor` TEXT, `related_group` TEXT, `related_user` TEXT, `related_story` TEXT, `related_moment` TEXT, `related_comment` TEXT, PRIMARY KEY(`action_type`, `target_id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ActionLog model) {
    // A column that is missing or NULL yields the library default: null for the strings and 0 for
    // created_time.
    model.actionType = cursor.getStringOrDefault("action_type");
    model.targetId = cursor.getStringOrDefault("target_id");
    model.createdTime = cursor.getLongOrDefault("created_time");
    model.targetType = cursor.getStringOrDefault("target_type");
    model.relatedVendor = cursor.getStringOrDefault("related_vendor");
    // getColumnIndex returns -1 when the cursor's projection lacks the column. That case and a
    // NULL value both hand a null Blob to the serializer, so the field becomes whatever the
    // serializer returns for null.
    int index_related_group = cursor.getColumnIndex("related_group");
    if (index_related_group != -1 && !cursor.isNull(index_related_group)) {
      model.relatedGroup = typeConverterBaseEntitySerilaizer.getModelValue(new Blob(cursor.getBlob(index_related_group)));
    } else {
      model.relatedGroup = typeConverterBaseEntitySerilaizer.getModelValue((Blob) null);
    }
    int index_related_user = cursor.getColumnIndex("related_user");
    if (index_related_user != -1 && !cursor.isNull(index_related_user)) {
      model.relatedUser = typeConverterBaseEntitySerilaizer.getModelValue(new Blob(cursor.getBlob(index_related_user)));
    } else {
      model.relatedUser = typeConverterBaseEntitySerilaizer.getModelValue((Blob) null);
    }
    int index_related_story = cursor.getColumnIndex("related_story");
    if (index_related_story != -1 && !cursor.isNull(index_related_story)) {
      model.relatedStory = typeConverterStorySerializer.getModelValue(new Blob(cursor.getBlob(index_related_story)));
    } else {
      model.relatedStory = typeConverterStorySerializer.getModelValue((Blob) null);
    }
    int index_related_moment = cursor.getColumnIndex("related_moment");
    if (index_related_moment != -1 && !cursor.isNull(index_related_moment)) {
      model.relatedMoment = typeConverterMomentResponseSerializer.getModelValue(new Blob(cursor.getBlob(index_related_moment)));
    } else {
      model.relatedMoment = typeConverterMomentResponseSerializer.getModelValue((Blob) null);
    }
    int index_related_comment = cursor.getColumnIndex("related_comment");
    if (index_related_comment != -1 && !cursor.isNull(index_related_comment)) {
      model.relatedComment = typeConverterCommentSerializer.getModelValue(new Blob(cursor.getBlob(index_related_comment)));
    } else {
      model.relatedComment = typeConverterCommentSerializer.getModelValue((Blob) null);
    }
  }

  @Override
  public final boolean exists(ActionLog model, DatabaseWrapper wrapper) {
    // Checks for a row with the model's key pair, using the clause built by
    // getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(ActionLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ActionLog model) {
    // Both key parts are ANDed, so a row matches only when action_type and target_id both equal
    // the model's values.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(action_type.eq(model.actionType));
    clause.and(target_id.eq(model.targetId));
    return clause;
  }
}
