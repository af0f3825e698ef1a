/*
 * Lets a contacts adapter check and record which contacts were invited.
 */
package com.lanlalor.infi.search;

import com.github.tamir7.contacts.Contact;

public interface IContactsAdapter {


    boolean isAlreadyInvited(Contact contact);
    void contactInvited(Contact contact);
}
