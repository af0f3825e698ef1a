/*
 * Event that names a deleted message by chat id and message id, or carries only a status from the
 * Status constructor, leaving both ids null.
 */
package com.lanlalor.infi.chat.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.Status;

public class DeleteChatMessageEvent extends StatusEvent {
    String mChatId;
    String mMessageId;

    /**
     * Ids are stored as given, without checks.
     */
    public DeleteChatMessageEvent(String chatId, String messageId) {
        mChatId = chatId;
        mMessageId = messageId;
    }

    public DeleteChatMessageEvent(Status status) {
        super(status);
    }

    public String getChatId() {
        return mChatId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return "DeleteChatMessageEvent{" +
                "mChatId='" + mChatId + '\'' +
                ", mMessageId='" + mMessageId + '\'' +
                '}';
    }
}
