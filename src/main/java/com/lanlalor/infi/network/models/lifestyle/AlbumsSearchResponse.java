/*
 * Parses a music album search reply shaped as {"albums": {"items": [...]}}. The deserializer from
 * getJsonDeserializer walks down to the inner array and converts each element into a
 * MusicAlbumInterests with the app-wide Gson. It then hands the list to the inherited
 * MusicSearchItemsResponse.setItems. Failures are logged, and null is returned.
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
import com.lanlalor.infi.database.models.submodels.MusicAlbumInterests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlbumsSearchResponse extends MusicSearchItemsResponse<MusicAlbumInterests> {

  public static final String TAG = "AlbumsSearchResponse";

  public static JsonDeserializer<AlbumsSearchResponse> getJsonDeserializer() {
    return new JsonDeserializer<AlbumsSearchResponse>() {
      @Override
      public AlbumsSearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        if (json != null) {
          AlbumsSearchResponse response = null;
          try {
            // A JSON null or any non-object input leaves response null, and that null is returned.
            if (!json.isJsonNull() && json.isJsonObject()) {
              JsonObject jsonObject = json.getAsJsonObject();
              try {
                response = new AlbumsSearchResponse();
                // If "albums" is absent, get returns null and the call on it throws. The catch
                // below then turns this into a null response instead of an empty one.
                JsonObject items = jsonObject.get(NetworkColumns.ALBUMS).getAsJsonObject();
                if (items != null) {
                  // An absent "items" key gives null here, so the response is returned without
                  // items being set.
                  JsonArray searchItemsJsonArray = items.getAsJsonArray(NetworkColumns.ITEMS);
                  if (searchItemsJsonArray != null) {
                    List<MusicAlbumInterests> interestsList =
                        new ArrayList<>(searchItemsJsonArray.size());
                    Type type = new TypeToken<MusicAlbumInterests>() {
                    }.getType();
                    for (JsonElement element : searchItemsJsonArray) {
                      // Each element is parsed on its own with the shared app Gson, and the
                      // server's order is kept.
                      MusicAlbumInterests musicInterests =
                          AppInstance.sharedInstance().getAppComponent().getGson().fromJson(element, type);
                      interestsList.add(musicInterests);
                    }
                    InfiLogger.d(TAG, "items: " + interestsList);
                    response.setItems(interestsList);
                  }
                }
              } catch (Exception e) {
                InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, e.getLocalizedMessage());
                return null;
              }
            }
            return response;
          } catch (JsonSyntaxException e) {
            // Logs the raw JSON and the exception, then falls through to return null.
            InfiLogger.e(TAG, "deserialized for object: " + json + "failed", e);
          }
        }
        return null;
      }
    };
  }

  private interface NetworkColumns {
    String ALBUMS = "albums";
    String ITEMS = "items";
  }
}
