/*
 * Gson target for one chat room and its messages, read from the "room" and "messages" keys.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.network.models.ChatRoom;

import java.util.List;

public class ChatPartnerResponse {
	@SerializedName("room")
	public ChatRoom room;

	@SerializedName("messages")
	public List<Message> messages;
}
