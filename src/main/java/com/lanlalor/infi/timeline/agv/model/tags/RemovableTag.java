/*
 * Defines a tag that can carry an optional image and a linked entity. The image string and a
 * visibility flag are bindable, and the tag type depends on whether an image is present. The tag
 * can be written to and rebuilt from a Parcel. The parent's fields come first, followed by the
 * entity, the image and the flag.
 */
package com.lanlalor.infi.timeline.agv.model.tags;

import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

public class RemovableTag extends InfiTag implements Parcelable {

    private BaseEntity mBaseEntity;
    private String mImage;
    private boolean mIsImageVisible;

    /**
     * Uses the change-checked setters; no observers exist yet, so their notifications have no
     * effect here.
     */
    public RemovableTag(String image, String title, boolean selected, boolean isImageVisible) {
        super(title, selected);
        setImage(image);
        setImageVisible(isImageVisible);
    }

    /**
     * Leaves the image null and the flag false, so getType gives REMOVABLE and the image is GONE.
     */
    public RemovableTag(String title) {
        super(title);
    }

    @Bindable
    public String getImage() {
        return mImage;
    }

    @Bindable
    public int getImageVisibility() {
        return mIsImageVisible ? View.VISIBLE : View.GONE;
    }

    public void setImage(String image) {
        if (!JavaUtils.equals(mImage, image)) {
            mImage = image;
            notifyPropertyChanged(BR.image);
        }
    }

    public void setImageVisible(boolean isImageVisible) {
        if (isImageVisible != mIsImageVisible) {
            mIsImageVisible = isImageVisible;
            notifyPropertyChanged(BR.imageVisibility);
        }
    }

    @Override
    public int getType() {
        // An image that is null, empty or only whitespace gives REMOVABLE; any other text gives
        // REMOVABLE_IMAGE.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mImage) ? Constant.Timeline.TagType.REMOVABLE_IMAGE : Constant.Timeline.TagType.REMOVABLE;
    }

    public BaseEntity getBaseEntity() {
        return mBaseEntity;
    }

    public void setBaseEntity(BaseEntity baseEntity) {
        mBaseEntity = baseEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: parent fields, entity, image, then a
        // one-byte flag.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mBaseEntity, flags);
        dest.writeString(this.mImage);
        dest.writeByte(this.mIsImageVisible ? (byte) 1 : (byte) 0);
    }

    protected RemovableTag(Parcel in) {
        super(in);
        this.mBaseEntity = in.readParcelable(BaseEntity.class.getClassLoader());
        this.mImage = in.readString();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.mIsImageVisible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RemovableTag> CREATOR = new Parcelable.Creator<RemovableTag>() {
        @Override
        public RemovableTag createFromParcel(Parcel source) {
            return new RemovableTag(source);
        }

        @Override
        public RemovableTag[] newArray(int size) {
            return new RemovableTag[size];
        }
    };
}
