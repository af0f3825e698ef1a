package com.lanlalor.infi.chat.ui.lists.groups;

import android.graphics.Typeface;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.lists.base.ChatListItemBaseVM;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;

/**
 * One group row of the chat list. Mute and block act on the group's chat room, which is empty
 * while the group has none.
 */
public class ChatListItemGroupVM extends ChatListItemBaseVM {

    private BaseEntity mGroup;
    private ChatRoom mChatRoom;
    private GroupClickListener mGroupClickListener;

    public void init(GroupChat groupChat) {
        mGroup = groupChat.getBaseEntity();
        mChatRoom = groupChat.getChatRoom();
        init(mGroup.getName(), null, mGroup.getProfileImageUrl(), true);
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        mGroupClickListener = groupClickListener;
    }

    public void onItemClick() {
        if (mGroupClickListener != null) {
            mGroupClickListener.onGroupItemClick(mGroup);
        }
    }

    public void onTimelineClick() {
        if (mGroupClickListener != null) {
            mGroupClickListener.onGroupTimelineClick(mGroup);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chat_list_item_group;
    }

    @Override
    public int getTitleTextStyle() {
        return mChatRoom != null && mChatRoom.getUnReadMessages() > 0 ? Typeface.BOLD : Typeface.NORMAL;
    }

    /**
     * A group's chat id is the group id.
     */
    @Override
    public String getChatId() {
        return mChatRoom != null && JavaUtils.isNotEmpty(mChatRoom.getChatId()) ? mChatRoom.getChatId() : mGroup.getId();
    }

    @Override
    public boolean isChatRoomMuted() {
        return mChatRoom != null && mChatRoom.isMute();
    }

    @Override
    public boolean isChatRoomBlocked() {
        return mChatRoom != null && mChatRoom.isBlock();
    }

    @Override
    public void setMute(boolean isMute) {
        if (mChatRoom != null) {
            mChatRoom.setMute(isMute);
        }
    }

    @Override
    public void setBlock(boolean isBlock) {
        if (mChatRoom != null) {
            mChatRoom.setBlock(isBlock);
        }
    }

    public interface GroupClickListener {
        void onGroupItemClick(BaseEntity group);

        void onGroupTimelineClick(BaseEntity group);
    }
}
