/*
 * Contract through which the chat list view drives its presenter. It joins the base chat-list
 * presenter with callbacks for the chat-room, group, friend and contact loaders and the search
 * view's query listener, and adds entry points for user-search results, search-toolbar visibility,
 * chat-room fetching and email invitations.
 */
package com.lanlalor.infi.chat.ui.lists.activechats;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.SearchView;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Email;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.chat.loader.ChatLoaderProvider;
import com.lanlalor.infi.chat.ui.lists.base.IChatListFragmentPresenterBase;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.List;

public interface IChatListActiveChatsFragmentPresenter<
        VmType extends DataBindingAdapterItemBaseVM
        >
        extends IChatListFragmentPresenterBase<IChatListActiveChatsFragmentView<VmType>, VmType>,
        ChatLoaderProvider.IChatRoomsLoaderCallback,
        SearchView.OnQueryTextListener,
        ChatLoaderProvider.ChatGroupsLoaderCallback.IGroupsLoaderCallback,
        TimelineLoaderProvider.FriendsLoaderCallback.IFriendsLoaderCallback,
        LoaderManager.LoaderCallbacks<List<Contact>> {

    /**
     * Called from the user-search request callback; on failure no section is changed here.
     */
    void onSearchInfiUsersFailed();

    void onSearchInfiUsersSucceeded(List<User> users);

    void onShowSearchToolbar();

    void onHideSearchToolbar();

    void fetchChatRooms();

    void sendInvitationViaEmail(List<Email> contactEmails);
}
