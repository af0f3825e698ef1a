package com.lanlalor.infi.chat.events;

/**
 * Posted when the partner has read the messages of a chat up to the message with this id.
 */
public class ChatMessageReadByPartnerEvent {
    String mMessageId;

    public ChatMessageReadByPartnerEvent(String messageId) {
        mMessageId = messageId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return "ChatMessageReadByPartnerEvent{" +
                "mMessageId='" + mMessageId + '\'' +
                '}';
    }
}
