package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.InfiDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A school of a user, stored in the `educations` table. The key is the pair (id, userId). The
 * times are primitive longs, so a missing time is 0.
 */
@Table(database = InfiDatabase.class, name = Education.TABLE_NAME)
public class Education extends BaseModel implements Serializable {

    public static final String TABLE_NAME = "educations";

    @PrimaryKey
    @Column
    @SerializedName("id")
    public String id;

    @PrimaryKey
    @Column
    @SerializedName(value = "user_id", alternate = {"userId"})
    public String userId;

    @Column
    @SerializedName("school")
    public String school;

    @Column
    @SerializedName("certification")
    public String certification;

    @Column
    @SerializedName("start_time")
    public long startTime;

    @Column
    @SerializedName("end_time")
    public long endTime;

    @Column
    @SerializedName("description")
    public String description;

    @Column
    @SerializedName("link")
    public String link;

    public Education() {
    }

    public String getId() {
        return id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * UpdateUsersEducationJob builds its cancellation tag from this text.
     */
    @Override
    public String toString() {
        return "Education{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", school='" + school + '\'' +
                ", certification='" + certification + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", description='" + description + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
