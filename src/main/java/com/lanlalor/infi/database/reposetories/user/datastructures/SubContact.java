/*
 * Gson-mapped contact record holding an id, a name, and lists of phone numbers and emails, with
 * value equality over all four fields.
 */
package com.lanlalor.infi.database.reposetories.user.datastructures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubContact {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("phones")
    public List<String> phones;
    @SerializedName("emails")
    public List<String> emails;

    /**
     * Leaves id null. The lists are stored as given rather than copied, so later changes to them
     * show through this contact.
     */
    public SubContact(String name, List<String> phones, List<String> emails) {
        this.name = name;
        this.phones = phones;
        this.emails = emails;
    }

    /**
     * Two contacts are equal only when id, name, phones and emails all match, where null matches
     * only null. List equality is order-sensitive, so the same phones in another order make the
     * contacts unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof SubContact)) return false;

        SubContact that = (SubContact) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (phones != null ? !phones.equals(that.phones) : that.phones != null) return false;
        return emails != null ? emails.equals(that.emails) : that.emails == null;

    }

    /**
     * Combines the same four fields as equals with the usual 31 multiplier, counting null as 0, so
     * equal contacts always hash alike.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (phones != null ? phones.hashCode() : 0);
        result = 31 * result + (emails != null ? emails.hashCode() : 0);
        return result;
    }
}
