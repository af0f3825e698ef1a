/*
 * Gson model of a user, a Data payload, an entity and a role number that can also pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order and kinds: user and entity as Parcelables, data as a Serializable, role as an int.
 */
package com.lanlalor.infi.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;

import java.io.Serializable;

public class Content implements Serializable, Parcelable {
    @SerializedName("user")
    private User baseUser;

    @SerializedName("data")
    private Data data;

    @SerializedName("entity")
    private BaseEntity entity;
    @SerializedName("role")
    private int role;

    public User getBaseUser() {
        return baseUser;
    }

    public Data getData() {
        return data;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public int getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.baseUser, flags);
        dest.writeSerializable(this.data);
        dest.writeParcelable(this.entity, flags);
        dest.writeInt(this.role);
    }

    public Content() {
    }

    /**
     * Reads in exactly the write order, since a mismatch would misread every later field; the
     * class loaders of User and BaseEntity let the parcel recreate those types.
     */
    protected Content(Parcel in) {
        this.baseUser = in.readParcelable(User.class.getClassLoader());
        this.data = (Data) in.readSerializable();
        this.entity = in.readParcelable(BaseEntity.class.getClassLoader());
        this.role = in.readInt();
    }

    /**
     * Android finds this creator through the public static CREATOR field when unparcelling
     * Content.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    @Override
    public String toString() {
        return "Content{" +
                "baseUser=" + baseUser +
                ", data=" + data +
                ", entity=" + entity +
                ", role=" + role +
                '}';
    }
}
