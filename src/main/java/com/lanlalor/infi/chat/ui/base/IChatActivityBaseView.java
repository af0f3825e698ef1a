package com.lanlalor.infi.chat.ui.base;

import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;

/**
 * To be used internally for {@link ChatActivityBase}'s extension
 *
 * @param <P> the presenter that invokes this view
 * @see ChatActivityBase
 * @see IBaseView
 */
public interface IChatActivityBaseView<P extends IChatActivityBasePresenter> extends IBaseView<P> {

    /**
     * Tell the {@link ChatService} to send a {@link Message}
     *
     * @param message the {@link Message} to be sent
     * @return should be {@code true} if everything is good
     */
    boolean sendMessageToChat(Message message);

    /**
     * Tell the {@link ChatService} to get previous {@link Message}s of the chat room
     * starting from the given timestamp
     *
     * @param chatRoom  the {@link ChatRoom} that get the message from
     * @param timestamp the timestamp the starting point
     * @return should be {@code true} if everything is good
     */
    boolean getPrevMessagesForChatRoom(ChatRoom chatRoom, long timestamp);

    /**
     * Tell the {@link ChatService} to get next {@link Message}s of the chat room
     * starting from the chat room's last message created time
     *
     * @param chatRoom   the {@link ChatRoom} that get the message from
     * @return should be {@code true} if everything is good
     */
    boolean getNextMessagesForChatRoom(ChatRoom chatRoom);

    /**
     * Tell the {@link ChatService} to fetch messages created later than the {@code messageTime}
     * from the server in a delta manner
     *
     * @param chatId      the ID of the chat to get messages from
     * @param messageTime the time point from an existing message which the timestamp has to be later
     *                    than the {@code messageTime}
     * @return should be {@code true} if everything is good
     */
    boolean getMessagesDeltaFromServer(String chatId, long messageTime);

    /**
     * Tell the {@link ChatService} to delete {@code message}.
     *
     * @param message the message needs to be deleted
     * @return should be {@code true} if everything is good
     */
    boolean deleteMessage(Message message);

    /**
     * Tell the {@link ChatService} to mark messages of the partner for the {@code chatId} as read.
     *
     * @param chatId the ID of the chat the messages belong to
     * @param msgId  the ID of the message specified, may be {@code null}
     * @return should be {@code true} if everything is good
     */
    boolean markMessagesOfPartnerAsRead(String chatId, @Nullable String msgId);

    /**
     * Requests info of {@link ChatRoom}s from the server.
     *
     * @param partnerId the id of the partner, may be {@code null}
     * @return should be {@code true} if everything is good
     */
    boolean requestChatRoomsFromServer(String partnerId);

    /**
     * Returns the int array for the given array resource. This lets the presenter read resource
     * arrays through the view without holding a Context.
     */
    int[] getIntArraysOf(@ArrayRes int resArrId);

    /**
     * This matches Activity.finish(), so an activity implementing this view satisfies it without
     * extra code. It lets the presenter close the screen.
     */
    void finish();
}
