package com.lanlalor.infi.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Role of a member in a group, as sent under "role" / "viewer_role". Ids are ordered by rank: a
 * lower id is a stronger role (500 is a follower).
 */
public class Role implements Parcelable, Serializable {

    @SerializedName("id")
    public int mId;

    public Role() {
    }

    protected Role(Parcel in) {
        mId = in.readInt();
    }

    public int getId() {
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
