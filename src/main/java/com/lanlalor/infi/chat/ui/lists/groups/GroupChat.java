package com.lanlalor.infi.chat.ui.lists.groups;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.BaseEntity_Table;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.ChatRoom_Table;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Member_Table;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * One group of the user with its chat room. A row of {@link #getQuery(String, String)} holds the
 * group entity's columns and the columns of the group's chat room, which each model adapter loads
 * into its own half; a group without a chat room yet gets an empty room.
 */
public class GroupChat {

    private final BaseEntity mBaseEntity = new BaseEntity();
    private final ChatRoom mChatRoom = new ChatRoom();

    /**
     * The groups the entity is a member of, newest membership first. The room of a group chat has
     * the group id as its chat id. A non-empty query keeps the groups whose name starts with it or
     * has a word starting with it, as the chat room search does.
     */
    public static FlowCursor getQuery(String myEntityId, String query) {
        From<Member> from = SQLite.select()
                .from(Member.class)
                .innerJoin(BaseEntity.class)
                .on(Member_Table.groupId.withTable().eq(BaseEntity_Table.entityId.withTable()))
                .leftOuterJoin(ChatRoom.class)
                .on(ChatRoom_Table.chatId.withTable().eq(BaseEntity_Table.entityId.withTable()));
        Where<Member> where;
        if (JavaUtils.isNotEmpty(query)) {
            where = from.where(Member_Table.memberId.withTable().eq(myEntityId))
                    .and(com.raizlabs.android.dbflow.sql.language.OperatorGroup
                            .clause(BaseEntity_Table.name.withTable().like(query + "%"))
                            .or(BaseEntity_Table.name.withTable().like("% " + query + "%")));
        } else {
            where = from.where(Member_Table.memberId.withTable().eq(myEntityId));
        }
        return where.orderBy(Member_Table.joined_time.withTable(), false).query();
    }

    public BaseEntity getBaseEntity() {
        return mBaseEntity;
    }

    public ChatRoom getChatRoom() {
        return mChatRoom;
    }
}
