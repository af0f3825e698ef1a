/*
 * Holds one hobby, mapped to JSON by Gson through the ServerKeys names and stored in the hobbies
 * table by Hobby_Table, which reads and writes hobbyId, mCategory and mTitle directly through
 * package access. Only the category's cid is stored with a hobby. Equality and hashing use hobbyId
 * alone, so two hobbies with the same id are equal whatever their title or category, and two with
 * null ids are equal too.
 */
package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.NetworkManager;

import java.io.Serializable;

public class Hobby implements Serializable {
    public static final String TABLE_NAME = "hobbies";

    interface ServerKeys {
        String ID = "id";
        String TYPE = "type";
        String TITLE = "title";
    }
    /**
     * These values match the column names that Hobby_Table uses in its SQL. The id column is
     * "hobbyId", while the JSON key is "id".
     */
    interface Columns {
        String TITLE    = "title";
        String CATEGORY_ID  = "categoryId";
        String ID   = "hobbyId";
    }

    @SerializedName(ServerKeys.TYPE)
    @NetworkManager.DontDeserialize
    private String mType    = "activity";
    @SerializedName(ServerKeys.ID)
    String  hobbyId;

    @NetworkManager.DontSerialize
    HobbyCategory   mCategory;

    @SerializedName(Hobby.ServerKeys.TITLE)
    @NetworkManager.DontSerialize
    String  mTitle;

    public Hobby() {
    }

    public String getHobbyId() {
        return hobbyId;
    }

    public void setHobbyId(String hobbyId) {
        this.hobbyId = hobbyId;
    }

    public HobbyCategory getCategory() {
        return mCategory;
    }

    public void setCategory(HobbyCategory category) {
        mCategory = category;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof Hobby)) return false;
        Hobby hobby = (Hobby) o;
        return hobbyId != null ? hobbyId.equals(hobby.hobbyId) : hobby.hobbyId == null;
    }

    @Override
    public int hashCode() {
        return hobbyId != null ? hobbyId.hashCode() : 0;
    }
}
