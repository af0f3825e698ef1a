/*
 * Builds music album entities from a nested JSON album object and stores each field in
 * BaseInterest's generic data slots. The deserializer reads the id and name, then handles each
 * optional section in turn: image URLs, genres, the external link, the track count with a numbered
 * track list, and the artists. Artists are parsed by the app-wide Gson instance as
 * MusicianBandInterests, and only their names are kept as one comma-joined string. An exception in
 * any step discards the whole album and null is returned.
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
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:
 * Entity to represent Music Album
 */
public class MusicAlbumInterests extends BaseInterest {

    /**
     * Only the id and interest type are set here; the optional sections fill the remaining slots
     * later.
     */
    public MusicAlbumInterests(@Constant.LifeStyle.InterestType int type, String uid) {
        setId(uid);
        setType(type);
    }

    // Getter and Setter

    public String getName() { return data1; }

    /**
     * The slot layout is data1 name, data2 artist, data3 year, data4 genres, data5 track count,
     * data6 label, data7 external URL, data8 track list. Every value is stored as text.
     */
    public String getArtist() { return data2; }

    public String getYear() { return data3; }

    public String getGenres() { return data4; }

    public String getNumberOfTracks() { return data5; }

    public String getLabel() { return data6; }

    public String getExternalUrl() { return data7; }

    public String getTracks() { return data8; }

    public void setName(String name) { this.data1 = name; }

    public void setArtist(String artist) { this.data2 = artist; }

    public void setYear(String year) { this.data3 = year; }

    public void setGenres(String genre) { this.data4 = genre; }

    public void setNumberOfTracks(String numberOfTracks) { this.data5 = numberOfTracks; }

    public void setLabel(String label) { this.data6 = label; }

    public void setExternalUrl(String externalUrl) { this.data7 = externalUrl; }

    public void setTracks(String tracks) { this.data8 = tracks; }


    /**
     * Some keys are read at the top level and others inside nested objects: "url" in each images
     * entry, "total" and "items" inside "tracks", and "spotify" inside "external_urls".
     */
    private interface NetworkColumns {
        // Basic info
        String ID = "id";
        String IMAGES = "images";
        String NAME = "name";
        String ARTISTS = "artists";
        String GENRES = "genres";
        String TRACKS = "tracks";
        String TOTAL = "total";
        String EXTERNAL_URLS = "external_urls";
        String SPOTIFY = "spotify";
        String URL = "url";
        String ITEMS = "items";
    }

