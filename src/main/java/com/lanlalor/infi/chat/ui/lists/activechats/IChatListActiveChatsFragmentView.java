/*
 * View contract for the active-chats list screen, adding to the shared chat list view the calls
 * its presenter uses to start loaders for chat rooms, friends, groups and device contacts by
 * search query, to open a user or group timeline, and to invite a contact. Each loader method
 * takes the current search query string.
 */
package com.lanlalor.infi.chat.ui.lists.activechats;

import android.support.v4.content.Loader;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.chat.ui.lists.base.IChatListFragmentViewBase;

import java.util.List;

public interface IChatListActiveChatsFragmentView<VmType extends DataBindingAdapterItemBaseVM>
        extends IChatListFragmentViewBase<IChatListActiveChatsFragmentPresenter<VmType>, VmType> {

    void inviteContact(Contact contact);

    TimeStringsProvider getTimeStringsProviderInstance();

    void initChatRoomsLoader(String searchQuery);

    public void showContactEmailInvitationSent();

    void initContactsLoaderIfAllowed(String searchQuery);

    Loader<List<Contact>> getNewContactsLoader(String searchQuery);

    void openTimeline(String userId);

    void openGroupTimeline(String userId);

    void initFriendsLoader(String searchQuery);

    void initGroupsLoader(String searchQuery);
}
