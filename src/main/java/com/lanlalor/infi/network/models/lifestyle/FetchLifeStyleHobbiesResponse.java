/*
 * Gson model of a hobby sync reply: the deleted items, the changed items, and the server timestamp
 * sent with them.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchLifeStyleHobbiesResponse {
  private static final String CHANGED = "changed";
  private static final String DELETED = "deleted";
  private static final String SERVER_TIMESTAMP = "server_timestamp";

  @SerializedName(DELETED) private List<HobbyItemResponse> deleted;
  @SerializedName(CHANGED) private List<HobbyItemResponse> changed;
  /**
   * Boxed Long, so a reply without "server_timestamp" leaves this null. Callers must check for
   * null before unboxing it.
   */
  @SerializedName(SERVER_TIMESTAMP) private Long serverTimestamp;

  public List<HobbyItemResponse> getDeleted() {
    return deleted;
  }

  public List<HobbyItemResponse> getChanged() {
    return changed;
  }

  public Long getServerTimestamp() {
    return serverTimestamp;
  }
}