    /**
     * Each call returns a new deserializer instance. It returns null for input it cannot use,
     * instead of throwing.
     */
    public static JsonDeserializer<MusicAlbumInterests> getJsonDeserializer(){
        return new JsonDeserializer<MusicAlbumInterests>() {
            @Override
            public MusicAlbumInterests deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                MusicAlbumInterests musicAlbumInterests = null;
                try{
                    // A missing element, a JSON null, or a non-object returns the still-null
                    // album.
                    if (json == null || json.isJsonNull() || !json.isJsonObject()) return musicAlbumInterests;
                    JsonObject jsonObject = json.getAsJsonObject();

                    String uid;
                    String name;

                    try {
                        uid = JavaUtils.optString(jsonObject, NetworkColumns.ID);
                        name = JavaUtils.optString(jsonObject, NetworkColumns.NAME);

                        // The interest type is always MUSICIAN_ALBUM, and the "id" value becomes
                        // the entity id.
                        musicAlbumInterests = new MusicAlbumInterests(Constant.LifeStyle.InterestType.MUSICIAN_ALBUM, uid);
                        musicAlbumInterests.setName(name);
                        // Get the album images
                        if (jsonObject.has(NetworkColumns.IMAGES)) {
                            // Each images entry must be an object. Its "url" values are collected
                            // in array order, and the list is presized to the array length. Any
                            // entry that is not an object throws, and the album is returned as
                            // null.
                            JsonArray imagesArray = jsonObject.getAsJsonArray(NetworkColumns.IMAGES);
                            if (imagesArray != null) {
                                List<String> imageUrlList = new ArrayList<String>(imagesArray.size());
                                for (int i =0; i < imagesArray.size(); i++) {
                                    JsonObject tempObject = imagesArray.get(i).getAsJsonObject();
                                    String tempUrl = JavaUtils.optString(tempObject, NetworkColumns.URL);
                                    imageUrlList.add(tempUrl);
                                }
                                musicAlbumInterests.setImages(imageUrlList);
                            }
                        }
                        // Get the genres
                        if (jsonObject.has(NetworkColumns.GENRES)) {
                            JsonArray jsonArray = jsonObject.getAsJsonArray(NetworkColumns.GENRES);
                            // The genres array is flattened into one string by
                            // generateStringFromStringJsonArray before it is stored.
                            String genres = JavaUtils.generateStringFromStringJsonArray(jsonArray);
                            musicAlbumInterests.setGenres(genres);
                        }
                        // Get the external_urls
                        if (jsonObject.has(NetworkColumns.EXTERNAL_URLS)) {
                            // Only the "spotify" entry of "external_urls" is kept, as the external
                            // URL.
                            JsonObject urlJsonObject = jsonObject.get(NetworkColumns.EXTERNAL_URLS).getAsJsonObject();
                            if (urlJsonObject != null) {
                                // Get the spotify url
                                String spotifyHref = JavaUtils.optString(urlJsonObject, NetworkColumns.SPOTIFY);
                                musicAlbumInterests.setExternalUrl(spotifyHref);
                            }
                        }
                        // Get the tracks for this album
                        if (jsonObject.has(NetworkColumns.TRACKS)) {
                            JsonObject tracksJsonObject = jsonObject.get(NetworkColumns.TRACKS).getAsJsonObject();
                            if (tracksJsonObject != null) {
                                // The total is read as an int and stored as text, so 12 becomes
                                // "12".
                                String total = String.valueOf(JavaUtils.optInt(tracksJsonObject, NetworkColumns.TOTAL));
                                musicAlbumInterests.setNumberOfTracks(total);

                                // "items" is read without a has() check. If it is absent, get
                                // returns null, the chained call throws, and the album ends up
                                // null.
                                JsonArray itemsArray = tracksJsonObject.get(NetworkColumns.ITEMS).getAsJsonArray();
                                if (itemsArray != null) {
                                    StringBuilder sbTracks = new StringBuilder();
                                    for (int i = 0; i < itemsArray.size(); i++) {
                                        JsonObject item = itemsArray.get(i).getAsJsonObject();
                                        if (item != null) {
                                            // Numbering follows the array index. Items ["Intro",
                                            // "Outro"] give "1. Intro\n2. Outro".
                                            sbTracks.append(String.valueOf(i + 1));
                                            sbTracks.append(". ");
                                            sbTracks.append(JavaUtils.optString(item, NetworkColumns.NAME));
                                            // size - i > 1 is true for every index but the last.
                                            // With 3 items a newline follows i = 0 and i = 1 only,
                                            // so the list has no trailing newline.
                                            if (itemsArray.size() - i > 1) sbTracks.append("\n");
                                        }
                                    }
                                    musicAlbumInterests.setTracks(sbTracks.toString());
                                }
                            }
                        }
                        // Get the artists
                        if (jsonObject.has(NetworkColumns.ARTISTS)) {
                            JsonArray artistsArray = jsonObject.get(NetworkColumns.ARTISTS).getAsJsonArray();
                            if (artistsArray != null) {
                                StringBuilder sbArtists = new StringBuilder();
                                // The TypeToken asks the shared Gson instance to parse each artist
                                // element as MusicianBandInterests.
                                Type type1 = new TypeToken<MusicianBandInterests>() {}.getType();
                                for (int i = 0; i < artistsArray.size(); i++) {
                                    JsonElement element = artistsArray.get(i);
                                    MusicianBandInterests artist = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(element, type1);
                                    // Names are joined with a bare comma, so artists A and B give
                                    // "A,B". If Gson returns null for an element, getName throws,
                                    // and the album ends up null.
                                    sbArtists.append(artist.getName());
                                    if (artistsArray.size() - i > 1) sbArtists.append(",");
                                }
                                musicAlbumInterests.setArtist(sbArtists.toString());
                            }
                        }

                        return musicAlbumInterests;
                    } catch (Exception e) {
                        // Every exception in the build steps is logged with the tag
                        // "AbstractInterest", and the whole album is dropped by returning null.
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                        return null;
                    }
                }catch(JsonSyntaxException e){
                    // The method then falls through and returns whatever the local variable holds.
                    InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                }
                return musicAlbumInterests;
            }
        };
    }
}
