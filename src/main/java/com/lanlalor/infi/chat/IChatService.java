/*
 * Defines the protocol between chat-service clients and ChatService: int codes for Message.what, a
 * direction flag for message-list fetches, and three value holders carried in Message.obj.
 */
package com.lanlalor.infi.chat;

import android.support.annotation.Nullable;

import com.lanlalor.infi.database.models.ChatRoom;

public interface IChatService {

    /**
     * Values must stay distinct, since ChatService switches on them to pick a job.
     */
    @interface ServiceCommands {
        int SEND_MESSAGE = 0;
        int GET_LIST_OF_ROOMS = 1;
        int GET_PREV_MSG = 2;
        int GET_NEXT_MSG = 3;
        int DELETE_MESSAGE = 4;
        int MARK_MESSAGE_READ = 5;
        int GET_MESSAGES_DELTA = 6;

    }

    @interface TimebaseRequest {
        int ASK_OLDER_THAN = 0;
        int ASK_NEWER_THAN = 1;
    }

    /**
     * Payload for GET_PREV_MSG and GET_NEXT_MSG; the timestamp is the boundary the fetch is
     * measured from, and the command chooses the direction.
     */
    class MessageRequestDetails {

        private long mTimestamp;
        private ChatRoom mChatRoom;

        public MessageRequestDetails(ChatRoom chatRoom, long timestamp) {
            mTimestamp = timestamp;
            mChatRoom = chatRoom;
        }

        public long getTimestamp() {
            return mTimestamp;
        }

        public ChatRoom getChatRoom() {
            return mChatRoom;
        }
    }

    /**
     * Payload for MARK_MESSAGE_READ; the message id may be null.
     */
    class ReadMarkDetails {
        String mChatId;
        String mMessageId;
        public ReadMarkDetails(String chatId, @Nullable String messageId) {
            mChatId = chatId;
            mMessageId = messageId;
        }

        public String getChatId() {
            return mChatId;
        }

        public String getMessageId() {
            return mMessageId;
        }
    }

    /**
     * Payload for GET_MESSAGES_DELTA, handed to FetchMessagesDeltaJob.
     */
    class MessagesDeltaDetails {
        String mChatId;
        long mTimestamp;

        public MessagesDeltaDetails(String chatId, long timestamp){
            mChatId = chatId;
            mTimestamp = timestamp;
        }
        public String getChatId() {
            return mChatId;
        }

        public long getTimestamp() {
            return mTimestamp;
        }
    }
}
