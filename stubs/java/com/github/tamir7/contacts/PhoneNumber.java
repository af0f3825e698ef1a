// Stand-in for tamir7 Contacts: PhoneNumber, one phone number of a contact.
package com.github.tamir7.contacts;

public final class PhoneNumber {

    private final String mNumber;

    PhoneNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }
}
