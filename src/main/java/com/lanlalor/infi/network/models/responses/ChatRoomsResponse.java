/*
 * Gson target for a room sync: the rooms, a list of deleted string ids, the last-changed value and
 * the server timestamp. A long field whose key is missing stays 0, and a missing list stays null.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.ChatRoom;

import java.util.List;

public class ChatRoomsResponse {
	@SerializedName("rooms")
	public List<ChatRoom> rooms;

	@SerializedName("last_changed")
	public long lastChanged;

	@SerializedName("deleted")
	public List<String> deleted;

	@SerializedName("server_timestamp")
	public long serverTimestamp;

	@Override
	public String toString() {
		return "ChatRoomsResponse{" +
				"\n\t" + "rooms=" + rooms +
				"\n\t" + " lastChanged=" + lastChanged +
				"\n\t" + " deleted=" + deleted +
				"\n\t" + " serverTimestamp=" + serverTimestamp +
				'}';
	}
}
