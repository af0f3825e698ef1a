/*
 * Maps Comment objects to and from the comments SQLite table for DBFlow, keyed by the pair of
 * commentId and momentId. Plain columns hold the text ids, the content type, the creation time and
 * the title. The user and info columns are turned into blobs by two serializer converters that the
 * adapter creates for itself. Each write path binds the seven columns in the order of
 * ALL_COLUMN_PROPERTIES; update and delete then add the two key values for their WHERE clause.
 * loadFromCursor reverses the mapping by column name. An index on createdTime is declared with the
 * columns, and inserting an existing key pair replaces that row.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.lanlalor.infi.database.serializers.BaseEntitySerilaizer;
import com.lanlalor.infi.database.serializers.InfoSerilaizer;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Table adapter for comments
 */


public final class Comment_Table extends ModelAdapter<Comment> {
  /**
   * Id of comment object.
   */
  public static final Property<String> commentId = new Property<String>(Comment.class, "commentId");
  /**
   * Type of content
   */
  public static final Property<String> contentType = new Property<String>(Comment.class, "contentType");
  /**
   * Date the object was created
   */
  public static final Property<Long> createdTime = new Property<Long>(Comment.class, "createdTime");
  /**
   * Moment id of comments
   */
  public static final Property<String> momentId = new Property<String>(Comment.class, "momentId");
  /**
   * Contributor of Comment.
   */
  public static final TypeConvertedProperty<Blob, BaseEntity> user = new TypeConvertedProperty<Blob, BaseEntity>(Comment.class, "user", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The serializer is an instance field, so the static property reaches it through the
          // adapter registered with FlowManager for the model class.
          Comment_Table adapter = (Comment_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterBaseEntitySerilaizer;
        }
      });
  /**
   * Content info
   */
  public static final TypeConvertedProperty<Blob, Moment.Info> info = new TypeConvertedProperty<Blob, Moment.Info>(Comment.class, "info", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Comment_Table adapter = (Comment_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterInfoSerilaizer;
        }
      });
  /**
   * Comment text
   */
  public static final Property<String> title = new Property<String>(Comment.class, "title");
  /**
   * This order must match the INSERT column list and the bind positions used by the binding
   * methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{commentId,contentType,createdTime,momentId,user,info,title};
  /**
   * Index on the createdTime column.
   */
  public static final IndexProperty<Comment> index_commentscreatedTime = new IndexProperty<Comment>("commentscreatedTime", false, Comment.class, createdTime);
  /**
   * Created once per adapter in the constructor and reused for every read and write of the user
   * column.
   */
  private final BaseEntitySerilaizer typeConverterBaseEntitySerilaizer;
  private final InfoSerilaizer typeConverterInfoSerilaizer;

  /**
   * Creates the two serializers directly instead of receiving them through a database holder.
   */
  public Comment_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterBaseEntitySerilaizer = new BaseEntitySerilaizer();
    typeConverterInfoSerilaizer = new InfoSerilaizer();
  }

  @Override
  public final Class<Comment> getModelClass() {
    return Comment.class;
  }

  @Override
  public final String getTableName() {
    return "`comments`";
  }

  @Override
  public final Comment newInstance() {
    return new Comment();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded lets "title" and "`title`" reach the same case. Unknown names throw
    // IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`commentId`": {
        return commentId;
      }
      case "`contentType`": {
        return contentType;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`momentId`": {
        return momentId;
      }
      case "`user`": {
        return user;
      }
      case "`info`": {
        return info;
      }
      case "`title`": {
        return title;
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
  public final void bindToInsertValues(ContentValues values, Comment model) {
    values.put("`commentId`", model.commentId != null ? model.commentId : null);
    values.put("`contentType`", model.contentType != null ? model.contentType : null);
    // createdTime is a primitive long, so it is always written, as 0 for a comment whose time was
    // never set.
    values.put("`createdTime`", model.createdTime);
    values.put("`momentId`", model.momentId != null ? model.momentId : null);
    // The serializer returns a Blob wrapper. A null user or a null Blob stores NULL; otherwise the
    // raw bytes are stored.
    Blob refuser = model.user != null ? typeConverterBaseEntitySerilaizer.getDBValue(model.user) : null;
    values.put("`user`", refuser != null ? refuser.getBlob() : null);
    Blob refinfo = model.info != null ? typeConverterInfoSerilaizer.getDBValue(model.info) : null;
    values.put("`info`", refinfo != null ? refinfo.getBlob() : null);
    values.put("`title`", model.title != null ? model.title : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sync, Comment model, int start) {
    // Positions run from start+1 to start+7 in the INSERT column order, so with start 0 the title
    // lands on placeholder 7.
    sync.bindStringOrNull(start + 1, model.commentId != null ? model.commentId : null);
    sync.bindStringOrNull(start + 2, model.contentType != null ? model.contentType : null);
    sync.bindLong(start + 3, model.createdTime);
    sync.bindStringOrNull(start + 4, model.momentId != null ? model.momentId : null);
    Blob refuser = model.user != null ? typeConverterBaseEntitySerilaizer.getDBValue(model.user) : null;
    sync.bindBlobOrNull(start + 5, refuser != null ? refuser.getBlob() : null);
    Blob refinfo = model.info != null ? typeConverterInfoSerilaizer.getDBValue(model.info) : null;
    sync.bindBlobOrNull(start + 6, refinfo != null ? refinfo.getBlob() : null);
    sync.bindStringOrNull(start + 7, model.title != null ? model.title : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sync, Comment model) {
    sync.bindStringOrNull(1, model.commentId != null ? model.commentId : null);
    sync.bindStringOrNull(2, model.contentType != null ? model.contentType : null);
    sync.bindLong(3, model.createdTime);
    sync.bindStringOrNull(4, model.momentId != null ? model.momentId : null);
    Blob refuser = model.user != null ? typeConverterBaseEntitySerilaizer.getDBValue(model.user) : null;
    sync.bindBlobOrNull(5, refuser != null ? refuser.getBlob() : null);
    Blob refinfo = model.info != null ? typeConverterInfoSerilaizer.getDBValue(model.info) : null;
    sync.bindBlobOrNull(6, refinfo != null ? refinfo.getBlob() : null);
    sync.bindStringOrNull(7, model.title != null ? model.title : null);
    // Placeholders 8 and 9 fill the WHERE commentId and momentId, so the row updated is the one
    // with the model's current key pair.
    sync.bindStringOrNull(8, model.commentId != null ? model.commentId : null);
    sync.bindStringOrNull(9, model.momentId != null ? model.momentId : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sync, Comment model) {
    // Both parts of the key are bound. For example, ("c1","m1") and ("c1","m2") are separate rows,
    // and only the one matching both values is deleted.
    sync.bindStringOrNull(1, model.commentId != null ? model.commentId : null);
    sync.bindStringOrNull(2, model.momentId != null ? model.momentId : null);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `comments`(`commentId`,`contentType`,`createdTime`,`momentId`,`user`,`info`,`title`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `comments` SET `commentId`=?,`contentType`=?,`createdTime`=?,`momentId`=?,`user`=?,`info`=?,`title`=? WHERE `commentId`=? AND `momentId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `comments` WHERE `commentId`=? AND `momentId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With the composite key and ON CONFLICT REPLACE, saving a comment whose commentId and
    // momentId pair already exists overwrites that row. The same commentId under a different
    // moment adds a new row.
    return "CREATE TABLE IF NOT EXISTS `comments`(`commentId` TEXT, `contentType` TEXT, `createdTime` INTEGER, `momentId` TEXT, `user` TEXT, `info` TEXT, `title` TEXT, PRIMARY KEY(`commentId`, `momentId`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Comment model) {
    model.commentId = cursor.getStringOrDefault("commentId");
    model.contentType = cursor.getStringOrDefault("contentType");
    // A missing or NULL column falls back to the cursor's default long value.
    model.createdTime = cursor.getLongOrDefault("createdTime");
    model.momentId = cursor.getStringOrDefault("momentId");
    int index_user = cursor.getColumnIndex("user");
    // An absent column (index -1) or a SQL NULL passes null to the serializer. Otherwise the
    // stored bytes are first wrapped in a Blob.
    if(index_user != -1 && !cursor.isNull(index_user)) {
      model.user = typeConverterBaseEntitySerilaizer.getModelValue(new Blob(cursor.getBlob(index_user)));
    } else  {
      model.user = typeConverterBaseEntitySerilaizer.getModelValue(null);
    }
    int index_info = cursor.getColumnIndex("info");
    if(index_info != -1 && !cursor.isNull(index_info)) {
      model.info = typeConverterInfoSerilaizer.getModelValue(new Blob(cursor.getBlob(index_info)));
    } else  {
      model.info = typeConverterInfoSerilaizer.getModelValue(null);
    }
    model.title = cursor.getStringOrDefault("title");
  }

  @Override
  public final boolean exists(Comment model, DatabaseWrapper wrapper) {
    // Counts rows matching both key values and reports whether any were found.
    return SQLite.selectCountOf()
    .from(Comment.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Comment model) {
    // Both conditions are joined with AND, mirroring the composite primary key that the update and
    // delete statements also use.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(commentId.eq(model.commentId));
    clause.and(momentId.eq(model.momentId));
    return clause;
  }
}
