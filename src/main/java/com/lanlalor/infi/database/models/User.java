/*
 * Holds a user profile as a DBFlow model that is also Serializable and Parcelable, with @Expose
 * marking the fields meant for Gson. The user id and display name live in a BaseEntity, and
 * getName falls back to first and last name when that entity has no usable name. The family,
 * career, education, residence and friends getters each query the database on first call and keep
 * the list in the field for later calls. Parcelling carries only six profile fields, so the other
 * fields come back unset after a round trip. The nested API updates a user's relation and fetches
 * a user by id.
 */
package com.lanlalor.infi.database.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.WorkerThread;

import com.google.gson.annotations.Expose;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class User extends BaseModel implements Serializable, Parcelable {
    /**
     * Rebuilds a User through the protected Parcel constructor, which must read fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    public static final String TABLE_NAME = "users";
    @Expose
    public String firstName;
    @Expose
    public String lastName;

    /**
     * Carries the user id and the server-side name; stays null until a constructor or setUserId
     * supplies an id.
     */
    @Expose
    BaseEntity baseEntity;
    @Expose
    String about;
    @Expose
    String coverPicture;

    @Expose
    Long birthday;
    @Expose
    String email;

    Integer friendsCount;

    Integer groupsCount;

    String friendlyUrl;

    String language;


    String phone;

    String website;

    Integer timelinePrivacy;

    /**
     * A primitive, so an unset relation reads as 0 rather than null.
     */
    @Constant.User.RelationType
    int relation;
    @Constant.User.GenderType
    Integer gender;

    private String newEmailToVerify;

    /**
     * A null list means not yet loaded; once a getter fills it, the list is kept for the life of
     * this object and does not see later database changes.
     */
    List<Friend> friends;
    List<FamilyMember> familyMembers;
    List<Career> career;
    List<Education> education;
    List<Residence> residence;

    public User(String userId) {
        baseEntity = new BaseEntity(userId);
    }

    public User() {
    }

    /**
     * Checks if the userInfo has birth date.
     */
    public boolean hasBirthDate() {
        // Treats a null, zero or negative birthday as no birth date.
        return birthday != null && birthday > 0L;
    }

    public String getUserId() {
        // Returns null without a BaseEntity, and that null then flows into the lazy list queries.
        return baseEntity != null ? baseEntity.getId() : null;
    }

    /**
     * Creates the BaseEntity on demand so an id can be set on a User built with the empty
     * constructor.
     */
    public void setUserId(String userId) {
        if (baseEntity == null) {
            baseEntity = new BaseEntity(userId);
        } else {
            baseEntity.setId(userId);
        }
    }

    public List<FamilyMember> getFamilyMembers() {
        if (familyMembers == null) {
            familyMembers = SQLite.select().from(FamilyMember.class).where(FamilyMember_Table.userId.eq(getUserId())).queryList();
        }
        return familyMembers;
    }

    public List<Career> getCareer() {
        if (career == null) {
            // Passing false orders by startTime descending, so the most recent career entry comes
            // first; education and residence use the same order.
            career = SQLite.select().from(Career.class).where(Career_Table.userId.eq(getUserId())).orderBy(Career_Table.startTime, false).queryList();
        }
        return career;
    }

    public List<Education> getEducation() {
        if (education == null) {
            education = SQLite.select().from(Education.class).where(Education_Table.userId.eq(getUserId())).orderBy(Education_Table.startTime, false).queryList();
        }
        return education;
    }

    public List<Residence> getResidence() {
        if (residence == null) {
            residence = SQLite.select().from(Residence.class).where(Residence_Table.userId.eq(getUserId())).orderBy(Residence_Table.startTime, false).queryList();
        }
        return residence;
    }

    public BaseEntity getBaseEntity() {
        return baseEntity;
    }

    public void setBaseEntity(BaseEntity baseEntity) {
        this.baseEntity = baseEntity;
    }

    /**
     * With no BaseEntity returns null; otherwise a name failing JavaUtils.isNotEmpty is replaced
     * by first and last name joined by a space, e.g. "Ann" and "Lee" give "Ann Lee".
     */
    public String getName() {
        if (baseEntity == null) {
            return null;
        }
        String name = baseEntity.getName();

        if (!JavaUtils.isNotEmpty(name)) {
            name = buildNameFromSubNames();
        }

        return name;
    }

    private String buildNameFromSubNames() {
        return getFirstName() + " " + getLastName();
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Integer getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(Integer friendsCount) {
        this.friendsCount = friendsCount;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String url) {
        this.coverPicture = url;
    }

    public void setTimelinePrivacy(Integer timelinePrivacy) {
        this.timelinePrivacy = timelinePrivacy;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Runs a database query on its first call, hence the worker-thread annotation.
     */
    @WorkerThread
    public List<Friend> getFriends() {
        if (friends == null) {
            String userId = getUserId();
            Where<Friend> friendWhere = Friend.API.getBaseFriendClause(userId, null, false);
            // Only for the signed-in user is the list narrowed to rows whose relationStatus is
            // FRIEND; for anyone else the base clause is used unfiltered.
            if (AppInstance.sharedInstance().isSelf(userId)) {
                friendWhere.and(Friend_Table.relationStatus.eq(Constant.User.RelationType.FRIEND));
            }
            friends = friendWhere.queryList();
        }
        return friends;
    }

    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    public void setFriendlyUrl(String friendlyUrl) {
        this.friendlyUrl = friendlyUrl;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Integer getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(Integer groupsCount) {
        this.groupsCount = groupsCount;
    }

    @Constant.User.RelationType
    public int getRelation() {
        return relation;
    }

    public void setRelation(@Constant.User.RelationType int relation) {
        this.relation = relation;
    }

    public String getNewEmailToVerify() {
        return newEmailToVerify;
    }

    public void setNewEmailToVerify(String newEmailToVerify) {
        this.newEmailToVerify = newEmailToVerify;
    }

    @Constant.Moment.Privacy
    public int getTimelinePrivacy() {
        // A privacy never set, or parcelled as null, reads as FRIENDS, as in the network User.
        return timelinePrivacy != null ? timelinePrivacy : Constant.Moment.Privacy.FRIENDS;
    }

    @Override
    public String toString() {
        return "User{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", baseEntity=" + baseEntity +
                ", about='" + about + '\'' +
                ", coverPicture='" + coverPicture + '\'' +
                ", birthday=" + birthday +
                ", email='" + email + '\'' +
                ", friendsCount=" + friendsCount +
                ", groupsCount=" + groupsCount +
                ", friendlyUrl='" + friendlyUrl + '\'' +
                ", language='" + language + '\'' +
                ", phone='" + phone + '\'' +
                ", website='" + website + '\'' +
                ", timelinePrivacy=" + timelinePrivacy +
                ", relation=" + relation +
                ", gender=" + gender +
                ", newEmailToVerify='" + newEmailToVerify + '\'' +
                ", friends=" + friends +
                ", familyMembers=" + familyMembers +
                ", career=" + career +
                ", education=" + education +
                ", residence=" + residence +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these six fields cross the parcel; counts, contact details, relation, gender and the
     * cached lists are dropped and the lists reload lazily on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeParcelable(this.baseEntity, flags);
        dest.writeString(this.about);
        dest.writeString(this.coverPicture);
        // writeValue is used so a null timelinePrivacy survives, which getTimelinePrivacy then
        // reads as FRIENDS.
        dest.writeValue(this.timelinePrivacy);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    protected User(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.baseEntity = in.readParcelable(BaseEntity.class.getClassLoader());
        this.about = in.readString();
        this.coverPicture = in.readString();
        this.timelinePrivacy = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    public static class API extends TableAPI {

        /**
         * Sets the relation column on rows matching userId and reports true when at least one row
         * changed, false when no row has that id; the wrapper is used as given.
         */
        public static boolean update_relationship(DatabaseWrapper wrapper, String userId, @Constant.User.RelationType int relationship) {

            long affected = SQLite.update(getTable())
                    .set(User_Table.relation.is(relationship))
                    .where(User_Table.user_id.eq(userId))
                    .executeUpdateDelete(wrapper);

            return affected >= 1;
        }

        public static User retrieveUserById(DatabaseWrapper wrapper, String userId) {
            // Unlike update_relationship, the lookup first passes the wrapper through getWrapper.
            wrapper = getWrapper(wrapper);

            // querySingle gives null when no user row has this id.
            return SQLite.select()
                    .from(User.class)
                    .where(User_Table.user_id.eq(userId))
                    .querySingle(wrapper);
        }

        public static Class<?> getTable() {
            return User.class;
        }
    }

    /**
     * String keys for user fields; USER_ID matches the user_id column that the API queries filter
     * on.
     */
    public interface Columns {
        String USER_ID = "user_id";

        String FIRST_NAME = "first_name";
        String LAST_NAME = "last_name";
        String FRIENDS_COUNT = "friends_count";

        String NEW_EMAIL_TO_VERIFY = "new_email_to_verify";
        String FRIENDS = "friends";
        String FAMILY = "family";
        String CAREER = "career";
        String EDUCATION = "education";
        String RESIDENCE = "residence";
        String PRIVACY = "timeline_privacy";
        String REQUEST_FIELD_RELATION = "relationship_status";
        String ABOUT = "about";
        String COVER_PICTURE = "cover_picture";
        String GENDER = "gender";
        String EMAIL = "email";
        String BIRTHDAY = "birthday";
        String FRIENDLY_URL = "friendly_url";
        String LANGUAGE = "language";
        String PHONE = "phone";
        String WEBSITE = "website";
        String COUNTRY = "country";
    }
}
