/*
 * Maps each Feed to a row of the feed table and back for DBFlow. Scalar fields go straight to
 * columns. The content object, the two owners and the comments list go through three serializer
 * converters, which turn them into blobs and back. Inserts bind the 17 columns in declaration
 * order, starting after a caller-given offset. Updates bind the same 17 values and then postId for
 * the WHERE clause, and deletes bind postId alone. postId is the primary key with ON CONFLICT
 * REPLACE, so inserting a second row with the same postId replaces the first row. loadFromCursor
 * reads rows back, turning missing or null blob columns into the converter's value for null.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.lanlalor.infi.database.serializers.BaseEntitySerilaizer;
import com.lanlalor.infi.database.serializers.CommentsListSerilaizer;
import com.lanlalor.infi.database.serializers.JsonObjectSerilaizer;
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

import java.util.List;

/**
 * This is generated class and is used to perform any operations on the database.
 * For example, this creates the table associated with this model and performs CRUD operations.
 */
public final class Feed_Table extends ModelAdapter<Feed> {

  /**
   * Holds onto a typeconverter. There is no need for looking this up everytime it is used.
   */
  private final BaseEntitySerilaizer typeConverterBaseEntitySerilaizer;

  /**
   * Holds onto a typeconverter. There is no need for looking this up everytime it is used.
   */
  private final CommentsListSerilaizer typeConverterCommentsListSerilaizer;

  /**
   * Holds onto a typeconverter. There is no need for looking this up everytime it is used.
   */
  private final JsonObjectSerilaizer typeConverterJsonObjectSerilaizer;

  /**
   * Creates an instance of this adapter for this {@link DatabaseDefinition}
   */
  public Feed_Table(DatabaseDefinition databaseDefinition) {
    // Converters are built once per adapter; the static converted properties below fetch them from
    // the adapter instance held by FlowManager.
    super(databaseDefinition);
    typeConverterBaseEntitySerilaizer = new BaseEntitySerilaizer();
    typeConverterCommentsListSerilaizer = new CommentsListSerilaizer();
    typeConverterJsonObjectSerilaizer = new JsonObjectSerilaizer();
  }

  @Override
  public final Class<Feed> getModelClass() {
    return Feed.class;
  }

  @Override
  public final String getTableName() {
    // Quoted with backquotes, matching the quoting used in every SQL string in this class.
    return "`feed`";
  }

  @Override
  public final Feed newInstance() {
    return new Feed();
  }

  public static final Property<String> postId = new Property<>(Feed.class, "postId");

  public static final Property<Long> rank = new Property<>(Feed.class, "rank");

  public static final Property<String> entityId = new Property<>(Feed.class, "entityId");

  public static final Property<String> entityType = new Property<>(Feed.class, "entityType");

