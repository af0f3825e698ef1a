/*
 * Represents a film actor interest on top of the generic data slots of BaseInterest, and builds
 * one from a person JSON object. Each getter and setter maps one actor field onto a fixed slot:
 * name in data1, image in data2, biography in data3, gender code in data4, then birth place, birth
 * date, death date, external id and homepage in data5 to data9, and the raw JSON in data10. The
 * Gson deserializer from getJsonDeserializer reads the person fields and fills an instance through
 * these setters. It also derives an original-size image URL from the profile path and keeps the
 * whole source object as raw text. Completeness is tracked through the gender slot, which
 * hasAllData tests and setHasAllData fills.
 */
package com.lanlalor.infi.database.models.submodels;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.User;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Collections;

public class ActorInterests
        extends BaseInterest
        implements Serializable {

    /**
     * Sets only id and type; the descriptive slots stay as they are until the setters or the
     * deserializer fill them.
     */
    public ActorInterests(@Constant.LifeStyle.InterestType int type, String id) {
        setId(id);
        setType(type);
    }

    public String getName() {
        return data1;
    }

    public String getLongBio() {
        return data3;
    }

    public String getGender() {
        return data4;
    }

    /**
     * Maps the stored code to a string resource: "0" male, "1" female, "2" other. Null comes back
     * for a null or empty code and for any other code, so callers must handle a missing label, for
     * instance after setHasAllData stored "".
     */
    @Nullable
    public Integer getGenderPresentableResId() {
        Integer resId = null;
        if (!TextUtils.isEmpty(data4)) {
            switch (getGender()) {
                case "0":
                    resId = R.string.gender_male;
                    break;
                case "1":
                    resId = R.string.gender_female;
                    break;
                case "2":
                    resId = R.string.gender_other;
                    break;
            }
        }
        return resId;
    }

    public String getPlaceOfBirth() {
        return data5;
    }

    public String getDateOfBirth() {
        return data6;
    }

    public String getDateOfDeath() {
        return data7;
    }

    public String getImdbId() {
        return data8;
    }

    public String getHomepage() {
        return data9;
    }

    public void setName(String name) {
        data1 = name;
    }

    /**
     * Writes the single image value into data2; the list that getImage(int) reads is set
     * separately through setImages.
     */
    @Override
    public void setImage(String image) {
        data2 = image;
    }

    public void setLongBio(String data) {
        data3 = data;
    }

    /**
     * Turns a numeric gender into a code: 1 becomes "1" and every other value becomes "0".
     */
    public void setGender(int gender) {
        setGender(gender == 1 ? "1" : "0");
    }

    public void setGender(@User.GenderType String data) {
        data4 = data;
    }

    public void setPlaceOfBirth(String data) {
        data5 = data;
    }

    public void setDateOfBirth(String data) {
        data6 = data;
    }

    public void setDateOfDeath(String data) {
        data7 = data;
    }

    public void setImdbId(String data) {
        data8 = data;
    }

    public void setHomepage(String data) {
        data9 = data;
    }

    /**
     * Holds the full JSON text of the source object; the deserializer writes it and getRawData
     * returns it.
     */
    public void setRawData(String data) {
        data10 = data;
    }

    @Override
    public String getRawData() {
        return data10;
    }

    /**
     * An actor counts as complete once any gender code is stored, even an empty one. The
     * deserializer always stores "0" or "1", so deserialized actors always pass.
     */
    @Override
    public boolean hasAllData() {
        return getGender() != null;
    }

    @Override
    public void setHasAllData() {
        // Marks the actor complete by writing an empty code, for which getGenderPresentableResId
        // yields no label.
        if (getGender() == null) {
            setGender("");
        }
    }

    /**
     * Returns a new anonymous deserializer on each call. It returns null for a null, JSON-null or
     * non-object element. It also returns null for any exception raised while reading or setting
     * fields, after logging the message remotely and locally.
     */
    public static JsonDeserializer<ActorInterests> getJsonDeserializer() {
        return
                new JsonDeserializer<ActorInterests>() {
                    @Override
                    public ActorInterests deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        if (json == null) {
                            return null;
                        }

                        ActorInterests actorInterest = null;
                        try {
                            if (json.isJsonNull() || !json.isJsonObject()) {
                                return null;
                            }
                            JsonObject response = json.getAsJsonObject();
                            int id;
                            int gender;
                            String biography;
                            String birthDay;
                            String deathDay;
                            String homePage;
                            String imdbId;
                            String name;
                            String placeOfBirth;
                            String profilePath;
                            try {
                                id = JavaUtils.optInt(response, NetworkColumns.ID);
                                gender = JavaUtils.optInt(response, NetworkColumns.GENDER);
                                biography = JavaUtils.optString(response, NetworkColumns.BIOGRAPHY);
                                birthDay = JavaUtils.optString(response, NetworkColumns.BIRTHDAY);
                                deathDay = JavaUtils.optString(response, NetworkColumns.DEATHDAY);
                                homePage = JavaUtils.optString(response, NetworkColumns.HOMEPAGE);
                                imdbId = JavaUtils.optString(response, NetworkColumns.IMDB_ID);
                                name = JavaUtils.optString(response, NetworkColumns.NAME);
                                placeOfBirth = JavaUtils.optString(response, NetworkColumns.PLACE_OF_BIRTH);
                                profilePath = JavaUtils.optString(response, NetworkColumns.PROFILE_PATH);

                                // The numeric id becomes the text id, for example 287 becomes
                                // "287". The type is always MOVIE_ACTOR, whatever the JSON holds.
                                actorInterest = new ActorInterests(Constant.LifeStyle.InterestType.MOVIE_ACTOR,
                                                                   String.valueOf(id));
                                actorInterest.setName(name);
                                actorInterest.setLongBio(biography);
                                actorInterest.setGender(gender);
                                actorInterest.setPlaceOfBirth(placeOfBirth);
                                actorInterest.setDateOfBirth(birthDay);
                                actorInterest.setDateOfDeath(deathDay);
                                // The profile value goes to two places: data2 keeps the bare path,
                                // while the images list below holds the full URL.
                                actorInterest.setImage(profilePath);
                                actorInterest.setImdbId(imdbId);
                                actorInterest.setHomepage(homePage);

                                // Size "o" selects the original width. With a null path no URL is
                                // built and the images list is left unset.
                                String image = getImage("o", profilePath);
                                if (image != null) {
                                    actorInterest.setImages(Collections.singletonList(image));
                                }

                                // Stored only after every field was read without error.
                                actorInterest.setRawData(response.toString());
                            }
                            catch (Exception e) {
                                InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                                return null;
                            }
                        }
                        catch (JsonSyntaxException s) {
                            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", s.getLocalizedMessage());
                        }

                        return actorInterest;
                    }

                    /**
                     * Builds the TMDB image URL for the given size code, or null when there is no path.
                     */
                    private String getImage(String size, String imagePath) {
                        String result = null;
                        if (imagePath != null) {
                            String widthStr;
                            // Size codes map to width segments: "s" to w150, "m" to w300 and "l"
                            // to w500, while "mv", "o" and any other code use original. Example:
                            // size "m" with path "/p.jpg" gives the base followed by "w300/p.jpg".
                            switch (size) {
                                case "s":
                                    widthStr = "w150";
                                    break;
                                case "m":
                                    widthStr = "w300";
                                    break;
                                case "l":
                                    widthStr = "w500";
                                    break;
                                case "mv":
                                case "o":
                                default:
                                    widthStr = "original";
                                    break;
                            }
                            // The path is appended right after the width segment, so it must carry
                            // its own leading slash.
                            result = "https://image.tmdb.org/t/p/" + widthStr + imagePath;
                        }
                        return result;
                    }
                };
    }

    /**
     * JSON member names read from the person object by the deserializer.
     */
    private interface NetworkColumns {

        String BIOGRAPHY = "biography";

        String BIRTHDAY = "birthday";

        String DEATHDAY = "deathday";

        String GENDER = "gender";

        String HOMEPAGE = "homepage";

        String ID = "id";

        String IMDB_ID = "imdb_id";

        String NAME = "name";

        String PLACE_OF_BIRTH = "place_of_birth";

        String POPULARITY = "popularity";

        String PROFILE_PATH = "profile_path";
    }
}
