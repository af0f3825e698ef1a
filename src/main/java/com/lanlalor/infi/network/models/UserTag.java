/*
 * Holds one tag string and who added it, read by Gson and Java-serializable, with equality and
 * hashing based on the tag alone.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserTag implements Serializable{

    /*
     * A static final value for the serial version UID during serialization/deserialization
     */
    private static final long serialVersionUID = 6581279671716364933L;

    private static final String TAG = "tag";
    private static final String TAGGED_BY = "tagged_by";

    @SerializedName(TAG)
    private String tag;

    @SerializedName(TAGGED_BY)
    private String taggedBy;

    /**
     * The no-arg constructor leaves both fields null; the one-argument form sets only tag, so
     * taggedBy stays null.
     */
    public UserTag() {
        super();
    }

    public UserTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getTaggedBy() {
        return taggedBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserTag userTag = (UserTag) o;

        // Equal when both tags are null or both are equal strings. taggedBy is ignored, so
        // UserTag("a") tagged by anyone equals UserTag("a"), and the getClass check keeps
        // subclasses from matching.
        return !(tag != null ? !tag.equals(userTag.tag) : userTag.tag != null);

    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UserTag{" +
                "\n\t" + "tag=" + "\'" + tag + "\'" +
                "\n\t" + " taggedBy=" + "\'" + taggedBy + "\'" +
                '}';
    }
}
