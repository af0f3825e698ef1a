// Stand-in for tamir7 Contacts: Email, one e-mail address of a contact.
package com.github.tamir7.contacts;

public final class Email {

    private final String mAddress;

    Email(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
