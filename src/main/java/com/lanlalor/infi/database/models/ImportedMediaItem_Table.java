/*
 * Maps ImportedMediaItem objects onto the media_items SQLite table for DBFlow's ModelAdapter
 * machinery. Static Property objects name each column and feed getProperty, getAllColumnProperties
 * and query building. The bind methods copy model fields into ContentValues or prepared statements
 * in the exact column order of the SQL strings returned below, and loadFromCursor copies a row
 * back. Rows are keyed by the triple entity_id, moment_id and story_id, which the update, delete,
 * exists and primary-clause code all share, so any change to the key must be made in each of them
 * together.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ImportedMediaItem_Table extends ModelAdapter<ImportedMediaItem> {
  public static final Property<String> entity_id = new Property<String>(ImportedMediaItem.class, "entity_id");

  public static final Property<Boolean> deleted = new Property<Boolean>(ImportedMediaItem.class, "deleted");

  public static final Property<String> unique_device_id = new Property<String>(ImportedMediaItem.class, "unique_device_id");

  public static final Property<String> moment_id = new Property<String>(ImportedMediaItem.class, "moment_id");

  public static final Property<String> device_media_id = new Property<String>(ImportedMediaItem.class, "device_media_id");

  public static final Property<String> media_type = new Property<String>(ImportedMediaItem.class, "media_type");

  public static final Property<String> story_id = new Property<String>(ImportedMediaItem.class, "story_id");

  public static final Property<String> hash = new Property<String>(ImportedMediaItem.class, "hash");

  /**
   * Order matches the column order of the insert and update SQL below; keep them in step when
   * adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{entity_id,deleted,unique_device_id,moment_id,device_media_id,media_type,story_id,hash};

  /**
   * Index named media_itemshash over the hash column; the false argument marks it as not unique,
   * so several rows may share a hash.
   */
  public static final IndexProperty<ImportedMediaItem> index_media_itemshash = new IndexProperty<ImportedMediaItem>("media_itemshash", false, ImportedMediaItem.class, hash);

  public ImportedMediaItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ImportedMediaItem> getModelClass() {
    return ImportedMediaItem.class;
  }

  @Override
  public final String getTableName() {
    return "`media_items`";
  }

  @Override
  public final ImportedMediaItem newInstance() {
    return new ImportedMediaItem();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both hash and `hash` match the backticked case labels; any other name,
    // including a column of another table, throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch(quoted) {
      case "`entity_id`": {
        return entity_id;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`unique_device_id`": {
        return unique_device_id;
      }
      case "`moment_id`": {
        return moment_id;
      }
      case "`device_media_id`": {
        return device_media_id;
      }
      case "`media_type`": {
        return media_type;
      }
      case "`story_id`": {
        return story_id;
      }
      case "`hash`": {
        return hash;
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
  public final void bindToInsertValues(ContentValues values, ImportedMediaItem model) {
    // deleted is stored as INTEGER 1 or 0 since SQLite has no boolean type; keys are backticked to
    // match the quoted column names.
    values.put("`entity_id`", model.mEntityId);
    values.put("`deleted`", model.mDeleted ? 1 : 0);
    values.put("`unique_device_id`", model.mUniqueDeviceId);
    values.put("`moment_id`", model.mMomentId);
    values.put("`device_media_id`", model.mDeviceMediaId);
    values.put("`media_type`", model.mMediaType);
    values.put("`story_id`", model.mStoryId);
    values.put("`hash`", model.mHash);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ImportedMediaItem model,
      int start) {
    // Positions are offset by start so the caller can place these eight values after earlier
    // parameters; with start 0, entity_id binds to 1 and hash to 8, matching the ? order of
    // getCompiledStatementQuery.
    statement.bindStringOrNull(start + 1, model.mEntityId);
    statement.bindLong(start + 2, model.mDeleted ? 1L : 0L);
    statement.bindStringOrNull(start + 3, model.mUniqueDeviceId);
    statement.bindStringOrNull(start + 4, model.mMomentId);
    statement.bindStringOrNull(start + 5, model.mDeviceMediaId);
    statement.bindStringOrNull(start + 6, model.mMediaType);
    statement.bindStringOrNull(start + 7, model.mStoryId);
    statement.bindStringOrNull(start + 8, model.mHash);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ImportedMediaItem model) {
    // Parameters 1 to 8 fill the SET list; 9 to 11 fill the WHERE clause with the same model's key
    // fields, so the update targets the row whose key equals the model's current key values.
    statement.bindStringOrNull(1, model.mEntityId);
    statement.bindLong(2, model.mDeleted ? 1L : 0L);
    statement.bindStringOrNull(3, model.mUniqueDeviceId);
    statement.bindStringOrNull(4, model.mMomentId);
    statement.bindStringOrNull(5, model.mDeviceMediaId);
    statement.bindStringOrNull(6, model.mMediaType);
    statement.bindStringOrNull(7, model.mStoryId);
    statement.bindStringOrNull(8, model.mHash);
    statement.bindStringOrNull(9, model.mEntityId);
    statement.bindStringOrNull(10, model.mMomentId);
    statement.bindStringOrNull(11, model.mStoryId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ImportedMediaItem model) {
    // Bind order must follow the WHERE of getDeleteStatementQuery: entity_id, then moment_id, then
    // story_id.
    statement.bindStringOrNull(1, model.mEntityId);
    statement.bindStringOrNull(2, model.mMomentId);
    statement.bindStringOrNull(3, model.mStoryId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `media_items`(`entity_id`,`deleted`,`unique_device_id`,`moment_id`,`device_media_id`,`media_type`,`story_id`,`hash`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `media_items` SET `entity_id`=?,`deleted`=?,`unique_device_id`=?,`moment_id`=?,`device_media_id`=?,`media_type`=?,`story_id`=?,`hash`=? WHERE `entity_id`=? AND `moment_id`=? AND `story_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `media_items` WHERE `entity_id`=? AND `moment_id`=? AND `story_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE means inserting a row whose key triple already exists overwrites the old
    // row instead of failing.
    return "CREATE TABLE IF NOT EXISTS `media_items`(`entity_id` TEXT, `deleted` INTEGER, `unique_device_id` TEXT, `moment_id` TEXT, `device_media_id` TEXT, `media_type` TEXT, `story_id` TEXT, `hash` TEXT, PRIMARY KEY(`entity_id`, `moment_id`, `story_id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ImportedMediaItem model) {
    model.mEntityId = cursor.getStringOrDefault("entity_id");
    // getColumnIndex gives -1 when the cursor lacks the column; a missing column or a NULL value
    // leaves the item marked not deleted.
    int index_deleted = cursor.getColumnIndex("deleted");
    if(index_deleted != -1 && !cursor.isNull(index_deleted)) {
      model.mDeleted = cursor.getBoolean(index_deleted);
    } else {
      model.mDeleted = false;
    }
    model.mUniqueDeviceId = cursor.getStringOrDefault("unique_device_id");
    model.mMomentId = cursor.getStringOrDefault("moment_id");
    model.mDeviceMediaId = cursor.getStringOrDefault("device_media_id");
    model.mMediaType = cursor.getStringOrDefault("media_type");
    model.mStoryId = cursor.getStringOrDefault("story_id");
    model.mHash = cursor.getStringOrDefault("hash");
  }

  @Override
  public final boolean exists(ImportedMediaItem model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause and reports true when that count is above zero.
    return SQLite.selectCountOf()
    .from(ImportedMediaItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ImportedMediaItem model) {
    // ANDs equality on all three key columns, mirroring the WHERE of the update and delete
    // statements.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(entity_id.eq(model.mEntityId));
    clause.and(moment_id.eq(model.mMomentId));
    clause.and(story_id.eq(model.mStoryId));
    return clause;
  }
}
