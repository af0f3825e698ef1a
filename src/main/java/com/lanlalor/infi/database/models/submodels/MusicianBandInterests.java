/*
 * Builds musician or band entities from a JSON artist object: id, name, image URLs, genres and the
 * Spotify link. These are stored in the first three generic data slots of BaseInterest plus its
 * images list. MusicAlbumInterests parses each album artist as this type through the shared Gson
 * instance and keeps only the name.
 */
package com.lanlalor.infi.database.models.submodels;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:
 * Entity to represent Musician and band
 */
public class MusicianBandInterests extends BaseInterest {

    /**
     * Only the id and interest type are set here; name, genres and the URL are filled by setters
     * later.
     */
    public MusicianBandInterests(@Constant.LifeStyle.InterestType int type, String uid) {
        setId(uid);
        setType(type);
    }

    // Getter and Setter
    public String getName() {
        // The slot layout is data1 name, data2 genres, data3 external URL.
        return data1;
    }

    public String getGenres() {
        return data2;
    }

    public String getExternalUrl() {
        return data3;
    }

    public void setName(String name) {
        this.data1 = name;
    }

    public void setGenres(String genre) {
        this.data2 = genre;
    }

    public void setExternalUrl(String externalUrl) {
        this.data3 = externalUrl;
    }

    /**
     * "url" is read inside each images entry and "spotify" inside "external_urls"; the other keys
     * are top-level.
     */
    private interface NetworkColumns {
        // Basic info
        String ID = "id";
        String IMAGES = "images";
        String NAME = "name";
        String GENRES = "genres";
        String EXTERNAL_URLS = "external_urls";
        String SPOTIFY = "spotify";
        String URL = "url";
    }

    /**
     * Each call returns a new deserializer instance. It returns null for input it cannot use,
     * instead of throwing.
     */
    public static JsonDeserializer<MusicianBandInterests> getJsonDeserializer(){
        return new JsonDeserializer<MusicianBandInterests>() {
            @Override
            public MusicianBandInterests deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                MusicianBandInterests musicianBandInterests = null;
                try{
                    // A missing element, a JSON null, or a non-object returns the still-null
                    // entity.
                    if (json == null || json.isJsonNull() || !json.isJsonObject()) return musicianBandInterests;
                    JsonObject jsonObject = json.getAsJsonObject();

                    String uid;
                    String name;

                    try {
                        uid = JavaUtils.optString(jsonObject, NetworkColumns.ID);
                        name = JavaUtils.optString(jsonObject, NetworkColumns.NAME);

                        // The interest type is always MUSICIAN_NAME, and the "id" value becomes
                        // the entity id.
                        musicianBandInterests = new MusicianBandInterests(Constant.LifeStyle.InterestType.MUSICIAN_NAME, uid);
                        musicianBandInterests.setName(name);
                        // Get the band image
                        if (jsonObject.has(NetworkColumns.IMAGES)) {
                            // Each images entry must be an object, and its "url" values are kept
                            // in array order. An entry that is not an object throws, and the
                            // entity is returned as null.
                            JsonArray imagesArray = jsonObject.getAsJsonArray(NetworkColumns.IMAGES);
                            if (imagesArray != null) {
                                List<String> imageUrlList = new ArrayList<String>(imagesArray.size());
                                for (int i =0; i < imagesArray.size(); i++) {
                                    JsonObject tempObject = imagesArray.get(i).getAsJsonObject();
                                    String tempUrl = JavaUtils.optString(tempObject, NetworkColumns.URL);
                                    imageUrlList.add(tempUrl);
                                }
                                musicianBandInterests.setImages(imageUrlList);
                            }
                        }
                        // Get the genres
                        if (jsonObject.has(NetworkColumns.GENRES)) {
                            JsonArray jsonArray = jsonObject.getAsJsonArray(NetworkColumns.GENRES);
                            // The genres array is flattened into one string by
                            // generateStringFromStringJsonArray.
                            String genres = JavaUtils.generateStringFromStringJsonArray(jsonArray);
                            musicianBandInterests.setGenres(genres);
                        }
                        // Get the external_urls
                        if (jsonObject.has(NetworkColumns.EXTERNAL_URLS)) {
                            // Only the "spotify" entry of "external_urls" is kept, as the external
                            // URL.
                            JsonObject urlJsonObject = jsonObject.get(NetworkColumns.EXTERNAL_URLS).getAsJsonObject();
                            if (urlJsonObject != null) {
                                // Get the spotify url
                                String spotifyHref = JavaUtils.optString(urlJsonObject, NetworkColumns.SPOTIFY);
                                musicianBandInterests.setExternalUrl(spotifyHref);
                            }
                        }

                        return musicianBandInterests;
                    } catch (Exception e) {
                        // Any exception while filling the entity is logged with the tag
                        // "AbstractInterest", and null is returned instead of a partial entity.
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                        return null;
                    }
                }catch(JsonSyntaxException e){
                    // The method then falls through and returns whatever the local variable holds.
                    InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                }
                return musicianBandInterests;
            }
        };
    }
}
