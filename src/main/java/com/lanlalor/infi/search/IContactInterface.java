/*
 * Callbacks for clicks on a contact's image and on its invite action.
 */
package com.lanlalor.infi.search;

import android.view.View;

import com.github.tamir7.contacts.Contact;

public interface IContactInterface  {
    boolean onImageContactClicked(View viewHolder, Contact contact);
    void onInviteContactClicked(Contact contact);
}