  /**
   * Declared with a getter rather than a converter because a static field cannot reach the
   * per-adapter converter fields. The lookup happens only when the converter is needed.
   */
  public static final TypeConvertedProperty<Blob, JsonObject> content = new TypeConvertedProperty<>(Feed.class, "content", true,
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // FlowManager returns the registered adapter for Feed, so this cast holds only while that
        // adapter is a Feed_Table.
        Feed_Table adapter = (Feed_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterJsonObjectSerilaizer;
      }
    });

  public static final Property<String> contentType = new Property<>(Feed.class, "contentType");

  /**
   * The owner columns share one BaseEntity converter, fetched from the adapter in the same way as
   * for content.
   */
  public static final TypeConvertedProperty<Blob, BaseEntity> currentOwner = new TypeConvertedProperty<>(Feed.class, "currentOwner", true,
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Feed_Table adapter = (Feed_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterBaseEntitySerilaizer;
      }
    });

  public static final TypeConvertedProperty<Blob, BaseEntity> originalOwner = new TypeConvertedProperty<>(Feed.class, "originalOwner", true,
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Feed_Table adapter = (Feed_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterBaseEntitySerilaizer;
      }
    });

  public static final Property<String> title = new Property<>(Feed.class, "title");

  public static final Property<String> description = new Property<>(Feed.class, "description");

  public static final Property<String> vendorName = new Property<>(Feed.class, "vendorName");

  public static final Property<Long> creationTime = new Property<>(Feed.class, "creationTime");

  public static final Property<String> previewImage = new Property<>(Feed.class, "previewImage");

  public static final Property<Long> infisCounter = new Property<>(Feed.class, "infisCounter");

  public static final Property<Long> commentsCounter = new Property<>(Feed.class, "commentsCounter");

  public static final Property<Long> postTime = new Property<>(Feed.class, "postTime");

  /**
   * The comments list is stored as one serialized blob in its own column, not as rows of a
   * separate table.
   */
  public static final TypeConvertedProperty<Blob, List<Comment>> comments = new TypeConvertedProperty<>(Feed.class, "comments", true,
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Feed_Table adapter = (Feed_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterCommentsListSerilaizer;
      }
    });

  /**
   * The order here matches the column order of the insert and update SQL and of the bind indexes.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{postId,rank,entityId,entityType,content,contentType,currentOwner,originalOwner,title,description,vendorName,creationTime,previewImage,infisCounter,commentsCounter,postTime,comments};

  @Override
  public final Property getProperty(String name) {
    // Names are quoted first, so both "rank" and "`rank`" reach the same case.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`postId`": {
        return postId;
      }
      case "`rank`": {
        return rank;
      }
      case "`entityId`": {
        return entityId;
      }
      case "`entityType`": {
        return entityType;
      }
      case "`content`": {
        return content;
      }
      case "`contentType`": {
        return contentType;
      }
      case "`currentOwner`": {
        return currentOwner;
      }
      case "`originalOwner`": {
        return originalOwner;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`vendorName`": {
        return vendorName;
      }
      case "`creationTime`": {
        return creationTime;
      }
      case "`previewImage`": {
        return previewImage;
      }
      case "`infisCounter`": {
        return infisCounter;
      }
      case "`commentsCounter`": {
        return commentsCounter;
      }
      case "`postTime`": {
        return postTime;
      }
      case "`comments`": {
        return comments;
      }
      default:
        // An unknown column name fails fast instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Feed model) {
    values.put("`postId`", model.postId);
    values.put("`rank`", model.rank);
    values.put("`entityId`", model.entityId);
    values.put("`entityType`", model.entityType);
    Blob refcontent;
    if (model.content != null) {
      refcontent = typeConverterJsonObjectSerilaizer.getDBValue(model.content);
    } else {
      refcontent = null;
    }
    // The converter's Blob wrapper is unwrapped to raw bytes, and a null Blob becomes null.
    values.put("`content`", refcontent != null ? refcontent.getBlob() : null);
    values.put("`contentType`", model.contentType);
    Blob refcurrentOwner;
    if (model.currentOwner != null) {
      refcurrentOwner = typeConverterBaseEntitySerilaizer.getDBValue(model.currentOwner);
    } else {
      refcurrentOwner = null;
    }
    values.put("`currentOwner`", refcurrentOwner != null ? refcurrentOwner.getBlob() : null);
    Blob reforiginalOwner;
    if (model.originalOwner != null) {
      reforiginalOwner = typeConverterBaseEntitySerilaizer.getDBValue(model.originalOwner);
    } else {
      reforiginalOwner = null;
    }
    values.put("`originalOwner`", reforiginalOwner != null ? reforiginalOwner.getBlob() : null);
    values.put("`title`", model.title);
    values.put("`description`", model.description);
    values.put("`vendorName`", model.vendorName);
    // Passing a null Long here stores SQL NULL, which loadFromCursor reads back as null.
    values.put("`creationTime`", model.creationTime);
    values.put("`previewImage`", model.previewImage);
    values.put("`infisCounter`", model.infisCounter);
    values.put("`commentsCounter`", model.commentsCounter);
    values.put("`postTime`", model.postTime);
    Blob refcomments;
    if (model.comments != null) {
      refcomments = typeConverterCommentsListSerilaizer.getDBValue(model.comments);
    } else {
      refcomments = null;
    }
    values.put("`comments`", refcomments != null ? refcomments.getBlob() : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Feed model, int start) {
    statement.bindStringOrNull(start + 1, model.postId);
    statement.bindLong(start + 2, model.rank);
    statement.bindStringOrNull(start + 3, model.entityId);
    statement.bindStringOrNull(start + 4, model.entityType);
    Blob refcontent;
    if (model.content != null) {
      refcontent = typeConverterJsonObjectSerilaizer.getDBValue(model.content);
    } else {
      refcontent = null;
    }
    // Placeholder 5 is the content column; null JSON binds SQL NULL.
    statement.bindBlobOrNull(start + 5, refcontent != null ? refcontent.getBlob() : null);
    statement.bindStringOrNull(start + 6, model.contentType);
    Blob refcurrentOwner;
    if (model.currentOwner != null) {
      refcurrentOwner = typeConverterBaseEntitySerilaizer.getDBValue(model.currentOwner);
    } else {
      refcurrentOwner = null;
    }
    statement.bindBlobOrNull(start + 7, refcurrentOwner != null ? refcurrentOwner.getBlob() : null);
    Blob reforiginalOwner;
    if (model.originalOwner != null) {
      reforiginalOwner = typeConverterBaseEntitySerilaizer.getDBValue(model.originalOwner);
    } else {
      reforiginalOwner = null;
    }
    statement.bindBlobOrNull(start + 8, reforiginalOwner != null ? reforiginalOwner.getBlob() : null);
    statement.bindStringOrNull(start + 9, model.title);
    statement.bindStringOrNull(start + 10, model.description);
    statement.bindStringOrNull(start + 11, model.vendorName);
    // Boxed times use bindNumberOrNull so a null time becomes SQL NULL; the primitive counters
    // below always bind a number.
    statement.bindNumberOrNull(start + 12, model.creationTime);
    statement.bindStringOrNull(start + 13, model.previewImage);
    statement.bindLong(start + 14, model.infisCounter);
    statement.bindLong(start + 15, model.commentsCounter);
    statement.bindNumberOrNull(start + 16, model.postTime);
    Blob refcomments;
    if (model.comments != null) {
      refcomments = typeConverterCommentsListSerilaizer.getDBValue(model.comments);
    } else {
      refcomments = null;
    }
    statement.bindBlobOrNull(start + 17, refcomments != null ? refcomments.getBlob() : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Feed model) {
    statement.bindStringOrNull(1, model.postId);
    statement.bindLong(2, model.rank);
    statement.bindStringOrNull(3, model.entityId);
    statement.bindStringOrNull(4, model.entityType);
    Blob refcontent;
    if (model.content != null) {
      refcontent = typeConverterJsonObjectSerilaizer.getDBValue(model.content);
    } else {
      refcontent = null;
    }
    statement.bindBlobOrNull(5, refcontent != null ? refcontent.getBlob() : null);
    statement.bindStringOrNull(6, model.contentType);
    Blob refcurrentOwner;
    if (model.currentOwner != null) {
      refcurrentOwner = typeConverterBaseEntitySerilaizer.getDBValue(model.currentOwner);
    } else {
      refcurrentOwner = null;
    }
    statement.bindBlobOrNull(7, refcurrentOwner != null ? refcurrentOwner.getBlob() : null);
    Blob reforiginalOwner;
    if (model.originalOwner != null) {
      reforiginalOwner = typeConverterBaseEntitySerilaizer.getDBValue(model.originalOwner);
    } else {
      reforiginalOwner = null;
    }
    statement.bindBlobOrNull(8, reforiginalOwner != null ? reforiginalOwner.getBlob() : null);
    statement.bindStringOrNull(9, model.title);
    statement.bindStringOrNull(10, model.description);
    statement.bindStringOrNull(11, model.vendorName);
    statement.bindNumberOrNull(12, model.creationTime);
    statement.bindStringOrNull(13, model.previewImage);
    statement.bindLong(14, model.infisCounter);
    statement.bindLong(15, model.commentsCounter);
    statement.bindNumberOrNull(16, model.postTime);
    Blob refcomments;
    if (model.comments != null) {
      refcomments = typeConverterCommentsListSerilaizer.getDBValue(model.comments);
    } else {
      refcomments = null;
    }
    statement.bindBlobOrNull(17, refcomments != null ? refcomments.getBlob() : null);
    // WHERE key; it must be the same postId value that was bound at placeholder 1.
    statement.bindStringOrNull(18, model.postId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Feed model) {
    // The only placeholder in the delete query is postId.
    statement.bindStringOrNull(1, model.postId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order must match the bind order in bindToInsertStatement.
    return "INSERT INTO `feed`(`postId`,`rank`,`entityId`,`entityType`,`content`,`contentType`,`currentOwner`,`originalOwner`,`title`,`description`,`vendorName`,`creationTime`,`previewImage`,`infisCounter`,`commentsCounter`,`postTime`,`comments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `feed` SET `postId`=?,`rank`=?,`entityId`=?,`entityType`=?,`content`=?,`contentType`=?,`currentOwner`=?,`originalOwner`=?,`title`=?,`description`=?,`vendorName`=?,`creationTime`=?,`previewImage`=?,`infisCounter`=?,`commentsCounter`=?,`postTime`=?,`comments`=? WHERE `postId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `feed` WHERE `postId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The PRIMARY KEY clause with ON CONFLICT REPLACE makes an insert with an existing postId
    // replace the old row instead of failing.
    return "CREATE TABLE IF NOT EXISTS `feed`(`postId` TEXT, `rank` INTEGER, `entityId` TEXT, `entityType` TEXT, `content` TEXT, `contentType` TEXT, `currentOwner` TEXT, `originalOwner` TEXT, `title` TEXT, `description` TEXT, `vendorName` TEXT, `creationTime` INTEGER, `previewImage` TEXT, `infisCounter` INTEGER, `commentsCounter` INTEGER, `postTime` INTEGER, `comments` TEXT, PRIMARY KEY(`postId`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Feed model) {
    model.postId = cursor.getStringOrDefault("postId");
    // Non-null column: with no value the default is 0, since rank is a primitive long.
    model.rank = cursor.getLongOrDefault("rank");
    model.entityId = cursor.getStringOrDefault("entityId");
    model.entityType = cursor.getStringOrDefault("entityType");
    int index_content = cursor.getColumnIndex("content");
    // An index of -1 means the cursor has no such column; that case and a SQL NULL both go to the
    // converter's null branch.
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = typeConverterJsonObjectSerilaizer.getModelValue(new Blob(cursor.getBlob(index_content)));
    } else {
      model.content = typeConverterJsonObjectSerilaizer.getModelValue(null);
    }

    model.contentType = cursor.getStringOrDefault("contentType");
    int index_currentOwner = cursor.getColumnIndex("currentOwner");
    if (index_currentOwner != -1 && !cursor.isNull(index_currentOwner)) {
      model.currentOwner = typeConverterBaseEntitySerilaizer.getModelValue(new Blob(cursor.getBlob(index_currentOwner)));
    } else {
      model.currentOwner = typeConverterBaseEntitySerilaizer.getModelValue(null);
    }

    int index_originalOwner = cursor.getColumnIndex("originalOwner");
    if (index_originalOwner != -1 && !cursor.isNull(index_originalOwner)) {
      model.originalOwner = typeConverterBaseEntitySerilaizer.getModelValue(new Blob(cursor.getBlob(index_originalOwner)));
    } else {
      model.originalOwner = typeConverterBaseEntitySerilaizer.getModelValue(null);
    }

    model.title = cursor.getStringOrDefault("title");
    model.description = cursor.getStringOrDefault("description");
    model.vendorName = cursor.getStringOrDefault("vendorName");
    // The explicit null default keeps a missing or SQL NULL time as null, so getCreationTime can
    // fall back.
    model.creationTime = cursor.getLongOrDefault("creationTime", null);
    model.previewImage = cursor.getStringOrDefault("previewImage");
    // Counters use the primitive default, so a missing value reads as 0.
    model.infisCounter = cursor.getLongOrDefault("infisCounter");
    model.commentsCounter = cursor.getLongOrDefault("commentsCounter");
    model.postTime = cursor.getLongOrDefault("postTime", null);
    int index_comments = cursor.getColumnIndex("comments");
    if (index_comments != -1 && !cursor.isNull(index_comments)) {
      model.comments = typeConverterCommentsListSerilaizer.getModelValue(new Blob(cursor.getBlob(index_comments)));
    } else {
      model.comments = typeConverterCommentsListSerilaizer.getModelValue(null);
    }

  }

  @Override
  public final boolean exists(Feed model, DatabaseWrapper wrapper) {
    // Counts rows whose postId equals the model's postId, and reports true when that count is
    // above zero.
    return SQLite.selectCountOf()
    .from(Feed.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Feed model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The condition is built on postId alone, matching the table's single-column primary key.
    clause.and(postId.eq(model.postId));
    return clause;
  }
}
