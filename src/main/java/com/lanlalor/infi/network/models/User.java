/*
 * Extends BaseEntity with a user's profile data as Gson reads it from and writes it to JSON.
 * Scalar profile fields are public and mapped by @SerializedName, while the career, education and
 * residence lists carry no annotation. Getters and setters wrap the same fields, and
 * getTimelinePrivacy substitutes a default when the value is missing. Equality rests only on the
 * id from BaseEntity.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;

import java.util.List;

public class User extends BaseEntity {

    public static final String KEY_USER_TYPE_USER = "user";

    public static final String FRIENDLY_URL = "friendly_url";

    public static final String FRIENDS_COUNT = "friends_count";

    public static final String GENDER = "gender";

    public static final String EMAIL = "email";

    public static final String LAST_NAME = "last_name";

    public static final String FIRST_NAME = "first_name";

    public static final String BIRTHDAY = "birthday";

    public static final String FAMILY = "family";

    public static final String ABOUT = "about";

    public static final String LANGUAGE = "language";

    public static final String PHONE = "phone";

    public static final String WEBSITE = "website";

    public static final String NEW_EMAIL_TO_VERIFY = "new_email_to_verify";

    public static final String COVER_PICTURE = "cover_picture";

    public static final String PRIVACY = "timeline_privacy";

    public static final String REQUEST_FIELD_RELATION = "relationship_status";

    /**
     * These public fields can be written directly, bypassing the setters; the setters add no
     * checks, so both paths behave alike.
     */
    @SerializedName("friendly_url")
    @Expose
    public String mFriendlyUrl;

    @SerializedName("first_name")
    public String mFirstName;

    @SerializedName("last_name")
    public String mLastName;

    /**
     * A boxed Integer, so an absent gender stays null rather than 0.
     */
    @SerializedName("gender")
    @GenderType
    @Expose
    public Integer mGender;

    @SerializedName("friends_count")
    @Expose
    public Integer mFriendsCount;

    @SerializedName("email")
    @Expose
    public String mEmail;

    @SerializedName("is_new_user")
    public boolean mIsNewUser;

    @SerializedName("about")
    @Expose
    public String mAbout;

    @SerializedName("cover_picture")
    @Expose
    public String mCoverPicture;

    @SerializedName("birthday")
    @Expose
    public Long mBirthday;

    @SerializedName("family")
    @Expose
    public List<FamilyMember> mFamily;

    @SerializedName("language")
    @Expose
    public String mLanguage;

    @SerializedName("phone")
    @Expose
    public String mPhone;

    @SerializedName("website")
    @Expose
    public String mWebsite;

    @SerializedName("timeline_privacy")
    @Expose
    public Integer mTimelinePrivacy;

    /**
     * A primitive int, so a missing relationship_status reads as 0.
     */
    @SerializedName("relationship_status")
    @Expose
    @Constant.User.RelationType
    public int mRelation;
    private List<Career> mCareer;
    private List<Education> mEducation;
    private List<Residence> mResidence;
    @SerializedName("new_email_to_verify")
    @Expose
    private String newEmailToVerify;

    public User() {
        super();
    }

    /**
     * Passes baseEntity to the BaseEntity constructor, so only what that constructor copies is
     * carried over; every User-specific field starts empty.
     */
    public User(BaseEntity baseEntity) {
        super(baseEntity);
    }

    /**
     * True only for a non-null birthday above zero, so null, 0L and negative values all count as
     * no birth date; for example, 0L gives false.
     */
    public boolean hasBirthDate() {
        return mBirthday != null && mBirthday > 0;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Stores mFirstName, the field that getFirstName returns.
     */
    public void setLirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getAbout() {
        return mAbout;
    }

    public String getCoverPicture() {
        return mCoverPicture;
    }

    public void setCoverPicture(String url) {
        mCoverPicture = url;
    }

    public Long getBirthday() {
        return mBirthday;
    }

    public String getEmail() {
        return mEmail;
    }

    public List<FamilyMember> getFamily() {
        return mFamily;
    }

    public String getFriendlyUrl() {
        return mFriendlyUrl;
    }

    public Integer getGender() {
        return mGender;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getWebsite() {
        return mWebsite;
    }

    @Constant.User.RelationType
    public int getRelation() {
        return mRelation;
    }

    /**
     * Returns the stored privacy, or 2 when the value was never set or was absent from the JSON;
     * calling setTimelinePrivacy later replaces that fallback.
     */
    @Constant.Moment.Privacy
    public int getTimelinePrivacy() {
        return mTimelinePrivacy != null
                ? mTimelinePrivacy
                : 2;
    }

    public void setTimelinePrivacy(@Constant.Moment.Privacy int privacy) {
        mTimelinePrivacy = privacy;
    }

    public void setAbout(String about) {
        mAbout = about;
    }

    public void setBirthday(Long birthday) {
        mBirthday = birthday;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFamily(List<FamilyMember> family) {
        mFamily = family;
    }

    public void setFriendlyUrl(String friendlyUrl) {
        mFriendlyUrl = friendlyUrl;
    }

    public void setGender(Integer gender) {
        mGender = gender;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public void setRelation(@Constant.User.RelationType int relation) {
        mRelation = relation;
    }

    public List<Career> getCareer() {
        return mCareer;
    }

    public void setCareer(List<Career> career) {
        mCareer = career;
    }

    public List<Education> getEducation() {
        return mEducation;
    }

    public void setEducation(List<Education> education) {
        mEducation = education;
    }

    public List<Residence> getResidence() {
        return mResidence;
    }

    public void setResidence(List<Residence> residence) {
        mResidence = residence;
    }

    public String getNewEmailToVerify() {
        return newEmailToVerify;
    }

    public void setNewEmailToVerify(String newEmailToVerify) {
        this.newEmailToVerify = newEmailToVerify;
    }

    /**
     * Two users are equal only when this one has a non-null id that equals the other's id. A user
     * without an id therefore equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof User && this.getId() != null && this.getId().equals(((User) obj).getId());
    }

    public @interface GenderType {
        String MALE = "0";
        String FEMALE = "1";
        String OTHER = "2";
    }


}
