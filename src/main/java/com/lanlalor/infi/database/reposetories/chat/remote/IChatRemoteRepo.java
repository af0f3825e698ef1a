/*
 * Contract for the chat operations ChatRemoteRepo implements; every method returns void, so
 * callers get no result back, and only fetchChatRooms accepts a null argument.
 */
package com.lanlalor.infi.database.reposetories.chat.remote;

import android.support.annotation.Nullable;

import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;

public interface IChatRemoteRepo extends IBaseRemoteRepository {
    void muteChatRoom(String chatId, int muteDurationTimeInDays);

    void deleteChatRoom(String chatId);

    void unmuteChatRoom(String chatId);

    void blockChatRoom(String chatId);

    void unblockChatRoom(String chatId);

    void fetchChatRooms(@Nullable String partnerId);

    void fetchChatMessages(ChatRoom chatRoom);
}
