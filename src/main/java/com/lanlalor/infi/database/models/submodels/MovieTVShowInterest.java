/*
 * Builds movie and TV show entities from a JSON response and stores each field in one of
 * BaseInterest's generic numbered data slots. The deserializer from getJsonDeserializer reads
 * every known key into a local, maps the "Type" value to a local interest type, builds the entity
 * keyed by "imdbID" and fills it through the setters below. The typed getters and setters are the
 * only place that fixes which slot holds which field. Genre doubles as the completeness flag read
 * by hasAllData and written by setHasAllData.
 */
package com.lanlalor.infi.database.models.submodels;

import android.util.Log;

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
import java.util.Collections;

/**
 * @description:
 * Entity to represent Movie or TV show
 */
public class MovieTVShowInterest extends BaseInterest {

    /**
     * Only the id and interest type are set here, through BaseInterest setters; every other field
     * stays unset until the matching setter is called.
     */
    public MovieTVShowInterest(@Constant.LifeStyle.InterestType int type, String uid) {
        setId(uid);
        setType(type);
    }

    // getter and setter

    public String getTitle() {
        // The slot layout is data1 title, data2 year, data3 genre, data4 plot, data5 runtime,
        // data6 rating, data7 writer, data8 actors, data9 total seasons, data10 awards, data11
        // country, data12 director, data13 language. Other subclasses give the same slots other
        // meanings, for example MusicAlbumInterests keeps the album name in data1 and the artist
        // in data2.
        return data1;
    }

    public String getYear() {
        return data2;
    }

    public String getGenre() {
        return data3;
    }

    public String getPlot() {
        return data4;
    }

    public String getRuntime() {
        return data5;
    }

    public String getRating() {
        return data6;
    }

    public String getWriter() {
        return data7;
    }

    public String getActors() {
        return data8;
    }

    public String getTotalSeasons() { return data9; }

    public String getAwards() { return data10; }

    public String getCountry() { return data11; }

    public String getDirector() { return data12; }

    public String getLanguage() { return data13; }

    public void setTitle(String title) {
        this.data1 = title;
    }

    public void setYear(String year) {
        this.data2 = year;
    }

    public void setGenre(String genre) {
        this.data3 = genre;
    }

    public void setPlot(String plot) {
        this.data4 = plot;
    }

    public void setRuntime(String runtime) {
        this.data5 = runtime;
    }

    public void setRating(String rating) {
        this.data6 = rating;
    }

    public void setWriter(String writer) {
        this.data7 = writer;
    }

    public void setActors(String actors) {
        this.data8 = actors;
    }

    public void setTotalSeasons(String totalSeasons) { this.data9 = totalSeasons; }

    public void setAwards(String awards) { this.data10 = awards; }

    public void setCountry(String country) { this.data11 = country; }

    public void setDirector(String director) { this.data12 = director; }

    public void setLanguage(String language) { this.data13 = language; }

    @Override
    public boolean hasAllData() {
        // Genre is the completeness marker: null means not fully loaded, and any non-null value
        // counts as complete, even an empty string.
        if (this.getGenre() == null)
            return false;
        return true;
    }

    @Override
    public void setHasAllData() {
        // Writes an empty genre so that hasAllData returns true without real genre data; any genre
        // already stored is overwritten.
        this.setGenre("");
    }

    /**
     * Response keys are looked up with JsonObject, so they must match exactly, including case, as
     * in "imdbRating" and "imdbID".
     */
    private interface NetworkColumns {
        // general fields from response
        String TITLE = "Title";
        String YEAR = "Year";
        String RATED = "Rated";
        String RELEASED = "Released";
        String RUNTIME = "Runtime";
        String GENRE = "Genre";
        String IMDBRATING = "imdbRating";
        String DIRECTOR = "Director";
        String WRITER = "Writer";
        String PLOT = "Plot";
        String ACTORS = "Actors";
        String AWARDS = "Awards";
        String COUNTRY = "Country";
        String LANGUAGE = "Language";
        String POSTER = "Poster";
        String IMDBID = "imdbID";
        String TOTALSEASONS = "totalSeasons";
        String TYPE = "Type";
    }

