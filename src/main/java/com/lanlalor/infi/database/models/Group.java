/*
 * Holds one group's profile fields and links the group by id to a BaseEntity row, which supplies
 * its key in the `groups` table. Group_Table reads and writes the package-private fields directly;
 * the getters and setters serve other callers. As a Parcelable, only the group id crosses the
 * parcel, and the other fields come back at their defaults. The nested API runs targeted updates
 * and a single-column read on the same table through Group_Table's column properties.
 */
package com.lanlalor.infi.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Serializable;

public class Group implements  Parcelable, Serializable {

    public static final String TABLE_NAME = "groups";
    interface Columns {
        String CATEGORY_ID = "categoryId";
        String GROUP = "group";
        String ABOUT = "about";
        String COVER_IMAGE = "coverImage";
        String CREATED_TIME = "createdTime";
        String END_DATE = "endDate";
        String FRIENDLY_URL = "friendlyUrl";
        String IS_BLOCKED = "isBlocked";
        String IS_CLOSED = "isClosed";
        String START_DATE = "startDate";
        String MEMBERS_COUNT = "membersCount";
        String GROUP_TYPE = "groupType";
    }


    int categoryId;


    /**
     * The linked entity supplies the primary key. When it is null the group has no id, and
     * Group_Table binds NULL for groupId.
     */
    BaseEntity group;

    String about;

    String coverImage;

    String createdTime;

    Long endDate;

    String friendlyUrl;

    Boolean isBlocked;

    Boolean isClosed;

    Long startDate;

    int membersCount;

    int groupType;

    // Getters & Setters

    public String getGroupId() {
        // Returns null instead of failing when no entity is attached.
        return this.group != null ? group.getId() : null;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public BaseEntity getEntity(){
        return  group;
    }

    public void setEntity(BaseEntity group){
         this.group = group;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    public void setFriendlyUrl(String friendlyUrl) {
        this.friendlyUrl = friendlyUrl;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(Boolean isClosed) {
        this.isClosed = isClosed;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    @Constant.Group.GroupType
    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id is written, and the Group(Parcel) constructor reads exactly that one string
        // back, so the two must stay in step. categoryId, about, the dates and the flags are not
        // carried.
        dest.writeString(getGroupId());
    }

    public Group() {
    }

    protected Group(Parcel in) {
        String id = in.readString();
        // A null id yields no entity, so a group parceled without one comes back with getGroupId()
        // returning null. Otherwise a new BaseEntity is built from the id alone.
        this.group = id != null ? new BaseEntity(id) : null;
    }

    /**
     * Parcelable rebuilds each Group through the Parcel constructor, so the read order there must
     * match writeToParcel.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * Static helpers that work on the `groups` table through Group_Table's properties.
     */
    public static class API extends TableAPI{
        private static Class<Group> getTable() {
            return Group.class;
        }

        // Update
        public static void updateGroupAbout(DatabaseWrapper db, String groupId, String newGroupAbout) {
            // The handle goes through TableAPI's getWrapper before use. The update changes about
            // only on the row whose groupId matches, and changes nothing if no row matches.
            db = getWrapper(db);

            SQLite.update(getTable())
                    .set(Group_Table.about.is(newGroupAbout))
                    .where(Group_Table.groupId.eq(groupId))
                    .execute(db);
        }

        public static void update_decrease_membersCount(DatabaseWrapper db, String groupId) {
            // The and() condition limits this update to rows whose membersCount is above 0, so a
            // count already at 0 is left as it is.
            SQLite.update(getTable())
                    .set(Group_Table.membersCount.concatenate(-1))
                    .where(Group_Table.groupId.eq(groupId))
                    .and(Group_Table.membersCount.greaterThan(0))
                    .execute(db);
        }

        //get
        public static String selectCoverImage(String groupId){
            // Only coverImage is selected, filtered by the given group id. query() is called
            // without a wrapper here.
            FlowCursor cursor = SQLite.select(Group_Table.coverImage)
                    .from(getTable())
                    .where(Group_Table.groupId.eq(groupId))
                    .query();
            String value = null;
            // Only the first row is read. With no match, or a null cursor, the method returns
            // null. The column index comes from the property's name key, so it points at the
            // selected column.
            if (cursor!=null && cursor.moveToFirst()){
                value = cursor.getString(cursor.getColumnIndex(Group_Table.coverImage.getNameAlias().getNameAsKey()));
            }
            // The cursor is closed before returning, whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
            return value;
        }
    }
}
