/*
 * Maps Message objects to and from rows of the messages table for DBFlow. It supplies the column
 * properties, the SQL to create, insert, update and delete rows, and the code that binds a model's
 * fields to statement parameters or ContentValues and reads them back from a cursor. Every binding
 * method follows the fifteen-column order of ALL_COLUMN_PROPERTIES and the insert SQL, so a new
 * column must be added to each of them. Related objects are stored by key only: chat by chatId,
 * sender and recipient by entityId. Content is stored as a string produced by the single
 * ChatContentSerializer instance this adapter holds.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.lanlalor.infi.database.serializers.ChatContentSerializer;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

/**
 * Model adapter for the {@link Message} table.
 */
public final class Message_Table extends ModelAdapter<Message> {
  /**
   * The database converter typeConverterChatContentSerializer
   */
  private final ChatContentSerializer typeConverterChatContentSerializer = new ChatContentSerializer();

  /**
   * Creates an instance of {@link Message_Table}
   *
   * @param databaseDefinition The database this table lives in
   */
  public Message_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  /**
   * @return The quoted table name.
   */
  @Override
  public final String getTableName() {
    // Backtick-quoted to match the table name written out in the query strings below.
    return "`messages`";
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  /**
   * The column properties of this table.
   */
  public static final Property<String> messageId = new Property<String>(Message.class, "messageId");

  /**
   * Stored as an INTEGER column holding 1 or 0.
   */
  public static final Property<Boolean> isDeleted = new Property<Boolean>(Message.class, "isDeleted");

  /**
   * Nullable: bound with bindNumberOrNull, and read back as null when the column is missing or
   * NULL.
   */
  public static final Property<java.lang.Long> createdTime = new Property<java.lang.Long>(Message.class, "createdTime");

  public static final Property<String> thumbnail = new Property<String>(Message.class, "thumbnail");

  /**
   * Holds only the referenced ChatRoom's chatId, not the chat's other fields.
   */
  public static final Property<String> chat = new Property<String>(Message.class, "chat");

  /**
   * Holds only the sender's entityId. loadFromCursor turns it back into a full BaseEntity with a
   * separate query.
   */
  public static final Property<String> sender = new Property<String>(Message.class, "sender");

  public static final Property<String> recipient = new Property<String>(Message.class, "recipient");

  /**
   * The converter is fetched lazily from the adapter that FlowManager has registered for the model
   * class. The property therefore shares that adapter's serializer instead of creating its own.
   * The cast assumes the registered adapter is a Message_Table.
   */
  public static final TypeConvertedProperty<String,Message.ChatContent> content = new TypeConvertedProperty<>(Message.class, "content", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Message_Table adapter = (Message_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterChatContentSerializer;
    }
  });

  public static final Property<String> content_type = new Property<String>(Message.class, "content_type");

  public static final Property<String> title = new Property<String>(Message.class, "title");

  public static final Property<String> localUri = new Property<String>(Message.class, "localUri");

  public static final Property<java.lang.Long> localResId = new Property<java.lang.Long>(Message.class, "localResId");

  public static final Property<Integer> state = new Property<Integer>(Message.class, "state");

  /**
   * This adapter never writes NULL here: a null previewImage is stored as the string "0".
   */
  public static final Property<String> previewImage = new Property<String>(Message.class, "previewImage");

  public static final Property<String> extension = new Property<String>(Message.class, "extension");

