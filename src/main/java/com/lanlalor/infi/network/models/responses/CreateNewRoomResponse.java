/*
 * Gson target for a newly created chat room together with one message returned with it; toString
 * prints both on separate lines.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.network.models.ChatRoom;

public class CreateNewRoomResponse {
	@SerializedName("room")
	public ChatRoom room;

	@SerializedName("message")
	public Message message;

	@Override
	public String toString() {
		return "CreateNewRoomResponse{" +
				"\n\t" + "room=" + room +
				"\n\t" + " message=" + message +
				'}';
	}
}
