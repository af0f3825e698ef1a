/*
 * Maps ChatRoom objects to and from the `chats` SQLite table for DBFlow. The static Property
 * constants name each column for building typed queries, and the query strings give the SQL whose
 * placeholders the bind methods fill in the same column order. Reading goes through
 * loadFromCursor, which fills a ChatRoom from a row and runs a second query to load the partner
 * BaseEntity from its stored id. Rows are keyed by chatId: update, delete, exists and
 * getPrimaryConditionClause all match on it. Booleans are stored as 0/1 integers, and partner is
 * stored as the entity's entityId text.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ChatRoom_Table extends ModelAdapter<ChatRoom> {

    public static final Property<String> chatId = new Property<>(ChatRoom.class, "chatId");

    public static final Property<Boolean> isDeleted = new Property<>(ChatRoom.class, "isDeleted");

    public static final Property<String> chatName = new Property<>(ChatRoom.class, "chatName");

    public static final Property<String> chatPicture = new Property<>(ChatRoom.class, "chatPicture");

    public static final Property<Long> lastMessageCreatedTime = new Property<>(ChatRoom.class, "lastMessageCreatedTime");

    public static final Property<String> lastMessageContent = new Property<>(ChatRoom.class, "lastMessageContent");

    public static final Property<String> lastMessageContentType = new Property<>(ChatRoom.class, "lastMessageContentType");

    public static final Property<Boolean> isBlock = new Property<>(ChatRoom.class, "isBlock");

    public static final Property<Boolean> isMute = new Property<>(ChatRoom.class, "isMute");

    /**
     * Holds only the referenced BaseEntity's entityId, not the entity itself.
     */
    public static final Property<String> partner = new Property<>(ChatRoom.class, "partner");

    /**
     * Column name differs from the model field it maps to, which is unReadMessages.
     */
    public static final Property<Integer> unread = new Property<>(ChatRoom.class, "unread");

    /**
     * Same order as the column list in the insert and update queries below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{chatId, isDeleted, chatName, chatPicture, lastMessageCreatedTime, lastMessageContent, lastMessageContentType, isBlock, isMute, partner, unread};

    public ChatRoom_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ChatRoom> getModelClass() {
        return ChatRoom.class;
    }

    @Override
    public final String getTableName() {
        return "`chats`";
    }

    @Override
    public final ChatRoom newInstance() {
        return new ChatRoom();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both "chatId" and "`chatId`" match the
        // first case; any name not in this table throws instead of returning null.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`chatId`":
                return chatId;
            case "`isDeleted`":
                return isDeleted;
            case "`chatName`":
                return chatName;
            case "`chatPicture`":
                return chatPicture;
            case "`lastMessageCreatedTime`":
                return lastMessageCreatedTime;
            case "`lastMessageContent`":
                return lastMessageContent;
            case "`lastMessageContentType`":
                return lastMessageContentType;
            case "`isBlock`":
                return isBlock;
            case "`isMute`":
                return isMute;
            case "`partner`":
                return partner;
            case "`unread`":
                return unread;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ChatRoom model) {
        values.put("`chatId`", model.chatId);

        // SQLite has no boolean type, so true is written as 1 and false as 0; isBlock and isMute
        // below follow the same rule.
        int flag = model.isDeleted ? 1 : 0;
        values.put("`isDeleted`", flag);

        values.put("`chatName`", model.chatName);

        values.put("`chatPicture`", model.chatPicture);

        values.put("`lastMessageCreatedTime`", model.lastMessageCreatedTime);

        values.put("`lastMessageContent`", model.lastMessageContent);

        values.put("`lastMessageContentType`", model.lastMessageContentType);

        flag = model.isBlock ? 1 : 0;
        values.put("`isBlock`", flag);

        flag = model.isMute ? 1 : 0;
        values.put("`isMute`", flag);

        // A null partner becomes SQL NULL; otherwise only its entityId is written, and the
        // BaseEntity row itself is not saved here.
        if (model.partner != null) {
            values.put("`partner`", model.partner.entityId);
        } else {
            values.putNull("`partner`");
        }

        values.put("`unread`", model.unReadMessages);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ChatRoom model, int start) {
        // Positions are offset by start so the caller can place these eleven values after earlier
        // arguments; with start 0 they fill placeholders 1 to 11 of getCompiledStatementQuery in
        // order.
        statement.bindStringOrNull(start + 1, model.chatId);

        statement.bindLong(start + 2, model.isDeleted ? 1L : 0L);

        statement.bindStringOrNull(start + 3, model.chatName);

        statement.bindStringOrNull(start + 4, model.chatPicture);

        statement.bindLong(start + 5, model.lastMessageCreatedTime);

        statement.bindStringOrNull(start + 6, model.lastMessageContent);

        statement.bindStringOrNull(start + 7, model.lastMessageContentType);

        statement.bindLong(start + 8, model.isBlock ? 1L : 0L);

        statement.bindLong(start + 9, model.isMute ? 1L : 0L);

        if (model.partner != null) {
            statement.bindStringOrNull(start + 10, model.partner.entityId);
        } else {
            statement.bindNull(start + 10);
        }

        statement.bindLong(start + 11, model.unReadMessages);

    }

    /**
     * Placeholders 1 to 11 are the SET values in getUpdateStatementQuery order, and 12 is the
     * WHERE key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ChatRoom model) {
        statement.bindStringOrNull(1, model.chatId);

        statement.bindLong(2, model.isDeleted ? 1L : 0L);

        statement.bindStringOrNull(3, model.chatName);

        statement.bindStringOrNull(4, model.chatPicture);

        statement.bindLong(5, model.lastMessageCreatedTime);

        statement.bindStringOrNull(6, model.lastMessageContent);

        statement.bindStringOrNull(7, model.lastMessageContentType);

        statement.bindLong(8, model.isBlock ? 1L : 0L);

        statement.bindLong(9, model.isMute ? 1L : 0L);

        if (model.partner != null) {
            statement.bindStringOrNull(10, model.partner.entityId);
        } else {
            statement.bindNull(10);
        }

        statement.bindLong(11, model.unReadMessages);

        // Binding the same chatId as both the new value and the WHERE key rewrites the row in
        // place without changing its key.
        statement.bindStringOrNull(12, model.chatId);

    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ChatRoom model) {
        // Delete matches on the primary key alone, so only chatId is needed.
        statement.bindStringOrNull(1, model.chatId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `chats`(`chatId`,`isDeleted`,`chatName`,`chatPicture`,`lastMessageCreatedTime`,`lastMessageContent`,`lastMessageContentType`,`isBlock`,`isMute`,`partner`,`unread`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `chats` SET `chatId`=?,`isDeleted`=?,`chatName`=?,`chatPicture`=?,`lastMessageCreatedTime`=?,`lastMessageContent`=?,`lastMessageContentType`=?,`isBlock`=?,`isMute`=?,`partner`=?,`unread`=? WHERE `chatId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `chats` WHERE `chatId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE means an insert with an existing chatId replaces the whole row
        // rather than failing. The referenced table name comes from FlowManager at runtime rather
        // than being fixed in the string.
        return "CREATE TABLE IF NOT EXISTS `chats`(`chatId` TEXT, `isDeleted` INTEGER, `chatName` TEXT, `chatPicture` TEXT, `lastMessageCreatedTime` INTEGER, `lastMessageContent` TEXT, `lastMessageContentType` TEXT, `isBlock` INTEGER, `isMute` INTEGER, `partner` TEXT, `unread` INTEGER, PRIMARY KEY(`chatId`) ON CONFLICT REPLACE, FOREIGN KEY(`partner`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ChatRoom model) {
        // String and number columns use the cursor's OrDefault getters, so a missing or NULL
        // column yields a default value instead of throwing.
        model.chatId = cursor.getStringOrDefault("chatId");
        // A boolean column that is absent from the cursor (index -1) or NULL reads as false.
        int index_isDeleted = cursor.getColumnIndex("isDeleted");
        if (index_isDeleted != -1 && !cursor.isNull(index_isDeleted)) {
            model.isDeleted = cursor.getBoolean(index_isDeleted);
        } else {
            model.isDeleted = false;
        }

        model.chatName = cursor.getStringOrDefault("chatName");
        model.chatPicture = cursor.getStringOrDefault("chatPicture");
        model.lastMessageCreatedTime = cursor.getLongOrDefault("lastMessageCreatedTime");
        model.lastMessageContent = cursor.getStringOrDefault("lastMessageContent");
        model.lastMessageContentType = cursor.getStringOrDefault("lastMessageContentType");
        int index_isBlock = cursor.getColumnIndex("isBlock");
        if (index_isBlock != -1 && !cursor.isNull(index_isBlock)) {
            model.isBlock = cursor.getBoolean(index_isBlock);
        } else {
            model.isBlock = false;
        }

        int index_isMute = cursor.getColumnIndex("isMute");
        if (index_isMute != -1 && !cursor.isNull(index_isMute)) {
            model.isMute = cursor.getBoolean(index_isMute);
        } else {
            model.isMute = false;
        }

        // partner is not read as a plain value: the stored entityId is looked up in the BaseEntity
        // table with one extra query per row loaded.
        int index_partner_BaseEntity_Table = cursor.getColumnIndex("partner");
        if (index_partner_BaseEntity_Table != -1 && !cursor.isNull(index_partner_BaseEntity_Table)) {
            // querySingle finds no row when the referenced entity was never saved or has been
            // removed, so partner can end up null even though the column held an id.
            model.partner = SQLite.select().from(BaseEntity.class).where(BaseEntity_Table.entityId.eq(cursor.getString(index_partner_BaseEntity_Table))).querySingle();
        } else {
            model.partner = null;
        }

        // Reads the `unread` column into unReadMessages.
        model.unReadMessages = cursor.getIntOrDefault("unread");
    }

    @Override
    public final boolean exists(ChatRoom model, DatabaseWrapper wrapper) {
        // Counts rows whose chatId equals the model's, using the given wrapper so the check runs
        // on the caller's connection.
        return SQLite.selectCountOf().from(ChatRoom.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ChatRoom model) {
        // The key clause has a single condition, chatId equal to the model's chatId; exists relies
        // on it.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(chatId.eq(model.chatId));
        return clause;
    }
}
