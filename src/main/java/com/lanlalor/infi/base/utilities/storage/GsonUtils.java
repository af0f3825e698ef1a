/*
 * Builds the Gson instance that turns the app's network and database models into JSON and back.
 * The builder first limits which fields take part, by modifier and by two NetworkManager
 * annotations, one for each direction. It then adds hand-written adapters: a Story serializer,
 * Date as epoch milliseconds, and a Moment.Info reader that also accepts text. Most other types
 * register an adapter taken from a static getter on the model class itself, so how those types
 * parse is changed in that class, not here.
 */
package com.lanlalor.infi.base.utilities.storage;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.submodels.ActorInterests;
import com.lanlalor.infi.database.models.submodels.BookInterests;
import com.lanlalor.infi.database.models.submodels.MovieTVShowInterest;
import com.lanlalor.infi.database.models.submodels.MusicAlbumInterests;
import com.lanlalor.infi.database.models.submodels.MusicianBandInterests;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.models.Story;
import com.lanlalor.infi.network.models.lifestyle.ActorSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.AlbumsSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.ArtistsSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.BookSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.HobbyCategoryItemsResponse;
import com.lanlalor.infi.network.models.lifestyle.HobbyItemResponse;
import com.lanlalor.infi.network.models.lifestyle.MovieSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.MusicRelatedArtistsResponse;
import com.lanlalor.infi.network.models.responses.CalenderSyncedResponse;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Each call to getInfiGson builds and returns a new Gson, so a caller that wants to reuse one
 * instance has to keep it.
 */
public class GsonUtils {
    public static Gson getInfiGson() {
        // Writes a Date as a JSON number of milliseconds since the epoch, so a Date one second
        // past the epoch becomes 1000.
        JsonSerializer<Date> serializer = new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return src == null ? null : new JsonPrimitive(src.getTime());
            }
        };

        // Reverses the serializer: 1000 becomes a Date one second past the epoch, and a value that
        // getAsLong cannot read makes it throw.
        JsonDeserializer<Date> deserializer = new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return json == null ? null : new Date(json.getAsLong());
            }
        };

        // Passing modifiers replaces Gson's default of skipping transient and static fields, which
        // is why those two are listed again; FINAL also keeps final fields out in both directions.
        GsonBuilder builder = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(NetworkManager.DontDeserialize.class) != null;
                    }
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(NetworkManager.DontSerialize.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(Story.class, new JsonSerializer<Story>() {
                    @Override
                    public JsonElement serialize(Story story, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject root = new JsonObject();
                        root.addProperty("story_id", story.getStoryId());
                        root.addProperty("story_timestamp", story.getStoryTimestamp());
                        root.addProperty("story_title", story.getStoryTitle());
                        root.addProperty("is_top_story", story.isTopStory());

                        return root;
                    }
                })
                .registerTypeAdapter(Message.class, Message.getJsonDeserializer())
                .registerTypeAdapter(CalenderSyncedResponse.MappingCalendar.class, CalenderSyncedResponse.MappingCalendar.getJsonDeserializer())
                .registerTypeAdapter(ActorInterests.class, ActorInterests.getJsonDeserializer())
                .registerTypeAdapter(MovieTVShowInterest.class, MovieTVShowInterest.getJsonDeserializer())
                .registerTypeAdapter(BookInterests.class, BookInterests.getJsonDeserializer())
                .registerTypeAdapter(MovieSearchResponse.class, MovieSearchResponse.getJsonDeserializer())
                .registerTypeAdapter(ActorSearchResponse.class, ActorSearchResponse.getJsonDeserializer())
                .registerTypeAdapter(BookSearchResponse.class, BookSearchResponse.getJsonDeserializer())
                .registerTypeAdapter(MusicianBandInterests.class, MusicianBandInterests.getJsonDeserializer())
                .registerTypeAdapter(MusicAlbumInterests.class, MusicAlbumInterests.getJsonDeserializer())
                .registerTypeAdapter(AlbumsSearchResponse.class, AlbumsSearchResponse.getJsonDeserializer())
                .registerTypeAdapter(ArtistsSearchResponse.class, ArtistsSearchResponse.getJsonDeserializer())
                .registerTypeAdapter(MusicRelatedArtistsResponse.class, MusicRelatedArtistsResponse.getJsonDeserializer())
                .registerTypeAdapter(Date.class, serializer)
                .registerTypeAdapter(Date.class, deserializer)
                .registerTypeAdapter(HobbyCategoryItemsResponse.class, HobbyCategoryItemsResponse.getDeserializer())
                .registerTypeAdapter(HobbyItemResponse.class, HobbyItemResponse.getDeserializer())
                .registerTypeAdapter(Moment.Info.class,
                        new JsonDeserializer<Moment.Info>() {

                            // A plain Gson, made once per adapter and reused, does the inner
                            // parsing, so the settings above do not apply inside Moment.Info:
                            // final fields are not skipped, the two annotations are ignored, and
                            // any Date uses Gson's default format rather than milliseconds.
                            private Gson mGson = new Gson();

                            @Override
                            public Moment.Info deserialize(final JsonElement json,
                                                            final Type typeOfT,
                                                            final JsonDeserializationContext context)
                                    throws JsonParseException {

                                // A string is unwrapped with getAsString and its text is parsed a
                                // second time, while an object is parsed directly.
                                return !json.isJsonObject()
                                        ? mGson.fromJson(json.getAsString(), Moment.Info.class)
                                        : mGson.fromJson(json, Moment.Info.class);
                            }
                        });


        return builder.create();
    }
}
