package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.InfiDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A workplace of a user, stored in the `careers` table. The key is the pair (id, userId).
 */
@Table(database = InfiDatabase.class, name = Career.TABLE_NAME)
public class Career extends BaseModel implements Serializable {

    public static final String TABLE_NAME = "careers";

    @PrimaryKey
    @Column
    @SerializedName("id")
    public String id;

    @PrimaryKey
    @Column
    @SerializedName(value = "user_id", alternate = {"userId"})
    public String userId;

    @Column
    @SerializedName("company")
    public String company;

    @Column
    @SerializedName("position")
    public String position;

    @Column
    @SerializedName("link")
    public String link;

    @Column
    @SerializedName("start_time")
    public Long startTime;

    @Column
    @SerializedName("end_time")
    public Long endTime;

    @Column
    @SerializedName("description")
    public String description;

    public Career() {
    }

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
        return "Career{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", company='" + company + '\'' +
                ", position='" + position + '\'' +
                ", link='" + link + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", description='" + description + '\'' +
                '}';
    }
}
