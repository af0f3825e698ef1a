/*
 * Plain data holder for one piece of content chosen for publishing, with a setter for each field.
 * It can move between components as a Parcelable or be serialized. As a GridItem it exposes the
 * same fields to grid code: the content string doubles as the image and the content type as the
 * type. Equality and hash code depend only on the content string, so two items with the same
 * content count as the same item in sets and lookups.
 */
package com.lanlalor.infi.publish.model;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.timeline.agv.model.AGVDimen;
import com.lanlalor.infi.timeline.agv.model.GridItem;

import java.io.Serializable;

public class PublishItem extends BaseObservable implements
        Parcelable, Serializable, GridItem {

    /**
     * Parcel factory that Android uses to rebuild items through the protected Parcel constructor.
     */
    public static final Creator<PublishItem> CREATOR = new Creator<PublishItem>() {
        @Override
        public PublishItem createFromParcel(Parcel source) {
            return new PublishItem(source);
        }

        @Override
        public PublishItem[] newArray(int size) {
            return new PublishItem[size];
        }
    };

    private String mContent;
    // type
    private
    @Constant.Moment.ContentType
    String mContentType;
    private String mThumbnailPath;
    private String mTitle;
    private String mDescription;
    private long mLocalId;
    private long mDate;
    private String mBucketName;
    private int mSource;

    /**
     * public constructor
     * @param source the source flag of this item
     */
    public PublishItem(int source) {
        // Only the source is set here; every other field starts null or zero until its setter
        // runs.
        setSource(source);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setBucketName(String bucketName) {
        mBucketName = bucketName;
    }

    public String getBucketName() {
        return mBucketName;
    }


    public int getSource() {
        return mSource;
    }

    public void setSource(int source) {
        mSource = source;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    /**
     * Boxes the primitive date, so an unset date comes back as 0, never null.
     */
    @Override
    public Long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    @Constant.Moment.ContentType
    public String getContentType() {
        return mContentType;
    }

    public void setContentType(@Constant.Moment.ContentType String contentType) {
        mContentType = contentType;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public long getLocalId() {
        return mLocalId;
    }

    public void setLocalId(long localId) {
        mLocalId = localId;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    /**
     * Same value as getContentType, offered under the GridItem name.
     */
    @Override
    public String getType() {
        return mContentType;
    }

    /**
     * The content string is what grid code gets as the image.
     */
    @Override
    public String getImage() {
        return mContent;
    }

    /**
     * This and the following GridItem methods return fixed values: a null id, not sharable, a null
     * AGVDimen and a null wrapped item.
     */
    @Override
    public String getItemId() {
        return null;
    }

    @Override
    public boolean isSharable() {
        return false;
    }

    @Override
    public AGVDimen getAGVDimen() {
        return null;
    }

    @Override
    public Object getItem() {
        return null;
    }

    /**
     * Any PublishItem, including a subclass, is compared by content only; items with equal content
     * but different titles, dates or sources are still equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || !(o instanceof PublishItem)) {
            result = false;
        } else {
            PublishItem that = (PublishItem) o;
            result = JavaUtils.equals(mContent, that.mContent);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Based on the content string only, matching equals; a null content gives 0.
        return mContent != null ? mContent.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly, because parcels
        // are read by position; a new field has to be added at the same position in both places.
        dest.writeString(this.mContent);
        dest.writeString(this.mContentType);
        dest.writeString(this.mThumbnailPath);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeLong(this.mLocalId);
        dest.writeLong(this.mDate);
        dest.writeString(this.mBucketName);
        dest.writeInt(this.mSource);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a mismatch would shift every later
     * value into the wrong field.
     */
    protected PublishItem(Parcel in) {
        this.mContent = in.readString();
        this.mContentType = in.readString();
        this.mThumbnailPath = in.readString();
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mLocalId = in.readLong();
        this.mDate = in.readLong();
        this.mBucketName = in.readString();
        this.mSource = in.readInt();
    }

}
