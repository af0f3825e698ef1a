/*
 * Holds a person's names, relation, birthday and contact fields as a DBFlow model that can also
 * pass through Gson, Android Parcels and Java serialization. The JSON keys come from the
 * SerializedName annotations and differ from the database column names for the name and picture
 * fields. relation is stored as an int, and the two static helpers translate it to and from the
 * family_relationships string array. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.lanlalor.infi.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.models.User;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/*
    表名：family_members
*/
@SuppressWarnings("CanBeFinal")
public class FamilyMember extends BaseModel implements Parcelable, Serializable {

    interface Columns {
        String ID = "id";
        String USER_ID = "userId";

        String FIRST_NAME = "firstName";
        String LAST_NAME = "lastName";
        String RELATION = "relation";
        String BIRTHDAY = "birthday";
        String EMAIL = "email";
        String PHONE = "phone";
        String PROFILE_PICTURE = "profilePicture";
    }

    public static final String TABLE_NAME = "family_members";
    public static final int WRONG_RELATION_ID = -1;

    @SerializedName(Columns.ID)
    public String id;

    /**
     * userId has no SerializedName, so Gson uses the field name itself as its JSON key.
     */
    public String userId;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName(Columns.RELATION)
    public int relation;

    /**
     * This is a boxed Long so it can be null; the Parcel code and the table adapter both carry
     * that null through.
     */
    @SerializedName(Columns.BIRTHDAY)
    public Long birthday;

    @SerializedName(Columns.EMAIL)
    public String email;

    @SerializedName(Columns.PHONE)
    public String phone;

    @SerializedName("profile_picture")
    public String profilePicture;

    @Override
    public String toString() {
        return "FamilyMember{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", relation=" + relation +
                ", birthday=" + birthday +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                '}';
    }

    public FamilyMember() {
    }

    public String getFullName() {

        // For example, "Ann" and "Lee" give "Ann Lee", "Ann" with a blank last name gives "Ann "
        // with a trailing space, and two blank names give an empty string.
        StringBuilder name = new StringBuilder();

        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(firstName)) {
            name.append(firstName);
            name.append(" ");
        }

        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(lastName)) {
            name.append(lastName);
        }

        return name.toString();
    }

    @SuppressWarnings("EmptyMethod")
    public static class API {
        /**
         * Only id, picture and names are copied. userId, which is half of the table key, stays
         * null along with birthday, email and phone, and relation stays 0, which
         * getFamilyMemberRelationById maps to null.
         */
        public static FamilyMember bindFromUser(User user) {
            FamilyMember familyMember = new FamilyMember();
            familyMember.id = user.getId();
            familyMember.profilePicture = user.getProfileImageUrl();
            familyMember.firstName = user.getFirstName();
            familyMember.lastName = user.getLastName();

            return familyMember;
        }
    }

    // Relation ids are 1-based positions in the relationships array
    public static String getFamilyMemberRelationById(int relationId) {
        String[] relationship_list = AndroidUtils.getResources().getStringArray(R.array.family_relationships);
        // With a five-entry array, id 1 returns entry 0 and id 5 returns entry 4, while 0,
        // negatives and 6 return null.
        if (relationId > 0 && relationship_list.length >= relationId) {
            return relationship_list[relationId - 1];
        }

        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public static int getFamilyMemberRelationIdByName(String name) {
        String[] relationship_list = AndroidUtils.getResources().getStringArray(R.array.family_relationships);
        for (int i = 0; i < relationship_list.length; i++) {
            // Each entry's equals is called with name, so a null name matches nothing and yields
            // WRONG_RELATION_ID; if the array has duplicate entries, the first match wins.
            if (relationship_list[i].equals(name)) {
                return i + 1;
            }
        }
        return WRONG_RELATION_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeInt(this.relation);
        // writeValue is used instead of writeLong so that a null birthday survives the round trip;
        // the constructor reads it back with readValue.
        dest.writeValue(this.birthday);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.profilePicture);
    }

    protected FamilyMember(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; tempId is not parcelled,
        // so it is null in the copy.
        this.id = in.readString();
        this.userId = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.relation = in.readInt();
        this.birthday = (Long) in.readValue(Long.class.getClassLoader());
        this.email = in.readString();
        this.phone = in.readString();
        this.profilePicture = in.readString();
    }

    public static final Parcelable.Creator<FamilyMember> CREATOR = new Parcelable.Creator<FamilyMember>() {
        @Override
        public FamilyMember createFromParcel(Parcel source) {
            return new FamilyMember(source);
        }

        @Override
        public FamilyMember[] newArray(int size) {
            return new FamilyMember[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FamilyMember that = (FamilyMember) o;

        // Only relation, id, firstName and lastName are compared, so two members that differ only
        // in userId, birthday, email, phone or picture count as equal.
        if (relation != that.relation) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null)
            return false;
        return lastName != null ? lastName.equals(that.lastName) : that.lastName == null;
    }

    @Override
    public int hashCode() {
        // The hash uses only id, which equals always compares, so equal objects share a hash code.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * tempId takes part in none of equals, hashCode, toString or the Parcel.
     */
    @NetworkManager.DontSerialize
    private String tempId;

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    @SuppressWarnings("unused")
    public String getTempId() {
        return tempId;
    }
}
