package com.lanlalor.infi.chat.events;

/**
 * An event sent to indicate that fetching the chat rooms has finished.
 */

public class FetchChatRoomFinishedEvent {
}
