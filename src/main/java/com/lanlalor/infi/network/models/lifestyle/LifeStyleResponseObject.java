/*
 * Holds one lifestyle item as sent by the server (id, data source, type, title, subtitle, image)
 * and lets it travel between Android components as a Parcelable or through Java serialization.
 * Gson fills the fields by JSON key, and the only other way to build one is the private Parcel
 * constructor used by CREATOR.
 */
package com.lanlalor.infi.network.models.lifestyle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;

import java.io.Serializable;

public class LifeStyleResponseObject implements Parcelable, Serializable
{
    public static final String ID = "id";
    @SerializedName(ID)
    private String id;

    public static final String DATA_SOURCE = "data_source";
    @SerializedName(DATA_SOURCE)
    private String dataSource;

    public static final String TYPE = "type";
    @Constant.LifeStyle.ServerInterestType
    @SerializedName(TYPE)
    private String type;

    public static final String TITLE = "title";
    @SerializedName(TITLE)
    private String title;

    public static final String SUB_TITLE = "sub_title";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Gson accepts either "sub_title" or "category_id" for this field; if both keys appear, the
     * one read last wins.
     */
    @SerializedName(value = SUB_TITLE, alternate = CATEGORY_ID)
    private String subTitle;

    public static final String IMAGE = "img";
    public static final String CATEGORY_IMG = "category_img";
    /**
     * Same pattern: "img" or "category_img" both land in image.
     */
    @SerializedName(value = IMAGE, alternate = CATEGORY_IMG)
    private String image;

    public String getId()
    {
        return id;
    }

    public String getDataSource()
    {
        return dataSource;
    }

    @Constant.LifeStyle.ServerInterestType
    public String getType()
    {
        return type;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public String getImage()
    {
        return image;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in the exact order the Parcel constructor reads them back; adding or reordering
        // a field here without matching it there shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.dataSource);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.image);
    }

    public static final Creator<LifeStyleResponseObject> CREATOR = new Creator<LifeStyleResponseObject>() {
        @Override
        public LifeStyleResponseObject createFromParcel(Parcel source)
        {
            return new LifeStyleResponseObject(source);
        }

        @Override
        public LifeStyleResponseObject[] newArray(int size)
        {
            return new LifeStyleResponseObject[size];
        }
    };

    /**
     * Reads the six strings in write order; null fields come back as null because writeString and
     * readString carry null.
     */
    private LifeStyleResponseObject(Parcel in)
    {
        this.id = in.readString();
        this.dataSource = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.image = in.readString();
    }
}
