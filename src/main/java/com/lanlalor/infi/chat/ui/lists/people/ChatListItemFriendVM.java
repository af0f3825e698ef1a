package com.lanlalor.infi.chat.ui.lists.people;

import android.graphics.Typeface;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.R;
import com.lanlalor.infi.chat.ui.lists.base.ChatListItemBaseVM;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.User;

/**
 * One person row of the chat list: a friend, a phone contact to invite, or an app user found by
 * the search. A person row has no chat room yet, so it is never muted or blocked.
 */
public class ChatListItemFriendVM extends ChatListItemBaseVM {

    private BaseEntity mEntity;
    private User mUser;
    private Contact mContact;

    private FriendClickListener mFriendClickListener;
    private InfiUserClickListener mInfiUserClickListener;
    private OnInviteClickListener mInviteClickListener;

    public ChatListItemFriendVM(BaseEntity entity) {
        mEntity = entity;
        init(entity.getName(), null, entity.getProfileImageUrl(), false);
    }

    public ChatListItemFriendVM(User user) {
        this((BaseEntity) user);
        mUser = user;
    }

    public ChatListItemFriendVM(Contact contact) {
        mContact = contact;
        init(contact.getDisplayName(), null, contact.getPhotoUri(), false);
    }

    public void setFriendClickListener(FriendClickListener friendClickListener) {
        mFriendClickListener = friendClickListener;
    }

    public void setInfiUserClickListener(InfiUserClickListener infiUserClickListener) {
        mInfiUserClickListener = infiUserClickListener;
    }

    public void setInviteClickListener(OnInviteClickListener inviteClickListener) {
        mInviteClickListener = inviteClickListener;
    }

    /**
     * A found app user and a friend open a chat; with no listener set, taps do nothing.
     */
    public void onItemClick() {
        if (mUser != null && mInfiUserClickListener != null) {
            mInfiUserClickListener.onInfiUserItemClick(mUser);
        } else if (mEntity != null && mFriendClickListener != null) {
            mFriendClickListener.onFriendItemClick(mEntity);
        }
    }

    public void onTimelineClick() {
        if (mUser != null && mInfiUserClickListener != null) {
            mInfiUserClickListener.onInfiUserTimelineClick(mUser);
        } else if (mEntity != null && mFriendClickListener != null) {
            mFriendClickListener.onFriendTimelineClick(mEntity);
        }
    }

    public void onInviteClick() {
        if (mContact != null && mInviteClickListener != null) {
            mInviteClickListener.onInviteClick(mContact);
        }
    }

    @Override
    public int getLayoutResId() {
        return mContact != null ? R.layout.chat_list_item_contact : R.layout.chat_list_item_friend;
    }

    @Override
    public int getTitleTextStyle() {
        return Typeface.NORMAL;
    }

    @Override
    public String getChatId() {
        return null;
    }

    @Override
    public boolean isChatRoomMuted() {
        return false;
    }

    @Override
    public boolean isChatRoomBlocked() {
        return false;
    }

    @Override
    public void setMute(boolean isMute) {
    }

    @Override
    public void setBlock(boolean isBlock) {
    }

    public interface FriendClickListener {
        void onFriendItemClick(BaseEntity friend);

        void onFriendTimelineClick(BaseEntity friend);
    }

    public interface InfiUserClickListener {
        void onInfiUserItemClick(User user);

        void onInfiUserTimelineClick(User user);
    }

    public interface OnInviteClickListener {
        void onInviteClick(Contact contact);
    }
}
