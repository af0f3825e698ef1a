/*
 * Turns a related-artists reply into MusicianBandInterests items. The deserializer walks the
 * object's "artists" array, converts each element with the app-wide Gson and stores the list,
 * which getItems reads back through getMusicSearchItemsResponse, so both getters return the same
 * reference.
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
import com.lanlalor.infi.database.models.submodels.MusicianBandInterests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MusicRelatedArtistsResponse implements ILifeStyleInterestGetItemsResponse<MusicianBandInterests> {

    private static final String TAG = "RelatedArtistsResponse";
    /**
     * Holds the list reference as passed to the setter; no copy is made, so later changes by the
     * caller show through getItems.
     */
    private List<MusicianBandInterests> mMusicSearchItemsResponse;

    public List<MusicianBandInterests> getMusicSearchItemsResponse() {
        return mMusicSearchItemsResponse;
    }

    public void setMusicSearchItemsResponse(List<MusicianBandInterests> artistsItemsResponseList) {
        this.mMusicSearchItemsResponse = artistsItemsResponseList;
    }

    /*
        Reads the "artists" array of the response object into a list of interests.
        Returns null when the input is not a json object or when reading an item fails.
     */
    public static JsonDeserializer<MusicRelatedArtistsResponse> getJsonDeserializer() {
        return new JsonDeserializer<MusicRelatedArtistsResponse>() {
            @Override
            public MusicRelatedArtistsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                MusicRelatedArtistsResponse musicRelatedArtistsResponse = null;
                try {
                    if (json == null || json.isJsonNull() || !json.isJsonObject()) {
                        return musicRelatedArtistsResponse;
                    }
                    JsonObject jsonObject = json.getAsJsonObject();
                    try {
                        // Made before the lookup, so {} or an object without "artists" returns a
                        // response with a null list, not null.
                        musicRelatedArtistsResponse = new MusicRelatedArtistsResponse();
                        // A non-array value under "artists" makes getAsJsonArray throw
                        // ClassCastException; the catch below then returns null.
                        JsonArray searchItemsJsonArray = jsonObject.getAsJsonArray(NetworkColumns.ARTISTS);
                        if (searchItemsJsonArray != null) {
                            List<MusicianBandInterests> items = new ArrayList(searchItemsJsonArray.size());
                            Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
                            Type type = new TypeToken<MusicianBandInterests>() {}.getType();
                            for (int index = 0; index < searchItemsJsonArray.size(); index++) {
                                JsonElement jsonElement = searchItemsJsonArray.get(index);
                                // An element that is JSON null parses to null and is added as is,
                                // so callers may meet null entries.
                                MusicianBandInterests interest = gson.fromJson(jsonElement, type);
                                items.add(interest);
                            }
                            // Logs the whole list at debug level by calling toString on each
                            // interest, so large replies produce long log lines.
                            InfiLogger.d(TAG, "items: " + items);
                            musicRelatedArtistsResponse.setMusicSearchItemsResponse(items);
                        }
                    }
                    catch (Exception ex) {
                        // Sends only the localized message to the remote and local logs, then
                        // drops any items parsed so far by returning null.
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, ex.getLocalizedMessage());
                        return null;
                    }
                }
                catch (JsonSyntaxException syntaxException) {
                    InfiLogger.e(TAG, "deSerialized for object: "+json+"failed", syntaxException);
                }
                return musicRelatedArtistsResponse;
            }
        };
    }

    @Override
    public List<MusicianBandInterests> getItems() {
        return getMusicSearchItemsResponse();
    }

    interface NetworkColumns {
        /*Key of the artists array in the response*/
        String ARTISTS = "artists";
    }
}
