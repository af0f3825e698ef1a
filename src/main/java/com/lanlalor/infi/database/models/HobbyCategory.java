/*
 * Holds one hobby category, read from JSON by Gson through the ServerKeys names and stored in the
 * hobby_category table by HobbyCategory_Table, which reads and writes cid, mTitle and mBackground
 * directly. Equality and hashing use cid alone, so categories with the same cid are equal even
 * when their title or background differ.
 */
package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HobbyCategory implements Serializable {
    public static final String TABLE_NAME = "hobby_category";

    /**
     * The JSON keys differ from the column names. For example, the id arrives as "category_id" but
     * is stored in column "cid".
     */
    interface ServerKeys {
        String ID = "category_id";
        String TITLE = "title";
        String BACKGROUND = "category_img";
    }
    interface Columns {
        String ID = "cid";
        String TITLE = "title";
        String BACKGROUND = "background";
    }

    @SerializedName(ServerKeys.ID)
    String  cid;
    @SerializedName(ServerKeys.TITLE)
    String  mTitle;
    @SerializedName(ServerKeys.BACKGROUND)
    String  mBackground;

    public HobbyCategory() {
    }

    /**
     * Builds a category known only by its id; title and background stay null.
     */
    public HobbyCategory(String id) {
        this.cid = id;
    }

    public String getId() {
        return cid;
    }

    public void setId(String id) {
        this.cid = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBackground() {
        return mBackground;
    }

    public void setBackground(String background) {
        mBackground = background;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof HobbyCategory)) return false;
        HobbyCategory hobbyCategory = (HobbyCategory) o;
        return cid != null ? cid.equals(hobbyCategory.cid) : hobbyCategory.cid == null;
    }

    @Override
    public int hashCode() {
        return cid != null ? cid.hashCode() : 0;
    }
}
