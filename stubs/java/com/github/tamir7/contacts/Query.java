// Stand-in for tamir7 Contacts: Query, reading the phone's contacts through ContactsContract.
package com.github.tamir7.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A contacts query: which fields to read, and optionally one field that must contain a text. find
 * reads ContactsContract.Contacts, then the e-mail and phone rows of those contacts, and needs
 * READ_CONTACTS.
 */
public final class Query {

    private final Context mContext;
    private final Set<Contact.Field> mFields = EnumSet.noneOf(Contact.Field.class);
    private Contact.Field mWhereField;
    private String mWhereValue;

    Query(Context context) {
        mContext = context;
    }

    /**
     * Limits the fields read. Without any include, all fields are read.
     */
    public Query include(Contact.Field... fields) {
        Collections.addAll(mFields, fields);
        return this;
    }

    /**
     * Keeps only contacts whose field contains the value, ignoring case; only the display name is
     * searched. The value comes escaped for an SQL string literal, with each quote doubled, so the
     * doubling is undone before it is matched.
     */
    public Query whereContains(Contact.Field field, Object value) {
        if (field != Contact.Field.DisplayName) {
            throw new IllegalArgumentException("Only DisplayName can be searched, not " + field);
        }
        mWhereField = field;
        mWhereValue = String.valueOf(value).replace("''", "'").toLowerCase(Locale.getDefault());
        // The field must be read to be matched.
        if (!mFields.isEmpty()) {
            mFields.add(field);
        }
        return this;
    }

    /**
     * Runs the query on the calling thread; contacts come ordered by display name.
     */
    public List<Contact> find() {
        ContentResolver resolver = mContext.getContentResolver();
        Map<Long, Contact> contacts = new LinkedHashMap<>();

        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                        ContactsContract.Contacts.PHOTO_URI},
                null, null, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Contact contact = new Contact(cursor.getLong(0));
                    if (includes(Contact.Field.DisplayName)) {
                        contact.setDisplayName(cursor.getString(1));
                    }
                    if (includes(Contact.Field.PhotoUri)) {
                        contact.setPhotoUri(cursor.getString(2));
                    }
                    contacts.put(contact.getId(), contact);
                }
            } finally {
                cursor.close();
            }
        }

        if (includes(Contact.Field.Email)) {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Email.ADDRESS},
                    null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Contact contact = contacts.get(cursor.getLong(0));
                        if (contact != null && cursor.getString(1) != null) {
                            contact.getEmails().add(new Email(cursor.getString(1)));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        if (includes(Contact.Field.PhoneNumber)) {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Contact contact = contacts.get(cursor.getLong(0));
                        if (contact != null && cursor.getString(1) != null) {
                            contact.getPhoneNumbers().add(new PhoneNumber(cursor.getString(1)));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        List<Contact> result = new ArrayList<>(contacts.size());
        for (Contact contact : contacts.values()) {
            if (mWhereField == null || matches(contact)) {
                result.add(contact);
            }
        }
        return result;
    }

    private boolean includes(Contact.Field field) {
        return mFields.isEmpty() || mFields.contains(field);
    }

    private boolean matches(Contact contact) {
        String name = contact.getDisplayName();
        return name != null && name.toLowerCase(Locale.getDefault()).contains(mWhereValue);
    }
}
