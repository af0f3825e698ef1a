/*
 * Turns a movie search reply into MovieTVShowInterest items. The deserializer from
 * getJsonDeserializer walks the object's "Search" array, converts each element with the app-wide
 * Gson and stores the list through setItems, which getItems then returns.
 */
package com.lanlalor.infi.network.models.lifestyle;

import android.util.Log;

import com.google.gson.Gson;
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
import com.lanlalor.infi.database.models.submodels.MovieTVShowInterest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MovieSearchResponse implements ILifeStyleInterestGetItemsResponse<MovieTVShowInterest> {

    private static final String TAG = "MovieSearchResponse";

    private List<MovieTVShowInterest> mItems;

    @Override
    public List<MovieTVShowInterest> getItems() {
        return mItems;
    }

    public void setItems(List<MovieTVShowInterest> items) {
        this.mItems = items;
    }

    /*
        Reads the "Search" array of the response object into a list of interests.
        Returns null when the input is not a json object or when reading an item fails.
     */
    public static JsonDeserializer<MovieSearchResponse> getJsonDeserializer() {
        return new JsonDeserializer<MovieSearchResponse>() {
            @Override
            public MovieSearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                MovieSearchResponse movieSearchResponse = null;
                try {
                    if (json == null || json.isJsonNull() || !json.isJsonObject()) {
                        return movieSearchResponse;
                    }
                    JsonObject jsonObject = json.getAsJsonObject();
                    try {
                        // Created before the array is looked up, so an object without a "Search"
                        // key, for example {"Response":"False"}, yields a response whose
                        // getItems() is null rather than a null response.
                        movieSearchResponse = new MovieSearchResponse();
                        // getAsJsonArray casts the value, so a "Search" key holding a string or
                        // object throws ClassCastException, which the catch below turns into a
                        // null result.
                        JsonArray searchItemsJsonArray = jsonObject.getAsJsonArray(NetworkColumns.SEARCH);
                        if (searchItemsJsonArray != null) {
                            // Sized to the array up front; the list keeps array order, with one
                            // entry per element.
                            List<MovieTVShowInterest> items = new ArrayList(searchItemsJsonArray.size());
                            // Elements are parsed with the app component's shared Gson rather than
                            // the deserialization context, so they follow that instance's
                            // configuration.
                            Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
                            Type type = new TypeToken<MovieTVShowInterest>() {
                            }.getType();
                            for (int index = 0; index < searchItemsJsonArray.size(); index++) {
                                JsonElement jsonElement = searchItemsJsonArray.get(index);
                                // A JSON null element comes back as null and is still added, so
                                // the list can hold null entries.
                                MovieTVShowInterest interest = gson.fromJson(jsonElement, type);
                                items.add(interest);
                            }
                            movieSearchResponse.setItems(items);
                        }
                    }
                    catch (Exception ex) {
                        // A failure on any element, even the last, discards the items already
                        // parsed; only the localized message goes to the remote and local logs.
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, ex.getLocalizedMessage());
                        return null;
                    }
                }
                catch (JsonSyntaxException syntaxException) {
                    InfiLogger.e(TAG, "deserialized for object: "+json+"failed", syntaxException);
                }
                return movieSearchResponse;
            }
        };
    }

    private interface NetworkColumns {
        /*Key of the results array in the response*/
        String SEARCH = "Search";
    }
}
