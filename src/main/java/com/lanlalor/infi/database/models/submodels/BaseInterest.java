/*
 * Provides the concrete interest model shared by all interest kinds. Type-specific fields live in
 * the generic data1 to data14 slots, alongside id, type, favorite flag and an image list. List
 * display reads a title from data1 and a subtitle from a slot chosen by type, and sorting orders
 * interests by that title. Instances travel as a Parcel, written and read back field by field in
 * one fixed order. Static factories turn network response objects into interests, either through
 * AbstractInterest.createFromType or as plain BaseInterest instances.
 */
package com.lanlalor.infi.database.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.AbstractInterest;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleInterestResponseObject;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleResponseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseInterest
        extends AbstractInterest
        implements Comparable<BaseInterest>, Parcelable {
    /**
     * Every type keeps its list title in data1, the slot that ActorInterests uses for the name and
     * BookInterests for the title.
     */
    public void setListItemTitle(String title) {
        getType();
        data1 = title;
    }

    public String getListItemTitle() {
        getType();
        return data1;
    }

    /**
     * Picks the slot by type: movies and TV shows use data5, while books, musician names, musician
     * albums, activities and wellness use data2. For any other type, MOVIE_ACTOR included, the
     * subtitle is dropped.
     */
    public void setListItemSubtitle(String subtitle) {
        switch (getType()) {
            case Constant.LifeStyle.InterestType.MOVIE:
            case Constant.LifeStyle.InterestType.TV_SHOW:
                data5 = subtitle;
                break;
            case Constant.LifeStyle.InterestType.BOOK:
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
            case Constant.LifeStyle.InterestType.ACTIVITY:
            case Constant.LifeStyle.InterestType.WELLNESS:
                data2 = subtitle;
                break;
        }
    }

    /**
     * Uses the same slot choice as the setter. Types outside both groups get "", while a listed
     * type with an unset slot can yield null.
     */
    public String getListItemSubtitle() {
        String subtitle = "";
        switch (getType()) {
            case Constant.LifeStyle.InterestType.MOVIE:
            case Constant.LifeStyle.InterestType.TV_SHOW:
                subtitle = data5;
                break;

            case Constant.LifeStyle.InterestType.BOOK:
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
            case Constant.LifeStyle.InterestType.ACTIVITY:
            case Constant.LifeStyle.InterestType.WELLNESS:
                subtitle = data2;
                break;
        }
        return subtitle;
    }

    public List<String> getImages() {
        return this.images;
    }

    /**
     * Returns null when the list is null or empty, or when i is at or past getImageCount(). For
     * example, with two images getImage(2) is null.
     */
    @Nullable
    public String getImage(int i) {
        String image = null;
        if (JavaUtils.isNotNullNotEmpty(getImages()) && i < getImageCount()) {
            image = getImages().get(i);
        }
        return image;
    }

    /**
     * Reports 0 unless JavaUtils' deep-emptiness check passes on the list, in which case
     * getImage(i) returns null for every i.
     */
    public int getImageCount() {
        return JavaUtils.isNotNullNotDeepEmpty(getImages()) ? getImages().size() : 0;
    }

    public String getRawData() {
        return null;
    }

    /**
     * Compares list titles with String.compareTo, which is case-sensitive; a null title on either
     * side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull BaseInterest o) {
        return getListItemTitle().compareTo(o.getListItemTitle());
    }

    public String getImageUrl() {
        return getImage(0);
    }

    /**
     * Base interests always count as complete; subclasses override this pair to track detailed
     * data.
     */
    public boolean hasAllData() {
        return true;
    }

    public void setHasAllData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly. writeValue lets a null
     * favorite flag pass through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeInt(getType());
        dest.writeValue(isFavorite);
        dest.writeList(images);
        dest.writeString(data1);
        dest.writeString(data2);
        dest.writeString(data3);
        dest.writeString(data4);
        dest.writeString(data5);
        dest.writeString(data6);
        dest.writeString(data7);
        dest.writeString(data8);
        dest.writeString(data9);
        dest.writeString(data10);
        dest.writeString(data11);
        dest.writeString(data12);
        dest.writeString(data13);
        dest.writeString(data14);
    }

    public BaseInterest() {
    }

    /**
     * Reads in writeToParcel's order. Afterward the images list is never null, though it may be
     * empty.
     */
    public BaseInterest(Parcel in) {
        setId(in.readString());
        setType(in.readInt());
        setIsFavorite((Boolean) in.readValue(Boolean.class.getClassLoader()));
        images = new ArrayList<>();
        in.readList(images, String.class.getClassLoader());
        data1 = in.readString();
        data2 = in.readString();
        data3 = in.readString();
        data4 = in.readString();
        data5 = in.readString();
        data6 = in.readString();
        data7 = in.readString();
        data8 = in.readString();
        data9 = in.readString();
        data10 = in.readString();
        data11 = in.readString();
        data12 = in.readString();
        data13 = in.readString();
        data14 = in.readString();
    }

    /**
     * Unparcelling always builds a plain BaseInterest: all slots come back, but the subclass type
     * does not.
     */
    public static final Parcelable.Creator<BaseInterest> CREATOR = new Creator<BaseInterest>() {
        @Override
        public BaseInterest createFromParcel(Parcel source) {
            return new BaseInterest(source);
        }

        @Override
        public BaseInterest[] newArray(int size) {
            // Negative sizes give an empty array instead of throwing.
            return new BaseInterest[Math.max(size, 0)];
        }
    };

    /**
     * Maps the server type to a local one and lets createFromType build the matching subclass;
     * returns null when that yields none. The image list is replaced only when an image is
     * present.
     */
    public static BaseInterest fromNetwork(LifeStyleResponseObject networkObject) {
        int infiType = Constant.LifeStyle.getLocalTypeByServer(networkObject.getType());
        BaseInterest interest = AbstractInterest.createFromType(infiType, networkObject.getId());
        if (interest != null) {
            interest.setListItemTitle(networkObject.getTitle());
            interest.setListItemSubtitle(networkObject.getSubTitle());
            if (networkObject.getImage() != null) {
                interest.setImages(Collections.singletonList(networkObject.getImage()));
            }
        }
        return interest;
    }

    /**
     * Never returns null. A null or empty input gives an empty list, and entries that map to no
     * interest are skipped.
     */
    public static List<BaseInterest> fromNetwork(List<LifeStyleResponseObject> networkObjects) {
        List<BaseInterest> interests = new ArrayList<>();
        if (JavaUtils.isNotNullNotEmpty(networkObjects)) {
            for (LifeStyleResponseObject networkObject : networkObjects) {
                BaseInterest interest = fromNetwork(networkObject);
                if (interest != null) {
                    interests.add(interest);
                }
            }
        }

        return interests;
    }


    /**
     * Always builds a plain BaseInterest with the favorite flag. Title, subtitle and image come
     * from the nested object only when it exists, and the image is wrapped even when null.
     */
    public static BaseInterest fromNetworkInterest(LifeStyleInterestResponseObject lifeStyleInterestResponseObject) {
        BaseInterest baseInterest = new BaseInterest();
        baseInterest.setId(lifeStyleInterestResponseObject.getId());
        baseInterest.setType(Constant.LifeStyle.getLocalTypeByServer(lifeStyleInterestResponseObject.getType()));
        baseInterest.setIsFavorite(lifeStyleInterestResponseObject.getFavorite());

        LifeStyleResponseObject lifeStyleResponseObject = lifeStyleInterestResponseObject.getLifeStyleObject();
        if (lifeStyleResponseObject != null) {
            baseInterest.setImages(Collections.singletonList(lifeStyleResponseObject.getImage()));
            baseInterest.setListItemTitle(lifeStyleResponseObject.getTitle());
            baseInterest.setListItemSubtitle(lifeStyleResponseObject.getSubTitle());
        }

        return baseInterest;
    }

    /**
     * Returns null, not an empty list, for a null or empty input; otherwise returns one interest
     * per item, in input order.
     */
    public static List<BaseInterest> fromNetworkInterest(List<LifeStyleInterestResponseObject> items) {
        List<BaseInterest> baseInterests = null;
        if (JavaUtils.isNotNullNotEmpty(items)) {
            baseInterests = new ArrayList<>(items.size());
            for (LifeStyleInterestResponseObject item : items) {
                baseInterests.add(fromNetworkInterest(item));
            }
        }
        return baseInterests;
    }

}
