// Stand-in for tamir7 Contacts: Contact, one person of the phone's contacts.
package com.github.tamir7.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact as Query.find reads it. Fields that the query did not include stay null or empty. Two
 * contacts are equal when they have the same contact id, so a reloaded contact matches the old one.
 */
public final class Contact {

    public enum Field {
        ContactId,
        DisplayName,
        Email,
        PhoneNumber,
        PhotoUri
    }

    private final long mId;
    private String mDisplayName;
    private String mPhotoUri;
    private final List<Email> mEmails = new ArrayList<>();
    private final List<PhoneNumber> mPhoneNumbers = new ArrayList<>();

    Contact(long id) {
        mId = id;
    }

    long getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getPhotoUri() {
        return mPhotoUri;
    }

    void setPhotoUri(String photoUri) {
        mPhotoUri = photoUri;
    }

    public List<Email> getEmails() {
        return mEmails;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Contact && ((Contact) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }
}
