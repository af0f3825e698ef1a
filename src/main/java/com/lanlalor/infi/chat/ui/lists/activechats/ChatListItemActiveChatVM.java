/*
 * Backs one row of the chats section by wrapping a ChatRoom and deriving its bound values:
 * subtitle, time text, content-type icon, mute and block flag visibility, and a bold title while
 * unread messages exist. init gives name, last message, picture and group flag to the base class,
 * then stores the room and the time provider. setChatRoom re-notifies the room-dependent bindings,
 * and a click clears the unread count before passing the room to the listener. Equality uses both
 * the search query and the room.
 */
package com.lanlalor.infi.chat.ui.lists.activechats;

import android.databinding.Bindable;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.chat.ui.lists.base.ChatListItemBaseVM;
import com.lanlalor.infi.database.models.ChatRoom;

public class ChatListItemActiveChatVM extends ChatListItemBaseVM {

    private static final String TAG = "ChatListItemActiveChatVM";

    private ChatRoom mChatRoom;
    private TimeStringsProvider mTimeStringsProvider;

    private OnActiveChatClickListener mOnActiveChatClickListener;

    /**
     * Text and link use the base subtitle (the last message content given to init); video and
     * image give a string resource id; any other type gives null, and so does a null type, which
     * is also logged.
     */
    @Override
    public Object getSubtitle() {
        String lastMessageContentType = mChatRoom.getLastMessageContentType();
        if (lastMessageContentType == null) {
            InfiLogger.e(TAG, "getContentTypeIcon: ", new Exception("Cant define subitle, Content Type of message is null in active chats screen!"));
            return null;
        }
        switch (lastMessageContentType) {
            case "text":
            case "link":
                return super.getSubtitle();
            case "video":
                return R.string.video;
            case "image":
                return R.string.photo;
            default:
                return null;
        }
    }

    /**
     * The time provider set here is required by getTime, so rows must go through init before they
     * are bound.
     */
    public void init(ChatRoom chatRoom, TimeStringsProvider timeStringsProvider) {
        super.init(
                chatRoom.getChatName(),
                chatRoom.getLastMessageContent(),
                chatRoom.getChatPicture(),
                chatRoom.isGroupRoom()
        );

        setChatRoom(chatRoom);
        setTimeStringsProvider(timeStringsProvider);
    }

    public ChatRoom getChatRoom() {
        return mChatRoom;
    }

    /**
     * Only the block, mute and title-style bindings are notified; time and subtitle bindings are
     * not refreshed here.
     */
    public void setChatRoom(ChatRoom chatRoom) {
        mChatRoom = chatRoom;
        notifyPropertyChanged(BR.blockFlagVisibility);
        notifyPropertyChanged(BR.muteFlagVisibility);
        notifyPropertyChanged(BR.titleTextStyle);
    }

    public void setTimeStringsProvider(TimeStringsProvider timeStringsProvider) {
        mTimeStringsProvider = timeStringsProvider;
    }

    public void setOnActiveChatClickListener(OnActiveChatClickListener onActiveChatClickListener) {
        mOnActiveChatClickListener = onActiveChatClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chat_list_item_active_chat;
    }

    /**
     * Without a listener nothing happens, not even clearing the unread count. The count is zeroed
     * first so the title drops to normal weight.
     */
    public void onItemClick() {
        if (mOnActiveChatClickListener != null) {

            if (mChatRoom != null) {
                mChatRoom.setUnReadMessages(0);
                notifyPropertyChanged(BR.titleTextStyle);
            }

            mOnActiveChatClickListener.onActiveChatClick(getChatRoom());
        }
    }

    @Override
    public String getChatId() {
        return mChatRoom.getChatId();
    }

    /**
     * Writes and notifies only when the value actually changes; setMute below follows the same
     * rule.
     */
    @Override
    public void setBlock(boolean isBlock) {
        if (isBlock != mChatRoom.isBlock()) {
            mChatRoom.setBlock(isBlock);
            notifyPropertyChanged(BR.blockFlagVisibility);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (isMute != mChatRoom.isMute()) {
            mChatRoom.setMute(isMute);
            notifyPropertyChanged(BR.muteFlagVisibility);
        }
    }

    @Override
    public boolean isChatRoomMuted() {
        return mChatRoom.isMute();
    }

    @Override
    public boolean isChatRoomBlocked() {
        return mChatRoom.isBlock();
    }

    @Bindable
    public String getTime() {
        return mTimeStringsProvider.getPresentableString(mChatRoom.getLastMessageCreatedTime());
    }

    /**
     * Returns 0 for no icon, which covers null, text and link types.
     */
    @DrawableRes
    public int getContentTypeIcon() {
        String lastMessageContentType = mChatRoom.getLastMessageContentType();
        if (lastMessageContentType == null) {
            InfiLogger.e(TAG, "getContentTypeIcon: ", new Exception("Cant define icon, Content Type of message is null in active chats screen!"));
            return 0;
        }
        switch (lastMessageContentType) {
            case "image":
                return R.drawable.ic_insert_photo_black_24px;
            case "video":
                return R.drawable.ic_videocam_black_24dp;
            default:
                return 0;
        }
    }

    @Bindable
    public int getMuteFlagVisibility() {
        // INVISIBLE rather than GONE, so the flag keeps its space in the row.
        return mChatRoom.isMute() ? View.VISIBLE : View.INVISIBLE;
    }

    @Bindable
    public int getBlockFlagVisibility() {
        return mChatRoom.isBlock() ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    @Bindable
    public int getTitleTextStyle() {
        // Example: 3 unread messages give BOLD, 0 give NORMAL; a row with no room yet is NORMAL.
        return mChatRoom != null && mChatRoom.getUnReadMessages() > 0 ? Typeface.BOLD : Typeface.NORMAL;
    }

    /**
     * Example: two rows wrapping equal rooms but with queries "ab" and null are not equal; both
     * null queries count as matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null
                || getClass() != o.getClass()) {
            return false;
        }

        ChatListItemActiveChatVM that = (ChatListItemActiveChatVM) o;

        if (getSearchQuery() != null ? getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() == null) {
            return mChatRoom != null ? mChatRoom.equals(that.mChatRoom) : that.mChatRoom == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the room, which stays consistent because equal rows always have equal rooms.
        return mChatRoom != null ? mChatRoom.hashCode() : 0;
    }

    public interface OnActiveChatClickListener {
        void onActiveChatClick(ChatRoom chatRoom);
    }
}