  /**
   * The array order is the parameter order used by the bind methods and the insert SQL, from
   * messageId at 1 to extension at 15.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{messageId,isDeleted,createdTime,thumbnail,chat,sender,recipient,content,content_type,title,localUri,localResId,state,previewImage,extension};

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so "title" and "`title`" both resolve.
    // Any other name, including a column from another table, throws.
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`messageId`": {
        return messageId;
      }
      case "`isDeleted`": {
        return isDeleted;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`thumbnail`": {
        return thumbnail;
      }
      case "`chat`": {
        return chat;
      }
      case "`sender`": {
        return sender;
      }
      case "`recipient`": {
        return recipient;
      }
      case "`content`": {
        return content;
      }
      case "`content_type`": {
        return content_type;
      }
      case "`title`": {
        return title;
      }
      case "`localUri`": {
        return localUri;
      }
      case "`localResId`": {
        return localResId;
      }
      case "`state`": {
        return state;
      }
      case "`previewImage`": {
        return previewImage;
      }
      case "`extension`": {
        return extension;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Parameters are numbered from start + 1, so this row's values can follow parameters that are
   * already bound. With start 0, messageId is parameter 1 and extension is parameter 15.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
    statement.bindStringOrNull(1 + start, model.messageId);
    // The boolean is written as 1 or 0, which matches the INTEGER column type.
    statement.bindLong(2 + start, model.isDeleted ? 1L : 0L);
    statement.bindNumberOrNull(3 + start, model.createdTime);
    statement.bindStringOrNull(4 + start, model.mThumbnail);
    // Only the chat's key is written; the ChatRoom itself is not saved here. A null chat gives a
    // NULL column.
    if (model.chat != null) {
      statement.bindStringOrNull(5 + start, model.chat.chatId);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.sender != null) {
      statement.bindStringOrNull(6 + start, model.sender.entityId);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.recipient != null) {
      statement.bindStringOrNull(7 + start, model.recipient.entityId);
    } else {
      statement.bindNull(7 + start);
    }
    // Null content is bound as NULL directly and is never passed to the serializer.
    String refContent = null;
    if (model.content != null) {
      refContent = typeConverterChatContentSerializer.getDBValue(model.content);
    }
    statement.bindStringOrNull(8 + start, refContent);
    statement.bindStringOrNull(9 + start, model.contentType);
    statement.bindStringOrNull(10 + start, model.title);
    statement.bindStringOrNull(11 + start, model.localUri);
    statement.bindNumberOrNull(12 + start, model.localResId);
    statement.bindLong(13 + start, model.state);
    // A null previewImage is written as "0". loadFromCursor also defaults to "0", so a null image
    // reads back as "0", not null.
    if (model.previewImage != null) {
      statement.bindString(14 + start, model.previewImage);
    } else {
      statement.bindString(14 + start, "0");
    }
    statement.bindStringOrNull(15 + start, model.extension);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {
    values.put("`messageId`", model.messageId != null ? model.messageId : null);
    values.put("`isDeleted`", model.isDeleted ? 1 : 0);
    values.put("`createdTime`", model.createdTime != null ? model.createdTime : null);
    values.put("`thumbnail`", model.mThumbnail != null ? model.mThumbnail : null);
    if (model.chat != null) {
      values.put("`chat`", model.chat.chatId != null ? model.chat.chatId : null);
    } else {
      values.putNull("`chat`");
    }
    if (model.sender != null) {
      values.put("`sender`", model.sender.entityId != null ? model.sender.entityId : null);
    } else {
      values.putNull("`sender`");
    }
    if (model.recipient != null) {
      values.put("`recipient`", model.recipient.entityId != null ? model.recipient.entityId : null);
    } else {
      values.putNull("`recipient`");
    }
    String refContent = null;
    if (model.content != null) {
      refContent = typeConverterChatContentSerializer.getDBValue(model.content);
    }
    values.put("`content`", refContent != null ? refContent : null);
    values.put("`content_type`", model.contentType != null ? model.contentType : null);
    values.put("`title`", model.title != null ? model.title : null);
    values.put("`localUri`", model.localUri != null ? model.localUri : null);
    values.put("`localResId`", model.localResId != null ? model.localResId : null);
    values.put("`state`", model.state);
    // The same "0" substitution as in the insert statement.
    if (model.previewImage != null) {
      values.put("`previewImage`", model.previewImage);
    } else {
      values.put("`previewImage`", "0");
    }
    values.put("`extension`", model.extension != null ? model.extension : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
    statement.bindStringOrNull(1, model.messageId);
    statement.bindLong(2, model.isDeleted ? 1L : 0L);
    statement.bindNumberOrNull(3, model.createdTime);
    statement.bindStringOrNull(4, model.mThumbnail);
    if (model.chat != null) {
      statement.bindStringOrNull(5, model.chat.chatId);
    } else {
      statement.bindNull(5);
    }
    if (model.sender != null) {
      statement.bindStringOrNull(6, model.sender.entityId);
    } else {
      statement.bindNull(6);
    }
    if (model.recipient != null) {
      statement.bindStringOrNull(7, model.recipient.entityId);
    } else {
      statement.bindNull(7);
    }
    String refContent = null;
    if (model.content != null) {
      refContent = typeConverterChatContentSerializer.getDBValue(model.content);
    }
    statement.bindStringOrNull(8, refContent);
    statement.bindStringOrNull(9, model.contentType);
    statement.bindStringOrNull(10, model.title);
    statement.bindStringOrNull(11, model.localUri);
    statement.bindNumberOrNull(12, model.localResId);
    statement.bindLong(13, model.state);
    if (model.previewImage != null) {
      statement.bindString(14, model.previewImage);
    } else {
      statement.bindString(14, "0");
    }
    statement.bindStringOrNull(15, model.extension);
    // Fills the WHERE placeholder, the sixteenth in the update SQL.
    statement.bindStringOrNull(16, model.messageId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
    // The delete SQL matches on the primary key alone, so messageId is the only value bound.
    statement.bindStringOrNull(1, model.messageId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `messages`(`messageId`,`isDeleted`,`createdTime`,`thumbnail`,`chat`,`sender`,`recipient`,`content`,`content_type`,`title`,`localUri`,`localResId`,`state`,`previewImage`,`extension`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `messages` SET `messageId`=?,`isDeleted`=?,`createdTime`=?,`thumbnail`=?,`chat`=?,`sender`=?,`recipient`=?,`content`=?,`content_type`=?,`title`=?,`localUri`=?,`localResId`=?,`state`=?,`previewImage`=?,`extension`=? WHERE `messageId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `messages` WHERE `messageId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE on messageId means inserting a message whose id already exists replaces
    // the old row. The foreign keys use the table names FlowManager resolves for ChatRoom and
    // BaseEntity. They declare NO ACTION, so changes to chats or entities never cascade into
    // messages.
    return "CREATE TABLE IF NOT EXISTS `messages`(`messageId` TEXT, `isDeleted` INTEGER, `createdTime` INTEGER, `thumbnail` TEXT, `chat` TEXT, `sender` TEXT, `recipient` TEXT, `content` TEXT, `content_type` TEXT, `title` TEXT, `localUri` TEXT, `localResId` INTEGER, `state` INTEGER, `previewImage` TEXT, `extension` TEXT, PRIMARY KEY(`messageId`) ON CONFLICT REPLACE, FOREIGN KEY(`chat`) REFERENCES " + FlowManager.getTableName(ChatRoom.class) + "(`chatId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`sender`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`recipient`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Message model) {
    // getStringOrDefault yields null when the column is missing or NULL.
    model.messageId = cursor.getStringOrDefault("messageId");
    // A missing or NULL isDeleted column reads as false.
    int index_isDeleted = cursor.getColumnIndex("isDeleted");
    if(index_isDeleted != -1 && !cursor.isNull(index_isDeleted)) {
      model.isDeleted = cursor.getBoolean(index_isDeleted);
    } else {
      model.isDeleted = false;
    }
    model.createdTime = cursor.getLongOrDefault("createdTime", (Long)null);
    model.mThumbnail = cursor.getStringOrDefault("thumbnail");
    // The chat is rebuilt as a bare ChatRoom carrying only its chatId. No other chat fields are
    // loaded.
    int index_chat_ChatRoom_Table = cursor.getColumnIndex("chat");
    if (index_chat_ChatRoom_Table != -1 && !cursor.isNull(index_chat_ChatRoom_Table)) {
      model.chat = new ChatRoom();
      model.chat.chatId = cursor.getString(index_chat_ChatRoom_Table);
    } else {
      model.chat = null;
    }

    int index_sender_BaseEntity_Table = cursor.getColumnIndex("sender");
    // Each non-null sender id runs a separate query on the BaseEntity table. If no entity has that
    // id, querySingle gives null, so sender can be null even when the column holds a value.
    if (index_sender_BaseEntity_Table != -1 && !cursor.isNull(index_sender_BaseEntity_Table)) {
      model.sender = SQLite.select()
      .from(BaseEntity.class)
      .where()
      .and(BaseEntity_Table.entityId.eq(cursor.getString(index_sender_BaseEntity_Table)))
      .querySingle();
    } else {
      model.sender = null;
    }

    int index_recipient_BaseEntity_Table = cursor.getColumnIndex("recipient");
    // Resolved the same way as sender, with one extra query per row.
    if (index_recipient_BaseEntity_Table != -1 && !cursor.isNull(index_recipient_BaseEntity_Table)) {
      model.recipient = SQLite.select()
      .from(BaseEntity.class)
      .where()
      .and(BaseEntity_Table.entityId.eq(cursor.getString(index_recipient_BaseEntity_Table)))
      .querySingle();
    } else {
      model.recipient = null;
    }

    int index_content = cursor.getColumnIndex("content");
    // When the column is missing or NULL, null is still passed through the serializer, so the
    // resulting content depends on what ChatContentSerializer.getModelValue does with null.
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = typeConverterChatContentSerializer.getModelValue(cursor.getString(index_content));
    } else {
      model.content = typeConverterChatContentSerializer.getModelValue(null);
    }
    model.contentType = cursor.getStringOrDefault("content_type");
    model.title = cursor.getStringOrDefault("title");
    model.localUri = cursor.getStringOrDefault("localUri");
    model.localResId = cursor.getLongOrDefault("localResId", (Long)null);
    // A missing or NULL state reads as 0.
    model.state = cursor.getIntOrDefault("state", 0);
    // Defaults to "0" to match the value written for a null previewImage.
    model.previewImage = cursor.getStringOrDefault("previewImage", "0");
    model.extension = cursor.getStringOrDefault("extension");
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by the primary key clause. It is true when a row with this
    // messageId exists.
    return SQLite.selectCountOf()
    .from(Message.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Message model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is messageId alone, matching the table's single-column primary key.
    clause.and(messageId.eq(model.messageId));
    return clause;
  }
}
