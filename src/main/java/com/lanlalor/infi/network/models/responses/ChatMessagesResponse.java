/*
 * Gson target for a batch of chat messages together with the server timestamp sent alongside them.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.Message;

import java.util.List;

public class ChatMessagesResponse {
	@SerializedName("messages")
	public List<Message> messages;

	@SerializedName("server_timestamp")
	public long serverTimestamp;
}
