/*
 * Gson model of the IP lookup reply, reading server_ip into ip; Expose marks it as not serialized.
 */
package com.lanlalor.infi.chat.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocketIpResponse {
    public static final String SERVER_IP_REQUEST_FIELD = "server_ip";

    @Expose(serialize = false)
    @SerializedName(SERVER_IP_REQUEST_FIELD)
    public String ip;

}
