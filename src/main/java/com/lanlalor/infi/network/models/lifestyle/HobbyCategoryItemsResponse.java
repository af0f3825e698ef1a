/*
 * Reads a hobby category along with its hobbies, read from the uppercase "ITEMS" key. The
 * deserializer from getDeserializer parses the whole object and then points each hobby back at its
 * category, so every hobby can reach its parent after parsing.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;

import java.lang.reflect.Type;
import java.util.List;

public class HobbyCategoryItemsResponse extends HobbyCategory {

  /**
   * The key is the uppercase "ITEMS", so a lowercase "items" key leaves this list null.
   */
  @SerializedName("ITEMS") private List<Hobby> mHobbies;

  public HobbyCategoryItemsResponse() {
    super();
  }

  public List<Hobby> getHobbies() {
    return mHobbies;
  }

  public static JsonDeserializer<HobbyCategoryItemsResponse> getDeserializer() {
    return new JsonDeserializer<HobbyCategoryItemsResponse>() {
      @Override public HobbyCategoryItemsResponse deserialize(JsonElement json, Type typeOfT,
          JsonDeserializationContext context) throws JsonParseException {
        // A new Gson is used instead of the context. If context.deserialize were asked for this
        // same type, it would run this deserializer again and recurse without end.
        Gson gson = new Gson();
        HobbyCategoryItemsResponse response = gson.fromJson(json, HobbyCategoryItemsResponse.class);
        // Hobbies are linked only when the response and its list pass JavaUtils.isNotNullNotEmpty.
        // Otherwise the response is returned unchanged.
        if (response != null && JavaUtils.isNotNullNotEmpty(response.getHobbies())) {
          for (Hobby hobby : response.getHobbies()) {
            // Sets the parsed category object itself as each hobby's category, so every hobby
            // shares this one instance.
            hobby.setCategory(response);
          }
        }
        return response;
      }
    };
  }
}
