/*
 * Parses an actor search reply whose top-level "results" array holds the actor items. Gson uses
 * the deserializer returned by getJsonDeserializer, which converts each array element with the
 * app-wide Gson and stores the list through setItems. getItems then gives it to callers through
 * the lifestyle interest interface.
 */
package com.lanlalor.infi.network.models.lifestyle;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.submodels.ActorInterests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActorSearchResponse implements ILifeStyleInterestGetItemsResponse<ActorInterests> {

  public static final String TAG = "ActorSearchResponse";
  private List<ActorInterests> mItems;

  /**
   * Each call returns a new deserializer. Register it with a Gson builder for this type so the
   * custom parsing runs.
   */
  public static JsonDeserializer<ActorSearchResponse> getJsonDeserializer() {
    return new JsonDeserializer<ActorSearchResponse>() {
      @Override
      public ActorSearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        if (json != null) {
          ActorSearchResponse response = null;
          try {
            // A JSON null or any non-object input leaves response null, and that null is returned.
            if (!json.isJsonNull() && json.isJsonObject()) {
              JsonObject jsonObject = json.getAsJsonObject();
              try {
                response = new ActorSearchResponse();
                // If "results" is absent, this is null and the response is returned with mItems
                // unset. If "results" is not an array, the exception goes to the catch below and
                // the result is null.
                JsonArray searchItemsJsonArray = jsonObject.getAsJsonArray(NetworkColumns.RESULTS);
                if (searchItemsJsonArray != null) {
                  List<ActorInterests> items = new ArrayList<>(searchItemsJsonArray.size());
                  Type type = new TypeToken<ActorInterests>() {
                  }.getType();
                  for (JsonElement element : searchItemsJsonArray) {
                    // Each element is parsed on its own with the shared app Gson. The resulting
                    // list keeps the server's order.
                    ActorInterests actorInterests = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(
                        element, type);
                    items.add(actorInterests);
                  }
                  InfiLogger.d(TAG, "items: " + items);
                  response.setItems(items);
                }
              } catch (Exception e) {
                InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, e.getLocalizedMessage());
                return null;
              }
            }
            return response;
          } catch (JsonSyntaxException e) {
            // Logs the whole JSON element along with the exception, then falls through to return
            // null.
            InfiLogger.e(TAG, "deserialized for object: " + json + "failed", e);
          }
        }
        return null;
      }
    };
  }

  @Override public List<ActorInterests> getItems() {
    return mItems;
  }

  public void setItems(List<ActorInterests> items) {
    mItems = items;
  }

  private interface NetworkColumns {
    String RESULTS = "results";
  }

}
