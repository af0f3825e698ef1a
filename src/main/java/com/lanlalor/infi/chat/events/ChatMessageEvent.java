/*
 * Event that carries either a message and an original message id, or, through the Status
 * constructor, only a status with both fields null.
 */
package com.lanlalor.infi.chat.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.network.models.Status;

public class ChatMessageEvent extends StatusEvent {
    Message mMessage;
    String mOrigMessageId;

    /**
     * Both values are stored as given, with no null check.
     */
    public ChatMessageEvent(Message message, String origMessageId) {
        mMessage = message;
        mOrigMessageId = origMessageId;
    }

    public ChatMessageEvent(Status status) {
        super(status);
    }

    public Message getMessage() {
        return mMessage;
    }

    public String getOrigMessageId() {
        return mOrigMessageId;
    }

    @Override
    public String toString() {
        return "ChatMessageEvent{" +
                "mMessage=" + mMessage +
                ", mOrigMessageId='" + mOrigMessageId + '\'' +
                '}';
    }
}
