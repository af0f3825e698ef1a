/*
 * Holds one vendor's sync status and its message counts by type, read from JSON through Gson key
 * names and stored as a DBFlow model in the platforms table. getCount sums the five counts, and
 * equality and hashing rest on that sum plus the vendor name. The nested API class updates a
 * vendor's status in place.
 */
package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Platform extends BaseModel {

  public static final String TABLE_NAME = "platforms";

  public interface Columns {
    String VENDOR_NAME = "vendor_name";
  }

  /**
   * Gson reads this from the JSON key vendor_name, while the table adapter stores it in a column
   * named vendorName.
   */
  @SerializedName(Columns.VENDOR_NAME)
  String vendorName;

  @SerializedName("status")
  @Constant.Platform.SyncType
  int status;

  /* Count of different type of messages for a platform */
  @SerializedName("audio")
  int audio;

  @SerializedName("file")
  int file;

  @SerializedName("image")
  int image;

  @SerializedName("text")
  int text;

  @SerializedName("video")
  int video;

  public String getVendorName() {
    return vendorName;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  @Constant.Platform.SyncType
  public int getStatus() {
    return status;
  }

  public void setStatus(@Constant.Platform.SyncType int status) {
    this.status = status;
  }

  public int getAudio() {
    return audio;
  }

  public void setAudio(int audio) {
    this.audio = audio;
  }

  public int getFile() {
    return file;
  }

  public void setFile(int file) {
    this.file = file;
  }

  public int getImage() {
    return image;
  }

  public void setImage(int image) {
    this.image = image;
  }

  public int getText() {
    return text;
  }

  public void setText(int text) {
    this.text = text;
  }

  public int getVideo() {
    return video;
  }

  public void setVideo(int video) {
    this.video = video;
  }

  /**
   * Totals the five counts: audio 2, file 0, image 3, text 5 and video 1 give 11.
   */
  public int getCount() {
    return getAudio() + getFile() + getImage() + getText() + getVideo();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Platform)) {
      return false;
    }
    Platform that = (Platform) o;
    // Status and the split between types are ignored, so two platforms with the same name and
    // total are equal even if one has 5 images and the other 5 videos. vendorName must be
    // non-null, since it is dereferenced here and in hashCode.
    return this.getCount() == that.getCount()
            && this.vendorName.equals(that.vendorName);
  }

  @Override
  public int hashCode() {
    int result = vendorName.hashCode();
    // Uses the same two inputs as equals, so equal platforms produce equal hashes.
    return (31 * result + getCount());
  }

  @Override
  public String toString() {
    return "Platform{vendorName='" + vendorName + "'" + "total=" + getCount() + "}";
  }

  public static class API extends TableAPI {
    /**
     * Update the sync status for a single vendor.
     *
     * @return `true` if exactly one row was updated, `false` otherwise
     */
    public static boolean update_status(DatabaseWrapper databaseWrapper,
            String vendor_name, @Constant.Platform.SyncType int syncType) {
      // vendorName is the table's primary key, so at most one row can match, and false means no
      // row exists for that vendor.
      return SQLite.update(Platform.class)
              .set(Platform_Table.status.is(syncType))
              .where(Platform_Table.vendorName.is(vendor_name))
              .executeUpdateDelete(databaseWrapper) == 1;
    }

  }

}