    /**
     * Each call returns a new deserializer instance. It returns null for input it cannot use,
     * instead of throwing.
     */
    public static JsonDeserializer<MovieTVShowInterest> getJsonDeserializer(){
        return new JsonDeserializer<MovieTVShowInterest>() {
            @Override
            public MovieTVShowInterest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                MovieTVShowInterest movieTVShowInterest = null;
                try {
                    // A missing element, a JSON null, or an array or primitive returns the
                    // still-null entity.
                    if (json == null || json.isJsonNull() || !json.isJsonObject()) return movieTVShowInterest;
                    JsonObject jsonObject = json.getAsJsonObject();


                    String title;
                    String year;
                    String genres;
                    String director;
                    String writer;
                    String actors;
                    String plot;
                    String language;
                    String country;
                    String awards;
                    String poster;
                    String imdbRating;
                    String imdbID;
                    String runtime;
                    String totalSeasons;
                    String type;

                    try {
                        // Whatever optString yields for an absent key is passed to the setters
                        // unchanged.
                        title = JavaUtils.optString(jsonObject, NetworkColumns.TITLE);
                        year = JavaUtils.optString(jsonObject, NetworkColumns.YEAR);
                        genres = JavaUtils.optString(jsonObject, NetworkColumns.GENRE);
                        director = JavaUtils.optString(jsonObject, NetworkColumns.DIRECTOR);
                        writer = JavaUtils.optString(jsonObject, NetworkColumns.WRITER);
                        actors = JavaUtils.optString(jsonObject, NetworkColumns.ACTORS);
                        plot = JavaUtils.optString(jsonObject, NetworkColumns.PLOT);
                        language = JavaUtils.optString(jsonObject, NetworkColumns.LANGUAGE);
                        country = JavaUtils.optString(jsonObject, NetworkColumns.COUNTRY);
                        awards = JavaUtils.optString(jsonObject, NetworkColumns.AWARDS);
                        poster = JavaUtils.optString(jsonObject, NetworkColumns.POSTER);
                        imdbRating = JavaUtils.optString(jsonObject, NetworkColumns.IMDBRATING);
                        imdbID = JavaUtils.optString(jsonObject, NetworkColumns.IMDBID);
                        runtime = JavaUtils.optString(jsonObject, NetworkColumns.RUNTIME);
                        totalSeasons = JavaUtils.optString(jsonObject, NetworkColumns.TOTALSEASONS);
                        type = JavaUtils.optString(jsonObject, NetworkColumns.TYPE);

                        @Constant.LifeStyle.InterestType Integer localType;

                        // The assignment happens inside the condition. If the server "Type" value
                        // has no local mapping, the entity falls back to MOVIE.
                        if ((localType = Constant.LifeStyle.getLocalTypeByServer(type)) == null) {
                            localType = Constant.LifeStyle.InterestType.MOVIE;
                        }

                        // The value of "imdbID" becomes the entity id.
                        movieTVShowInterest = new MovieTVShowInterest(localType, imdbID);
                        movieTVShowInterest.setTitle(title);
                        movieTVShowInterest.setYear(year);
                        movieTVShowInterest.setRuntime(runtime);
                        // The rating slot holds the "imdbRating" value, not the "Rated" key.
                        movieTVShowInterest.setRating(imdbRating);
                        // A non-null "Genre" from the response makes hasAllData return true for
                        // this entity.
                        movieTVShowInterest.setGenre(genres);
                        movieTVShowInterest.setPlot(plot);
                        movieTVShowInterest.setDirector(director);
                        movieTVShowInterest.setWriter(writer);
                        movieTVShowInterest.setActors(actors);
                        movieTVShowInterest.setTotalSeasons(totalSeasons);
                        movieTVShowInterest.setAwards(awards);
                        movieTVShowInterest.setCountry(country);
                        movieTVShowInterest.setLanguage(language);
                        // The poster becomes the single image only when it is present and is not
                        // the literal "N/A". Otherwise the images are not set here.
                        if (poster != null && !poster.equals("N/A")) {
                            movieTVShowInterest.setImages(Collections.singletonList(poster));
                        }
                        return movieTVShowInterest;
                    } catch (Exception e) {
                        // Any exception while reading or filling the entity is logged with the tag
                        // "AbstractInterest", and null is returned. A partly filled entity is
                        // never returned.
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                        return null;
                    }
                } catch (JsonSyntaxException e) {
                    // This logs the raw element along with the exception. The method then falls
                    // through and returns whatever the local variable holds.
                    InfiLogger.e("AbstractInterest", "deserialized for object: " + json + "failed", e);
                }
                return movieTVShowInterest;
            }
        };
    }
}
