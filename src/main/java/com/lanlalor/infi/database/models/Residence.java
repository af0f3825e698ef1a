package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.InfiDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A place where a user lives or lived, stored in the `residence` table. The key is the pair (id,
 * userId).
 */
@Table(database = InfiDatabase.class, name = Residence.TABLE_NAME)
public class Residence extends BaseModel implements Serializable {

    public static final String TABLE_NAME = "residence";

    @PrimaryKey
    @Column
    @SerializedName("id")
    public String id;

    @PrimaryKey
    @Column
    @SerializedName(value = "user_id", alternate = {"userId"})
    public String userId;

    @Column
    @SerializedName("address")
    public String address;

    @Column
    @SerializedName("country")
    public String country;

    @Column
    @SerializedName("start_time")
    public Long startTime;

    @Column
    @SerializedName("end_time")
    public Long endTime;

    @Column
    @SerializedName("description")
    public String description;

    public Residence() {
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "Residence{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", description='" + description + '\'' +
                '}';
    }
}
