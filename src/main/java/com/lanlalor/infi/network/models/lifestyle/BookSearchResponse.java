/*
 * Parses a book search reply whose top-level "items" array holds the book entries. The
 * deserializer from getJsonDeserializer converts each element into a BookInterests with the
 * app-wide Gson and stores the list through setItems. getItems then exposes it through the
 * lifestyle interest interface.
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
import com.lanlalor.infi.database.models.submodels.BookInterests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookSearchResponse implements ILifeStyleInterestGetItemsResponse<BookInterests> {

  public static final String TAG = "BookSearchResponse";
  private List<BookInterests> mItems;

  public static JsonDeserializer<BookSearchResponse> getJsonDeserializer() {
    return new JsonDeserializer<BookSearchResponse>() {
      @Override
      public BookSearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        if (json != null) {
          BookSearchResponse response = null;
          try {
            // A JSON null or any non-object input leaves response null, and that null is returned.
            if (!json.isJsonNull() && json.isJsonObject()) {
              JsonObject jsonObject = json.getAsJsonObject();
              try {
                response = new BookSearchResponse();
                // If "items" is absent, this is null and the response has no items. A non-array
                // value throws instead and is turned into null below.
                JsonArray searchItemsJsonArray = jsonObject.getAsJsonArray(NetworkColumns.ITEMS);
                if (searchItemsJsonArray != null) {
                  List<BookInterests> items = new ArrayList<>(searchItemsJsonArray.size());
                  Type type = new TypeToken<BookInterests>() {
                  }.getType();
                  for (JsonElement element : searchItemsJsonArray) {
                    // Each element is parsed on its own with the shared app Gson, and the server's
                    // order is kept.
                    BookInterests bookInterests = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(
                        element, type);
                    items.add(bookInterests);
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
            // Logs the whole JSON and the exception, then falls through to return null.
            InfiLogger.e(TAG, "deserialized for object: " + json + "failed", e);
          }
        }
        return null;
      }
    };
  }

  @Override public List<BookInterests> getItems() {
    return mItems;
  }

  public void setItems(List<BookInterests> items) {
    mItems = items;
  }

  private interface NetworkColumns {
    String ITEMS = "items";
  }

}
