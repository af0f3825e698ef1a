/*
 * Builds a hobby item from one JSON object by reading it twice, once as a HobbyCategory and once
 * as the item, then attaching that category, so the category's fields come from the item's own
 * top-level keys.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;

import java.lang.reflect.Type;

public class HobbyItemResponse extends Hobby {

    public static JsonDeserializer<HobbyItemResponse> getDeserializer() {

        return new JsonDeserializer<HobbyItemResponse>() {
            @Override
            public HobbyItemResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                // A fresh Gson has no custom adapters, so parsing HobbyItemResponse below does not
                // call back into this deserializer.
                Gson gson = new Gson();
                HobbyCategory hobbyCategory = gson.fromJson(json, HobbyCategory.class);
                HobbyItemResponse hobbyItemResponse = gson.fromJson(json, HobbyItemResponse.class);
                hobbyItemResponse.setCategory(hobbyCategory);
                return hobbyItemResponse;
            }
        };
    }
}
